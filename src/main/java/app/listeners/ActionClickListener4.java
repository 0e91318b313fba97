/*
 * Runs one of several click behaviours chosen by the action code given at construction. Each code
 * expects a particular activity subclass and argument type, and onClick casts to both. Codes 0 to
 * 7 cover a chamber status update, a six-month package fee, opening the chamber map, saving a
 * doctor QR view, showing a hospital QR dialog, opening the doctor forum, resetting the
 * appointment filter, and booking a patient appointment. Any other code starts a payment
 * requirements check in BkashActivity. Several branches pass the asynchronous part of their work
 * to other listeners in this package.
 */
package app.listeners;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.Objects;

import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.MapActivity;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.bkash.BkashActivity;
import org.telnovel.modelClass.PostAppointment;

import app.clicks.ClickActionListener;
import app.session.GalleryUtils;
import values.FieldValues;
import com.google.firebase.firestore.GeoPoint;
import validation.AmountValidator;

/**
 * The caller must pair each action code with the matching activity and argument. A mismatch is not
 * caught at construction and fails with ClassCastException only when the view is clicked.
 */
public final class ActionClickListener4 implements View.OnClickListener {
    public final int action;
    public final Activity activity;
    /**
     * Untyped payload whose concrete type depends on action: an AlertDialog, TextView, GeoPoint,
     * ConstraintLayout, Bitmap or String.
     */
    public final Object argument;

