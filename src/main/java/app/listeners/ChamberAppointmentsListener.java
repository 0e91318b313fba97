/*
 * Applies Firestore document snapshots to the ChamberAppointments screen by writing into the
 * activity's public fields and views. The mode fixed at construction picks the handling. Mode 1
 * loads chamber settings, checks staff access, reports closures, builds the date strip once and
 * refreshes the selected day's schedule. Mode 0 loads the live serial and shift, and any other
 * mode loads the doctor's name, picture and suspension state. The cases share state through the
 * activity: the serial display needs roomNumber from mode 1 and aliasName and currentSerial from
 * mode 0, so it appears with whichever snapshot arrives second. Mode 1 also replaces the list held
 * by the ListHolder singleton.
 */
package app.listeners;

import android.content.Context;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import devs.mulham.horizontalcalendar.HorizontalCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.common.HospitalUtils;
import app.session.ListHolder;
import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;

/**
 * Each instance handles a single mode, so each snapshot source needs its own instance pointing at
 * the same activity.
 */
public final class ChamberAppointmentsListener implements app.firestore.SnapshotCallback {

    /**
     * caseId becomes mode, which is final and so stays fixed for the life of the listener.
     */
    public ChamberAppointmentsListener(ChamberAppointments activity, int caseId) {
        mode = caseId;
        this.activity = activity;
    }

