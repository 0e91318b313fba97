/*
 * Seeds a verified doctor, opens that doctor's profile as a signed-in patient, and follows the
 * visiting-card button to the VisitingCard screen. The tests check the printed name, degree line
 * and registration number. They also check that the card's QR code, decoded with ZXing, leads
 * MainActivity back to the same doctor's profile through a VIEW intent.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.VisitingCard;

@RunWith(RobolectricTestRunner.class)
public class VisitingCardTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets fresh ids and writes
     * its own doctor document.
     */
    final String id = "doc" + System.nanoTime(), uid = "uid" + id;

    /**
     * Copies the bitmap's ARGB pixels into a row-major array and decodes them with ZXing's QR
     * reader. The PURE_BARCODE hint says the image holds only the code, so the reader does not
     * search a larger picture for it.
     */
    static String decode(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** A patient opens a verified doctor's profile and taps its visiting card. */
    VisitingCard openCard(String degree, String bcs, String bmdc) {
        // "1" and "2" are the first and last name, "U" the doctor's uid and "V" = "Y" the verified
        // flag. "s", "b" and "D" take the test's degree, service flag and registration value.
        Map<String, Object> doctor = new HashMap<>();
        doctor.put("1", "Ann");
        doctor.put("2", "Lee");
        doctor.put("U", uid);
        doctor.put("V", "Y");
        doctor.put("s", degree);
        doctor.put("b", bcs);
        doctor.put("D", bmdc);
        FirebaseFirestore.getInstance().collection("doctors").document(id).set(doctor);
        // The phone takes its time and zone from the network, as the profile screen checks.
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        Settings.Global.putString(settings, "auto_time", "1");
        Settings.Global.putString(settings, "auto_time_zone", "1");
        ChatBoxTest.signIn("pat" + id, "uidP" + id, id + "@x.org", "Pat");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), DoctorProfile.class).putExtra("doctors_ID", id);
        DoctorProfile profile = Robolectric.buildActivity(DoctorProfile.class, open).setup().get();
        ChatBoxTest.idle();
        // The card button starts an activity rather than drawing the card itself. The started
        // intent is captured and fed into a real VisitingCard, so the card sees exactly the extras
        // the profile passed.
        profile.visitingCardView.performClick();
        Intent started = Shadows.shadowOf(profile).getNextStartedActivity();
        assertEquals(VisitingCard.class.getName(), started.getComponent().getClassName());
        VisitingCard card = Robolectric.buildActivity(VisitingCard.class, started).setup().get();
        ChatBoxTest.idle();
        return card;
    }

    static String bmdc(VisitingCard card) {
        return ((TextView) card.findViewById(R.id.bmdc)).getText().toString();
    }

    @Test
    public void doctorsCardShowsTheDoctorAndItsQrOpensTheProfileThroughTheAppLink() throws Exception {
        VisitingCard card = openCard("MBBS", null, "M12345");
        // The name is printed in capitals with a "DR." prefix. For an MBBS degree, the stored
        // "M12345" is shown as "A-12345".
        assertEquals("DR. ANN LEE", card.nameView.getText().toString());
        assertEquals("BMDC Regi. No: A-12345", bmdc(card));

        // The QR holds the app's profile link; the link service hands its "link" to the app as a
        // VIEW intent, with the extra the browser adds.
        Uri link = Uri.parse(Uri.parse(decode(card.qrBitmap)).getQueryParameter("link"));
        Intent view = new Intent(Intent.ACTION_VIEW, link).putExtra("com.android.browser.application_id", "com.android.chrome");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        ChatBoxTest.idle();
        Intent opened = Shadows.shadowOf(main).getNextStartedActivity();
        // MainActivity may start other activities before the profile, so started intents are
        // skipped until one targets DoctorProfile.
        while (opened != null && !DoctorProfile.class.getName().equals(opened.getComponent().getClassName())) {
            opened = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertEquals(id, opened.getStringExtra("doctors_ID"));
    }

    @Test
    public void dentistInTheHealthServiceKeepsTheDentalRegistrationNumber() {
        // A BDS degree with service flag "Y" appends "BCS (Health)" to the degree line, and the
        // registration "D777" is shown as plain 777.
        VisitingCard card = openCard("BDS", "Y", "D777");
        assertEquals("BDS, BCS (Health)", ((TextView) card.findViewById(R.id.basic_degree)).getText().toString());
        assertEquals("BMDC Regi. No: 777", bmdc(card));
    }
}
