/*
 * Runs the chamber screen for one doctor's chamber. It shows the morning ("m") or evening ("e")
 * session of a chosen day and the serials booked for it, with dialogs for booking, paying,
 * cancelling, calling a patient in and opening or closing the chamber. onCreate reads the doctor
 * and chamber ids from the launching intent and cached ids from shared preferences, then wires the
 * view listeners; onResume starts the Firestore reads for the chamber, the viewer's own record and
 * the yearly counts. Each result goes to a listener object built with this activity, and the
 * fields are public, so state such as the weekday start and end strings, selectedMillis, the
 * arrival date and the closure dates is shared with those listeners rather than passed to them.
 * Many reads and writes hang off the path doctors/doctorId/C/chamberId, so most methods here
 * assume the intent supplied doctorId and chamberId.
 */
package org.telnovel.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;
import android.support.v4.media.c_2;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MenuInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.t_2;

import app.firestore.FieldKeys;
import values.FieldValues;
import store.PastAppointmentsListener;

import app.session.ChamberSlot;
import app.session.DoctorData;

import app.common.HospitalUtils;

import app.dispatch2.DispatchRunnable;

import app.dispatch3.ResultDispatcher;

import work.GeoPoint;
import app.work.CallbackHub;

import com.google.android.gms.common.internal.Preconditions;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.core.FieldFilter;

import devs.mulham.horizontalcalendar.HorizontalCalendar;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import executors.AppExecutors;

import batch.BatchWriter;

import notifications.BigTextStyle;
import notifications.NotificationBuilder;

import requests.DefaultRetryPolicy;
import requests.RequestQueue;

import toolbox.QueueProvider;

import org.telnovel.R;
import org.telnovel.bkash.PackageActivationBkash;
import org.telnovel.auth.GoogleAuth;
import org.telnovel.modelClass.AppointmentInfoModel;
import org.telnovel.modelClass.PostAppointment;
import org.telnovel.service.AppointmentService;
import org.json.JSONException;
import org.json.JSONObject;

import validation.AmountValidator;

import app.listeners.ActionClickListener4;
import app.listeners.ActionDialogListener;
import app.listeners.ActivityClickDispatcher;
import app.listeners.ActivityConstantDialogClickListener;
import app.listeners.ActivityDialogListener;
import app.listeners.AppointmentDialogClick;
import app.listeners.AppointmentListener;
import app.listeners.AppointmentMenuListener;
import app.listeners.AppointmentSlotClickListener;
import app.listeners.AppointmentUpdateClick;
import app.listeners.AppointmentsLoadListener;
import app.listeners.ArrivalNotifySuccess;
import app.listeners.ChamberAppointmentsCallback;
import app.listeners.ChamberAppointmentsCallback2;
import app.listeners.ChamberAppointmentsClickListener;
import app.listeners.ChamberAppointmentsListener;
import app.listeners.ChamberAppointmentsSuccessListener;
import app.listeners.ChamberActionClickListener;
import app.listeners.ChamberActivationHandler;
import app.listeners.ChamberBookingDialogListener;
import app.listeners.ChamberClickListener2;
import app.listeners.ChamberDialogClickListener2;
import app.listeners.ChamberDismissListener;
import app.listeners.ChamberMarqueeTask;
import app.listeners.ChamberMenuClickListener;
import app.listeners.ChamberUpdateRunnable;
import app.listeners.ChamberRevealAnimationListener;
import app.listeners.DateSetListener;
import app.listeners.DialogClickListener2;
import app.listeners.DialogClickListener3;
import app.listeners.DialogClickListener6;
import app.listeners.DialogDismissListener2;
import app.listeners.DismissDialogClickListener;
import app.listeners.DismissListener;
import app.listeners.DoctorSlotConfirmListener;
import app.listeners.FirestoreSuccessListener;
import app.listeners.PostAppointmentSuccessListener;
import app.listeners.ProfileSnapshotListener2;
import app.listeners.ProfileSubmitListener;
import app.listeners.ResultSuccessListener2;
import app.listeners.ScheduleCancelListener;
import app.listeners.ChamberChargeListener;
import app.listeners.SpeechInitListener;
import app.listeners.TreatmentDoneClickListener;
import app.listeners.UiRunnable;
import app.listeners.WalletNumberSaveListener;

import adapters.AppointmentAdapter;
import adapters.DrugAdAdapter;
import adapters.GuestUserAdapter;

public class ChamberAppointments extends Activity {
    /**
     * Passed as the integer argument to several listener and dialog constructors below wherever
     * they take 0.
     */
    public static final int defaultZero = 0;
    /**
     * dayOfMonth goes out as the DAY_OF_MONTH value of every turn notification; serialCount is
     * reset to 0 each time loadDaySchedule runs.
     */
    public int dayOfMonth, serialCount;
    /**
     * Base day for parseTimeToMillis, which adds this calendar's millis to a clock time; while it
     * is null that method throws.
     */
    public Calendar calendar;
    public LinearLayoutManager layoutManager;
    /**
     * One minute, 60,000 ms.
     */
    public final long minuteMillis = TimeUnit.MINUTES.toMillis(1L);

    /**
     * isMorning picks which set of weekday times showDaySchedule reads and which tab is drawn in
     * front. isEveningNow is set by updateShiftByClock, true in its morning branch, and
     * updateArrivalButton shows the button only when it equals isMorning. refundShown lets
     * initShiftView draw today's schedule once. isResumed is true from onCreate until onPause.
     * bookingAlertShown limits the closure alert to one per screen. yearlyStatExists and
     * chamberStatExists pick update over set in bookAppointment, and isDoctorView hides
     * patient-only actions.
     */
    public boolean isRepeatVisit, isPaidOnce, isMorning, isEveningNow, isVideoCall,
            chamberStatExists, turnDialogShown, callsEnabled, shiftSwitched, isFirstVisit,
            refundShown, isResumed, isFreeBooking, bookingAlertShown, yearlyStatExists, isDoctorView;
    /**
     * Views of the main layout, except the patient-profile fields (patientName through occupation,
     * callThePatient and appointerPhone). showPatientProfile rebinds those to each new dialog, so
     * bindDoctorProfile writes into the dialog on screen; showDeactivationDialog rebinds
     * startDateView and endDateView the same way.
     */
    public TextView appointerPhone, morningTab, eveningTab, notificationText, monthYearLabel,
            patientName, patientAge, height, patientSex, bloodGroup, occupation, weight, callThePatient,
            startDateView, endDateView, packageInfo, closureNotice, assistantChamberClose, singleDayAppointment,
            chamberNameForDoctor, chamberClosedText, doctorName2, arrivalIndicator;
    public ImageView patientProfile, doctorProfile;
    /**
     * A weekday field holds one session's start or end as a clock string, or "CLOSED" in a start
     * field; showDaySchedule picks the pair for the selected weekday and loadDaySchedule parses it
     * after removing dots. shift and shiftKey hold "m" or "e". arrivalDate is compared with
     * formatDate output, so it only matches in that same upper-cased day form, and shiftWindow,
     * the arrival clock time, must contain a lowercase "am" or "pm" for loadDaySchedule to move
     * the session.
     */
    public String slotMinutes, chamberNote, alternateFlag, paymentDue, verifiedFlag, doctorType, shiftTabMorning, shiftTabEvening, doctorId, chamberId, myId, extraText, verificationStatus, todayDate,
            dayOfMonthText, proPicUrl, shift, scrollPosition, contextTag, shiftKey,
            singleton, doctorFirstName, doctorLastName, userId, doctorDegree, doctorName, fullDisplayName, chamberTitle, patientAltName, patientFirstName, patientLastName,
            shiftAlias, chamberSubtitle, fcmToken, placeholderText, selectedPatientName, fullPatientName, alertMessage, lastSlotTime, ownerUid, defaultPatientName,
            extraKey, nameKey, theShift, aliasName, oneTwo, roomNumber, notificationExtra, closeLang, qualification, guestPhone, arrivalDate, shiftWindow,
            morningSatStart, morningSunStart, morningMonStart, morningTueStart, morningWedStart, morningThuStart, morningFriStart,
            morningSatEnd, morningSunEnd, morningMonEnd, morningTueEnd, morningWedEnd, morningThuEnd, morningFriEnd,
            eveningSatStart, eveningSunStart, eveningMonStart, eveningTueStart, eveningWedStart, eveningThuStart, eveningFriStart,
            eveningSatEnd, eveningSunEnd, eveningMonEnd, eveningTueEnd, eveningWedEnd, eveningThuEnd, eveningFriEnd;
    /**
     * selectedMillis is the chosen day, and its first 8 digits key that day's serials.
     * blockedDateMillis and closeDateMillis bound a closure, with 0 meaning none in
     * showDeactivationDialog. startTime is the session start set by loadDaySchedule and read by
     * showCancelDialog. visitCount above 2 makes bookAppointment reset the visit counter.
     */
    public long selectedMillis, visitCount, startTime, blockedDateMillis, closeDateMillis;
    /** Read from the chamber document: "aA" advance days, "A_C" auto-confirm, "HE", "r1"/"r2" report-before value and unit. */
    public String advanceDays, autoConfirm, highlightFlag, reportBeforeValue, reportBeforeUnit;
    /** The viewer's own appointment record ("c" serial, "dm" doctor's message) and the chosen package and guest. */
    public String currentSerial, doctorMessage, packageMonths, guestName, uploadFile;
    /**
     * serialShown turns true once showCurrentSerial has put the running serial on screen.
     */
    public boolean appointmentGot, serialShown;
    public int loadState;
    public static final int WEEKDAYS = 0;
    /**
     * appointmentsList shows the selected session's serials; adList is the horizontal promotion
     * strip backed by adItems.
     */
    public RecyclerView appointmentsList, adList;
    public ArrayList<ChamberSlot> adItems;
    /**
     * This same instance, set in onCreate and used as the Context for dialogs, preferences reads
     * and listeners.
     */
    public ChamberAppointments activity;
    /**
     * Saved guest patients read from the private file "G", with a placeholder at index 0 once that
     * file loads.
     */
    public ArrayList<PostAppointment> guestUsers;
    public AppointmentInfoModel selectedAppointment;
    public ProgressBar loadingBar;
    public Parcelable savedState;
    /**
     * Rows of the selected session; the dialogs index it with the row positions they receive, and
     * the first onResume empties it.
     */
    public ArrayList<AppointmentInfoModel> appointments;
    public HashMap<String, AppointmentInfoModel> appointmentsById;
    public ArrayList<AppointmentInfoModel> pendingAppointments;
    public HorizontalCalendar horizontalCalendar;
    public FirebaseFirestore firestore;
    /**
     * Replaced by every showTurnDialog call.
     */
    public TextToSpeech speech;
    public AppointmentAdapter appointmentAdapter;
    public DrugAdAdapter adContentAdapter;
    /**
     * The chamber reference built on the first onResume; later resumes listen on it again without
     * rebuilding it.
     */
    public DocumentReference appointmentQuery;
    public Button appointmentStatus, doctorArrivalSubmit, phoneNumber;
    /**
     * Listener for the chamber reference, rebuilt on each resume when doctorId is non-empty.
     */
    public ChamberAppointmentsListener onceListener;

