/*
 * Dispatches one click to one of eleven screen actions chosen by the integer actionId given at
 * construction, reading target as the screen or adapter the action works on and payload as that
 * action's argument. Each case casts both objects to the types it expects, so a listener must be
 * built with a matching pair or the click throws ClassCastException. Any id other than 0 to 9,
 * including negatives, falls to the default branch. The actions cover a snackbar button, chamber
 * schedule validation, profile navigation, card image sharing, hotline menus, row fade-outs, a
 * guest appointment dialog and two Firestore lookups behind progress dialogs.
 */
package app.clicks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.DegreeAdapter;
import adapters.RemoveAnimationListener;

import app.common.HospitalUtils;
import app.listeners.ActionSuccessListener2;
import app.listeners.MultiSuccessListener3;
import app.listeners.PopupMenuListener;
import app.session.DoctorData;
import app.session.GalleryUtils;
import validation.AmountValidator;
import app.wallet.ui.PhoneDialogClickListener;
import app.wallet.ui.PhoneNumberWatcher;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Objects;

import org.telnovel.R;
import org.telnovel.activity.AddChamber;
import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.bkash.ChamberOnlineCall_Bkash;

/** Shared click listener; actionId selects which screen action runs with target and payload. */
public final class ClickActionListener implements View.OnClickListener {
    /**
     * Branch selector read on every click; values 0 to 9 pick a case and everything else runs the
     * default branch.
     */
    public final int actionId;
    /**
     * The object the chosen action operates on, such as an activity, snackbar or adapter; its
     * runtime type must match what the case selected by actionId casts it to.
     */
    public final Object target;
    /**
     * Per-action argument (listener, schedule key, dialog, list, view holder or layout) whose
     * expected type also depends on actionId.
     */
    public final Object payload;

