package app.listeners;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.graphics.Color;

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
 * Receives document snapshots for the ChamberAppointments screen. The mode given at construction
 * picks which document layout is read. The exception argument is never read.
 */
public final class ChamberAppointmentsListener implements app.firestore.SnapshotCallback {

    public ChamberAppointmentsListener(ChamberAppointments activity, int caseId) {
        mode = caseId;
        this.activity = activity;
    }

    // mode 0: live chamber status, mode 1: chamber settings, otherwise: doctor profile
    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException exception) {
        // Calendar span in days after today. It stays 1 unless the advance-days branch below
        // recomputes it.
        int dayRange = 1;
        switch (mode) {
            default: {
                DocumentSnapshot snapshot = (DocumentSnapshot) obj;
                // Fields are read, and the progress bar hidden, only when the snapshot is non-null
                // and a() returns true.
                if (snapshot != null && snapshot.a()) {
                    String firstName = snapshot.j("1");
                    String lastName = snapshot.j("2");
                    String suspended = snapshot.j("x");
                    activity.doctorImage = snapshot.j("i");
                    activity.doctorHandle = snapshot.j("U");
                    activity.doctorPlan = snapshot.j("s");
                    activity.doctorPhone = snapshot.j("e");
                    // Only the exact value "Y" counts as suspended. The owner, or any viewer when
                    // no doctorId is known, gets the "Your account" wording with true. Anyone else
                    // gets "This account" with false.
                    if (suspended != null && suspended.equals("Y")) {
                        String doctorId = activity.doctorId;
                        if (doctorId == null) {
                            activity.showSuspendedDialog(activity, "Your account is suspended", true);
                        } else if (doctorId.equals(activity.userId)) {
                            activity.showSuspendedDialog(activity, "Your account is suspended", true);
                        } else {
                            activity.showSuspendedDialog(activity, "This account is suspended", false);
                        }
                    }
                    // The name views are left untouched when key "1" is absent. The title is shown
                    // upper-cased.
                    if (firstName != null) {
                        activity.doctorName = android.support.v4.media.c_2.D("Dr. ", firstName);
                        activity.doctorFullName = android.support.v4.media.c_2.s(new StringBuilder(), activity.doctorName, " ", lastName);
                        activity.doctorNameView.setText(activity.doctorName.toUpperCase());
                    }
                    if (activity.doctorImage != null) {
                        Glide.with(activity.context.getApplicationContext()).load(activity.doctorImage).into(activity.doctorImageView);
                    }
                    // 4 is View.INVISIBLE, so the bar keeps its layout space.
                    activity.progressBar.setVisibility(4);
                }
                break;
            }

            case 1: {
                DocumentSnapshot snapshot = (DocumentSnapshot) obj;
                if (snapshot != null) {
                    activity.daysAvailable = snapshot.j("DA");
                    activity.chamberType = snapshot.j("t");
                    activity.morningShift = snapshot.j("m");
                    activity.eveningShift = snapshot.j("e");
                    activity.realtimeSerial = snapshot.j("R");
                    activity.highlightFlag = snapshot.j("HE");
                    activity.firstRemark = snapshot.j("r1");
                    activity.secondRemark = snapshot.j("r2");
                    activity.chamberName = snapshot.j("n");
                    activity.chamberNote = snapshot.j("N");
                    activity.chamberDescription = snapshot.j("d");
                    activity.autoConfirm = snapshot.j("A_C");
                    String chamberCode = snapshot.j("CS");
                    activity.chamberCode = chamberCode;
                    // Dots are stripped, so "12.34" becomes "1234".
                    if (chamberCode != null) {
                        activity.chamberCode = chamberCode.replace(".", "");
                    }
                    Long closeStart = snapshot.i("CCS");
                    Long closeEnd = snapshot.i("CCE");
                    // Closure bounds default to 0 so that a missing field reads as no closure. The
                    // local boxed values keep their null for the closed-dialog check further down.
                    activity.closeStart = 0L;
                    activity.closeEnd = 0L;
                    if (closeStart != null) {
                        activity.closeStart = closeStart;
                    }
                    if (closeEnd != null) {
                        activity.closeEnd = closeEnd;
                    }
                    activity.chamberStatus = snapshot.j("a");
                    String firstManager = snapshot.j("1");
                    String secondManager = snapshot.j("2");
                    activity.advanceDays = snapshot.j("aA");
                    // The assistant list, possibly null, replaces whatever the shared ListHolder
                    // held. The holder is created on first use.
                    ArrayList assistants = (ArrayList) snapshot.b(app.firestore.FieldKeys.of("ASST"));
                    if (ListHolder.instance == null) {
                        ListHolder.instance = new ListHolder();
                    }
                    ListHolder.instance.items = assistants;
                    String advanceFlag = activity.advanceDays;
                    // "1" shows the today-only notice and any other value hides it (8 is
                    // View.GONE). Null leaves it as it was.
                    if (advanceFlag != null) {
                        if (advanceFlag.equals("1")) {
                            activity.todayOnlyNotice.setVisibility(0);
                        } else {
                            activity.todayOnlyNotice.setVisibility(8);
                        }
                    }
                    String autoConfirm = activity.autoConfirm;
                    if (autoConfirm != null) {
                        // Auto-confirm is on only for exactly "Y". Null or any other value turns
                        // it off.
                        activity.autoConfirmEnabled = autoConfirm.equals("Y");
                    } else {
                        activity.autoConfirmEnabled = false;
                    }
                    if (activity.highlightFlag != null) {
                        activity.chamberBanner.setBackgroundColor(Color.parseColor("#0683F3"));
                        activity.chamberBanner.setText(activity.chamberName);
                    }
                    // staff members keep access only while they are still listed on the chamber
                    if (activity.managerKey != null) {
                        // A staff viewer who matches neither manager key nor the assistant list
                        // gets a non-cancelable notice and loses access.
                        String staff = activity.staffFlag;
                        if (staff != null && staff.equals("Y")) {
                            if (firstManager != null && firstManager.equals(activity.managerKey)) {
                                activity.hasAccess = true;
                            } else if (secondManager != null && secondManager.equals(activity.managerKey)) {
                                activity.hasAccess = true;
                            } else if (assistants != null && assistants.contains(activity.userId)) {
                                activity.hasAccess = true;
                            } else {
                                AlertDialog dialog = new AlertDialog.Builder(activity).create();
                                dialog.setCancelable(false);
                                dialog.setMessage(activity.doctorFullName + " " + activity.getString(R.string.remove_assistant));
                                dialog.setButton(-2, "Ok", new ActivityConstantDialogClickListener(5));
                                // Showing a dialog on a finishing activity would fail, so it is
                                // skipped then.
                                if (!activity.isFinishing()) {
                                    dialog.show();
                                }
                                activity.firestore.b("commonProfile").k(activity.userId).d("CA").k(activity.doctorId).e();
                                activity.hasAccess = false;
                            }
                        }
                    }
                    // With no staff flag, access is always false, whatever was set above.
                    if (activity.staffFlag == null) {
                        activity.hasAccess = false;
                    }
                    activity.updateSessionViews();
                    String name = activity.chamberName;
                    if (name != null) {
                        activity.patientTitle.setText(name);
                        activity.doctorTitle.setText(activity.chamberName);
                    }
                    // The manager panel and closure text appear only for staff with access.
                    if (activity.hasAccess) {
                        String staff = activity.staffFlag;
                        if (staff != null && staff.equals("Y")) {
                            activity.managerPanel.setVisibility(0);
                            activity.closureText.setVisibility(0);
                        }
                    }
                    String doctorId = activity.doctorId;
                    if (doctorId != null && doctorId.equals(activity.userId)) {
                        if (activity.highlightFlag == null) {
                            activity.doctorTitle.setVisibility(0);
                        }
                    } else {
                        // Owners skip this. Other viewers get the appointment-limit notice only
                        // when the "appo_lim" preference is "Y" and they have no access.
                        if (activity.getSharedPreferences("appo_lim", 0).getString("appo_lim", "N").equals("Y") && !activity.hasAccess) {
                            HospitalUtils.showOnceDialog(activity.context,
                                    "You can make three appointments a month in a chamber! Do not make an appointment unless it is necessary.",
                                    "appointmentLimit");
                        }
                        activity.patientTitle.setVisibility(0);
                    }
                    String status = activity.chamberStatus;
                    // The closed dialog appears only for status "D" with no CCS value. A scheduled
                    // closure is reported through closureText instead. Exit is always offered, and
                    // staff with access also get a reopen button.
                    if (status != null && status.equals("D") && closeStart == null) {
                        AlertDialog dialog = new AlertDialog.Builder(activity).create();
                        dialog.setCancelable(false);
                        dialog.setMessage(activity.getString(R.string.close_alert));
                        dialog.setButton(-1, "Exit", new ActivityDialogListener(activity, 0));
                        if (activity.hasAccess) {
                            String staff = activity.staffFlag;
                            if (staff != null && staff.equals("Y")) {
                                dialog.setButton(-3, "Turn on appointment", new ChamberMenuClickListener(activity, 0));
                            }
                        }
                        // show() can throw if the window is gone. The exception is only logged.
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // If start and end are both ahead of now, the text reads "from ... to". If the
                    // start is past and the end ahead, it reads "till". If both are past, the
                    // previous text stays. A zero at either end clears the text.
                    long closeFrom = activity.closeStart;
                    if (closeFrom != 0L && activity.closeEnd != 0L) {
                        if (closeFrom > System.currentTimeMillis() && activity.closeEnd > System.currentTimeMillis()) {
                            String closedText = android.support.v4.media.c_2.t("Chamber will be closed from\n")
                                    .append(HospitalUtils.formatDateTime(activity.closeStart)).append(" to ")
                                    .append(HospitalUtils.formatDateTime(activity.closeEnd)).toString();
                            activity.closureText.setText(closedText);
                        } else if (activity.closeStart <= System.currentTimeMillis() && activity.closeEnd > System.currentTimeMillis()) {
                            String closedText = android.support.v4.media.c_2.t("Chamber will be closed till\n")
                                    .append(HospitalUtils.formatDateTime(activity.closeEnd)).toString();
                            activity.closureText.setText(closedText);
                        }
                    } else {
                        activity.closureText.setText(null);
                    }
                    if (activity.morningShift != null) {
                        activity.morningFrom1 = snapshot.j("m1F");
                        activity.morningFrom2 = snapshot.j("m2F");
                        activity.morningFrom3 = snapshot.j("m3F");
                        activity.morningFrom4 = snapshot.j("m4F");
                        activity.morningFrom5 = snapshot.j("m5F");
                        activity.morningFrom6 = snapshot.j("m6F");
                        activity.morningFrom7 = snapshot.j("m7F");
                        activity.morningTo1 = snapshot.j("m1T");
                        activity.morningTo2 = snapshot.j("m2T");
                        activity.morningTo3 = snapshot.j("m3T");
                        activity.morningTo4 = snapshot.j("m4T");
                        activity.morningTo5 = snapshot.j("m5T");
                        activity.morningTo6 = snapshot.j("m6T");
                        activity.morningTo7 = snapshot.j("m7T");
                    }
                    if (activity.eveningShift != null) {
                        activity.eveningFrom1 = snapshot.j("e1F");
                        activity.eveningFrom2 = snapshot.j("e2F");
                        activity.eveningFrom3 = snapshot.j("e3F");
                        activity.eveningFrom4 = snapshot.j("e4F");
                        activity.eveningFrom5 = snapshot.j("e5F");
                        activity.eveningFrom6 = snapshot.j("e6F");
                        activity.eveningFrom7 = snapshot.j("e7F");
                        activity.eveningTo1 = snapshot.j("e1T");
                        activity.eveningTo2 = snapshot.j("e2T");
                        activity.eveningTo3 = snapshot.j("e3T");
                        activity.eveningTo4 = snapshot.j("e4T");
                        activity.eveningTo5 = snapshot.j("e5T");
                        activity.eveningTo6 = snapshot.j("e6T");
                        activity.eveningTo7 = snapshot.j("e7T");
                    }
                    // On first load the selected day is today at 00:00:00.000, since fields 11 to
                    // 14 are hour of day, minute, second and millisecond. Appointments load from
                    // that instant.
                    if (activity.firstLoad) {
                        activity.slotList.clear();
                        activity.appointmentList.clear();
                        Calendar today = Calendar.getInstance();
                        today.set(11, 0);
                        today.set(12, 0);
                        today.set(13, 0);
                        today.set(14, 0);
                        activity.selectedDate = today;
                        activity.loadAppointments(activity.selectedDayMillis = today.getTimeInMillis());
                        long dayMillis = activity.selectedDayMillis;
                        Locale locale = new Locale("US");
                        // Two-digit day of month, such as "07".
                        activity.selectedDay = new SimpleDateFormat("dd", locale).format(Long.valueOf(dayMillis));
                        activity.loadState = 2;
                    } else {
                        // Later snapshots reload for the date at the centre of the calendar. If no
                        // calendar was built, the activity finishes.
                        HorizontalCalendar calendar = activity.horizontalCalendar;
                        if (calendar != null) {
                            activity.loadAppointments(calendar.b.e(calendar.a.getPositionOfCenterItem()).getTimeInMillis());
                        } else {
                            activity.finish();
                        }
                    }
                    // "m" selects the morning session. Any other non-null value selects evening.
                    String session = activity.currentSession;
                    if (session != null) {
                        if (session.equals("m")) {
                            activity.selectSession("m");
                        } else {
                            activity.selectSession("e");
                        }
                    } else {
                        activity.updateSessionViews();
                    }
                    activity.progressBar.setVisibility(4);
                    String advance = activity.advanceDays;
                    // The calendar is built only once, on the first snapshot that carries advance
                    // days.
                    if (advance != null && activity.horizontalCalendar == null) {
                        int days = Integer.parseInt(advance);
                        // staff may book a month further ahead than patients
                        String range = Integer.toString(activity.hasAccess && days > 1 ? Integer.parseInt(activity.advanceDays) + 30
                                : days);
                        // With advance days "3", staff with access get range "33" and dayRange 32,
                        // while others get "3" and dayRange 2. "1" is never extended and gives
                        // dayRange 0. dayRange keeps its default 1 when userId is null, or on plan
                        // "BDS" when the viewer is not the owner.
                        if (activity.userId != null) {
                            String plan = activity.doctorPlan;
                            if (plan != null && plan.equals("BDS")) {
                                String ownerId = activity.doctorId;
                                if (ownerId == null || ownerId.equals(activity.userId)) {
                                    dayRange = Integer.parseInt(range) - 1;
                                }
                            } else {
                                dayRange = Integer.parseInt(range) - 1;
                            }
                        }
                        Calendar start = Calendar.getInstance();
                        start.add(5, 0);
                        Calendar end = Calendar.getInstance();
                        if (range != null) {
                            // 5 is Calendar.DAY_OF_MONTH, so the end date is dayRange days after
                            // today.
                            end.add(5, dayRange);
                            // A failed build is only logged. horizontalCalendar then stays null
                            // and no date listener is attached.
                            try {
                                HorizontalCalendar.b_2 builder = new HorizontalCalendar.b_2(activity.context);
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
                                calendar.g = new CalendarDateSelectionListener(activity);
                            }
                        }
                        activity.setDateLabel(HospitalUtils.formatDate(System.currentTimeMillis()));
                    }
                    long selectedDay = activity.selectedDayMillis;
                    // Serials load only once a day has been selected, that is, with non-zero
                    // millis.
                    if (selectedDay != 0L) {
                        activity.loadSerials(selectedDay);
                    }
                    if (activity.realtimeSerial != null) {
                        String tracking = activity.serialTracking;
                        // Mode 0 runs the same check, so whichever snapshot arrives second shows
                        // the serial.
                        if (tracking != null && tracking.equals("Y") && !activity.serialShown) {
                            activity.showCurrentSerial(Integer.parseInt(activity.currentSerial));
                        }
                    }
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            }

            case 0: {
                DocumentSnapshot snapshot = (DocumentSnapshot) obj;
                if (snapshot != null) {
                    // Key "c" feeds both currentSerial and liveSerial.
                    activity.currentSerial = snapshot.j("c");
                    activity.doctorMessage = snapshot.j("dm");
                    activity.currentSession = snapshot.j("me");
                    activity.liveSerial = snapshot.j("c");
                    String tracking = snapshot.j("t");
                    activity.serialTracking = tracking;
                    if (activity.realtimeSerial != null && tracking != null && tracking.equals("Y") && !activity.serialShown) {
                        activity.showCurrentSerial(Integer.parseInt(activity.currentSerial));
                    }
                    // 0 is View.VISIBLE and 8 is View.GONE.
                    if (activity.currentSerial != null) {
                        activity.serialView.setVisibility(0);
                    } else {
                        activity.serialView.setVisibility(8);
                    }
                    String notify = activity.notificationEnabled;
                    // With notifications on and no live serial, the notification with id
                    // notificationId, parsed as an int, is cancelled.
                    if (notify != null && notify.equals("Y") && activity.liveSerial == null) {
                        NotificationManager notificationManager = (NotificationManager) activity.getSystemService("notification");
                        if (notificationManager != null) {
                            notificationManager.cancel(Integer.parseInt(activity.notificationId));
                        }
                    }
                }
                break;
            }
        }
    }

    public final ChamberAppointments activity;
    public final int mode;
}