    /**
     * Day key used for string comparisons throughout: day, short month and year, upper-cased, in
     * the device's default time zone. Two millis values give equal strings only when they fall on
     * the same local calendar day, which is how loadDaySchedule and updateArrivedStatus test for
     * today and for the arrival day.
     */
    public static String formatDate(long timeMillis) {
        Locale Us = new Locale("US");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Us);
        String Date = simpleDateFormat.format(timeMillis);
        Date = Date.toUpperCase();
        return Date;
    }

    /**
     * Parses a 12-hour clock time in UTC, which gives the millis since midnight of the epoch day,
     * and adds calendar's millis, so calendar must hold the start of the wanted day for the result
     * to be that clock time on it. For example "09:30 AM" parses to 34,200,000 ms, 9.5 hours. Text
     * that does not parse returns 0 rather than the base day.
     */
    public final long parseTimeToMillis(String time2) {
        long timeMillis1 = calendar.getTimeInMillis();
        long mills = 0, timeMillis3;
        try {
            Locale Us = new Locale("US");
            SimpleDateFormat f = new SimpleDateFormat("hh:mm a", Us);
            f.setTimeZone(TimeZone.getTimeZone("Etc/UTC"));
            Date date = f.parse(time2);
            if (date != null) {
                mills = date.getTime();
                timeMillis3 = mills + timeMillis1;
                mills = timeMillis3;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mills;
    }

    /**
     * Runs only once doctorId, chamberId, the day text and the shift are all known. The schedule
     * is drawn at once only when the opened day equals todayDate, and refundShown keeps that to a
     * single time; ChamberUpdateRunnable follows 400 ms later whenever the null check passes.
     */
    public final void initShiftView() {
        if (doctorId != null && chamberId != null && dayOfMonthText != null && shift != null) {
            selectShiftTab(shift);
            if (dayOfMonthText.equals(todayDate) && !refundShown) {
                showDaySchedule(selectedMillis);
                refundShown = true;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new ChamberUpdateRunnable(this, 1), 400);
        }
    }

    /**
     * Brings the "m" or "e" tab to the front and only resets the other tab's background, leaving
     * its visibility as it was; any other value changes nothing, isMorning included.
     */
    public final void selectShiftTab(String shift1) {
        if (shift1.equals("m")) {
            isMorning = true;
            morningTab.bringToFront();
            morningTab.setTextColor(Color.parseColor("#FFFFFF"));
            morningTab.setBackgroundResource(R.drawable.front_tab);
            eveningTab.setBackgroundResource(R.drawable.back_tab);
            morningTab.setVisibility(View.VISIBLE);
        } else if (shift1.equals("e")) {
            eveningTab.setTextColor(Color.parseColor("#FFFFFF"));
            eveningTab.bringToFront();
            isMorning = false;
            eveningTab.setBackgroundResource(R.drawable.front_tab);
            morningTab.setBackgroundResource(R.drawable.back_tab);
            eveningTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike selectShiftTab this hides the morning tab; updateShiftByClock makes it visible again
     * when both sessions exist.
     */
    public final void selectEveningTab() {
        eveningTab.setTextColor(Color.parseColor("#FFFFFF"));
        eveningTab.bringToFront();
        isMorning = false;
        eveningTab.setBackgroundResource(R.drawable.front_tab);
        morningTab.setBackgroundResource(R.drawable.back_tab);
        morningTab.setVisibility(View.INVISIBLE);
        eveningTab.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of selectEveningTab, hiding the evening tab instead.
     */
    public final void selectMorningTab() {
        morningTab.setTextColor(Color.parseColor("#FFFFFF"));
        morningTab.bringToFront();
        isMorning = true;
        morningTab.setBackgroundResource(R.drawable.front_tab);
        eveningTab.setBackgroundResource(R.drawable.back_tab);
        eveningTab.setVisibility(View.INVISIBLE);
        morningTab.setVisibility(View.VISIBLE);
    }

    /**
     * Back and outside taps cannot close it, so the user leaves through Exit, built on the passed
     * activity, or through Get help, which is added only when talkToError is set, as for the
     * viewer's own suspended account in onCreate.
     */
    public final void showAlertDialog(Activity activity, String alertMessage, boolean talkToError) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(false);
        alertDialog.setMessage(alertMessage);
        if (talkToError) {
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Get help", new ChamberDialogClickListener2(this, 1));
        }
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Exit", new ActivityDialogListener(activity, defaultZero));
        alertDialog.show();
    }

    /**
     * Picks the tab from the device clock's AM/PM marker, and only while isResumed holds; onPause
     * clears that flag and only onCreate in this class sets it. With both sessions present the
     * morning tab is chosen before noon and the evening tab after, and the other stays visible;
     * isEveningNow ends up true with the morning choice and false with the evening one, the
     * pairing updateArrivalButton tests. With a session absent the present one is shown alone and
     * its marker filled in, and when both markers are null the evening branch runs.
     */
    public final void updateShiftByClock() {
        String workingTimeA;
        if (isResumed) {
            long timeMillis2 = System.currentTimeMillis();
            int zero = HospitalUtils.ZERO;
            Locale Us = new Locale("US");
            SimpleDateFormat f = new SimpleDateFormat("a", Us);
            String formattedTime = f.format(timeMillis2);
            workingTimeA = formattedTime;
            if (shiftTabMorning != null && shiftTabEvening != null) {
                if (workingTimeA != null && workingTimeA.equalsIgnoreCase("AM")) {
                    selectMorningTab();
                    eveningTab.setVisibility(View.VISIBLE);
                    isEveningNow = true;
                } else {
                    selectEveningTab();
                    isEveningNow = false;
                    morningTab.setVisibility(View.VISIBLE);
                }
            } else if (shiftTabMorning == null) {
                shiftTabEvening = "e";
                selectEveningTab();
            } else {
                shiftTabMorning = "m";
                selectMorningTab();
            }
        }
    }

    /**
     * A BDS doctor in their own chamber goes straight to booking for another person with book
     * false and sees no menu; doctorType is only checked after doctorId matches myId. Everyone
     * else gets a two-item menu, item 0 for themselves and item 1 for another person, handled by
     * AppointmentMenuListener. A viewer without a cached id gets a sign-in prompt instead and the
     * menu built above is not shown.
     */
    public final void showBookingMenu(String authName, ProgressBar loadingBar, final RelativeLayout singleRecyclerView, final int position) {
        PopupMenu popupMenu = new PopupMenu(activity, singleRecyclerView);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.blank_pop_up_menu, popupMenu.getMenu());
        if (doctorId != null && doctorId.equals(myId) && doctorType.equals("BDS")) {
            showOtherAppointmentDialog(authName, loadingBar, position, false);
        } else {
            popupMenu.getMenu().add(0, 0, 0, getString(R.string.for_you));
            popupMenu.getMenu().add(0, 1, 1, getString(R.string.for_other));
            popupMenu.setOnMenuItemClickListener(new AppointmentMenuListener(position, loadingBar, authName, this));
            if (myId != null) {
                popupMenu.show();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder((ChamberAppointments) activity).create();
                alertDialog.setMessage(((ChamberAppointments) activity).getString(R.string.requestSignIn));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, ((ChamberAppointments) activity).getString(R.string.signin), new ChamberDialogClickListener2((ChamberAppointments) activity, 3));
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, ((ChamberAppointments) activity).getString(R.string.later), new ActivityConstantDialogClickListener(7));
                alertDialog.show();
            }
        }
    }

    /**
     * Two outcomes. When verifiedFlag is not "A" and no closure start is stored, the map below
     * goes to the chamber path: "a" becomes "A", "AGR" becomes "Y", and "M_Pt", "CCS" and "CCE"
     * are marked with FieldValues.DELETE, with ChamberActivationHandler on success. Otherwise a
     * dialog with start and end date views opens, and those views are kept in fields so the date
     * listeners reach them.
     */
    public final void showDeactivationDialog() {
        String verified;
        if ((doctorId == null || (verified = verifiedFlag) == null || !verified.equals("A")) && blockedDateMillis == 0) {
            // Without doctorId nothing is written, and without chamberId the map is built but not
            // sent.
            if (doctorId != null) {
                HashMap<String, Object> value = new HashMap<>();
                value.put("a", "A");
                value.put("AGR", "Y");
                value.put("M_Pt", FieldValues.DELETE);
                value.put("CCS", FieldValues.DELETE);
                value.put("CCE", FieldValues.DELETE);
                if (chamberId != null) {
                    firestore.b("doctors")
                            .k(doctorId)
                            .d("C")
                            .k(chamberId).k(value)
                            .addOnSuccessListener(new ChamberActivationHandler(this, 1))
                    ;
                }
            }
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            View dialogLayout = (View) getLayoutInflater().inflate(R.layout.chamber_deactivation_message, null);
            startDateView = (TextView) dialogLayout.findViewById(R.id.start_dateSetter);
            endDateView = (TextView) dialogLayout.findViewById(R.id.input);
            TextView ignore = (TextView) dialogLayout.findViewById(R.id.ignore);
            TextView message = (TextView) dialogLayout.findViewById(R.id.deactivation_hint);
            TextView clear = (TextView) dialogLayout.findViewById(R.id.clear);
            message.setText(getString(R.string.hint_message));
            dialogLayout.findViewById(R.id.button_holder).setVisibility(View.VISIBLE);
            TextView submit = (TextView) dialogLayout.findViewById(R.id.submit);
            long j = blockedDateMillis;
            // Only a stored closure pre-fills the two dates; with 0 the layout's own text stays.
            if (j != 0L) {
                startDateView.setText(HospitalUtils.formatDate(blockedDateMillis));
                TextView textView = endDateView;
                String formatDate = HospitalUtils.formatDate(closeDateMillis);
                textView.setText(formatDate);
            }
            startDateView.setOnClickListener(new ChamberAppointmentsClickListener(this, 2));
            endDateView.setOnClickListener(new ChamberActionClickListener(this, 3));
            submit.setOnClickListener(new DialogClickListener6(1, alertDialog, this));
            ignore.setOnClickListener(new ActionClickListener4(0, this, alertDialog));
            clear.setOnClickListener(new ChamberActionClickListener(this, 4));
            alertDialog.setOnDismissListener(new ChamberDismissListener(this, 1));
            alertDialog.setView(null);
            alertDialog.setView(dialogLayout);
            // A dialog cannot be attached to an activity that is finishing, so it is skipped then.
            if (!this.isFinishing()) {
                alertDialog.show();
            }
        }
    }

    /**
     * Reuses the edit_post_reply layout as a number prompt: its input is numeric, hinted for a
     * bKash number and watched by PhoneNumberWatcher, which flags fewer than 11 digits. Update
     * goes through WalletNumberSaveListener with the amount, date and appointment position passed
     * in, and discard goes to DismissDialogClickListener.
     */
    public final void showBkashDialog(double amount, String todayDate, int aptPos) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        View dialogLayout = (View) getLayoutInflater().inflate(R.layout.edit_post_reply_layout, null);
        TextView discard = (TextView) dialogLayout.findViewById(R.id.discard);
        TextView update = (TextView) dialogLayout.findViewById(R.id.update);
        EditText getMobileNumber = (EditText) dialogLayout.findViewById(R.id.input);
        getMobileNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        getMobileNumber.setHint("Add bKash no");
        getMobileNumber.addTextChangedListener(new PhoneNumberWatcher(getMobileNumber));
        update.setOnClickListener(new WalletNumberSaveListener(this, getMobileNumber, alertDialog, amount, todayDate, aptPos));
        discard.setOnClickListener(new DismissDialogClickListener(alertDialog, defaultZero));
        alertDialog.setView(dialogLayout);
        alertDialog.show();
    }

    /**
     * Reads the viewer's tracking record once. It is the doctors/doctorId/C/chamberId/T/myId path
     * whose "c" and "T" values bookAppointment writes, and onResume only calls this when myId is
     * set.
     */
    public final void loadPatientAppointment() {
        firestore.b("doctors")
                .k(doctorId)
                .d("C")
                .k(chamberId)
                .d("T")
                .k(myId)
                .g()
                .addOnSuccessListener(new ChamberAppointmentsSuccessListener(this, 0));
    }

    /**
     * Ok goes to ActivityClickDispatcher; only a patient, not the doctor view, gets a button that
     * hands the booking type to ScheduleCancelListener.
     */
    public final void showPlacedDialog(String type) {
        AlertDialog alertDialog = new AlertDialog.Builder((ChamberAppointments) this).create();
        alertDialog.setMessage(getString(R.string.appointment_placed));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new ActivityClickDispatcher(6));
        if (!isDoctorView) {
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel Appointment", new ScheduleCancelListener(this, type, 0));
        }
        alertDialog.show();
    }

    /**
     * The progress dialog is cancellable by the user and is handed to ChamberChargeListener
     * together with every booking argument once c_2.g, given "searchTopic" and "i", succeeds, so
     * the booking continues from that listener.
     */
    public final void showInfoLoading(String authName, ProgressBar loadingBar, final RelativeLayout singleRecyclerView, final int position) {
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "Getting info...", true, true);
        progressDialog.show();
        c_2.g(firestore, "searchTopic", "i")
                .addOnSuccessListener(new ChamberChargeListener(this, progressDialog, authName, loadingBar, singleRecyclerView, position, 0));
    }

    /**
     * Prepares one batch for a new booking and does not commit it in this method: the batch, the
     * slot reference, colum, position and the loading bar go to PostAppointmentSuccessListener
     * after the doctors/doctorId/C/chamberId/P read succeeds. The slot sits in the shift
     * collection named by colum, keyed from user.ad and position. Nothing is read when the viewer
     * has no cached id or the chosen name is null, and when the signed-in user is gone GoogleAuth
     * is opened instead.
     */
    public final void bookAppointment(final PostAppointment user, AppointmentInfoModel post, String colum, ProgressBar authLoadingBar, final int position, boolean dontNotifyPatient, boolean book) {
        authLoadingBar.setVisibility(View.VISIBLE);
        DocumentReference slotReference = firestore.b("doctors").k(doctorId).d("C").k(chamberId).d(colum).k(user.ad + position);
        DocumentReference reference = firestore.b("commonProfile").k(myId).d("T").k(chamberId + doctorId);
        DocumentReference appointmentTracking = firestore.b("doctors").k(doctorId).d("C").k(chamberId).d("T").k(myId);
        DocumentReference doctorInfoCollector = c_2.h(firestore.b("doctors").k(doctorId).d("C"),
                chamberId, "I", "i");
        DocumentReference aptCollection = firestore.b("doctors").k(doctorId).d("C")
                .k(chamberId).d("S").k(HospitalUtils.getCurrentYear());
        DocumentReference aptCollector = firestore.b("UniqueAppointmentStat").k(HospitalUtils.getCurrentYear());
        DocumentReference paymentTag = firestore.b("PaidAppointment").k("" + System.currentTimeMillis());
        BatchWriter batch = firestore.a();
        // Month counters: with book set the current month's "_Y" key is increased by one,
        // otherwise its "_N" key, in both the yearly UniqueAppointmentStat record and the
        // chamber's S record for the year.
        String paid = HospitalUtils.getCurrentMonth() + "_Y";
        String serialBooked = HospitalUtils.getCurrentMonth() + "_N";
        HashMap<String, Object> updateStat = new HashMap<>();
        if (!book) {
            updateStat.put(serialBooked, FieldValues.increment(1L));
        } else {
            updateStat.put(paid, FieldValues.increment(1L));
        }
        // yearlyStatExists and chamberStatExists choose update over set for these two documents; set is
        // the path that creates them.
        if (yearlyStatExists) {
            batch.update(aptCollector, updateStat);
        } else {
            batch.set(aptCollector, updateStat);
        }
        if (chamberStatExists) {
            batch.update(aptCollection, updateStat);
        } else {
            batch.set(aptCollection, updateStat);
        }
        HashMap<String, Object> updateInfo = new HashMap<String, Object>();
        // The map uses user.g as the key and user.n as the value; when g is null the cached id
        // from preferences key "e" becomes the key.
        String n = user.g;
        if (n != null) {
            updateInfo.put(n, user.n);
        } else {
            updateInfo.put(defaultPatientName, user.n);
        }
        // As with the stat records, isFreeBooking picks update over set for the chamber's I/i
        // record.
        if (isFreeBooking) {
            batch.update(doctorInfoCollector, updateInfo);
        } else {
            batch.set(doctorInfoCollector, updateInfo);
        }
        // Each booking adds a PaidAppointment record keyed by the current millis, holding the
        // doctor id as D and the viewer id as P; two bookings in the same millisecond share one
        // key.
        HashMap<String, String> insertPaymentTag = new HashMap<String, String>();
        insertPaymentTag.put("D", doctorId);
        insertPaymentTag.put("P", myId);
        batch.set(paymentTag, insertPaymentTag);
        // Only a patient gets the post written to commonProfile/myId/T/chamberId+doctorId, the
        // record loadOwnerProfile listens to.
        if (!isDoctorView) {
            batch.set(reference, post);
        }
        HashMap<String, Object> updateInfo3 = new HashMap<>();
        updateInfo3.put("T", System.currentTimeMillis());
        // Visit counter "c" on the tracking record, skipped for the doctor view and when
        // isSuperAdmin returns true. A record that is not yet a repeat visit is set with c = 1. An
        // existing one is updated: reset to 1 when it is not a first visit and visitCount is above
        // 2, otherwise increased by one, so visitCount 3 writes 1 and visitCount 2 adds one.
        if (!isDoctorView && !HospitalUtils.isSuperAdmin(activity)) {
            if (isRepeatVisit) {
                if (!isFirstVisit) {
                    if (visitCount > 2L) {
                        updateInfo3.put("c", 1);
                    } else {
                        updateInfo3.put("c", FieldValues.increment(1L));
                    }

                } else {
                    updateInfo3.put("c", FieldValues.increment(1L));
                }
                batch.update(appointmentTracking, updateInfo3);
            } else {
                updateInfo3.put("c", 1);
                batch.set(appointmentTracking, updateInfo3);
            }
        }
        if (myId != null) {
            if (HospitalUtils.getCurrentUserId() == null) {
                FirebaseAuth.getInstance().e();
                startActivity(new Intent(activity, GoogleAuth.class));
            } else {
                // The P record is looked up under the cached id when dontNotifyPatient is set, and
                // under the patient's g value otherwise.
                String myName = dontNotifyPatient ? defaultPatientName : user.g;
                if (myName != null) {
                    firestore.b("doctors")
                            .k(doctorId).d("C").k(chamberId).d("P").k(myName).g()
                            .addOnSuccessListener(new PostAppointmentSuccessListener(this, user, batch, slotReference, colum, position, authLoadingBar));
                }
            }
        }
    }

    /**
     * currentSerial is the patient's own zero-based serial ("c" of their record) in string form,
     * so "4" is announced as "Serial: 5". A new TextToSpeech is created per call and speaks
     * through SpeechInitListener once ready.
     */
    public final void showTurnDialog(int position) {
        // parseInt throws when currentSerial is null or not digits, so the viewer's own record
        // must have filled it before this runs.
        int serial = Integer.parseInt(currentSerial) + 1;
        String textToSpeech = "Serial: " + serial + ".\n Room number " + roomNumber;
        // The spoken text and the dialog text are the same string, so both show the 1-based serial
        // and the room.
        speech = new TextToSpeech(this, new SpeechInitListener(this, textToSpeech));
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        View dialogLayout = (View) getLayoutInflater().inflate(R.layout.appointment_turn_layout, null, false);
        TextView text = (TextView) dialogLayout.findViewById(R.id.text);
        TextView accept = (TextView) dialogLayout.findViewById(R.id.accept);
        TextView cancel = (TextView) dialogLayout.findViewById(R.id.cancel);
        ImageView audioCall = (ImageView) dialogLayout.findViewById(R.id.audioCall);
        ImageView videoCall = (ImageView) dialogLayout.findViewById(R.id.videoCall);
        // Call buttons are hidden, keeping their space, when calls are disabled or when the doctor
        // is BDS.
        if (!callsEnabled) {
            audioCall.setVisibility(View.INVISIBLE);
            videoCall.setVisibility(View.INVISIBLE);
        }
        if (doctorType.equals("BDS")) {
            audioCall.setVisibility(View.INVISIBLE);
            videoCall.setVisibility(View.INVISIBLE);
        }
        // Audio call and cancel share AppointmentDialogClick and are told apart by 0 and 1; accept
        // gets the row position through DoctorSlotConfirmListener.
        audioCall.setOnClickListener(new AppointmentDialogClick(defaultZero, alertDialog, this));
        videoCall.setOnClickListener(new DialogClickListener6(defaultZero, alertDialog, this));
        accept.setOnClickListener(new DoctorSlotConfirmListener(position, alertDialog, this));
        cancel.setOnClickListener(new AppointmentDialogClick(1, alertDialog, this));
        alertDialog.setOnDismissListener(new ChamberDismissListener(this, 0));
        text.setText(textToSpeech);
        alertDialog.setView(null);
        alertDialog.setView(dialogLayout);
        alertDialog.show();
        // Set only after show; nothing in this class clears it.
        turnDialogShown = true;
    }

    /**
     * Builds the cancel confirmation and, for a doctor-confirmed booking, the refund scheme shown
     * with it; unconfirmed bookings get scheme "0". With slotMinutes "10" and position 4 the slot
     * begins 30 minutes after startTime, so the scheme is "1" before startTime minus 30 minutes,
     * "2" from then until 10 minutes before the slot (startTime plus 20 minutes), and "3" later.
     * Both comparisons are strict, so at exactly 30 minutes before the start the scheme is "3".
     */
    public final void showCancelDialog(String title, String serial, final int position, final int aptPos, String message, String userName, boolean isDoc, boolean isUser, boolean isDocConfirmed) {
        String refundScheme;
        String scrollToPosition = this.scrollPosition == null ? null : this.scrollPosition;
        String progressMessage = !isUser ? "Cancelling..." : "Processing...";
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle("");
        progressDialog.setMessage(progressMessage);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        if (isDocConfirmed) {
            long patientShouldBeInChamberTime = startTime - TimeUnit.MINUTES.toMillis(30);
            // slotMinutes must hold digits whenever isDocConfirmed is true, or parseInt throws
            // here.
            long patientShouldBeInChamberTime1 = startTime + TimeUnit.MINUTES.toMillis(Integer.parseInt(slotMinutes)) * (position - 1);
            boolean anything = System.currentTimeMillis() < patientShouldBeInChamberTime;
            boolean anything1 = System.currentTimeMillis() > patientShouldBeInChamberTime
                    && System.currentTimeMillis() < patientShouldBeInChamberTime1 - TimeUnit.MINUTES.toMillis(10);
            refundScheme = anything ? "1" : anything1 ? "2" : "3";
        } else {
            refundScheme = "0";
        }
        // The doctor view takes the row at position and a patient the row at aptPos; that row's g
        // value goes to ChamberBookingDialogListener with the other cancel details.
        String arrivedSerial = isDoctorView ? appointments.get(position).g : appointments.get(aptPos).g;

        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        // For confirmed bookings AmountValidator.concat joins the message with the refund note and
        // the scheme number.
        alertDialog.setMessage(isDocConfirmed ? AmountValidator.concat(message, "\nYour refund will be according to Refund Policy-", refundScheme) : message);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new ChamberBookingDialogListener(this, progressDialog,
                title, position, serial, isUser, scrollToPosition, userName, isDoc, isDocConfirmed, refundScheme, arrivedSerial));

        if (isDocConfirmed) {
            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Return Policy", new ChamberMenuClickListener(this, 1));

        }
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogClickListener3(2));

        // While doctorLastName is unknown the dialog is not shown here but handed to
        // FirestoreSuccessListener after c_2.g reads "searchTopic"/"i"; otherwise it is shown
        // unless the activity is finishing.
        if (doctorLastName == null) {
            c_2.g(firestore, "searchTopic", "i")
                    .addOnSuccessListener(new FirestoreSuccessListener(3, this, alertDialog));
        } else if (!isFinishing()) alertDialog.show();
    }

    /**
     * Shows the doctor's arrival button only when the selected tab is the one updateShiftByClock
     * chose, since that method sets isEveningNow true together with the morning tab; the test
     * amounts to isEveningNow == isMorning. When they differ the button is hidden for every
     * viewer, and when they match for a viewer other than the doctor its visibility is left
     * unchanged.
     */
    public final void updateArrivalButton() {
        if ((isEveningNow && isMorning) || (!isEveningNow && !isMorning)) {
            if (doctorId != null && doctorId.equals(myId)) {
                doctorArrivalSubmit.setVisibility(View.VISIBLE);
            }
        } else
            doctorArrivalSubmit.setVisibility(View.INVISIBLE);
    }

    /**
     * The cancellable progress dialog and all arguments are handed to ResultSuccessListener2 once
     * wallet/myId has been read.
     */
    public final void checkWalletBalance(String patientSerialNo, AlertDialog alertDialog1, String authName, String serialPaid) {
        ProgressDialog progressDialog = ProgressDialog.show(activity, "", "Checking requirements...", true, true);
        progressDialog.show();
        firestore.b("wallet").k(myId).g()
                .addOnSuccessListener(new ResultSuccessListener2(this, patientSerialNo, progressDialog, authName, serialPaid, alertDialog1));
    }

    /**
     * Fills the profile dialog views that showPatientProfile bound, from a profile snapshot: "1"
     * and "2" are the name parts, "G", "o", "h", "w" and "B" are shown as text or blanked when
     * absent, "e" is the phone and "i" the picture. A non-null phoneNumber3 replaces "e" on the
     * phone button and in selectedPatientName. The name gets "Dr. " when "o" is "Physician";
     * without that or both name parts, fullPatientName keeps its earlier value, first read from
     * preferences in onCreate.
     */
    public final void bindDoctorProfile(DocumentSnapshot documentSnapshot, String phoneNumber3) {
        loadingBar.setVisibility(View.INVISIBLE);
        patientFirstName = documentSnapshot.j("1");
        patientLastName = documentSnapshot.j("2");
        String gender = documentSnapshot.j("G");
        String profession = documentSnapshot.j("o");
        String age = documentSnapshot.j("A");
        String height = documentSnapshot.j("h");
        String weight = documentSnapshot.j("w");
        String phone1 = documentSnapshot.j("e");
        appointerPhone.setText(phone1);
        if (phoneNumber3 != null) {
            selectedPatientName = phoneNumber3;
        } else {
            selectedPatientName = phone1;
        }
        phoneNumber.setText(selectedPatientName);
        if (profession != null && profession.equals("Physician")) {
            fullPatientName = "Dr. " + patientFirstName + " " + patientLastName;
        } else if (patientFirstName != null && patientLastName != null) {
            fullPatientName = patientFirstName + " " + patientLastName;
        }
        String proPicUrl1 = documentSnapshot.j("i");
        String bloodGroup = documentSnapshot.j("B");
        phoneNumber.setOnClickListener(new ChamberClickListener2(this, 2));
        String callingString = (isDoctorView) ? "Notify to go in" : "Notify to come in";
        callThePatient.setText(callingString);
        // The picture URL goes to the Glide chain only when "i" is present, so an earlier picture
        // stays otherwise.
        if (proPicUrl1 != null) com.bumptech.glide.b_2.e(getApplicationContext()).m(proPicUrl1).s(patientProfile);
        patientName.setText(fullPatientName);
        if (age != null) {
            // Key "A" must hold a birth time in millis; whole years come from dividing the elapsed
            // millis by 31,536,000,000 (365 days) and truncating, so a value 10,950 days old reads
            // 30 years and leap days are not counted. Long.parseLong throws on anything but a
            // decimal integer.
            patientAge.setText(((System.currentTimeMillis() - Long.parseLong(age)) / 31536000000L) + " years");
        } else patientAge.setText("");
        if (gender != null) {
            patientSex.setText(gender);
        } else patientSex.setText("");
        if (bloodGroup != null) {
            this.bloodGroup.setText(bloodGroup);
        } else this.bloodGroup.setText("");
        if (height != null) {
            this.height.setText(height);
        } else this.height.setText("");
        if (weight != null) {
            this.weight.setText(weight);
        } else this.weight.setText("");
        if (profession != null) {
            occupation.setText(profession);
        } else occupation.setText("");
    }

    /**
     * Opens the profile of the patient in row position and wires that row's actions. The patient
     * fields are rebound to this dialog before any load starts, so the loaders fill this dialog
     * rather than an earlier one. The done, presence, call and phone controls are made visible
     * only when dontNotifyPatient is set; otherwise they keep the layout's own visibility.
     */
    public final void showPatientProfile(String authName, int position, boolean dontNotifyPatient) {
        AlertDialog.Builder alert = new AlertDialog.Builder(ChamberAppointments.this);
        final AlertDialog alertDialog = alert.create();
        Window window = alertDialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View alertCustomDialog = getLayoutInflater().inflate(R.layout.common_profile_preview, null, false);
        ProgressBar previewProgressBar = (ProgressBar) alertCustomDialog.findViewById(R.id.progress_bar);
        ProgressBar callingProgress = (ProgressBar) alertCustomDialog.findViewById(R.id.calling_progress);
        Switch presentAbsent = (Switch) alertCustomDialog.findViewById(R.id.present_absent);
        presentAbsent.setText("Click to mark as present");
        callingProgress.setVisibility(View.INVISIBLE);
        patientName = (TextView) alertCustomDialog.findViewById(R.id.name);
        patientAge = (TextView) alertCustomDialog.findViewById(R.id.age);
        patientProfile = (ImageView) alertCustomDialog.findViewById(R.id.profile);
        patientSex = (TextView) alertCustomDialog.findViewById(R.id.sex);
        bloodGroup = (TextView) alertCustomDialog.findViewById(R.id.bloodGroup);
        height = (TextView) alertCustomDialog.findViewById(R.id.height);
        weight = (TextView) alertCustomDialog.findViewById(R.id.weight);
        occupation = (TextView) alertCustomDialog.findViewById(R.id.occupation);
        callThePatient = (TextView) alertCustomDialog.findViewById(R.id.call_the_patient);
        TextView done = (TextView) alertCustomDialog.findViewById(R.id.done);
        TextView makeACall = (TextView) alertCustomDialog.findViewById(R.id.make_a_call);
        phoneNumber = (Button) alertCustomDialog.findViewById(R.id.phone_number);
        TextView appointerMail1 = (TextView) alertCustomDialog.findViewById(R.id.appointer_mail);
        appointerPhone = (TextView) alertCustomDialog.findViewById(R.id.appointer_phone);
        if (dontNotifyPatient) {
            done.setVisibility(View.VISIBLE);
            presentAbsent.setVisibility(View.VISIBLE);
            makeACall.setVisibility(View.VISIBLE);
            phoneNumber.setVisibility(View.VISIBLE);
            callThePatient.setVisibility(View.VISIBLE);
        }

        // Presence switch: a stored "a" leaves it off and passes "p" on; any other stored value
        // turns it on with the absent label and passes "a"; no stored value also passes "a" but
        // leaves the switch off with the present label. AppointmentSlotClickListener receives that
        // status with the row and name.
        String patientAdress = appointments.get(position).pa;
        String status;
        if (patientAdress != null) {
            if (patientAdress.equals("a")) {
                presentAbsent.setChecked(false);
                status = "p";
            } else {
                presentAbsent.setChecked(true);
                presentAbsent.setText("Click to mark as absent");
                status = "a";
            }
        } else status = "a";
        String finalPatientName = appointments.get(position).n;
        presentAbsent.setOnClickListener(new AppointmentSlotClickListener(this, status, position, authName, finalPatientName, alertDialog));

        String appointerMail = appointments.get(position).mi;
        appointerMail1.setText("(" + appointerMail + ")");

        String city = appointments.get(position).c;
        String userUid = appointments.get(position).u;
        // savedSerial and the key below both use the row's "c" minus one, and parseInt throws if
        // "c" is not digits.
        int savedSerial = Integer.parseInt(city) - 1;
        String userPhone = appointments.get(position).g;
        String callingString = (isDoctorView) ? "Notify to go in" : "Notify to come in";
        patientName.setText(finalPatientName);
        callThePatient.setText(callingString);
        phoneNumber.setText(userPhone);
        selectedPatientName = userPhone;
        previewProgressBar.setVisibility(View.VISIBLE);
        // With a phone number the profile comes from the commonProfile query built from userPhone
        // and "e", delivered to AppointmentsLoadListener on AppExecutors.EXECUTOR with all three
        // options false; without one, ProfileSnapshotListener2 gets the commonProfile record named
        // by the appointer's mail value.
        if (userPhone != null) {
            Query query = firestore.b("commonProfile")
                    .j(userPhone, "e");
            AppointmentsLoadListener loadListener = new AppointmentsLoadListener(this, previewProgressBar, userPhone, appointerMail);
            Executor executor = AppExecutors.EXECUTOR;
            Preconditions.checkNotNull(executor, "Provided executor must not be null.");
            com.google.firebase.firestore.core.f.a_2 listenOptions = new com.google.firebase.firestore.core.f.a_2();
            listenOptions.a = false;
            listenOptions.b = false;
            listenOptions.c = false;
            query.b(executor, listenOptions, null, loadListener);

        } else {
            firestore.b("commonProfile")
                    .k(appointerMail)
                    .b(new ProfileSnapshotListener2(0, this, previewProgressBar));
        }
        done.setOnClickListener(new TreatmentDoneClickListener(this, appointerMail,
                savedSerial, position, userUid, alertDialog));

        // Slot key: the first 8 digits of selectedMillis followed by c minus one, so c = "12"
        // gives the 8-digit prefix then "11". The record c_2.h builds from the chamber path,
        // chamberId, authName and this key, and the patient's commonProfile tracking record, go to
        // both the notify action and the dismiss listener.
        String serial6DigiKey = appointments.get(position).c;
        int serial3DigiKey = Integer.parseInt(serial6DigiKey);
        serial3DigiKey -= 1;
        String todayDate1 = Long.toString(selectedMillis).substring(0, 8);
        String serial6Digit = todayDate1 + serial3DigiKey;

        DocumentReference selectAppointment = c_2.h(firestore.b("doctors")
                        .k(doctorId).d("C"),
                chamberId, authName, serial6Digit);
        String finalSerial6DigiKey = serial6DigiKey;
        DocumentReference reference = firestore.b("commonProfile").k(appointerMail).d("T").k(chamberId + doctorId);
        callThePatient.setOnClickListener(new AppointmentUpdateClick(this, callingProgress,
                selectAppointment, reference, position, authName, finalSerial6DigiKey));
        phoneNumber.setOnClickListener(new ChamberActionClickListener(this, 5));

        alertDialog.setOnDismissListener(new DismissListener(this, selectAppointment, reference));
        alertDialog.setView(null);
        alertDialog.setView(alertCustomDialog);
        alertDialog.show();
    }

    /**
     * Opens at today's date in the Holo light dialog theme on a transparent window;
     * DateSetListener gets the same Calendar, the locale, aptPos and the target view.
     */
    public final void showDatePicker(TextView view, int aptPos) {
        Calendar now = Calendar.getInstance();
        Locale Us = new Locale("US");
        int ChamberAppointments_year = now.get(Calendar.YEAR);
        int ChamberAppointments_month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog mDatePickerDialog;
        mDatePickerDialog = new DatePickerDialog(activity, android.R.style.Theme_Holo_Light_Dialog_MinWidth, new DateSetListener(this, now, Us, aptPos, view, defaultZero), ChamberAppointments_year, ChamberAppointments_month, day);
        Window window = mDatePickerDialog.getWindow();
        Objects.requireNonNull(window).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDatePickerDialog.show();
    }

    /**
     * Sends postAptData to the chamber path itself; ArrivalNotifySuccess is told whether this was
     * an update or a deletion.
     */
    public final void writeAppointmentData(Map<String, Object> postAptData, boolean isUpdate, boolean isDeletion) {
        firestore.b("doctors")
                .k(doctorId).d("C").k(chamberId)
                .k(postAptData)
                .addOnSuccessListener(new ArrivalNotifySuccess(this, isUpdate, isDeletion));
    }

    /**
     * Builds the push body and POSTs it with JsonPostRequest to the URL HospitalUtils.getFcmToken
     * returns, on a new request queue each call. topic carries patientId, icon the doctor picture
     * in proPicUrl, and DAY_OF_MONTH the dayOfMonth field rather than a parameter. A JSONException
     * leaves the object with the keys put before it, and that object is still sent.
     */
    public final void sendTurnNotification(String patientId, String userID1, String chamberID1, String morningEvening1, String title, String body, String scrollToPosition1, String roomNumber) {
        JSONObject mainObj = null;
        try {
            mainObj = new JSONObject();
            mainObj.put("title", title);
            mainObj.put("body", body);
            mainObj.put("userID", userID1);
            mainObj.put("icon", proPicUrl);
            mainObj.put("chamberID", chamberID1);
            mainObj.put("morningEvening", morningEvening1);
            mainObj.put("DAY_OF_MONTH", "" + dayOfMonth);
            mainObj.put("activity", "ChamberAppointmentsIntent");
            mainObj.put("notiType", "bigText");
            mainObj.put("serial", scrollToPosition1);
            mainObj.put("room", roomNumber);
            mainObj.put("topic", patientId);
            mainObj.put("priority", "high");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Request sendTurnNotification = new JsonPostRequest(HospitalUtils.getFcmToken(activity), mainObj, new GeoPoint(25), new CallbackHub(14));
        RequestQueue queue = QueueProvider.newRequestQueue(this);
        sendTurnNotification.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        queue.add(sendTurnNotification);
    }

    /**
     * On RESULT_OK the user is told the appointment is not confirmed, and the zero-based
     * "position" extra is shown 1-based: position 2 asks to tap serial 3 again. The request code
     * is not checked, and data must be non-null whenever RESULT_OK comes back.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            int position = data.getIntExtra("position", 0);
            int serial = position + 1;
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
            dialog.setCancelable(false);
            String message = "Appointment is not confirmed! \n\n" +
                    "Click serial " + (serial) + " again to confirm appointment.";
            dialog.setMessage(message)
                    .setPositiveButton("OK", new ActivityClickDispatcher(2)).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // setTheme comes before super.onCreate and setContentView so the window and layout are
        // created with it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chamber_appointments);
        firestore = FirebaseFirestore.d();
        activity = this;
        isResumed = true;
        morningTab = (TextView) findViewById(R.id.morningTab);
        eveningTab = (TextView) findViewById(R.id.eveningTab);
        monthYearLabel = (TextView) findViewById(R.id.year_month);
        chamberClosedText = (TextView) findViewById(R.id.chamber_closed);
        notificationText = (TextView) findViewById(R.id.notification_text);
        singleDayAppointment = (TextView) findViewById(R.id.single_day_appointment);
        // 160 of 255 leaves the background about 63% opaque.
        notificationText.getBackground().setAlpha(160);//0..255
        chamberNameForDoctor = (TextView) findViewById(R.id.chamber_name_forDoctor);
        chamberNameForDoctor.getBackground().setAlpha(160);//0..255
        doctorName2 = (TextView) findViewById(R.id.doc_name);
        packageInfo = (TextView) findViewById(R.id.package_info);
        closureNotice = (TextView) findViewById(R.id.closure_notice);
        // Both delayed tasks run 8 seconds later, after onCreate has bound every view below.
        new Handler(Looper.getMainLooper()).postDelayed(new UiRunnable(this, 0), 8000);
        packageInfo.setSelected(true);
        assistantChamberClose = (TextView) findViewById(R.id.assistant_chamber_close);
        new Handler(Looper.getMainLooper()).postDelayed(new ChamberMarqueeTask(this, 0), 8000);
        arrivalIndicator = (TextView) findViewById(R.id.arrival_indicator);
        doctorArrivalSubmit = (Button) findViewById(R.id.doc_arrival_submit);
        doctorArrivalSubmit.getBackground().setAlpha(160);
        doctorProfile = (ImageView) findViewById(R.id.doc_profile);
        appointmentStatus = (Button) findViewById(R.id.appointment_status);
        appointments = new ArrayList<>();
        adItems = new ArrayList<>();
        appointmentsById = new HashMap<>();
        guestUsers = new ArrayList<>();
        pendingAppointments = new ArrayList<>();
        appointmentsList = (RecyclerView) findViewById(R.id.appointments);
        // Orientation 1 is vertical; the promotion list below uses 0, horizontal.
        layoutManager = new LinearLayoutManager(this, 1, false);
        appointmentsList.setLayoutManager(layoutManager);
        appointmentAdapter = new AppointmentAdapter(0, this, appointments);
        adList = (RecyclerView) findViewById(R.id.adContentRecyclerView);
        new t_2().a(adList);
        adContentAdapter = new DrugAdAdapter(this, adItems);
        adList.setLayoutManager(new LinearLayoutManager(adList.getContext(), 0, false));
        adList.setAdapter(adContentAdapter);
        loadingBar = (ProgressBar) findViewById(R.id.progress_bar);
        loadingBar.setVisibility(View.VISIBLE);
        // Each cached value sits in a preferences file whose name equals its key; absent values
        // stay null, verification defaults to "N", and fcmToken keeps its current value.
        ownerUid = getSharedPreferences("i", Context.MODE_PRIVATE).getString("i", null);
        verificationStatus = getSharedPreferences("verification_status", Context.MODE_PRIVATE).getString("verification_status", "N");
        defaultPatientName = getSharedPreferences("e", Context.MODE_PRIVATE).getString("e", null);
        fullPatientName = getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).getString("MY_NAME", null);
        fcmToken = getSharedPreferences("FCM", Context.MODE_PRIVATE).getString("FCM", fcmToken);
        myId = getSharedPreferences("my_ID", Context.MODE_PRIVATE).getString("my_ID", null);
        userId = getSharedPreferences("U", Context.MODE_PRIVATE).getString("U", null);

        if (getIntent().getExtras() != null) {
            doctorId = getIntent().getExtras().getString("doctors_ID");
            chamberId = getIntent().getExtras().getString("chamber_ID");
            dayOfMonthText = getIntent().getExtras().getString("DAY_OF_MONTH");
            scrollPosition = getIntent().getExtras().getString("scrollToPosition");
            shift = getIntent().getExtras().getString("morning_evening");
            // isMorning is true only for an "m" extra, so a missing shift starts on the evening
            // set.
            isMorning = shift != null && shift.equals("m");
            singleton = getIntent().getExtras().getString("singleton");
            oneTwo = getIntent().getExtras().getString("1");
            notificationExtra = getIntent().getExtras().getString("notificationExtra");
        }
        String id = doctorId;
        // With singleton "Y" the doctor comes from the DoctorData instance already in memory and
        // no doctor read is made; otherwise the doctors/doctorId record is listened to when the id
        // is non-empty.
        if (singleton != null && singleton.equals("Y")) {
            String firstName = DoctorData.getInstance().firstName;
            String lastName = DoctorData.getInstance().lastName;
            String verify = DoctorData.getInstance().suspended;
            proPicUrl = DoctorData.getInstance().imageUrl;
            fullDisplayName = DoctorData.getInstance().name;
            doctorDegree = DoctorData.getInstance().uid;
            doctorType = DoctorData.getInstance().basicDegree;
            qualification = DoctorData.getInstance().email;
            // A suspended account blocks the screen: the viewer's own account (doctorId absent or
            // equal to myId) gets Get help, anyone else only Exit.
            if (verify != null && verify.equals("Y")) {
                if (doctorId == null) {
                    showAlertDialog(this, "Your account is suspended", true);
                } else if (doctorId.equals(myId)) {
                    showAlertDialog(this, "Your account is suspended", true);
                } else {
                    showAlertDialog(this, "This account is suspended", false);
                }
            }
            if (firstName != null) {
                doctorName = "Dr. " + firstName;
                fullDisplayName = doctorName + " " + lastName;
                doctorName2.setText(doctorName.toUpperCase());
            }
            if (proPicUrl != null) com.bumptech.glide.b_2.e(activity.getApplicationContext()).m(proPicUrl).s(doctorProfile);
        } else {
            loadingBar.setVisibility(View.VISIBLE);
            if (id != null && id.length() != 0)
                firestore.b("doctors")
                        .k(id)
                        .a(activity, new ChamberAppointmentsListener(this, 2));
        }
        // Package info shows only when the viewer is signed in and either the chamber is theirs or
        // no doctorId came in.
        if (myId != null && doctorId != null && !myId.equals(doctorId)) {
            packageInfo.setVisibility(View.INVISIBLE);
        } else {
            packageInfo.setVisibility(View.VISIBLE);
        }
        if (myId == null)
            packageInfo.setVisibility(View.INVISIBLE);
        // These listener fields are static, so the most recently created screen receives row and
        // cancel clicks from AppointmentAdapter.
        AppointmentAdapter.rowClickListener = new ResultDispatcher(this, 10);
        AppointmentAdapter.cancelListener = new ChamberAppointmentsCallback(this);
        adContentAdapter.clickListener = new ChamberAppointmentsCallback2(this);
        // Promotions load once per creation through ChamberAppointmentsSuccessListener with 3.
        FirebaseFirestore.d().b("drugPromotion").c().addOnSuccessListener(new ChamberAppointmentsSuccessListener(this, 3));
        doctorProfile.setOnClickListener(new ChamberActionClickListener(this, 0));
        morningTab.setOnClickListener(new ChamberClickListener2(this, 0));
        eveningTab.setOnClickListener(new ChamberAppointmentsClickListener(this, 0));
        appointmentStatus.setOnClickListener(new ChamberActionClickListener(this, 1));
        doctorArrivalSubmit.setOnClickListener(new ChamberClickListener2(this, 1));
        packageInfo.setOnClickListener(new ChamberAppointmentsClickListener(this, 1));
        assistantChamberClose.setOnClickListener(new ChamberActionClickListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        // AppointmentService is stopped for every viewer. For the chamber's own doctor,
        // ChamberUpdateRunnable is posted with no delay while an arrival is recorded, so it runs
        // on the main thread after onDestroy returns, and the CHAMBER_APPOINTMENT flag is cleared.
        stopService(new Intent(activity, AppointmentService.class));
        super.onDestroy();
        if (myId != null && doctorId != null && doctorId.equals(myId)) {
            if (arrivalDate != null) new Handler(Looper.getMainLooper()).postDelayed(new ChamberUpdateRunnable(this, 0), 0);
            SharedPreferences pref = getSharedPreferences("CHAMBER_APPOINTMENT", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("CHAMBER_APPOINTMENT", false);
            editor.apply();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only onCreate sets isResumed back to true, so every later resume takes onResume's second
        // branch and updateShiftByClock does nothing from now on.
        isResumed = false;
        if (myId != null && doctorId != null && doctorId.equals(myId)) {
            SharedPreferences pref = getSharedPreferences("CHAMBER_APPOINTMENT", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("CHAMBER_APPOINTMENT", false);
            editor.apply();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a denial of the first listed permission is handled: request 4 asks again for camera
        // and microphone, request 5 for the microphone alone, each with its explanation. An empty
        // result, as when a request is interrupted, changes nothing.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 4:
                    String videoCall = getString(R.string.video_call_permission);
                    String[] request2 = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                    HospitalUtils.showPermissionDialog(activity, videoCall, request2, 4);
                    break;
                case 5:
                    videoCall = getString(R.string.audio_permission_alert);
                    request2 = new String[]{Manifest.permission.RECORD_AUDIO};
                    HospitalUtils.showPermissionDialog(activity, videoCall, request2, 5);
                    break;
            }
        }
    }

    @Override
    public final void onResume() {
        // The first resume after onCreate re-reads the cached ids, rebuilds appointmentQuery and
        // empties the list; later resumes skip that and listen on the earlier reference. Either
        // way the chamber, profile, own-record and stats loads start only when
        // HospitalUtils.checkAutoDateTime returns true.
        super.onResume();
        HospitalUtils.refreshUser(activity);
        // CHAMBER_APPOINTMENT is set true here for every viewer and by onStart for the doctor,
        // while onPause, onStop and onDestroy clear it only when the viewer is the chamber's
        // doctor.
        SharedPreferences pref = getSharedPreferences("CHAMBER_APPOINTMENT", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("CHAMBER_APPOINTMENT", true);
        editor.apply();
        if (isResumed) {
            myId = getSharedPreferences("my_ID", Context.MODE_PRIVATE).getString("my_ID", null);
            userId = getSharedPreferences("U", Context.MODE_PRIVATE).getString("U", null);
            appointmentQuery = firestore.b("doctors")
                    .k(doctorId)
                    .d("C")
                    .k(chamberId);
            appointments.clear();
            appointmentAdapter.notifyDataSetChanged();
            if (HospitalUtils.checkAutoDateTime(activity)) {
                if (doctorId != null && doctorId.length() != 0)
                    onceListener = new ChamberAppointmentsListener(this, 1);
                appointmentQuery.a(activity, onceListener);
                loadOwnerProfile();
                if (myId != null) {
                    loadPatientAppointment();
                }
                loadAppointmentStats();
            }
        } else {
            if (HospitalUtils.checkAutoDateTime(activity)) {
                if (doctorId != null && doctorId.length() != 0)
                    onceListener = new ChamberAppointmentsListener(this, 1);
                appointmentQuery.a(activity, onceListener);
                loadOwnerProfile();
                if (myId != null) {
                    loadPatientAppointment();
                }
                loadAppointmentStats();
            }
        }
        // Read on every resume regardless of the clock check; ChamberAppointmentsSuccessListener
        // with 2 gets the chamber's I/i record.
        firestore.b("doctors")
                .k(doctorId)
                .d("C")
                .k(chamberId)
                .d("I")
                .k("i")
                .g()
                .addOnSuccessListener(new ChamberAppointmentsSuccessListener(this, 2));
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (myId != null && doctorId != null && doctorId.equals(myId)) {
            SharedPreferences pref = getSharedPreferences("CHAMBER_APPOINTMENT", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("CHAMBER_APPOINTMENT", true);
            editor.apply();
        }
        // The keep-screen-on flag belongs to this activity's window, so it ends with the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (myId != null && doctorId != null && doctorId.equals(myId)) {
            SharedPreferences pref = getSharedPreferences("CHAMBER_APPOINTMENT", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("CHAMBER_APPOINTMENT", false);
            editor.apply();
        }
    }

    /**
     * Computes the session window for the selected day and then either shows why it is closed or
     * starts the two serial listeners. The arrival shift applies only when the recorded arrival
     * day is both the selected day and today. For example an evening of 05:00 pm to 08:00 pm with
     * an arrival at 05:40 pm keeps its three hours and becomes 05:40 pm to 08:40 pm, while an "am"
     * arrival leaves the evening session as stored. A "CLOSED" start does not parse, so startTime
     * is 0 then.
     */
    public final void loadDaySchedule(String morningEvening, String chamberStart, String chamberEnd, boolean chamberClosed) {
        long morningEveningEnd = 0;
        serialCount = 0;
        startTime = 0;
        if (arrivalDate != null && arrivalDate.equals(formatDate(selectedMillis)) && arrivalDate.equals(formatDate(System.currentTimeMillis()))) {
            startTime = parseTimeToMillis(chamberStart.replace(".", ""));
            morningEveningEnd = parseTimeToMillis(chamberEnd.replace(".", ""));
            long arrivalStart = parseTimeToMillis(shiftWindow);
            long duration = morningEveningEnd - startTime;
            // the session moves to the arrival time when it falls in the selected shift
            if (shiftWindow.contains("am") && morningEvening.equals("m")) {
                startTime = arrivalStart;
                morningEveningEnd = arrivalStart + duration;
            }
            if (shiftWindow.contains("pm") && morningEvening.equals("e")) {
                startTime = arrivalStart;
                morningEveningEnd = arrivalStart + duration;
            }
        } else {
            startTime = parseTimeToMillis(chamberStart.replace(".", ""));
            morningEveningEnd = parseTimeToMillis(chamberEnd.replace(".", ""));
        }
        // With both closure dates 0, selectedMillis is past closeDateMillis and never formats like
        // it, so nothing is blocked. With a range, the blocked days run from the start day through
        // the end day: a day before the start day passes the first test, a day after the end day
        // passes the second.
        boolean chamberBlocked = false;
        // blocked inside the closure period, including the closing day itself
        if (!((selectedMillis <= blockedDateMillis && !HospitalUtils.formatDate(selectedMillis).equals(HospitalUtils.formatDate(blockedDateMillis))
                ||
                selectedMillis >= closeDateMillis) && !HospitalUtils.formatDate(selectedMillis).equals(HospitalUtils.formatDate(closeDateMillis)))) {
            chamberBlocked = true;
        }
        shiftKey = morningEvening;
        // A closed session is checked before a closure; both hide the list, stop the spinner and
        // show the closed text.
        if (chamberClosed) {
            appointmentsList.setVisibility(View.INVISIBLE);
            chamberClosedText.setVisibility(View.VISIBLE);
            String chamberClosed1 = getString(R.string.chamber_closed);
            chamberClosedText.setText(chamberClosed1);
            loadingBar.setVisibility(View.INVISIBLE);
        } else if (chamberBlocked) {
            appointmentsList.setVisibility(View.INVISIBLE);
            chamberClosedText.setVisibility(View.VISIBLE);
            String chamberClosed1 = getString(R.string.chamber_closed);
            chamberClosedText.setText(chamberClosed1);
            loadingBar.setVisibility(View.INVISIBLE);
            // The closure text names the end day and the day after it; the alert shows once per
            // screen and only to a viewer who is not the chamber's doctor.
            String from = HospitalUtils.formatDate(closeDateMillis);
            String to = HospitalUtils.formatDate(closeDateMillis + TimeUnit.DAYS.toMillis(1));
            String status = "You can get appointment after " + from + ". Go to " + to;
            chamberClosedText.setText(status);
            if (doctorId != null && !doctorId.equals(myId) && !bookingAlertShown) { //check that doctor not logged in
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                String message = "You can get appointment after " + HospitalUtils.formatDate(closeDateMillis) + ". Go to " +
                        HospitalUtils.formatDate(closeDateMillis + TimeUnit.DAYS.toMillis(1));

                dialog.setMessage(message)
                        .setPositiveButton("OK", new ActivityClickDispatcher(4)).show();
                bookingAlertShown = true;

            }
        } else {
            // The session window computed above is passed to AppointmentListener, which is built
            // with both ends.
            loadingBar.setVisibility(View.VISIBLE);
            appointmentsList.setVisibility(View.VISIBLE);
            chamberClosedText.setVisibility(View.INVISIBLE);

            // Both keys are the first 8 digits of a 13-digit millis value, so comparing them as
            // strings orders them like numbers. The first query runs only when the selected day is
            // today and listens for "ad" below today's prefix (earlier days). The second matches "ad"
            // against the selected day's prefix, ordered by "c".
            String serial6Digit = Long.toString(selectedMillis).substring(0, 8);
            if (formatDate(selectedMillis).equals(formatDate(System.currentTimeMillis())))

                firestore.b("doctors")
                        .k(doctorId)
                        .d("C")
                        .k(chamberId)
                        .d(morningEvening)
                        .h(new com.google.firebase.firestore.b_2.a_2(FieldKeys.of("ad"), FieldFilter.Operator.LESS_THAN, serial6Digit))
                        .a(activity, new PastAppointmentsListener(1, this, morningEvening));

            String serial6Digit1 = Long.toString(selectedMillis).substring(0, 8);
            firestore.b("doctors")
                    .k(doctorId)
                    .d("C")
                    .k(chamberId)
                    .d(morningEvening)
                    .j(serial6Digit1, "ad")
                    .d(FieldKeys.of("c"), Query.Direction.ASCENDING)
                    .a(activity, new AppointmentListener(this, morningEvening, startTime, morningEveningEnd));
        }

    }

    /**
     * Reads this year's UniqueAppointmentStat record and the chamber's S record for the year, the
     * two records bookAppointment increases; bookAppointment chooses set or update for them from
     * yearlyStatExists and chamberStatExists.
     */
    public final void loadAppointmentStats() {
        String currentYear = HospitalUtils.getCurrentYear();
        c_2.g(firestore, "UniqueAppointmentStat", currentYear).addOnSuccessListener(new ChamberAppointmentsSuccessListener(this, 1));
        if (doctorId != null && chamberId != null) {
            firestore.b("doctors")
                    .k(doctorId)
                    .d("C")
                    .k(chamberId).d("S").k(currentYear).g()
                    .addOnSuccessListener(new ChamberActivationHandler(this, 0));

        }
    }

    /**
     * With an arrival recorded the indicator shows arrived, UiRunnable follows after a second, and
     * the doctor on their own screen, outside the doctor view and with a scroll position, gets the
     * in-chamber notice. Without one the indicator shows not arrived, the marquee task runs only
     * when the day is today, and the doctor's notice is cancelled. The doctor or doctor view then
     * gets the arrival button and its reveal animation after 700 ms for today, or loses the button
     * for other days.
     */
    public final void updateArrivedStatus(long timeSortKey) {
        String timeSortKeyCopy = formatDate(timeSortKey);
        String message;
        if (arrivalDate != null) {
            arrivalIndicator.setBackgroundResource(R.drawable.arrived);
            new Handler(Looper.getMainLooper()).postDelayed(new UiRunnable(this, 1), 1000);
            if (myId != null && myId.equals(doctorId) && !isDoctorView && scrollPosition != null) {
                message = "You are in chamber now";
                showArrivalNotification(chamberTitle, message);
            }
        } else {
            arrivalIndicator.setBackgroundResource(R.drawable.not_arrived);
            if (timeSortKeyCopy.equals(formatDate(System.currentTimeMillis()))) new Handler(Looper.getMainLooper()).postDelayed(new ChamberMarqueeTask(this, 1), 1000);
            if (myId != null && myId.equals(doctorId)) {
                NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (mManager != null) {
                    // The id is chamberId as an int, the same id showArrivalNotification posts
                    // with; a non-numeric chamberId throws here.
                    mManager.cancel(Integer.parseInt(chamberId));
                }
            }
        }
        // && binds before ||, so this block runs for the chamber's own doctor or for any doctor
        // view.
        if (doctorId != null && doctorId.equals(myId) || isDoctorView) {
            if (timeSortKeyCopy.equals(formatDate(System.currentTimeMillis()))) {
                updateArrivalButton();
                if ((myId != null && myId.equals(doctorId)) || isDoctorView) {
                    OvershootInterpolator interpolator = new OvershootInterpolator();
                    Animation menuPassOverBottom = AnimationUtils.loadAnimation(this, R.anim.center_menu_draw_up);
                    menuPassOverBottom.setAnimationListener(new ChamberRevealAnimationListener(this));
                    menuPassOverBottom.setInterpolator(interpolator);
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(17, this, menuPassOverBottom), 700);
                }

            } else {
                doctorArrivalSubmit.setVisibility(View.INVISIBLE);
            }
            // The button reads Close chamber in red when the arrival is recorded for today, and
            // the start label in white otherwise.
            if (arrivalDate != null && arrivalDate.equals(formatDate(System.currentTimeMillis()))) {
                doctorArrivalSubmit.setText("Close chamber");
                doctorArrivalSubmit.setTextColor(Color.parseColor("#ff0000"));
            } else {
                doctorArrivalSubmit.setText(getString(R.string.start_chamber));
                doctorArrivalSubmit.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * Patients only: listens to their commonProfile/myId/T/chamberId+doctorId record, the one
     * bookAppointment sets from the post, through ChamberAppointmentsListener.
     */
    public final void loadOwnerProfile() {
        if (myId != null && !myId.equals(doctorId)) {
            firestore.b("commonProfile")
                    .k(myId)
                    .d("T")
                    .k(chamberId + doctorId)
                    .a(activity, new ChamberAppointmentsListener(this, 0));
        }
    }

    /**
     * Writes the month and year label, then picks the session from isMorning and the weekday from
     * the short day name of calendarMillis, and hands that day's start and end to loadDaySchedule
     * with chamberClosed true when the start reads "CLOSED". A session's Saturday start stands for
     * the whole session: when it is null the list is hidden and the closed text shown without any
     * load. The seven tests are separate ifs, so at most one matches a formatted day, and a name
     * matching none of them loads nothing.
     */
    public final void showDaySchedule(Long calendarMillis) {
        Locale Us = new Locale("US");
        String Date = "MMM yyyy";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Date, Us);
        SimpleDateFormat form4 = new SimpleDateFormat("EEE", Us);
        Date = simpleDateFormat.format(calendarMillis).trim();
        monthYearLabel.setText(Date);
        monthYearLabel.setTypeface(Typeface.DEFAULT_BOLD);
        String day = form4.format(calendarMillis).trim();
        if (isMorning) {
            if (morningSatStart != null) {
                if (day.trim().equals("Sat")) {
                    boolean chamberClosed = morningSatStart.equals("CLOSED");
                    loadDaySchedule("m", morningSatStart, morningSatEnd, chamberClosed);
                }
                if (day.trim().equals("Sun")) {
                    boolean chamberClosed = morningSunStart.equals("CLOSED");
                    loadDaySchedule("m", morningSunStart, morningSunEnd, chamberClosed);
                }
                if (day.trim().equals("Mon")) {
                    boolean chamberClosed = morningMonStart.equals("CLOSED");
                    loadDaySchedule("m", morningMonStart, morningMonEnd, chamberClosed);
                }
                if (day.trim().equals("Tue")) {
                    boolean chamberClosed = morningTueStart.equals("CLOSED");
                    loadDaySchedule("m", morningTueStart, morningTueEnd, chamberClosed);
                }
                if (day.trim().equals("Wed")) {
                    boolean chamberClosed = morningWedStart.equals("CLOSED");
                    loadDaySchedule("m", morningWedStart, morningWedEnd, chamberClosed);
                }
                if (day.trim().equals("Thu")) {
                    boolean chamberClosed = morningThuStart.equals("CLOSED");
                    loadDaySchedule("m", morningThuStart, morningThuEnd, chamberClosed);
                }
                if (day.trim().equals("Fri")) {
                    boolean chamberClosed = morningFriStart.equals("CLOSED");
                    loadDaySchedule("m", morningFriStart, morningFriEnd, chamberClosed);
                }
            } else {
                appointmentsList.setVisibility(View.INVISIBLE);
                chamberClosedText.setVisibility(View.VISIBLE);
            }
        } else {
            if (eveningSatStart != null) {
                if (day.trim().equals("Sat")) {
                    boolean iSchamberClosed = eveningSatStart.equals("CLOSED");
                    loadDaySchedule("e", eveningSatStart, eveningSatEnd, iSchamberClosed);
                }
                if (day.trim().equals("Sun")) {
                    boolean iSchamberClosed = eveningSunStart.equals("CLOSED");
                    loadDaySchedule("e", eveningSunStart, eveningSunEnd, iSchamberClosed);
                }
                if (day.trim().equals("Mon")) {
                    boolean iSchamberClosed = eveningMonStart.equals("CLOSED");
                    loadDaySchedule("e", eveningMonStart, eveningMonEnd, iSchamberClosed);
                }
                if (day.trim().equals("Tue")) {
                    boolean iSchamberClosed = eveningTueStart.equals("CLOSED");
                    loadDaySchedule("e", eveningTueStart, eveningTueEnd, iSchamberClosed);
                }
                if (day.trim().equals("Wed")) {
                    boolean iSchamberClosed = eveningWedStart.equals("CLOSED");
                    loadDaySchedule("e", eveningWedStart, eveningWedEnd, iSchamberClosed);
                }
                if (day.trim().equals("Thu")) {
                    boolean iSchamberClosed = eveningThuStart.equals("CLOSED");
                    loadDaySchedule("e", eveningThuStart, eveningThuEnd, iSchamberClosed);
                }
                if (day.trim().equals("Fri")) {
                    boolean iSchamberClosed = eveningFriStart.equals("CLOSED");
                    loadDaySchedule("e", eveningFriStart, eveningFriEnd, iSchamberClosed);
                }
            } else {
                appointmentsList.setVisibility(View.INVISIBLE);
                chamberClosedText.setVisibility(View.VISIBLE);
            }
        }

    }

    /** The date shown above the calendar once it is built. */
    public final void setDateLabel(String date) {
        monthYearLabel.setText(date);
    }

    /** Shows the chamber's running serial to a patient who is tracking it, once per screen. */
    public final void showCurrentSerial(int serial) {
        // A serial of 0 shows as "Current serial: 1".
        serialShown = true;
        appointmentStatus.setVisibility(View.VISIBLE);
        appointmentStatus.setText("Current serial: " + (serial + 1));
    }

    /**
     * Subscribes the chamber to the chosen package (price in BDT, months) from the package dialog;
     * the payment goes through PackageActivationBkash.
     */
    public final void saveAlternatePatient(String price, AlertDialog dialog, String months, String account) {
        // The package dialog is dismissed first; price goes out as both AMOUNT and ACTUAL_AMOUNT,
        // with ACCOUNT "Y", months as "pac" and the chamber id.
        dialog.dismiss();
        startActivity(new Intent(activity, PackageActivationBkash.class).putExtra("AMOUNT", price)
                .putExtra("ACTUAL_AMOUNT", price).putExtra("ACCOUNT", "Y").putExtra("pac", months)
                .putExtra("chamber_ID", chamberId));
    }

    public final void showLimitDialog() {
        // The dialog stays cancellable; only its Exit button goes to ChamberDialogClickListener2.
        new AlertDialog.Builder(activity)
                .setMessage("You reached the limit of three appointments per month")
                .setPositiveButton("Exit", new ChamberDialogClickListener2(this, 2)).show();
    }

    /**
     * Posts a high-importance notice that reopens this chamber with notificationExtra "Y". The
     * doctor picture becomes the large icon only when the ImageView holds a drawable, and that
     * drawable must be a BitmapDrawable or the cast throws. The id is chamberId parsed as an int,
     * so each chamber keeps one notice that later calls replace and updateArrivedStatus cancels.
     */
    public final void showArrivalNotification(String chamberTitle, String chamberNote2) {
        doctorProfile.invalidate();
        Drawable dr = doctorProfile.getDrawable();
        Bitmap bitmap = null;
        if (dr != null) bitmap = ((BitmapDrawable) dr).getBitmap();
        PendingIntent pendingIntent;
        int SDK_INT = Build.VERSION.SDK_INT;
        int flag;
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is used there
        // and FLAG_UPDATE_CURRENT below it.
        if (SDK_INT >= 31) {
            flag = PendingIntent.FLAG_IMMUTABLE;
        } else {
            flag = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        Intent intent = new Intent(this, ChamberAppointments.class)
                .putExtra("doctors_ID", doctorId)
                .putExtra("chamber_ID", chamberId)
                .putExtra("notificationExtra", "Y");
        // A random request code keeps each notice's PendingIntent apart from earlier ones.
        int intentId = new Random().nextInt();
        pendingIntent = PendingIntent.getActivity(this, intentId, intent, flag);
        // Notification channels exist from API 26; creating "channel_id" again with the same id
        // does not add a second channel. The older branch builds the same notice without a channel
        // and without setDefaults(4).
        if (SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ID = "channel_id";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID,
                    NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(true);
            NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mManager != null) {
                mManager.createNotificationChannel(channel);
            }

            NotificationBuilder mBuilder = new NotificationBuilder(this, CHANNEL_ID);
            mBuilder.setTitle(chamberTitle);
            mBuilder.setText(chamberNote2);
            mBuilder.color = Color.BLACK;
            mBuilder.setFlag(2, true);
            mBuilder.contentIntent = pendingIntent;
            long[] patternLong = new long[4];
            patternLong[0] = 0;
            patternLong[1] = 300;
            patternLong[2] = 300;
            patternLong[3] = 300;
            mBuilder.notification.vibrate = patternLong;
            mBuilder.visibility = 1;
            mBuilder.notification.when = System.currentTimeMillis();
            mBuilder.priority = 2;
            BigTextStyle style = new BigTextStyle();
            style.title = NotificationBuilder.limitLength(chamberTitle);
            style.bigText(chamberNote2);
            mBuilder.setStyle(style);
            mBuilder.notification.icon = R.mipmap.ic_launcher_foreground;
            mBuilder.setLargeIcon(bitmap);
            mBuilder.setDefaults(4);
            if (mManager != null) {
                mManager.notify(Integer.parseInt(chamberId), mBuilder.build());
            }
        } else {
            NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationBuilder mBuilder = new NotificationBuilder(this, "channel_id");
            mBuilder.setTitle(chamberTitle);
            mBuilder.setText(chamberNote2);
            mBuilder.color = Color.BLACK;
            mBuilder.setFlag(2, true);
            mBuilder.contentIntent = pendingIntent;
            long[] patternLong = new long[4];
            patternLong[0] = 0;
            patternLong[1] = 300;
            patternLong[2] = 300;
            patternLong[3] = 300;
            mBuilder.notification.vibrate = patternLong;
            mBuilder.visibility = 1;
            mBuilder.notification.when = System.currentTimeMillis();
            mBuilder.priority = 2;
            BigTextStyle style = new BigTextStyle();
            style.title = NotificationBuilder.limitLength(chamberTitle);
            style.bigText(chamberNote2);
            mBuilder.setStyle(style);
            mBuilder.notification.icon = R.mipmap.ic_launcher_foreground;
            mBuilder.setLargeIcon(bitmap);
            if (mManager != null) {
                mManager.notify(Integer.parseInt(chamberId), mBuilder.build());
            }
        }
    }

    /**
     * Shows the bKash number in the wait view and hides the amount, cash-out charge and submit
     * views, leaving the bKash card and one button. A card click passes the serial, name, dates
     * and this dialog to DialogClickListener2; the positive button, labelled Cancel, goes to
     * DialogDismissListener2. Back does nothing because the dialog is not cancellable.
     */
    public final void showPaymentDialog(String payAppBkashNumber, String payAppTodayDate, String authName, String serialPaid, String perDayLimitReachedDate) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(false);
        View dialogLayout = (View) getLayoutInflater().inflate(R.layout.layout_input_amount, null, false);
        TextView amount = (TextView) dialogLayout.findViewById(R.id.amount);
        TextView wait = (TextView) dialogLayout.findViewById(R.id.wait);
        wait.setText(payAppBkashNumber);
        wait.setTextColor(Color.DKGRAY);
        amount.setVisibility(View.GONE);
        CardView bkashHolder = (CardView) dialogLayout.findViewById(R.id.bkash_holder);
        bkashHolder.setVisibility(View.VISIBLE);
        LinearLayout cashOutChargeHolder = (LinearLayout) dialogLayout.findViewById(R.id.cash_out_charge_holder);
        cashOutChargeHolder.setVisibility(View.GONE);
        CircularProgressButton submit = (CircularProgressButton) dialogLayout.findViewById(R.id.submit);
        submit.setVisibility(View.GONE);

        bkashHolder.setOnClickListener(new DialogClickListener2(this, serialPaid, authName, payAppTodayDate, perDayLimitReachedDate, alertDialog, defaultZero));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel", new DialogDismissListener2(alertDialog, defaultZero));
        alertDialog.setView(dialogLayout);
        if (!isFinishing()) alertDialog.show();
    }

    /**
     * The argument is matched case-insensitively against three-letter weekday names; a null or
     * unmatched value does nothing. For the matching day with an evening start other than
     * "CLOSED", once the clock passes that start on calendar's day the morning tab is disabled and
     * updateShiftByClock picks the tab. The start is parsed as stored, without the dot removal
     * loadDaySchedule applies, and one that does not parse gives 0, so the test passes.
     */
    public final void disablePastDays(String morningEvening) {
        if (morningEvening != null && eveningSatStart != null && morningEvening.equalsIgnoreCase("sat") && !eveningSatStart.equals("CLOSED")) {
            long timeMillis1 = parseTimeToMillis(eveningSatStart);
            if (System.currentTimeMillis() > timeMillis1) {
                morningTab.setEnabled(false);
                updateShiftByClock();
            }
        }
        if (morningEvening != null && eveningSunStart != null && morningEvening.equalsIgnoreCase("sun") && !eveningSunStart.equals("CLOSED")) {
            long timeMillis1 = parseTimeToMillis(eveningSunStart);
            if (System.currentTimeMillis() > timeMillis1) {
                morningTab.setEnabled(false);
                updateShiftByClock();
            }
        }
        if (morningEvening != null && eveningMonStart != null && morningEvening.equalsIgnoreCase("mon") && !eveningMonStart.equals("CLOSED")) {
            long timeMillis1 = parseTimeToMillis(eveningMonStart);
            if (System.currentTimeMillis() > timeMillis1) {
                morningTab.setEnabled(false);
                updateShiftByClock();
            }
        }
        if (morningEvening != null && eveningTueStart != null && morningEvening.equalsIgnoreCase("tue") && !eveningTueStart.equals("CLOSED")) {
            long timeMillis1 = parseTimeToMillis(eveningTueStart);
            if (System.currentTimeMillis() > timeMillis1) {
                morningTab.setEnabled(false);
                updateShiftByClock();
            }
        }
        if (morningEvening != null && eveningWedStart != null && morningEvening.equalsIgnoreCase("wed") && !eveningWedStart.equals("CLOSED")) {
            long timeMillis1 = parseTimeToMillis(eveningWedStart);
            if (System.currentTimeMillis() > timeMillis1) {
                morningTab.setEnabled(false);
                updateShiftByClock();
            }
        }
        if (morningEvening != null && eveningThuStart != null && morningEvening.equalsIgnoreCase("thu") && !eveningThuStart.equals("CLOSED")) {
            long timeMillis1 = parseTimeToMillis(eveningThuStart);
            if (System.currentTimeMillis() > timeMillis1) {
                morningTab.setEnabled(false);
                updateShiftByClock();
            }
        }
        if (morningEvening != null && eveningFriStart != null && morningEvening.equalsIgnoreCase("fri") && !eveningFriStart.equals("CLOSED")) {
            long timeMillis1 = parseTimeToMillis(eveningFriStart);
            if (System.currentTimeMillis() > timeMillis1) {
                morningTab.setEnabled(false);
                updateShiftByClock();
            }
        }
    }

    /**
     * serialNo holds the price as a decimal string. With a price of 50 and paidBalance of 20, the
     * text asks for 30.0 BDT, since doubles print with a decimal part; Pay hands that amount on to
     * AppointmentPayBkash as paymentDue.
     */
    public final void showPaymentPrompt(double paidBalance, String serialNo, int aptPos) {
        // Double.parseDouble throws NumberFormatException when serialNo is not a number.
        double price = Double.parseDouble(serialNo);
        paymentDue = Double.toString(price - paidBalance);
        String pleasePay = "Telnovel charges " + price + " BDT for each appointment.\n\n" + "Pay " + (price - paidBalance) + " BDT.";
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(pleasePay)
                .setPositiveButton("Pay", new ActionDialogListener(this, aptPos, 1))
                .setNegativeButton("Cancel", new ActivityConstantDialogClickListener(6)).show();
    }

    /**
     * Collects the name and 11-digit phone of the person being booked for, optionally picked from
     * saved guests, and hands both inputs to ProfileSubmitListener with the booking arguments;
     * book is passed on unchanged, and showBookingMenu passes false.
     */
    public final void showOtherAppointmentDialog(String authName, ProgressBar authLoadingBar, int aptPos, boolean book) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        AlertDialog alertDialog = builder.create();
        View layout = (View) getLayoutInflater().inflate(R.layout.other_appointment, null, false);
        TextInputEditText guestUserName = (TextInputEditText) layout.findViewById(R.id.name);
        TextInputEditText guestUserPhone = (TextInputEditText) layout.findViewById(R.id.assistant_1);
        Spinner guestUserSpinner = (Spinner) layout.findViewById(R.id.guest_user_spinner);
        Button submit = (Button) layout.findViewById(R.id.confirm);
        // Guests come from the private file "G" as a serialized list. On success the list is
        // rebuilt with a "Select a user" placeholder at index 0; on any failure, a first run with
        // no file included, the exception is only printed and guestUsers keeps its earlier
        // contents, which start empty and without the placeholder.
        try {
            FileInputStream fileIn = openFileInput("G");
            ObjectInputStream objectIn = new ObjectInputStream(fileIn);
            ArrayList<PostAppointment> guestList = (ArrayList) objectIn.readObject();
            guestUsers.clear();
            guestUsers.add(0, new PostAppointment("Select a user", "", "", "", "", "", "", null));
            guestUsers.addAll(guestList);
            objectIn.close();
            fileIn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        guestUserSpinner.setAdapter(new GuestUserAdapter(this, guestUsers));
        // The error shows before any typing, so an empty phone is marked from the start.
        guestUserPhone.setError("Enter users phone number");
        guestUserSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
                // Position 0 is the placeholder and fills nothing; other rows copy the guest's n
                // into the name and g into the phone field, and setText fires the phone check
                // below.
                if (position != 0) {
                    guestUserName.setText(guestUsers.get(position).n);
                    String guestPhone = guestUsers.get(position).g;
                    guestUserPhone.setText(guestPhone);

                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
        guestUserPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (guestUserPhone.getText() != null) {
                    // Exactly 11 counts as valid and only then is the number stored in guestPhone;
                    // 10 or 12 characters leave guestPhone with its previous value.
                    if (AmountValidator.inputLength(guestUserPhone) < 11) {
                        guestUserPhone.setError("Enter a valid phone number");
                    } else if (AmountValidator.inputLength(guestUserPhone) > 11) {
                        guestUserPhone.setError("Remove extra digit");
                    } else {
                        guestUserPhone.setError(null);
                        guestPhone = guestUserPhone.getText().toString();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        submit.setOnClickListener(new ProfileSubmitListener(this,
                guestUserName, guestUserPhone, aptPos, authName, authLoadingBar, book, alertDialog));
        alertDialog.setView(null);
        alertDialog.setView(layout);
        alertDialog.show();
    }
}
