/*
 * Fills the online-chamber form with two times, two weekdays, a map result, a fee and a bKash
 * number, then submits it. The test reads back the OC document, the wallet and the doctor
 * document. The service charge rate is seeded before the screen opens, so the fee breakdown shown
 * on the form can be checked. A fee under 200 must store nothing. A doctor with no stored
 * verification status is sent on to BMDC verification after the save.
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
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import java.util.HashMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telnovel.R;

/** A doctor sets up an online chamber: fee, hours, days, place and bKash number are stored where patients' screens read them. */
@RunWith(RobolectricTestRunner.class)
public class AddOnlineChamberTest {
    final FirebaseFirestore db = FirebaseFirestore.getInstance();

    /** As DoctorProfile.openAddOnlineChamber starts it for a doctor with no chamber yet, with the app's charge rate on the server. */
    AddOnlineChamber open(String doctor) {
        // The merge keeps the other fields of searchTopic/i. A rate of "10" deducts ten percent of
        // the fee, as the 500 to 50.00 check shows. docGeo/ED is made to exist the same way.
        db.collection("searchTopic").document("i").set(ChamberAppointmentsTest.map("doc_charge_rate", "10"), SetOptions.merge());
        db.collection("docGeo").document("ED").set(new HashMap<String, Object>(), SetOptions.merge());
        AddChamberTest.idle();
        // "s" carries the degree and "C" the number of existing chambers, 0 here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOnlineChamber.class).putExtra("s", "MBBS").putExtra("C", 0);
        AddOnlineChamber screen = Robolectric.buildActivity(AddOnlineChamber.class, intent).setup().get();
        AddChamberTest.idle();
        return screen;
    }

    /**
     * Unlike the physical-chamber form, a tap on a time field opens the TimePickerDialog directly,
     * with no popup first.
     */
    static void pickTime(AddOnlineChamber screen, int view, int hour) {
        screen.findViewById(view).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AddChamberTest.idle();
    }

    /** Hours 10 am to 5 pm on Saturday and Sunday, a place picked on the map, the fee and a bKash number. */
    static void fill(AddOnlineChamber screen, String fee) {
        pickTime(screen, R.id.time_from, 10);
        pickTime(screen, R.id.time_to, 17);
        // Each day view toggles on click; Saturday and Sunday end up stored as "sat, sun".
        screen.findViewById(R.id.sat).performClick();
        screen.findViewById(R.id.sun).performClick();
        screen.findViewById(R.id.location_selector).performClick();
        Intent toMap = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MapActivity.class.getName(), toMap.getComponent().getClassName());
        shadowOf(screen).receiveResult(toMap, Activity.RESULT_OK, new Intent()
                .putExtra("la", "23.75").putExtra("lo", "90.39").putExtra("div", "Dhaka Division"));
        AddChamberTest.idle();
        AddChamberTest.type(screen, R.id.fee, fee);
        AddChamberTest.type(screen, R.id.account_number, "01711000000");
    }

    @Test
    public void theOnlineChamberIsSavedWithFeeHoursAndPayoutNumber() {
        String doctor = AddChamberTest.signedInDoctor();
        AddOnlineChamber screen = open(doctor);
        fill(screen, "500");
        // At the 10% rate, the 500 fee splits into 50.00 deducted and 450.00 paid out, both shown
        // with two decimals.
        assertEquals("50.00", ((android.widget.TextView) screen.findViewById(R.id.deduct_rate)).getText().toString());
        assertEquals("450.00", ((android.widget.TextView) screen.findViewById(R.id.obtainable_fee)).getText().toString());

        screen.findViewById(R.id.submit_chamber).performClick();
        AddChamberTest.idle();

        DocumentSnapshot chamber = AddChamberTest.read(db.collection("doctors").document(doctor).collection("OC").document("i"));
        assertEquals("500", chamber.getString("N"));
        // Hours are stored as strings of milliseconds since midnight: 10 × 3,600,000 = 36,000,000
        // and 17 × 3,600,000 = 61,200,000.
        assertEquals("36000000", chamber.getString("F"));
        assertEquals("61200000", chamber.getString("T"));
        assertEquals("sat, sun", chamber.getString("O"));
        assertEquals("Dhaka Division", chamber.getString("div"));
        assertEquals(23.75, chamber.getGeoPoint("geo").getLatitude(), 0.0);
        assertEquals("01711000000", AddChamberTest.read(db.collection("wallet").document(doctor)).getString("b"));
        DocumentSnapshot profile = AddChamberTest.read(db.collection("doctors").document(doctor));
        assertEquals("Y", profile.getString("C"));
        // Besides the chamber flag "C", the doctor document gets a field named after the chosen
        // division, set to "Y".
        assertEquals("Y", profile.getString("Dhaka Division"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emergencyTickedBeforeTheFeeShowsTheEmergencyHours() {
        AddOnlineChamber screen = open(AddChamberTest.signedInDoctor());
        // Ticking emergency before any fee is typed still reveals the emergency-hours view.
        screen.findViewById(R.id.emergency_icon).performClick();
        AddChamberTest.idle();
        assertEquals(android.view.View.VISIBLE, screen.emergencyHourView.getVisibility());
    }

    @Test
    public void aFeeUnder200IsRefusedAndNothingIsStored() {
        String doctor = AddChamberTest.signedInDoctor();
        AddOnlineChamber screen = open(doctor);
        fill(screen, "150");
        screen.findViewById(R.id.submit_chamber).performClick();
        AddChamberTest.idle();

        // The refusal comes as a dialog; no OC document or wallet entry is written, and the screen
        // stays open.
        assertEquals("Fee must be minimum 200 BDT", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertFalse(AddChamberTest.read(db.collection("doctors").document(doctor).collection("OC").document("i")).exists());
        assertFalse(AddChamberTest.read(db.collection("wallet").document(doctor)).exists());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anUnverifiedDoctorIsOfferedBmdcVerificationOnceTheOnlineChamberIsSaved() {
        String doctor = AddChamberTest.signedInDoctor();
        // Clearing the verification_status preferences leaves the doctor unverified. After the
        // save, the next started activity is the BMDC verification form and the chamber screen
        // finishes.
        RuntimeEnvironment.getApplication().getSharedPreferences("verification_status", 0).edit().clear().commit();
        AddOnlineChamber screen = open(doctor);
        fill(screen, "500");
        screen.findViewById(R.id.submit_chamber).performClick();
        AddChamberTest.idle();

        assertEquals(BMDCVerificationSubmit.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
