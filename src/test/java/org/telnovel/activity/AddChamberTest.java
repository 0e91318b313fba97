/*
 * Fills the physical-chamber form through its real widgets: a schedule dialog with a popup menu
 * and time picker per day, a MapActivity result for the place, and typed fees and bKash number.
 * The static helpers here are reused by the other chamber tests. Every Firestore write or read is
 * followed by draining the main looper, because the callbacks that finish the work run there. A
 * saved chamber is checked in doctors/<id>/C, in the doctor document and in the wallet, and then
 * reopened in the editor. Invalid input must leave all of these untouched.
 */
package org.telnovel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.GeoPoint;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.telnovel.R;

/** A doctor adds a chamber: the form, its weekly schedule and its place are saved where the app reads them back. */
@RunWith(RobolectricTestRunner.class)
public class AddChamberTest {
    /**
     * Runs every task queued on the main looper, where Firestore results arrive in these tests.
     * Any helper that writes or reads must call it before it looks at the outcome.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Starts the get, drains the looper and returns the result. If the task has not completed by
     * then, Task.getResult throws IllegalStateException instead of waiting.
     */
    static DocumentSnapshot read(DocumentReference ref) {
        Task<DocumentSnapshot> task = ref.get();
        idle();
        return task.getResult();
    }

    /** A doctor signed in as the app's sign-in stores it, with a doctor document and the shared geo index on the server. */
    static String signedInDoctor() {
        // nanoTime makes each doctor's email, and so every document keyed by it, unique to the
        // run. The my_ID and U preferences hold the signed-in id and uid as the app stores them.
        String email = "dr" + System.nanoTime() + "@example.com";
        RuntimeEnvironment.getApplication().getSharedPreferences("my_ID", 0).edit().putString("my_ID", email).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("U", 0).edit().putString("U", "uid" + System.nanoTime()).commit();
        Map<String, Object> doctor = new HashMap<>();
        doctor.put("1", "Rahim");
        doctor.put("2", "Uddin");
        FirebaseFirestore.getInstance().collection("doctors").document(email).set(doctor);
        // Merging an empty map creates the shared docGeo/i document if it is missing and leaves
        // any existing fields in place.
        FirebaseFirestore.getInstance().collection("docGeo").document("i").set(new HashMap<String, Object>(), com.google.firebase.firestore.SetOptions.merge());
        idle();
        return email;
    }