    public ActionClickListener4(int action, Activity activity, Object argument) {
        this.action = action;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns on its own. Default catches every code other than 0 to 7, so an
        // unknown code also reaches the BkashActivity cast.
        switch (this.action) {
            case 0: {
                ChamberAppointments chamberAppointments = (ChamberAppointments) this.activity;
                Dialog dialog = (AlertDialog) this.argument;
                HashMap<String, Object> update = new HashMap<>();
                update.put("a", "D");
                // The one SENTINEL instance is stored under both CCS and CCE.
                FieldValues.Sentinel sentinel = FieldValues.SENTINEL;
                update.put("CCS", sentinel);
                update.put("CCE", sentinel);
                // Without a doctorId no request is issued, but the dialog below is still
                // dismissed. ChamberAppointmentsSuccessListener code 4 runs only after the request
                // succeeds.
                if (chamberAppointments.doctorId != null) {
                    chamberAppointments.firestore.b("doctors").k(chamberAppointments.doctorId).d("C").k(chamberAppointments.chamberId).k(update).addOnSuccessListener(new ChamberAppointmentsSuccessListener(chamberAppointments, 4));
                }
                dialog.dismiss();
                return;
            }
            case 1: {
                ChamberAppointments chamberAppointments = (ChamberAppointments) this.activity;
                TextView feeText = (TextView) this.argument;
                // The chosen duration and the computed total are stored on the activity as
                // strings, not only shown on screen.
                chamberAppointments.packageMonths = "6";
                // The six-month total is placeholderText times six minus 200; for example "1000" gives
                // 5800. A placeholderText that is not a whole number throws NumberFormatException.
                chamberAppointments.patientAltName = android.support.v4.media.c_2.t("").append(Integer.parseInt(chamberAppointments.placeholderText) * 6 - 200).toString();
                // Shows, for example, "5800 BDT" with the discount line underneath.
                feeText.setText(chamberAppointments.patientAltName + " BDT\nDiscount: 200 BDT");
                return;
            }
            case 2: {
                CommonProfile commonProfile = (CommonProfile) this.activity;
                GeoPoint location = (GeoPoint) this.argument;
                // The coordinates go to MapActivity as String extras, not doubles, together with
                // map_usage set to locateChamber.
                String lat = Double.toString(location.latitude);
                String lon = Double.toString(location.longitude);
                commonProfile.startActivity(new Intent(commonProfile.activity1, MapActivity.class).putExtra("map_usage", "locateChamber")
                        .putExtra("lat", lat).putExtra("lon", lon));
                return;
            }
            case 3: {
                DoctorProfile doctorProfile = (DoctorProfile) this.activity;
                View qrHolder = (ConstraintLayout) this.argument;
                // Nothing is saved unless ensureStoragePermission returns true for request code 1.
                if (GalleryUtils.ensureStoragePermission(doctorProfile.activity, 1)) {
                    // Enabling the drawing cache lets getDrawingCache render the holder into a
                    // Bitmap. That call can return null, and then nothing is saved.
                    qrHolder.setDrawingCacheEnabled(true);
                    Bitmap drawingCache = qrHolder.getDrawingCache();
                    if (drawingCache != null) {
                        // The doctor name on screen and the current time in milliseconds are
                        // passed as name parts, so repeated saves get distinct values.
                        GalleryUtils.saveToGallery(doctorProfile.activity, drawingCache, doctorProfile.doctorName.getText().toString(),
                                android.support.v4.media.c_2.t("").append(System.currentTimeMillis()).toString());
                    }
                }
                return;
            }
            case 4: {
                HospitalProfile hospitalProfile = (HospitalProfile) this.activity;
                Bitmap qrBitmap = (Bitmap) this.argument;
                // As used here, hospitalCity supplies the profile image URL and hospitalAddress
                // the name shown in the dialog.
                String imageUrl = hospitalProfile.hospitalCity;
                String hospitalName = hospitalProfile.hospitalAddress;
                TextView nameText = hospitalProfile.hospitalNameText;
                AlertDialog dialog = new AlertDialog.Builder(hospitalProfile.hostActivity).create();
                Window window = dialog.getWindow();
                // The window must exist before its background can be changed; requireNonNull
                // throws NullPointerException if it does not.
                Objects.requireNonNull(window);
                // A transparent colour (0) leaves only the inflated layout visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
                View dialogView = hospitalProfile.hostActivity.getLayoutInflater().inflate(R.layout.layout_qr_generator, null);
                ImageView qrImage = (ImageView) dialogView.findViewById(R.id.imageViewBitmap);
                ImageView profileImage = (ImageView) dialogView.findViewById(R.id.profile);
                TextView doctorName = (TextView) dialogView.findViewById(R.id.doctor_name);
                qrImage.setImageBitmap(qrBitmap);
                View saveButton = (TextView) dialogView.findViewById(R.id.save);
                View shareButton = (TextView) dialogView.findViewById(R.id.share);
                ConstraintLayout qrHolder = (ConstraintLayout) dialogView.findViewById(R.id.qr_holder);
                doctorName.setText(hospitalName);
                // With no URL the image load is skipped and the profile view stays as inflated.
                if (imageUrl != null) {
                    com.bumptech.glide.b_2.e(hospitalProfile.hostActivity.getApplicationContext()).m(imageUrl).s(profileImage);
                }
                // Save passes the QR holder and the hospital name view to MultiActionClickListener
                // code 2. Share passes the same holder to ClickActionListener code 7.
                saveButton.setOnClickListener(new MultiActionClickListener(hospitalProfile, qrHolder, nameText, 2));
                shareButton.setOnClickListener(new ClickActionListener(7, hospitalProfile, qrHolder));
                dialog.setView(dialogView);
                // A dialog cannot be attached to an activity that is going away, so it is shown
                // only while the activity is not finishing.
                if (!hospitalProfile.isFinishing()) {
                    dialog.show();
                }
                return;
            }
            case 5: {
                MainActivity mainActivity = (MainActivity) this.activity;
                String value = (String) this.argument;
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once. Forum can therefore read the value from the same file as soon as it
                // starts.
                mainActivity.getSharedPreferences("1", Context.MODE_PRIVATE).edit().putString("1", value).apply();
                // forum_collection names DocForum as the collection for the forum screen.
                mainActivity.startActivity(new Intent(mainActivity.context, Forum.class).putExtra("forum_collection", "DocForum"));
                return;
            }
            case 6: {
                MyAppointmentsAndAdminPanel panel = (MyAppointmentsAndAdminPanel) this.activity;
                TextView anchor = (TextView) this.argument;
                // The list is emptied and the adapter notified straight away, so no stale rows
                // show while the user picks a filter.
                panel.appointments.clear();
                panel.adapter.notifyDataSetChanged();
                PopupMenu menu = new PopupMenu(panel.activity, anchor);
                menu.getMenuInflater().inflate(R.menu.blank_pop_up_menu, menu.getMenu());
                // The item ids, 0 for Not approved and 1 for Approved, are what
                // PopupMenuItemListener code 0 gets in the clicked item.
                menu.getMenu().add(0, 0, 0, "Not approved");
                menu.getMenu().add(1, 1, 1, "Approved");
                menu.setOnMenuItemClickListener(new PopupMenuItemListener(panel, 0));
                menu.show();
                return;
            }
            case 7: {
                AppointmentPayBkash payBkash = (AppointmentPayBkash) this.activity;
                AlertDialog confirmDialog = (AlertDialog) this.argument;
                // Booked for the patient: saveAppointment reads the P document under the patient's own key.
                payBkash.useAltKey = true;
                // As an unpaid booking stores it: name, my_ID, phone, uid, the day's key and the serial.
                PostAppointment appointment = new PostAppointment(payBkash.paymentTitle, payBkash.accountNumber, null, payBkash.paymentKey,
                        payBkash.userId, payBkash.appointmentInfo.d,
                        AmountValidator.appendAndBuild(new StringBuilder(), payBkash.position, ""), null);
                // The dismissed dialog is still passed to saveAppointment below.
                confirmDialog.dismiss();
                // Indeterminate and not cancelable, so the user cannot back out while
                // saveAppointment runs. That method receives both dialogs.
                ProgressDialog progressDialog = ProgressDialog.show(payBkash.activity, "", "Processing...", true, false);
                payBkash.saveAppointment(appointment, payBkash.position, confirmDialog, progressDialog);
                return;
            }
            default: {
                BkashActivity bkashActivity = (BkashActivity) this.activity;
                AlertDialog paymentDialog = (AlertDialog) this.argument;
                String amount = bkashActivity.amount;
                // Unlike case 7, this progress dialog is cancelable. The extra show() acts on a
                // dialog that is already showing.
                ProgressDialog progressDialog = ProgressDialog.show(bkashActivity.activityContext, "", "Checking requirements...", true, true);
                progressDialog.show();
                // The request built from "wallet" and userId completes asynchronously.
                // MultiSuccessListener receives the progress dialog, the amount read before the
                // call, and the payment dialog.
                FirebaseFirestore.getInstance().b("wallet").k(bkashActivity.userId).g().addOnSuccessListener(new MultiSuccessListener(bkashActivity, progressDialog, amount, paymentDialog));
                return;
            }
        }
    }
}
