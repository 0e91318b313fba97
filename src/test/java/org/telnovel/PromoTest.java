package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telnovel.activity.ProfilePromote;
import org.telnovel.activity.PromoCode;
import org.telnovel.activity.PromoteAdmin;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    final FirebaseFirestore db = FirebaseFirestore.getInstance();
    final String code = "P" + System.nanoTime();

    /** PromoCode as the admin menu opens it, with the shared settings document the server holds. */
    PromoCode openPromoCode() {
        ChatBoxTest.signIn("admin" + code, "uidA" + code, code + "@x.org", "Admin");
        Map<String, Object> topic = new HashMap<>();
        topic.put("DPV", "" + (System.currentTimeMillis() + 86_400_000L));
        db.collection("searchTopic").document("i").set(topic);
        PromoCode promo = Robolectric.buildActivity(PromoCode.class).setup().get();
        ChatBoxTest.idle();
        return promo;
    }

    /** Picks 31 Dec 2030, 10:30 in the date and time pickers that the expiry view opens. */
    static long pickExpiry(View expiryView) {
        expiryView.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 11, 31);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatBoxTest.idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatBoxTest.idle();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(2030, 11, 31, 10, 30, 0);
        return c.getTimeInMillis() / 1000;
    }

    static DocumentSnapshot topic() {
        return ForumTest.await(FirebaseFirestore.getInstance().collection("searchTopic").document("i").get());
    }

    @Test
    public void adminAddsADoctorPromoWithExpiryThatIsListedAndDeletesIt() {
        PromoCode promo = openPromoCode();
        long expiry = pickExpiry(promo.doctorExpiryView);
        promo.confirmExpiryButton.performClick();
        ChatBoxTest.idle();
        promo.doctorPromoEdit.setText(" " + code + " ");
        promo.confirmDoctorPromoButton.performClick();
        ChatBoxTest.idle();

        assertTrue(((List<?>) topic().get("redeem3")).contains(code));
        assertEquals(expiry, Long.parseLong(topic().getString("DPV")) / 1000);
        assertTrue(promo.promoListView.getText().toString().contains(code));
        assertEquals(PromoCode.formatDate(expiry * 1000), promo.doctorExpiryView.getText().toString());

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
        promo.patientPromoEdit.setText(code);
        promo.confirmPatientPromoButton.performClick();
        ChatBoxTest.idle();

        assertEquals(code, topic().getString("redeem"));
        assertEquals(expiry, Long.parseLong(topic().getString("PPV")) / 1000);
        List<?> doctorCodes = (List<?>) topic().get("redeem3");
        assertTrue(doctorCodes == null || !doctorCodes.contains(code));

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
        holder.itemView.findViewById(R.id.history_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatBoxTest.idle();
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) update.findViewById(R.id.input)).setText("https://fb.example/post/" + code);
        update.findViewById(R.id.search).performClick();
        ChatBoxTest.idle();

        DocumentSnapshot stored = ForumTest.await(db.collection("promote").document(doctor).get());
        assertEquals("https://fb.example/post/" + code, stored.getString("F"));
        assertNotNull(stored.getString("S"));

        ChatBoxTest.signIn(doctor, "uid" + doctor, doctor + "@x.org", "Ann");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfilePromote.class)
                .putExtra("superAdmin", false).putExtra("doctors_ID", doctor);
        ProfilePromote promote = Robolectric.buildActivity(ProfilePromote.class, intent).setup().get();
        ChatBoxTest.idle();
        assertEquals(View.VISIBLE, promote.reportHolder.getVisibility());
        assertEquals("https://fb.example/post/" + code, promote.postLinkView.getText().toString());
        assertEquals("Bangladesh", promote.targetLocationReportView.getText().toString());
        assertEquals("Male", promote.targetGenderReportView.getText().toString());
        assertEquals("7 days.", promote.durationReportView.getText().toString());
    }
}