    // mode 0: live chamber status, mode 1: chamber settings, otherwise: doctor profile
    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException exception) {
        // Number of days added to today for the end of the date strip in mode 1. It stays 1 unless
        // the user and plan checks below replace it with the booking range minus one.
        int dayRange = 1;
        // The exception argument is never read. A null snapshot makes every case skip its work and
        // leaves the activity unchanged.
        switch (mode) {
            default: {
                DocumentSnapshot snapshot = (DocumentSnapshot) obj;
                // The profile is applied only when the snapshot is non-null and its a() returns
                // true. Otherwise the loading bar also stays as it is.
                if (snapshot != null && snapshot.a()) {
                    String firstName = snapshot.j("1");
                    String lastName = snapshot.j("2");
                    String suspended = snapshot.j("x");
                    // These four fields are overwritten on every accepted event, so a null result
                    // replaces an earlier value with null.
                    activity.proPicUrl = snapshot.j("i");
                    activity.doctorDegree = snapshot.j("U");
                    activity.doctorType = snapshot.j("s");
                    activity.qualification = snapshot.j("e");
                    // Only the exact value "Y" counts as suspended. A null doctorId, or one equal
                    // to userId, is treated as the viewer's own account: it gets the "Your"
                    // wording and true as the last argument. Viewing someone else's suspended
                    // profile passes false.
                    if (suspended != null && suspended.equals("Y")) {
                        String doctorId = activity.doctorId;
                        if (doctorId == null) {
                            activity.showAlertDialog(activity, "Your account is suspended", true);
                        } else if (doctorId.equals(activity.userId)) {
                            activity.showAlertDialog(activity, "Your account is suspended", true);
                        } else {
                            activity.showAlertDialog(activity, "This account is suspended", false);
                        }
                    }
                    // With no first name, doctorName, fullDisplayName and the header text keep
                    // their earlier values. fullDisplayName is built from doctorName, so
                    // doctorName must be set first.
                    if (firstName != null) {
                        activity.doctorName = android.support.v4.media.c_2.D("Dr. ", firstName);
                        activity.fullDisplayName = android.support.v4.media.c_2.s(new StringBuilder(), activity.doctorName, " ", lastName);
                        activity.doctorName2.setText(activity.doctorName.toUpperCase());
                    }
                    if (activity.proPicUrl != null) {
                        // The image request uses the application context taken from
                        // activity.activity.
                        Glide.with(activity.activity.getApplicationContext()).load(activity.proPicUrl).into(activity.doctorProfile);
                    }
                    // INVISIBLE rather than GONE, so the bar keeps its layout space.
                    activity.loadingBar.setVisibility(View.INVISIBLE);
                }
                break;
            }

            // Chamber settings are copied into the activity first, then visibility, dialogs, the
            // date strip and the schedule are updated. Later steps read fields set by earlier
            // ones; for example, isDoctorView must be settled before the closed dialog and the
            // calendar range use it.
            case 1: {
                DocumentSnapshot snapshot = (DocumentSnapshot) obj;
                if (snapshot != null) {
                    activity.arrivalDate = snapshot.j("DA");
                    activity.slotMinutes = snapshot.j("t");
                    activity.shiftTabMorning = snapshot.j("m");
                    activity.shiftTabEvening = snapshot.j("e");
                    activity.roomNumber = snapshot.j("R");
                    activity.highlightFlag = snapshot.j("HE");
                    activity.reportBeforeValue = snapshot.j("r1");
                    activity.reportBeforeUnit = snapshot.j("r2");
                    activity.chamberTitle = snapshot.j("n");
                    activity.alternateFlag = snapshot.j("N");
                    activity.chamberSubtitle = snapshot.j("d");
                    activity.autoConfirm = snapshot.j("A_C");
                    String chamberCode = snapshot.j("CS");
                    activity.shiftWindow = chamberCode;
                    // Dots are stripped from the CS value, so "9.30" becomes "930". A null value
                    // leaves shiftWindow null.
                    if (chamberCode != null) {
                        activity.shiftWindow = chamberCode.replace(".", "");
                    }
                    Long closeStart = snapshot.i("CCS");
                    Long closeEnd = snapshot.i("CCE");
                    // Both dates are reset to 0 first, so a closure removed from the document
                    // clears the old one. 0 is what the closure notice check below treats as no
                    // closure.
                    activity.blockedDateMillis = 0L;
                    activity.closeDateMillis = 0L;
                    if (closeStart != null) {
                        activity.blockedDateMillis = closeStart;
                    }
                    if (closeEnd != null) {
                        activity.closeDateMillis = closeEnd;
                    }
                    activity.verifiedFlag = snapshot.j("a");
                    String firstManager = snapshot.j("1");
                    String secondManager = snapshot.j("2");
                    activity.advanceDays = snapshot.j("aA");
                    // The assistants list, possibly null, replaces whatever the shared ListHolder
                    // singleton held, and the singleton is created on first use. The same list is
                    // used for the staff access check below.
                    ArrayList assistants = (ArrayList) snapshot.b(app.firestore.FieldKeys.of("ASST"));
                    if (ListHolder.instance == null) {
                        ListHolder.instance = new ListHolder();
                    }
                    ListHolder.instance.items = assistants;
                    String advanceFlag = activity.advanceDays;
                    // "1" shows the today-only notice and any other value hides it. Null leaves it
                    // as it was.
                    if (advanceFlag != null) {
                        if (advanceFlag.equals("1")) {
                            activity.singleDayAppointment.setVisibility(View.VISIBLE);
                        } else {
                            activity.singleDayAppointment.setVisibility(View.GONE);
                        }
                    }
                    String autoConfirm = activity.autoConfirm;
                    if (autoConfirm != null) {
                        // Only the exact value "Y" turns callsEnabled on. Any other value, or
                        // null, turns it off.
                        activity.callsEnabled = autoConfirm.equals("Y");
                    } else {
                        activity.callsEnabled = false;
                    }
                    // Any non-null highlight value paints the notification bar blue and shows the
                    // chamber title. The title is set again below whenever it is non-null.
                    if (activity.highlightFlag != null) {
                        activity.notificationText.setBackgroundColor(Color.parseColor("#0683F3"));
                        activity.notificationText.setText(activity.chamberTitle);
                    }
                    // staff members keep access only while they are still listed on the chamber
                    if (activity.defaultPatientName != null) {
                        // Access holds if defaultPatientName matches the value read for key "1" or
                        // key "2", or if the assistants list contains myId. Otherwise a
                        // non-cancellable notice appears, the chained request on firestore with
                        // segments commonProfile, myId, CA and doctorId is issued, and
                        // isDoctorView is cleared.
                        String staff = activity.oneTwo;
                        if (staff != null && staff.equals("Y")) {
                            if (firstManager != null && firstManager.equals(activity.defaultPatientName)) {
                                activity.isDoctorView = true;
                            } else if (secondManager != null && secondManager.equals(activity.defaultPatientName)) {
                                activity.isDoctorView = true;
                            } else if (assistants != null && assistants.contains(activity.myId)) {
                                activity.isDoctorView = true;
                            } else {
                                AlertDialog dialog = new AlertDialog.Builder(activity).create();
                                dialog.setCancelable(false);
                                dialog.setMessage(activity.fullDisplayName + " " + activity.getString(R.string.remove_assistant));
                                dialog.setButton(-2, "Ok", new ActivityConstantDialogClickListener(5));
                                // Showing a dialog on a finishing activity can fail, so show is
                                // skipped then. The request and the flag change still run.
                                if (!activity.isFinishing()) {
                                    dialog.show();
                                }
                                activity.firestore.b("commonProfile").k(activity.myId).d("CA").k(activity.doctorId).e();
                                activity.isDoctorView = false;
                            }
                        }
                    }
                    // A null oneTwo always ends with isDoctorView false, whatever earlier events
                    // set.
                    if (activity.oneTwo == null) {
                        activity.isDoctorView = false;
                    }
                    // The shift tab is set from the clock here, and theShift may override it
                    // further down.
                    activity.updateShiftByClock();
                    String name = activity.chamberTitle;
                    if (name != null) {
                        activity.notificationText.setText(name);
                        activity.chamberNameForDoctor.setText(activity.chamberTitle);
                    }
                    // The assistant close control and the closure notice are made visible only for
                    // staff who passed the access check. Nothing in this handler hides them again.
                    if (activity.isDoctorView) {
                        String staff = activity.oneTwo;
                        if (staff != null && staff.equals("Y")) {
                            activity.assistantChamberClose.setVisibility(View.VISIBLE);
                            activity.closureNotice.setVisibility(View.VISIBLE);
                        }
                    }
                    String doctorId = activity.doctorId;
                    // A doctor viewing their own chamber sees the chamber name label when no
                    // highlight is set. Everyone else sees the notification bar. Non-staff also
                    // get the monthly limit alert when the appo_lim preference is "Y"; it defaults
                    // to "N".
                    if (doctorId != null && doctorId.equals(activity.userId)) {
                        if (activity.highlightFlag == null) {
                            activity.chamberNameForDoctor.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (activity.getSharedPreferences("appo_lim", Context.MODE_PRIVATE).getString("appo_lim", "N").equals("Y") && !activity.isDoctorView) {
                            HospitalUtils.showNougatAlert(activity.activity,
                                    "You can make three appointments a month in a chamber! Do not make an appointment unless it is necessary.",
                                    "appointmentLimit");
                        }
                        activity.notificationText.setVisibility(View.VISIBLE);
                    }
                    String status = activity.verifiedFlag;
                    // The closed dialog appears only for status "D" with no CCS value. A scheduled
                    // closure is reported through closureNotice instead. Exit is always offered, and
                    // staff with access also get a reopen button.
                    if (status != null && status.equals("D") && closeStart == null) {
                        AlertDialog dialog = new AlertDialog.Builder(activity).create();
                        dialog.setCancelable(false);
                        dialog.setMessage(activity.getString(R.string.close_alert));
                        dialog.setButton(-1, "Exit", new ActivityDialogListener(activity, 0));
                        if (activity.isDoctorView) {
                            String staff = activity.oneTwo;
                            if (staff != null && staff.equals("Y")) {
                                dialog.setButton(-3, "Turn on appointment", new ChamberMenuClickListener(activity, 0));
                            }
                        }
                        // If show fails, only the stack trace is printed and the rest of the event
                        // handling still runs.
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Closure text needs both dates non-zero. Example with now at day 10: start 12
                    // and end 15 give the "from ... to" text, and start 8 and end 12 give the
                    // "till" text. Start 5 and end 8 match neither branch and leave the previous
                    // text. Either date at 0 clears the text.
                    long closeFrom = activity.blockedDateMillis;
                    if (closeFrom != 0L && activity.closeDateMillis != 0L) {
                        if (closeFrom > System.currentTimeMillis() && activity.closeDateMillis > System.currentTimeMillis()) {
                            String closedText = android.support.v4.media.c_2.t("Chamber will be closed from\n")
                                    .append(HospitalUtils.formatDateTime(activity.blockedDateMillis)).append(" to ")
                                    .append(HospitalUtils.formatDateTime(activity.closeDateMillis)).toString();
                            activity.closureNotice.setText(closedText);
                        } else if (activity.blockedDateMillis <= System.currentTimeMillis() && activity.closeDateMillis > System.currentTimeMillis()) {
                            String closedText = android.support.v4.media.c_2.t("Chamber will be closed till\n")
                                    .append(HospitalUtils.formatDateTime(activity.closeDateMillis)).toString();
                            activity.closureNotice.setText(closedText);
                        }
                    } else {
                        activity.closureNotice.setText(null);
                    }
                    // The per-day times are read only when that shift value is non-null; otherwise
                    // earlier values stay. In the keys, digits 1 to 7 map to Saturday through
                    // Friday, F to start and T to end.
                    if (activity.shiftTabMorning != null) {
                        activity.morningSatStart = snapshot.j("m1F");
                        activity.morningSunStart = snapshot.j("m2F");
                        activity.morningMonStart = snapshot.j("m3F");
                        activity.morningTueStart = snapshot.j("m4F");
                        activity.morningWedStart = snapshot.j("m5F");
                        activity.morningThuStart = snapshot.j("m6F");
                        activity.morningFriStart = snapshot.j("m7F");
                        activity.morningSatEnd = snapshot.j("m1T");
                        activity.morningSunEnd = snapshot.j("m2T");
                        activity.morningMonEnd = snapshot.j("m3T");
                        activity.morningTueEnd = snapshot.j("m4T");
                        activity.morningWedEnd = snapshot.j("m5T");
                        activity.morningThuEnd = snapshot.j("m6T");
                        activity.morningFriEnd = snapshot.j("m7T");
                    }
                    if (activity.shiftTabEvening != null) {
                        activity.eveningSatStart = snapshot.j("e1F");
                        activity.eveningSunStart = snapshot.j("e2F");
                        activity.eveningMonStart = snapshot.j("e3F");
                        activity.eveningTueStart = snapshot.j("e4F");
                        activity.eveningWedStart = snapshot.j("e5F");
                        activity.eveningThuStart = snapshot.j("e6F");
                        activity.eveningFriStart = snapshot.j("e7F");
                        activity.eveningSatEnd = snapshot.j("e1T");
                        activity.eveningSunEnd = snapshot.j("e2T");
                        activity.eveningMonEnd = snapshot.j("e3T");
                        activity.eveningTueEnd = snapshot.j("e4T");
                        activity.eveningWedEnd = snapshot.j("e5T");
                        activity.eveningThuEnd = snapshot.j("e6T");
                        activity.eveningFriEnd = snapshot.j("e7T");
                    }
                    // When isResumed is true, both lists are emptied, the schedule resets to today
                    // at midnight and loadState becomes 2. Otherwise the day centred in the
                    // existing date strip is reloaded, and with no strip yet the activity
                    // finishes.
                    if (activity.isResumed) {
                        activity.pendingAppointments.clear();
                        activity.appointments.clear();
                        Calendar today = Calendar.getInstance();
                        // Calendar fields 11 to 14 are hour of day, minute, second and
                        // millisecond, so today ends up at local midnight.
                        today.set(11, 0);
                        today.set(12, 0);
                        today.set(13, 0);
                        today.set(14, 0);
                        activity.calendar = today;
                        // selectedMillis is assigned before showDaySchedule runs, so the method
                        // already sees the new day.
                        activity.showDaySchedule(activity.selectedMillis = today.getTimeInMillis());
                        long dayMillis = activity.selectedMillis;
                        Locale locale = new Locale("US");
                        // Two-digit day of month in US locale, for example "07" on the seventh.
                        activity.todayDate = new SimpleDateFormat("dd", locale).format(Long.valueOf(dayMillis));
                        activity.loadState = 2;
                    } else {
                        HorizontalCalendar calendar = activity.horizontalCalendar;
                        if (calendar != null) {
                            activity.showDaySchedule(calendar.b.e(calendar.a.getPositionOfCenterItem()).getTimeInMillis());
                        } else {
                            activity.finish();
                        }
                    }
                    // theShift comes from the "me" value read in mode 0. "m" picks the morning tab
                    // and any other non-null value picks evening; null falls back to the clock.
                    String session = activity.theShift;
                    if (session != null) {
                        if (session.equals("m")) {
                            activity.selectShiftTab("m");
                        } else {
                            activity.selectShiftTab("e");
                        }
                    } else {
                        activity.updateShiftByClock();
                    }
                    activity.loadingBar.setVisibility(View.INVISIBLE);
                    String advance = activity.advanceDays;
                    // The date strip is built only when advanceDays is set and no strip exists
                    // yet, so this runs once. advanceDays must parse as an int, or parseInt
                    // throws.
                    if (advance != null && activity.horizontalCalendar == null) {
                        int days = Integer.parseInt(advance);
                        // staff may book a month further ahead than patients
                        String range = Integer.toString(activity.isDoctorView && days > 1 ? Integer.parseInt(activity.advanceDays) + 30
                                : days);
                        // dayRange becomes range minus one when userId is set. The exception is a
                        // BDS doctor whose non-null doctorId differs from userId, which keeps 1.
                        // Example: range "7" gives 6, so the strip runs from today to six days
                        // ahead, seven days in all.
                        if (activity.userId != null) {
                            String plan = activity.doctorType;
                            if (plan != null && plan.equals("BDS")) {
                                String ownerId = activity.doctorId;
                                if (ownerId == null || ownerId.equals(activity.userId)) {
                                    dayRange = Integer.parseInt(range) - 1;
                                }
                            } else {
                                dayRange = Integer.parseInt(range) - 1;
                            }
                        }
                        // Calendar field 5 is day of month. Adding 0 keeps start at the current
                        // time today.
                        Calendar start = Calendar.getInstance();
                        start.add(5, 0);
                        Calendar end = Calendar.getInstance();
                        if (range != null) {
                            end.add(5, dayRange);
                            // A failure while building leaves horizontalCalendar null. No date
                            // listener is then attached, and the next mode 1 event tries the build
                            // again.
                            try {
                                HorizontalCalendar.b_2 builder = new HorizontalCalendar.b_2(activity.activity);
                                builder.c = start;
                                builder.d = end;
                                builder.e = Calendar.getInstance();
                                builder.g = 5;
                                if (builder.h == null) {
                                    builder.h = new devs.mulham.horizontalcalendar.a_2(builder);
                                }
                                devs.mulham.horizontalcalendar.a_2 config = builder.h;
                                config.d = false;
                                activity.horizontalCalendar = config.a().a();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            HorizontalCalendar calendar = activity.horizontalCalendar;
                            if (calendar != null) {
                                // Date taps on the strip go to CalendarDateSelectionListener for
                                // this activity.
                                calendar.g = new CalendarDateSelectionListener(activity);
                            }
                        }
                        // After the strip is built, the date label shows today's date.
                        activity.setDateLabel(HospitalUtils.formatDate(System.currentTimeMillis()));
                    }
                    long selectedDay = activity.selectedMillis;
                    // 0 means no day has been selected yet, so arrived status is refreshed only
                    // for a chosen day.
                    if (selectedDay != 0L) {
                        activity.updateArrivedStatus(selectedDay);
                    }
                    if (activity.roomNumber != null) {
                        String tracking = activity.aliasName;
                        // The live serial shows only while serialShown is false. It needs a room
                        // number from this case, plus aliasName "Y" and a numeric currentSerial
                        // from mode 0.
                        if (tracking != null && tracking.equals("Y") && !activity.serialShown) {
                            activity.showCurrentSerial(Integer.parseInt(activity.currentSerial));
                        }
                    }
                    // Redraws the appointment list after every field and list above has been
                    // updated.
                    activity.appointmentAdapter.notifyDataSetChanged();
                }
                break;
            }

            // Live status: reads the current serial, doctor message and shift, then shows or hides
            // the status row and may cancel the chamber notification.
            case 0: {
                DocumentSnapshot snapshot = (DocumentSnapshot) obj;
                if (snapshot != null) {
                    // Key "c" feeds both currentSerial and currentSerial.
                    activity.currentSerial = snapshot.j("c");
                    activity.doctorMessage = snapshot.j("dm");
                    activity.theShift = snapshot.j("me");
                    activity.currentSerial = snapshot.j("c");
                    String tracking = snapshot.j("t");
                    activity.aliasName = tracking;
                    // This is the same condition as the serial check in mode 1. roomNumber is set
                    // only there, so the serial appears here only after the settings have loaded.
                    if (activity.roomNumber != null && tracking != null && tracking.equals("Y") && !activity.serialShown) {
                        activity.showCurrentSerial(Integer.parseInt(activity.currentSerial));
                    }
                    // The status row is visible exactly while a current serial exists.
                    if (activity.currentSerial != null) {
                        activity.appointmentStatus.setVisibility(View.VISIBLE);
                    } else {
                        activity.appointmentStatus.setVisibility(View.GONE);
                    }
                    String notify = activity.notificationExtra;
                    // With notifications on and no live serial, the notification with id
                    // chamberId, parsed as an int, is cancelled.
                    if (notify != null && notify.equals("Y") && activity.currentSerial == null) {
                        // "notification" is the system service name for NotificationManager. A
                        // null manager skips the cancel, and chamberId must parse as an int.
                        NotificationManager notificationManager = (NotificationManager) activity.getSystemService("notification");
                        if (notificationManager != null) {
                            notificationManager.cancel(Integer.parseInt(activity.chamberId));
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * The screen whose fields and views every case reads and writes.
     */
    public final ChamberAppointments activity;
    public final int mode;
}
