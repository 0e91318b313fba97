/*
 * Takes a card photo from the camera or the gallery, decodes it to a Bitmap in onActivityResult
 * and passes it to recognize, which clears the previous results and starts text recognition.
 * Recognition hands its result to SuccessDispatcher kind 14 or its failure to
 * NidScanFailureListener. The gallery button goes through ActionClickListener2 kind 9, and
 * onRequestPermissionsResult opens the gallery once storage permission is granted. The result
 * fields are public so that those listeners can fill them and ClickHandler kind 9 can send them
 * back.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.Locale;

import app.callbacks.SuccessDispatcher;
import app.common.HospitalUtils;
import app.listeners.ActionClickListener2;
import app.listeners.NidScanFailureListener;
import app.ui.textinput.ClickHandler;

import org.telnovel.R;

import vision.TextRecognizer;

/**
 * Reads name, birth date and number from a photo of a national ID card (SuccessDispatcher kind 14
 * parses the recognized text) and returns them: "1" first name, "2" last name, "A" birth date in
 * epoch milliseconds and "NID" the number (ClickHandler kind 9).
 */
public class ScanNid extends Activity {
    public static final int DEFAULT_FLAG = 0;
    public static final int RESULT_CODE = RESULT_OK;
    public static final int CAMERA_REQUEST = 201, GALLERY_REQUEST = 202, STORAGE_PERMISSION_REQUEST = 203;
    /**
     * Uppercase three-letter prefixes whose array index is the 0-based month that parseMonth
     * returns.
     */
    private static final String[] MONTHS = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};

    public ScanNid activity;
    public String firstName, lastName, fullName, nidNumber;
    public Long birthDateMillis;
    public Button captureButton, galleryButton, submitButton;
    public LinearLayout resultLayout;
    public TextView statusText, cardTypeText, nameText, ageText, birthDateText, nidText;

    /** The month of a card's "Date of Birth" line ("12 Jan 1990" or "12 January 1990"), 0-based. */
    public static int parseMonth(String text) {
        // Uppercasing with Locale.US keeps matching independent of the device language; for
        // example " january " becomes "JANUARY", which starts with "JAN", so the result is 0, and
        // "Sept" gives 8.
        String month = text.trim().toUpperCase(Locale.US);
        for (int i = 0; i < MONTHS.length; i++) {
            if (month.startsWith(MONTHS[i])) {
                return i;
            }
        }
        // Any text that matches no prefix, such as a numeric month like "01" or an empty string,
        // ends up here, and the exception goes to the caller; a null text fails earlier at trim.
        throw new IllegalArgumentException("Not a month: " + text);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_nid);
        activity = this;
        captureButton = findViewById(R.id.capture);
        galleryButton = findViewById(R.id.gallery);
        submitButton = findViewById(R.id.submit);
        resultLayout = findViewById(R.id.result_holder);
        statusText = findViewById(R.id.status);
        cardTypeText = findViewById(R.id.card_type);
        nameText = findViewById(R.id.name);
        ageText = findViewById(R.id.age);
        birthDateText = findViewById(R.id.birth_date);
        nidText = findViewById(R.id.nid_number);

        // A capture intent without an output Uri returns only a small thumbnail Bitmap, which
        // onActivityResult reads from the "data" extra.
        captureButton.setOnClickListener(v -> startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST));
        galleryButton.setOnClickListener(new ActionClickListener2(this, 9));
        submitButton.setOnClickListener(new ClickHandler(this, 9));
    }

    public final void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), GALLERY_REQUEST);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request opens the gallery, and only when its first permission was
        // granted; a denial or an empty result array (a dismissed dialog) does nothing.
        if (requestCode == STORAGE_PERMISSION_REQUEST && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openGallery();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or pick, or a result with no Intent, is ignored without any message.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Bitmap picture = null;
        if (requestCode == CAMERA_REQUEST && data.getExtras() != null) {
            picture = (Bitmap) data.getExtras().get("data");
        } else if (requestCode == GALLERY_REQUEST && data.getData() != null) {
            // Try-with-resources closes the stream even when decoding fails; decodeStream returns
            // null for data it cannot decode, so picture stays null and nothing is recognized.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                picture = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                // Any open or read error is only shown as a toast, and the scan is skipped.
                HospitalUtils.showShortToast(activity, e.getMessage());
            }
        }
        if (picture != null) {
            recognize(picture);
        }
    }

    /** Runs text recognition on the card photo; the result is read by SuccessDispatcher kind 14. */
    public final void recognize(Bitmap picture) {
        // Clearing the previous results first means a failed scan cannot leave an older card's
        // values ready to submit.
        birthDateMillis = null;
        nidNumber = null;
        fullName = null;
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("Reading card ...");
        // Recognition runs asynchronously, so the status keeps "Reading card ..." until one of the
        // two listeners changes it.
        TextRecognizer.getClient().process(picture)
                .addOnSuccessListener(new SuccessDispatcher(this, 14))
                .addOnFailureListener(new NidScanFailureListener(1));
    }
}