    /** As DoctorProfile.openAddChamber starts it for a new chamber of a doctor who has none yet. */
    static AddChamber open(String doctorId, String chamberId) {
        // "C" false and a count of 0 describe a doctor with no chambers yet; a null "div" means no
        // division has been picked.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddChamber.class)
                .putExtra("chamber_ID", chamberId)
                .putExtra("doctors_ID", doctorId)
                .putExtra("C", false)
                .putExtra("div", (String) null)
                .putExtra("physical_chamber_count", 0);
        AddChamber activity = Robolectric.buildActivity(AddChamber.class, intent).setup().get();
        idle();
        return activity;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicking a slot shows a PopupMenu. Its click listener is then called directly with the item
     * of the given id, as a tap on that item would do.
     */
    static void chooseFromPopup(View slot, int item) {
        slot.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        idle();
    }

    /**
     * In the schedule popups, item 1 opens a TimePickerDialog. The time is set and confirmed with
     * the positive button, as a user would.
     */
    static void pickTime(View slot, int hour, int minute) {
        chooseFromPopup(slot, 1);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Everything the form asks for, as a doctor fills it: mornings 10 am to 1 pm, set on Saturday and copied on to Thursday; closed on Friday. */
    static void fillChamber(AddChamber activity, String newPatientFee, String bkash) {
        // Item 0 on a day's popup is the copy choice and item 2 the closed choice. Only the "from"
        // slots of the later days are touched, yet the read-back shows Thursday's end time as
        // well, so copying fills both bounds.
        activity.findViewById(R.id.edit_morning).performClick();
        AlertDialog schedule = (AlertDialog) ShadowDialog.getLatestDialog();
        pickTime(schedule.findViewById(R.id.sat_time_from), 10, 0);
        pickTime(schedule.findViewById(R.id.sat_time_to), 13, 0);
        int[] laterDays = {R.id.sun_time_from, R.id.mon_time_from, R.id.tue_time_from, R.id.wed_time_from,
                R.id.thu_time_from};
        for (int day : laterDays) chooseFromPopup(schedule.findViewById(day), 0);
        chooseFromPopup(schedule.findViewById(R.id.fri_time_from), 2);
        schedule.findViewById(R.id.save).performClick();
        idle();

        activity.findViewById(R.id.location_selector).performClick();
        // The location button starts MapActivity for a result. receiveResult hands back the extras
        // that activity returns, with the coordinates as strings that the form turns into a
        // GeoPoint.
        Intent toMap = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MapActivity.class.getName(), toMap.getComponent().getClassName());
        shadowOf(activity).receiveResult(toMap, Activity.RESULT_OK, new Intent()
                .putExtra("selected_name", "Green Clinic").putExtra("L", "Dhaka")
                .putExtra("la", "23.75").putExtra("lo", "90.39").putExtra("div", "Dhaka"));
        idle();

        type(activity, R.id.new_patient, newPatientFee);
        type(activity, R.id.old_patient, "300");
        type(activity, R.id.report_show, "200");
        type(activity, R.id.time_per_patient, "15");
        type(activity, R.id.duration, "3");
        type(activity, R.id.account_number, bkash);
    }

    @Test
    public void doctorSavesANewChamberAndTheEditorReadsItBack() {
        String doctor = signedInDoctor();
        // A leading "4" plus at most seven digits of nanoTime gives an id of up to eight digits
        // whose first digit differs from the other tests' chamber ids.
        String chamberId = "4" + (System.nanoTime() % 10_000_000);
        AddChamber activity = open(doctor, chamberId);
        fillChamber(activity, "500", "01711000000");

        activity.findViewById(R.id.submit_chamber).performClick();
        idle();

        assertEquals("Chamber saved successfully", ShadowToast.getTextOfLatestToast());
        // The activity finishes a little after the success toast, so the clock is advanced 600 ms
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertTrue(activity.isFinishing());
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Days are numbered from Saturday as 1 to Friday as 7: m1F is Saturday's start, m6T is
        // Thursday's end and m7F is Friday, which holds CLOSED.
        DocumentSnapshot chamber = read(db.collection("doctors").document(doctor).collection("C").document(chamberId));
        assertEquals("Green Clinic", chamber.getString("n"));
        assertEquals("500", chamber.getString("N"));
        assertEquals("15", chamber.getString("t"));
        assertEquals("10:00 am", chamber.getString("m1F"));
        assertEquals("01:00 pm", chamber.getString("m6T"));
        assertEquals("CLOSED", chamber.getString("m7F"));
        assertEquals(new GeoPoint(23.75, 90.39), chamber.getGeoPoint("geo"));
        // Saving also sets "C" = "Y" on the doctor document, stores the chamber's GeoPoint there
        // under "geo" plus the chamber id, and puts the bKash number in wallet/<doctor> field "b".
        DocumentSnapshot profile = read(db.collection("doctors").document(doctor));
        assertEquals("Y", profile.getString("C"));
        assertEquals(new GeoPoint(23.75, 90.39), profile.getGeoPoint("geo" + chamberId));
        assertEquals("01711000000", read(db.collection("wallet").document(doctor)).getString("b"));

        // Reopening with the same ids loads the saved chamber. The schedule summary lists
        // Thursday's hours, then Friday's CLOSED on the next line.
        AddChamber editor = open(doctor, chamberId);
        assertEquals("Green Clinic", ((TextView) editor.findViewById(R.id.notification_text)).getText().toString());
        assertTrue(editor.morningSchedules.getText().toString(),
                editor.morningSchedules.getText().toString().contains("10:00 am - 01:00 pm\nCLOSED"));
        assertEquals("500", editor.newPatient.getText().toString());
    }

    @Test
    public void aFeeUnder200OrABadBkashNumberBlocksTheSave() {
        String doctor = signedInDoctor();
        String chamberId = "5" + (System.nanoTime() % 10_000_000);
        AddChamber activity = open(doctor, chamberId);
        // Two faults at once: a fee of 150 is below the 200 minimum, and "0171100" has 7 digits
        // against the 11 of the valid number used elsewhere. Both fields get their error, and
        // nothing is written.
        fillChamber(activity, "150", "0171100");

        activity.findViewById(R.id.submit_chamber).performClick();
        idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("New patient fee must be minimum 200 BDT", shadowOf(dialog).getMessage().toString());
        assertEquals("Fee must be minimum 200 BDT", activity.newPatient.getError().toString());
        assertEquals("Invalid bKash number", activity.accountNumber.getError().toString());
        assertFalse(activity.isFinishing());
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        assertFalse(read(db.collection("doctors").document(doctor).collection("C").document(chamberId)).exists());
        assertFalse(read(db.collection("wallet").document(doctor)).exists());
        // The doctor document exists from signedInDoctor but gains no "C" flag when the save is
        // refused.
        assertEquals(null, read(db.collection("doctors").document(doctor)).getString("C"));
    }

    /** Adds an assistant by phone number through the chamber form's dialog. */
    static void addAssistant(AddChamber activity, String phone) {
        activity.findViewById(R.id.add_assistant).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) ask.findViewById(R.id.input)).setText(phone);
        ask.findViewById(R.id.update).performClick();
        idle();
    }

    @Test
    public void assistantsAddedToAChamberListTheDoctorAndOpenTheChamberAsStaff() {
        String doctor = signedInDoctor();
        String chamberId = "6" + (System.nanoTime() % 10_000_000);
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        String nila = "nila" + System.nanoTime() + "@example.com";
        String karim = "karim" + System.nanoTime() + "@example.com";
        // Assistants are added by phone number, so their commonProfile documents are seeded first
        // with those numbers in "e".
        db.collection("commonProfile").document(nila).set(ChamberAppointmentsTest.map("1", "Nila", "2", "Akter", "e", "01711000001"));
        db.collection("commonProfile").document(karim).set(ChamberAppointmentsTest.map("1", "Karim", "2", "Ahmed", "e", "01811000001"));
        idle();
        AddChamber activity = open(doctor, chamberId);
        fillChamber(activity, "500", "01711000000");
        addAssistant(activity, "01711000001");
        addAssistant(activity, "01811000001");
        activity.findViewById(R.id.submit_chamber).performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));

        assertTrue(activity.isFinishing());
        // After the save, each assistant's commonProfile gets a CA document keyed by the doctor.
        // It has a field named after the chamber id that holds the chamber name.
        assertEquals("Green Clinic", read(db.collection("commonProfile").document(karim).collection("CA").document(doctor)).getString(chamberId));
        // The device now acts as the first assistant: my_ID and the "e" phone preference are
        // switched, and automatic time and time zone are turned on as for the other screens.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_ID", 0).edit().putString("my_ID", nila).commit();
        RuntimeEnvironment.getApplication().getSharedPreferences("e", 0).edit().putString("e", "01711000001").commit();
        android.provider.Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), "auto_time", "1");
        android.provider.Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), "auto_time_zone", "1");
        ChamberAssistantDoctorList list = Robolectric.buildActivity(ChamberAssistantDoctorList.class).setup().get();
        idle();
        View row = ChamberAppointmentsTest.row(list.doctorListView, 0);
        assertEquals("Dr. Rahim Uddin", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
        row.findViewById(R.id.appointment_constraint).performClick();
        idle();
        // The row's popup uses the chamber id as the menu item id, so the id must fit an int; "6"
        // plus up to seven digits stays below 70,000,000.
        chooseFromPopup(row.findViewById(R.id.appointment_constraint), Integer.parseInt(chamberId));
        Intent toChamber = shadowOf(list).getNextStartedActivity();
        ChamberAppointments chamber = Robolectric.buildActivity(ChamberAppointments.class, toChamber).setup().get();
        idle();
        // Opened from the assistant's list, the chamber screen runs in its doctor view and stays
        // open.
        assertTrue(chamber.isDoctorView);
        assertFalse(chamber.isFinishing());
    }
}