    /**
     * Stores the three values unchanged; nothing is checked here, so a mismatched target or
     * payload only fails when the view is clicked.
     */
    public ClickActionListener(int actionId, Object target, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View clickView) {
        // Each case casts target and payload afresh, so the listener keeps no state between
        // clicks.
        switch (this.actionId) {
            case 0:
                Snackbar snackbar = (Snackbar) this.target;
                View.OnClickListener onClickListener = (View.OnClickListener) this.payload;
                // getClass on a null target throws NullPointerException, so the wrapped listener
                // never runs without a snackbar to dismiss.
                snackbar.getClass();
                // The wrapped listener runs first and the snackbar is dismissed after it, so the
                // action still happens even though the bar is closing.
                onClickListener.onClick(clickView);
                snackbar.dismiss();

                break;
            case 1:
                AddChamber addChamber = (AddChamber) this.target;
                String scheduleKey = (String) this.payload;
                // Every time field in timeViews gets an error when blank and has any earlier error
                // cleared when filled, so stale errors from a previous attempt do not block
                // saving.
                for (int i = 0; i < addChamber.timeViews.size(); i++) {
                    if (addChamber.timeViews.get(i).getText().toString().length() == 0) {
                        addChamber.timeViews.get(i).setError(addChamber.getString(R.string.empty_schedule));
                    } else {
                        addChamber.timeViews.get(i).setError(null);
                    }
                }
                // Only these fourteen opening and closing fields are checked, and their error
                // state comes from the loop above; one blank field makes this false and the dialog
                // stays open.
                boolean allValid = addChamber.satFrom.getError() == null && addChamber.satTo.getError() == null && addChamber.sunFrom.getError() == null && addChamber.sunTo.getError() == null && addChamber.monFrom.getError() == null && addChamber.monTo.getError() == null && addChamber.tueFrom.getError() == null && addChamber.tueTo.getError() == null && addChamber.wedFrom.getError() == null && addChamber.wedTo.getError() == null && addChamber.thuFrom.getError() == null && addChamber.thuTo.getError() == null && addChamber.friFrom.getError() == null && addChamber.friTo.getError() == null;
                if (allValid) {
                    // Store each day's opening/closing times and build the HTML day and time columns
                    StringBuilder labelBuilder = new StringBuilder();
                    StringBuilder timeBuilder = new StringBuilder();
                    String satFrom = addChamber.satFrom.getText().toString();
                    String sunFrom = addChamber.sunFrom.getText().toString();
                    String monFrom = addChamber.monFrom.getText().toString();
                    String tueFrom = addChamber.tueFrom.getText().toString();
                    String wedFrom = addChamber.wedFrom.getText().toString();
                    String thuFrom = addChamber.thuFrom.getText().toString();
                    String friFrom = addChamber.friFrom.getText().toString();
                    // Keys are the schedule key plus a day number and a letter, with 1 for
                    // Saturday through 7 for Friday, F for the From field and T for the To field;
                    // for key m, Saturday's opening time goes to m1F and its closing time to m7T's
                    // counterpart m1T.
                    addChamber.settings.put(scheduleKey, scheduleKey);
                    addChamber.settings.put(scheduleKey + "1F", satFrom);
                    addChamber.settings.put(scheduleKey + "1T", addChamber.satTo.getText().toString());
                    addChamber.settings.put(scheduleKey + "2F", sunFrom);
                    addChamber.settings.put(scheduleKey + "2T", addChamber.sunTo.getText().toString());
                    addChamber.settings.put(scheduleKey + "3F", monFrom);
                    addChamber.settings.put(scheduleKey + "3T", addChamber.monTo.getText().toString());
                    addChamber.settings.put(scheduleKey + "4F", tueFrom);
                    addChamber.settings.put(scheduleKey + "4T", addChamber.tueTo.getText().toString());
                    addChamber.settings.put(scheduleKey + "5F", wedFrom);
                    addChamber.settings.put(scheduleKey + "5T", addChamber.wedTo.getText().toString());
                    addChamber.settings.put(scheduleKey + "6F", thuFrom);
                    addChamber.settings.put(scheduleKey + "6T", addChamber.thuTo.getText().toString());
                    addChamber.settings.put(scheduleKey + "7F", friFrom);
                    addChamber.settings.put(scheduleKey + "7T", addChamber.friTo.getText().toString());
                    // A day whose opening text is exactly CLOSED gets a coloured CLOSED line and a
                    // coloured label, and its closing field is left out of the display; otherwise
                    // the label is plain and the time line reads like 10:00 - 12:00.
                    if (satFrom.equals("CLOSED")) {
                        // Saturday's closed entry uses colour #990000, while every other day below
                        // uses #ff2200.
                        timeBuilder.append("<font color=#990000>" + satFrom + "</font>");
                        timeBuilder.append("\n");
                        labelBuilder.append("<font color=#990000>SAT:</font>");
                        labelBuilder.append("\n");
                    } else {
                        // Each branch appends exactly one line to both builders, so the label
                        // column and the time column stay aligned row for row.
                        labelBuilder.append("SAT:");
                        labelBuilder.append("\n");
                        timeBuilder.append(satFrom);
                        timeBuilder.append(" - ");
                        timeBuilder.append(addChamber.satTo.getText().toString());
                        timeBuilder.append("\n");
                    }
                    if (sunFrom.equals("CLOSED")) {
                        timeBuilder.append("<font color=#ff2200>" + sunFrom + "</font>");
                        timeBuilder.append("\n");
                        labelBuilder.append("<font color=#ff2200>SUN:</font>");
                        labelBuilder.append("\n");
                    } else {
                        labelBuilder.append("SUN:");
                        labelBuilder.append("\n");
                        timeBuilder.append(sunFrom);
                        timeBuilder.append(" - ");
                        timeBuilder.append(addChamber.sunTo.getText().toString());
                        timeBuilder.append("\n");
                    }
                    if (monFrom.equals("CLOSED")) {
                        timeBuilder.append("<font color=#ff2200>" + monFrom + "</font>");
                        timeBuilder.append("\n");
                        labelBuilder.append("<font color=#ff2200>MON:</font>");
                        labelBuilder.append("\n");
                    } else {
                        labelBuilder.append("MON:");
                        labelBuilder.append("\n");
                        timeBuilder.append(monFrom);
                        timeBuilder.append(" - ");
                        timeBuilder.append(addChamber.monTo.getText().toString());
                        timeBuilder.append("\n");
                    }
                    if (tueFrom.equals("CLOSED")) {
                        timeBuilder.append("<font color=#ff2200>" + tueFrom + "</font>");
                        timeBuilder.append("\n");
                        labelBuilder.append("<font color=#ff2200>TUE:</font>");
                        labelBuilder.append("\n");
                    } else {
                        labelBuilder.append("TUE:");
                        labelBuilder.append("\n");
                        timeBuilder.append(tueFrom);
                        timeBuilder.append(" - ");
                        timeBuilder.append(addChamber.tueTo.getText().toString());
                        timeBuilder.append("\n");
                    }
                    if (wedFrom.equals("CLOSED")) {
                        timeBuilder.append("<font color=#ff2200>" + wedFrom + "</font>");
                        timeBuilder.append("\n");
                        labelBuilder.append("<font color=#ff2200>WED:</font>");
                        labelBuilder.append("\n");
                    } else {
                        labelBuilder.append("WED:");
                        labelBuilder.append("\n");
                        timeBuilder.append(wedFrom);
                        timeBuilder.append(" - ");
                        timeBuilder.append(addChamber.wedTo.getText().toString());
                        timeBuilder.append("\n");
                    }
                    if (thuFrom.equals("CLOSED")) {
                        timeBuilder.append("<font color=#ff2200>" + thuFrom + "</font>");
                        timeBuilder.append("\n");
                        labelBuilder.append("<font color=#ff2200>THU:</font>");
                        labelBuilder.append("\n");
                    } else {
                        labelBuilder.append("THU:");
                        labelBuilder.append("\n");
                        timeBuilder.append(thuFrom);
                        timeBuilder.append(" - ");
                        timeBuilder.append(addChamber.thuTo.getText().toString());
                        timeBuilder.append("\n");
                    }
                    if (friFrom.equals("CLOSED")) {
                        timeBuilder.append("<font color=#ff2200>" + friFrom + "</font>");
                        timeBuilder.append("\n");
                        labelBuilder.append("<font color=#ff2200>FRI:</font>");
                        labelBuilder.append("\n");
                    } else {
                        labelBuilder.append("FRI:");
                        labelBuilder.append("\n");
                        timeBuilder.append(friFrom);
                        timeBuilder.append(" - ");
                        timeBuilder.append(addChamber.friTo.getText().toString());
                        timeBuilder.append("\n");
                    }
                    // Only the keys m and e update a display; any other key still writes its
                    // settings entries and closes the dialog, but no text view changes.
                    if (scheduleKey.equals("m")) {
                        // The raw HTML strings are kept on the activity alongside the rendered
                        // views, so the stored copies can be used again after this dialog is gone.
                        addChamber.morningLabels = labelBuilder.toString();
                        addChamber.morningTimesText = timeBuilder.toString();
                        TextView daysText = addChamber.morningDays;
                        // The stored HTML passes through AddChamber.getCompletedString before
                        // Html.fromHtml renders it into the spannable text.
                        daysText.setText(Html.fromHtml(AddChamber.getCompletedString(addChamber.morningLabels)), TextView.BufferType.SPANNABLE);
                        TextView timesText = addChamber.morningSchedules;
                        timesText.setText(Html.fromHtml(AddChamber.getCompletedString(addChamber.morningTimesText)), TextView.BufferType.SPANNABLE);
                        // Every day field is attached to the main list here. The "e" branch
                        // attaches the same fields to eveningTimes instead.
                        ArrayList<String> satOpenItems = addChamber.morningTimes;
                        AmountValidator.attach(addChamber.satFrom, satOpenItems);
                        ArrayList<String> satCloseItems = addChamber.morningTimes;
                        AmountValidator.attach(addChamber.satTo, satCloseItems);
                        ArrayList<String> sunOpenItems = addChamber.morningTimes;
                        AmountValidator.attach(addChamber.sunFrom, sunOpenItems);
                        ArrayList<String> sunCloseItems = addChamber.morningTimes;
                        AmountValidator.attach(addChamber.sunTo, sunCloseItems);
                        ArrayList<String> monOpenItems = addChamber.morningTimes;
                        AmountValidator.attach(addChamber.monFrom, monOpenItems);
                        ArrayList<String> monCloseItems = addChamber.morningTimes;
                        AmountValidator.attach(addChamber.monTo, monCloseItems);
                        ArrayList<String> tueOpenItems = addChamber.morningTimes;
                        AmountValidator.attach(addChamber.tueFrom, tueOpenItems);
                        ArrayList<String> tueCloseItems = addChamber.morningTimes;
                        AmountValidator.attach(addChamber.tueTo, tueCloseItems);
                        ArrayList<String> wedOpenItems = addChamber.morningTimes;
                        AmountValidator.attach(addChamber.wedFrom, wedOpenItems);
                        ArrayList<String> wedCloseItems = addChamber.morningTimes;
                        AmountValidator.attach(addChamber.wedTo, wedCloseItems);
                        ArrayList<String> thuOpenItems = addChamber.morningTimes;
                        AmountValidator.attach(addChamber.thuFrom, thuOpenItems);
                        ArrayList<String> thuCloseItems = addChamber.morningTimes;
                        AmountValidator.attach(addChamber.thuTo, thuCloseItems);
                        ArrayList<String> friOpenItems = addChamber.morningTimes;
                        AmountValidator.attach(addChamber.friFrom, friOpenItems);
                        ArrayList<String> friCloseItems = addChamber.morningTimes;
                        AmountValidator.attach(addChamber.friTo, friCloseItems);
                    }
                    if (scheduleKey.equals("e")) {
                        // Mirrors the m branch, but writes to the evening label and time fields
                        // and the evening text views.
                        addChamber.eveningLabels = labelBuilder.toString();
                        addChamber.eveningTimesText = timeBuilder.toString();
                        TextView altDaysText = addChamber.eveningDays;
                        altDaysText.setText(Html.fromHtml(AddChamber.getCompletedString(addChamber.eveningLabels)), TextView.BufferType.SPANNABLE);
                        TextView altTimesText = addChamber.eveningSchedules;
                        altTimesText.setText(Html.fromHtml(AddChamber.getCompletedString(addChamber.eveningTimesText)), TextView.BufferType.SPANNABLE);
                        ArrayList<String> altSatOpenItems = addChamber.eveningTimes;
                        AmountValidator.attach(addChamber.satFrom, altSatOpenItems);
                        ArrayList<String> altSatCloseItems = addChamber.eveningTimes;
                        AmountValidator.attach(addChamber.satTo, altSatCloseItems);
                        ArrayList<String> altSunOpenItems = addChamber.eveningTimes;
                        AmountValidator.attach(addChamber.sunFrom, altSunOpenItems);
                        ArrayList<String> altSunCloseItems = addChamber.eveningTimes;
                        AmountValidator.attach(addChamber.sunTo, altSunCloseItems);
                        ArrayList<String> altMonOpenItems = addChamber.eveningTimes;
                        AmountValidator.attach(addChamber.monFrom, altMonOpenItems);
                        ArrayList<String> altMonCloseItems = addChamber.eveningTimes;
                        AmountValidator.attach(addChamber.monTo, altMonCloseItems);
                        ArrayList<String> altTueOpenItems = addChamber.eveningTimes;
                        AmountValidator.attach(addChamber.tueFrom, altTueOpenItems);
                        ArrayList<String> altTueCloseItems = addChamber.eveningTimes;
                        AmountValidator.attach(addChamber.tueTo, altTueCloseItems);
                        ArrayList<String> altWedOpenItems = addChamber.eveningTimes;
                        AmountValidator.attach(addChamber.wedFrom, altWedOpenItems);
                        ArrayList<String> altWedCloseItems = addChamber.eveningTimes;
                        AmountValidator.attach(addChamber.wedTo, altWedCloseItems);
                        ArrayList<String> altThuOpenItems = addChamber.eveningTimes;
                        AmountValidator.attach(addChamber.thuFrom, altThuOpenItems);
                        ArrayList<String> altThuCloseItems = addChamber.eveningTimes;
                        AmountValidator.attach(addChamber.thuTo, altThuCloseItems);
                        ArrayList<String> altFriOpenItems = addChamber.eveningTimes;
                        AmountValidator.attach(addChamber.friFrom, altFriOpenItems);
                        ArrayList<String> altFriCloseItems = addChamber.eveningTimes;
                        AmountValidator.attach(addChamber.friTo, altFriCloseItems);
                    }
                    // The dialog is dismissed only after a fully valid form; an invalid form skips
                    // this and reaches the outer break with the field errors still shown.
                    addChamber.scheduleDialog.dismiss();
                    break;
                }
                break;
            case 2:
                DoctorProfile doctorProfile = (DoctorProfile) this.target;
                DoctorData doctorData = (DoctorData) this.payload;
                String consultancyFlag = doctorProfile.extraString;
                // A missing flag is treated the same as Y, so verification opens unless the
                // profile explicitly carries some other value.
                if (consultancyFlag == null || consultancyFlag.equals("Y")) {
                    // Specialities may be null and then become an empty list, but degrees are
                    // copied without a null check, so a null degrees list throws here.
                    ArrayList specialities = doctorData.specialities != null ? new ArrayList(doctorData.specialities) : new ArrayList();
                    ArrayList degrees = new ArrayList(doctorData.degrees);
                    // Both lists are sent as fresh copies under SPT and DGR, so the verification
                    // screen can change them without touching doctorData.
                    doctorProfile.startActivity(new Intent(doctorProfile.activity, BMDCVerificationSubmit.class).putExtra("SPT", specialities).putExtra("DGR", degrees));
                    break;
                } else {
                    HospitalUtils.showShortToast(doctorProfile.activity, "Register online consultancy or add chamber first!");
                    break;
                }
            case 3:
                DoctorProfile sharedDoctorProfile = (DoctorProfile) this.target;
                ConstraintLayout doctorCard = (ConstraintLayout) this.payload;
                // Sharing goes ahead only when the permission helper reports success; on a refused
                // check the click does nothing.
                if (GalleryUtils.ensureStoragePermission(sharedDoctorProfile.activity, 2)) {
                    // The drawing cache must be enabled before getDrawingCache can return a bitmap
                    // of the card; it stays enabled after this call.
                    doctorCard.setDrawingCacheEnabled(true);
                    Bitmap drawingCache = doctorCard.getDrawingCache();
                    // A null cache, such as for a card that has not been laid out, leaves the
                    // click without effect and shows no message.
                    if (drawingCache != null) {
                        GalleryUtils.shareBitmap(sharedDoctorProfile.activity, drawingCache);
                        break;
                    }
                }
                break;
            case 4:
                DoctorProfile requestingDoctorProfile = (DoctorProfile) this.target;
                AlertDialog reactivationDialog = (AlertDialog) this.payload;
                // The progress dialog is indeterminate and cannot be cancelled by the user, so it
                // stays up until the success listener closes it.
                Dialog progressDialog = ProgressDialog.show(requestingDoctorProfile.activity, "", "Submitting request...", true, false);
                progressDialog.show();
                // The success listener gets the profile, the reactivation dialog, the progress
                // dialog and the value 5, so closing both dialogs and reacting to the result
                // happen there.
                requestingDoctorProfile.firebaseFirestore.b("ChamberReactivation").k(requestingDoctorProfile.myId).g().addOnSuccessListener(new ActionSuccessListener2(requestingDoctorProfile, reactivationDialog, progressDialog, 5));
                break;
            case 5:
                EditProfile editProfile = (EditProfile) this.target;
                String doctorId = (String) this.payload;
                int defaultCode = EditProfile.DEFAULT_CODE;
                Objects.requireNonNull(editProfile);
                // The doctor id from the payload is passed under doctors_ID for the profile screen
                // to read.
                editProfile.startActivity(new Intent(editProfile.activity, DoctorProfile.class).putExtra("doctors_ID", doctorId));
                break;
            case 6:
                HospitalProfile hospitalProfile = (HospitalProfile) this.target;
                ArrayList hotlines = (ArrayList) this.payload;
                int initialMode = HospitalProfile.initialMode;
                Objects.requireNonNull(hospitalProfile);
                // The popup is anchored to the hotline text view, so it opens next to the number
                // the user tapped.
                PopupMenu popupMenu = new PopupMenu(hospitalProfile.hostActivity, hospitalProfile.hotlineText);
                popupMenu.getMenuInflater().inflate(R.menu.blank_pop_up_menu, popupMenu.getMenu());
                for (int i = 0; i < hotlines.size(); i++) {
                    // Group, item id and order are all set to the list index, so the menu listener
                    // can map a chosen item straight back to its entry in hotlines; for three
                    // numbers the ids are 0, 1 and 2.
                    popupMenu.getMenu().add(i, i, i, (CharSequence) hotlines.get(i));
                }
                // The same hotlines list is handed to the listener, which relies on the ids above
                // lining up with the list order.
                popupMenu.setOnMenuItemClickListener(new PopupMenuListener(hospitalProfile, hotlines, 1));
                popupMenu.show();
                break;
            case 7:
                HospitalProfile sharedHospitalProfile = (HospitalProfile) this.target;
                ConstraintLayout hospitalCard = (ConstraintLayout) this.payload;
                // Same sharing flow as the doctor card, using the hospital screen's host activity
                // for the permission check and the share.
                if (GalleryUtils.ensureStoragePermission(sharedHospitalProfile.hostActivity, 2)) {
                    hospitalCard.setDrawingCacheEnabled(true);
                    Bitmap drawingCache = hospitalCard.getDrawingCache();
                    if (drawingCache != null) {
                        GalleryUtils.shareBitmap(sharedHospitalProfile.hostActivity, drawingCache);
                        break;
                    }
                }
                break;
            case 8:
                // Fades out one row: the adapter supplies a shared animation and the view holder
                // supplies the views to animate.
                DegreeAdapter degreeAdapter = (DegreeAdapter) this.target;
                DegreeAdapter.DegreeViewHolder degreeViewHolder = (DegreeAdapter.DegreeViewHolder) this.payload;
                int viewType = degreeAdapter.viewType;
                View animatedLayout = degreeViewHolder.rowLayout;
                // View type 3 animates the holder's ccLayout and any other type animates
                // rowLayout, since the two kinds of row use different root views.
                if (viewType == 3) {
                    animatedLayout = degreeViewHolder.ccLayout;
                }
                // The animation object belongs to the adapter, so setting its listener replaces
                // the one from any earlier row click.
                animatedLayout.startAnimation(degreeAdapter.fadeInAnimation);
                // The listener is attached in the same click right after the animation starts, and
                // gets both the adapter and this holder so the row can be dealt with once the
                // animation ends.
                degreeAdapter.fadeInAnimation.setAnimationListener(new RemoveAnimationListener(degreeAdapter, degreeViewHolder));
                break;
            case 9:
                AppointmentPayBkash appointmentPayBkash = (AppointmentPayBkash) this.target;
                AlertDialog parentDialog = (AlertDialog) this.payload;
                int defaultFlag = AppointmentPayBkash.DEFAULT_FLAG;
                appointmentPayBkash.getClass();
                // Builds a second dialog over the payment screen for booking on behalf of someone
                // else; the dialog passed as payload stays open under it.
                AlertDialog.Builder builder = new AlertDialog.Builder(appointmentPayBkash);
                AlertDialog guestDialog = builder.create();
                View guestView = appointmentPayBkash.getLayoutInflater().inflate(R.layout.other_appointment, null, false);
                TextInputEditText nameInput = (TextInputEditText) guestView.findViewById(R.id.name);
                TextInputEditText phoneInput = (TextInputEditText) guestView.findViewById(R.id.assistant_1);
                Spinner spinner = (Spinner) guestView.findViewById(R.id.guest_user_spinner);
                Button button = (Button) guestView.findViewById(R.id.confirm);
                // The phone field is watched as the user types, so its input is checked before the
                // confirm button is pressed.
                phoneInput.addTextChangedListener(new PhoneNumberWatcher(appointmentPayBkash, phoneInput));
                // The confirm listener receives both dialogs and both inputs, so it can read the
                // entered name and number and close this dialog and the parent one.
                button.setOnClickListener(new PhoneDialogClickListener(appointmentPayBkash, guestDialog, nameInput, phoneInput, parentDialog));
                guestDialog.setView((View) null);
                // The inflated guest layout becomes the dialog's content before show, so the
                // fields looked up above are the ones the user sees.
                guestDialog.setView(guestView);
                guestDialog.show();
                break;
            default:
                ChamberOnlineCall_Bkash chamberOnlineCall_Bkash = (ChamberOnlineCall_Bkash) this.target;
                AlertDialog pendingDialog = (AlertDialog) this.payload;
                // The call type is read when the click happens, so a value set on the activity
                // before the click is the one passed on.
                String callType = chamberOnlineCall_Bkash.callType;
                // Unlike the reactivation request, this progress dialog can be cancelled, so the
                // user may dismiss it before the lookup finishes.
                ProgressDialog checkingDialog = ProgressDialog.show(chamberOnlineCall_Bkash.activity, "", "Checking requirements...", true, true);
                checkingDialog.show();
                // The success listener gets the progress dialog, the call type and the pending
                // dialog, so closing the dialogs and choosing the next step happen there once the
                // document arrives.
                FirebaseFirestore.d().b("wallet").k(chamberOnlineCall_Bkash.myId).g().addOnSuccessListener(new MultiSuccessListener3(chamberOnlineCall_Bkash, checkingDialog, callType, pendingDialog));
                break;
        }
    }
}
