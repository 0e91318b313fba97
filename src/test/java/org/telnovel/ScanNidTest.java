/*
 * Tests the identity-card scanner screen by painting card text onto a bitmap and returning it as
 * the camera result. It then waits for recognition to finish before checking the parsed fields,
 * the status text and the result handed back to the caller. card() builds the picture, and scan()
 * opens the screen and polls until the status leaves its reading text.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.telnovel.activity.ScanNid;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanNidTest {

    /** A card photo, its lines printed black on white. */
    static Bitmap card(String... lines) {
        // Each line gets a 90-pixel band plus 40 pixels spare. Four lines make a 640 by 400 bitmap
        // with baselines at y = 70, 160, 250 and 340.
        Bitmap bitmap = Bitmap.createBitmap(640, 90 * lines.length + 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(30);
        for (int i = 0; i < lines.length; i++) canvas.drawText(lines[i], 30, 70 + 90 * i, paint);
        return bitmap;
    }

    /** ScanNid as the profile screen starts it, fed a camera photo; waits for the recognizer (slow on a busy machine). */
    static ScanNid scan(Bitmap photo) throws InterruptedException {
        ScanNid scan = Robolectric.buildActivity(ScanNid.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanNid.class)).setup().get();
        scan.captureButton.performClick();
        ShadowActivity shadow = Shadows.shadowOf(scan);
        // The capture click must have started an activity for result; its intent is answered with
        // RESULT_OK and the bitmap under "data".
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // Polls up to 1800 times at 100 ms, about three minutes, while the status still reads
        // "Reading card ...". Each round idles so the recognizer's callback reaches the main
        // thread. On timeout the screen is returned still reading, and the caller's assertions
        // fail.
        for (int i = 0; i < 1800 && "Reading card ...".contentEquals(scan.statusText.getText()); i++) {
            Thread.sleep(100);
            ChatBoxTest.idle();
        }
        return scan;
    }

    @Test
    public void printedCardIsReadAndReturnedAsTheProfileReadsIt() throws Exception {
        ScanNid scan = scan(card("Name: KARIM RAHMAN", "Date of Birth 12 Jan 1990", "ID NO: 1234567890", "National ID Card"));
        // The status text serves as the failure message, so a failed read shows why.
        assertEquals(scan.statusText.getText().toString(), View.VISIBLE, scan.submitButton.getVisibility());
        assertEquals("KARIM RAHMAN", scan.nameText.getText().toString());

        scan.submitButton.performClick();
        ShadowActivity shadow = Shadows.shadowOf(scan);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // The full name comes back split on its space into "1" and "2", the digits under "NID",
        // and the birth date under "A" as epoch milliseconds in a string.
        assertEquals("KARIM", result.getStringExtra("1"));
        assertEquals("RAHMAN", result.getStringExtra("2"));
        assertEquals("1234567890", result.getStringExtra("NID"));
        Calendar born = Calendar.getInstance();
        born.setTimeInMillis(Long.parseLong(result.getStringExtra("A")));
        assertEquals(1990, born.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, born.get(Calendar.MONTH));
        assertEquals(12, born.get(Calendar.DAY_OF_MONTH));
        // Submitting also finishes the screen.
        assertTrue(scan.isFinishing());
    }

    @Test
    public void cardWithoutItsNumberIsRejectedAndNothingCanBeSubmitted() throws Exception {
        ScanNid scan = scan(card("Name: KARIM RAHMAN", "Date of Birth 12 Jan 1990", "National ID Card"));
        // Without the number line the card is refused: the status holds the rejection text, and
        // the submit button and result area are gone.
        assertEquals("Selected image is not NID or Poor picture quality or missing field", scan.statusText.getText().toString());
        assertEquals(View.GONE, scan.submitButton.getVisibility());
        assertEquals(View.GONE, scan.resultLayout.getVisibility());

        // A smart card's "Name" label as the last block, with no name after it, is rejected the same way.
        ScanNid bare = scan(card("National ID Card", "Date of Birth 12 Jan 1990", "ID NO: 1234567890", "Name"));
        assertEquals("Selected image is not NID or Poor picture quality or missing field", bare.statusText.getText().toString());
        assertEquals(View.GONE, bare.submitButton.getVisibility());
    }

    @Test
    public void oldStyleAndSmartCardsBothFillNameBirthDateAndNumber() throws Exception {
        ScanNid old = scan(card("National ID Card", "Name: KARIM RAHMAN", "Date of Birth 12 Jan 1990", "ID NO: 1234567890"));
        // On an old-style card each value follows its label on the same line.
        assertEquals("KARIM RAHMAN|12 Jan 1990|1234567890", old.nameText.getText() + "|" + old.birthDateText.getText() + "|" + old.nidText.getText());

        // On a smart card the name sits on the line after its label, and the number's three
        // space-separated groups come back joined into ten digits.
        ScanNid smart = scan(card("National ID Card", "Name", "SALMA BEGUM", "Date of Birth 03 Mar 1985", "1987 654 321"));
        assertEquals("SALMA BEGUM|03 Mar 1985|1987654321", smart.nameText.getText() + "|" + smart.birthDateText.getText() + "|" + smart.nidText.getText());
        assertEquals("Smart Card", smart.cardTypeText.getText().toString());
    }
}
