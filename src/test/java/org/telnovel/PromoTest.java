/*
 * Exercises the admin and doctor screens that manage promo codes and paid profile boosts; their
 * shared settings live in the Firestore document searchTopic/i. Each test signs a user in, seeds
 * that document or a request document, then opens a screen under Robolectric. It drives the
 * screen's views and dialogs and reads the stored documents back through topic() or
 * ForumTest.await. Codes and ids derive from System.nanoTime, so every test uses values no earlier
 * run has stored.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.ProfilePromote;
import org.telnovel.activity.PromoCode;
import org.telnovel.activity.PromoteAdmin;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    final FirebaseFirestore db = FirebaseFirestore.getInstance();
    /**
     * JUnit makes a new instance for each test method, so every test gets its own code, which also
     * forms its admin, doctor and chamber ids.
     */
    final String code = "P" + System.nanoTime();

    /** PromoCode as the admin menu opens it, with the shared settings document the server holds. */
    PromoCode openPromoCode() {
        ChatBoxTest.signIn("admin" + code, "uidA" + code, code + "@x.org", "Admin");
        Map<String, Object> topic = new HashMap<>();
        // Seeds a doctor-promo expiry as a millisecond string 86,400,000 ms (one day) ahead of
        // now, before the screen opens and reads the document.
        topic.put("DPV", "" + (System.currentTimeMillis() + 86_400_000L));
        db.collection("searchTopic").document("i").set(topic);
        // Built without extras, as the admin menu opens it; the idle that follows lets the
        // settings document reach the views.
        PromoCode promo = Robolectric.buildActivity(PromoCode.class).setup().get();
        ChatBoxTest.idle();
        return promo;
    }

    /** Picks 31 Dec 2030, 10:30 in the date and time pickers that the expiry view opens. */
    static long pickExpiry(View expiryView) {
        expiryView.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month index is zero-based, so 11 is the twelfth month.
        date.updateDate(2030, 11, 31);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date dialog's callback open the time dialog, which is then the latest
        // dialog.
        ChatBoxTest.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatBoxTest.idle();
        Calendar c = Calendar.getInstance();
        // set() leaves the current milliseconds in place; dividing by 1000 drops them, so the
        // comparison in seconds still matches.
        c.set(2030, 11, 31, 10, 30, 0);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * Reads the document fresh on each call and blocks until the read completes, so every
     * assertion sees the state after the last idle.
     */
    static DocumentSnapshot topic() {
        return ForumTest.await(FirebaseFirestore.getInstance().collection("searchTopic").document("i").get());
    }

    @Test
    public void adminAddsADoctorPromoWithExpiryThatIsListedAndDeletesIt() {
        PromoCode promo = openPromoCode();
        // The expiry is picked and confirmed before any code is submitted.
        long expiry = pickExpiry(promo.doctorExpiryView);
        promo.confirmExpiryButton.performClick();
        ChatBoxTest.idle();
        // The padding spaces must be trimmed, since "redeem3" is checked below for the bare code.
        promo.doctorPromoEdit.setText(" " + code + " ");
        promo.confirmDoctorPromoButton.performClick();
        ChatBoxTest.idle();

        assertTrue(((List<?>) topic().get("redeem3")).contains(code));
        // "DPV" now holds the picked expiry in milliseconds, replacing the one-day value
        // openPromoCode seeded.
        assertEquals(expiry, Long.parseLong(topic().getString("DPV")) / 1000);
        assertTrue(promo.promoListView.getText().toString().contains(code));
        // The view shows the expiry through the screen's own formatDate, which takes milliseconds.
        assertEquals(PromoCode.formatDate(expiry * 1000), promo.doctorExpiryView.getText().toString());

        // Deleting by the same code removes it from the "redeem3" list.
        promo.deletePromoEdit.setText(code);
        promo.confirmDeleteButton.performClick();
        ChatBoxTest.idle();
        assertFalse(((List<?>) topic().get("redeem3")).contains(code));
    }

    @Test
    public void patientPromoIsStoredAsThePatientCodeNotAmongTheDoctorCodes() {
        PromoCode promo = openPromoCode();
        promo.patientPromoEdit.setText(code);
        promo.confirmPatientPromoButton.performClick();
        ChatBoxTest.idle();
        assertEquals(null, topic().get("redeem"));  // no expiry picked yet: nothing is sent

        long expiry = pickExpiry(promo.patientExpiryView);
        // The code is typed again after the expiry is picked, then resent.
        promo.patientPromoEdit.setText(code);
        promo.confirmPatientPromoButton.performClick();
        ChatBoxTest.idle();

        // A patient code is one string under "redeem", with its expiry under "PPV". It never joins
        // the doctor list "redeem3", which may not exist at all.
        assertEquals(code, topic().getString("redeem"));
        assertEquals(expiry, Long.parseLong(topic().getString("PPV")) / 1000);
        List<?> doctorCodes = (List<?>) topic().get("redeem3");
        assertTrue(doctorCodes == null || !doctorCodes.contains(code));

        // A second instance reads back the stored patient code and expiry, while the doctor expiry
        // view stays empty.
        PromoCode later = Robolectric.buildActivity(PromoCode.class).setup().get();
        ChatBoxTest.idle();
        assertEquals(code, later.patientPromoEdit.getText().toString());
        assertEquals(PromoCode.formatDate(expiry * 1000), later.patientExpiryView.getText().toString());
        assertEquals("", later.doctorExpiryView.getText().toString());
    }

    @Test
    public void adminPublishesARequestedBoostAndTheDoctorSeesItLive() {
        String doctor = "doc" + code;
        Map<String, Object> request = new HashMap<>();
        // In the admin list these letters render as "Bangladesh, Male, 7 days", on the line after
        // the name taken from "B".
        request.put("L", "B");
        request.put("G", "M");
        request.put("D", "7");
        request.put("B", "Dr Ann " + code);
        request.put("t", "" + System.currentTimeMillis());
        request.put("U", "uid" + doctor);
        request.put("S", "N");
        db.collection("promote").document(doctor).set(request);
        Map<String, Object> profile = new HashMap<>();
        profile.put("e", doctor + "@x.org");
        db.collection("doctors").document(doctor).set(profile);

        ChatBoxTest.signIn("admin" + code, "uidA" + code, code + "@x.org", "Admin");
        PromoteAdmin admin = Robolectric.buildActivity(PromoteAdmin.class).setup().get();
        ChatBoxTest.idle();
        String listed = ForumTest.shown(admin.recyclerView);
        assertTrue(listed, listed.contains("Dr Ann " + code + "\nBangladesh, Male, 7 days"));
        int row = 0;
        while (!admin.historyList.get(row).phone.equals(doctor)) row++;
        RecyclerView.ViewHolder holder = admin.recyclerView.findViewHolderForAdapterPosition(row);
        // The row opens a confirm dialog. Confirming opens a second dialog whose input field and
        // search button store the post link.
        holder.itemView.findViewById(R.id.history_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatBoxTest.idle();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) update.findViewById(R.id.input)).setText("https://fb.example/post/" + code);
        update.findViewById(R.id.search).performClick();
        ChatBoxTest.idle();

        DocumentSnapshot stored = ForumTest.await(db.collection("promote").document(doctor).get());
        assertEquals("https://fb.example/post/" + code, stored.getString("F"));
        // The link lands under "F" in the request document, and "S", seeded as "N", is only
        // checked to be present.
        assertNotNull(stored.getString("S"));

        ChatBoxTest.signIn(doctor, "uid" + doctor, doctor + "@x.org", "Ann");
        // Overwrites the whole settings document with just the rate the boost screen prices from.
        db.collection("searchTopic").document("i").set(Collections.singletonMap("promote_rate", "50"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilePromote.class)
                .putExtra("superAdmin", false).putExtra("doctors_ID", doctor);
        ProfilePromote promote = Robolectric.buildActivity(ProfilePromote.class, intent).setup().get();
        ChatBoxTest.idle();
        // For the doctor, the boost screen shows the published report with link, target place,
        // gender and a duration that ends in a period.
        assertEquals(View.VISIBLE, promote.reportHolder.getVisibility());
        assertEquals("https://fb.example/post/" + code, promote.postLinkView.getText().toString());
        assertEquals("Bangladesh", promote.targetLocationReportView.getText().toString());
        assertEquals("Male", promote.targetGenderReportView.getText().toString());
        assertEquals("7 days.", promote.durationReportView.getText().toString());
    }

    @Test
    public void doctorRedeemsAPromoCodeForTheChamberPackageAndTheCodeIsUsedUp() {
        // The chamber id is a number made per run from nanoTime; a remainder of 5 would give
        // "10000005".
        String doctor = "dr" + code, chamberId = Long.toString(10_000_000 + System.nanoTime() % 80_000_000);
        Map<String, Object> topic = new HashMap<>();
        // Two codes are seeded, so the check below can show that exactly the redeemed one is
        // removed and the other is kept.
        topic.put("redeem3", new ArrayList<>(Arrays.asList(code, "OTHER" + code)));
        topic.put("DPV", "" + (System.currentTimeMillis() + 86_400_000L));
        topic.put("OA", "500");
        db.collection("searchTopic").document("i").set(topic);
        Map<String, Object> doc = new HashMap<>();
        doc.put("1", "Rahim");
        doc.put("U", "uid" + doctor);
        db.collection("doctors").document(doctor).set(doc);
        Map<String, Object> chamber = new HashMap<>();
        chamber.put("n", "Green Clinic");
        // The name is checked after redeeming, which shows the chamber document was updated and
        // not replaced.
        chamber.put("t", "15");
        db.collection("doctors").document(doctor).collection("C").document(chamberId).set(chamber);
        ChatBoxTest.signIn(doctor, "uid" + doctor, doctor + "@x.org", "Rahim");
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        // This class has no setup method, so the automatic-time settings that ProfileTest applies
        // before each test are set here.
        Settings.Global.putString(settings, "auto_time", "1");
        Settings.Global.putString(settings, "auto_time_zone", "1");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChamberAppointments.class)
                .putExtra("doctors_ID", doctor).putExtra("chamber_ID", chamberId);
        ChamberAppointments screen = Robolectric.buildActivity(ChamberAppointments.class, intent).setup().get();
        ChatBoxTest.idle();
        assertEquals(View.VISIBLE, screen.packageInfo.getVisibility());
        screen.packageInfo.performClick();
        ChatBoxTest.idle();
        AlertDialog packages = (AlertDialog) ShadowDialog.getLatestDialog();
        // The package dialog's own-months field takes a promo code.
        ((EditText) packages.findViewById(R.id.edit_text)).setText(code);
        packages.findViewById(R.id.apply).performClick();
        ChatBoxTest.idle();

        // Only the other code remains, "OA" is unchanged, and the chamber now holds "pac" = "3"
        // next to its name.
        assertEquals(Arrays.asList("OTHER" + code), topic().get("redeem3"));
        assertEquals("500", topic().getString("OA"));
        DocumentSnapshot stored = ForumTest.await(db.collection("doctors").document(doctor).collection("C").document(chamberId).get());
        assertEquals("3", stored.getString("pac"));
        assertEquals("Green Clinic", stored.getString("n"));
    }

    @Test
    public void eightBoostDaysAtTheConfiguredPriceOpenTheBkashPaymentWithTheirTotal() {
        String doctor = "boost" + code;
        Map<String, Object> topic = new HashMap<>();
        topic.put("promote_rate", "50");
        db.collection("searchTopic").document("i").set(topic);
        ChatBoxTest.signIn(doctor, "uid" + doctor, doctor + "@x.org", "Ann");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilePromote.class)
                .putExtra("superAdmin", false).putExtra("doctors_ID", doctor);
        ProfilePromote promote = Robolectric.buildActivity(ProfilePromote.class, intent).setup().get();
        ChatBoxTest.idle();

        // The preset 5 days are priced once the rate arrives, before the bar is touched.
        assertEquals("5 days", promote.daysView.getText().toString());
        assertEquals("250", promote.totalPaymentView.getText().toString());
        // Progress 3 changes neither the days text nor the total, which stay at the preset 5 days
        // and 5 × 50 = 250.
        promote.durationSeekBar.setProgress(3);
        assertEquals("5 days", promote.daysView.getText().toString());
        assertEquals("250", promote.totalPaymentView.getText().toString());
        promote.durationSeekBar.setProgress(8);
        // At progress 8 the total becomes 8 × 50 = 400.
        assertEquals("400", promote.totalPaymentView.getText().toString());
        // Place and gender are chosen before submitting. The positive button of the payment dialog
        // then starts the payment screen.
        promote.bangladeshRadio.performClick();
        promote.maleRadio.performClick();
        promote.submitButton.performClick();
        AlertDialog pay = (AlertDialog) ShadowDialog.getLatestDialog();
        pay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatBoxTest.idle();

        Intent bkash = org.robolectric.Shadows.shadowOf(promote).getNextStartedActivity();
        assertEquals(org.telnovel.bkash.ProfilePromoteBkash.class.getName(), bkash.getComponent().getClassName());
        // The payment screen receives the total and the day count as strings.
        assertEquals("400", bkash.getStringExtra("AMOUNT"));
        assertEquals("8", bkash.getStringExtra("days"));
    }
}
