/*
 * Admin screen that builds a feature entry from text fields and a picked image, and handles a
 * second image held in the fcm fields. onCreate binds the views, reads the stored user name
 * (default "Admin") and gives each button a listener holding this activity plus an index.
 * onActivityResult handles request 11 for the feature image and request 12 for the fcm image. It
 * shows the chosen image, compresses it to JPEG bytes and clears the other slot, so at most one
 * image is held after a successful pick. publishFeature stamps featureData with the current time
 * and writes it, reporting success or failure to separate listeners.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.canhub.cropper.CropImageView;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.telnovel.R;

import app.callbacks.SuccessDispatcher;


import app.listeners.ActivityConstantDialogClickListener;
import app.listeners.ClickHandler;
import app.listeners.DialogClickListener3;
import app.listeners.NewFeatureClickListener;
import app.listeners.SetupFailureListener;

@SuppressWarnings("unchecked")
public class NewFeatureSetUp extends androidx.appcompat.app.AppCompatActivity {

    public Button selectImageButton, fcmSelectImageButton;
    public CircularProgressButton submitButton, sendFcmButton, removeButton;
    public String defaultImageUrl;
    public String uploadedImageUrl;
    public String userName;
    public String pendingText;
    public EditText featureTitle, featureText, allUserMessage, fcmTitle, textColor;
    public ImageView image, fcmImage;
    /**
     * Both start null. A successful decode for one slot sets the other slot's bytes to null, so
     * code reading these must expect either one, or neither, to be present.
     */
    public byte[] imageBytes, fcmImageBytes;
    /**
     * Filled elsewhere before publishing; publishFeature adds only the "ft" entry.
     */
    public HashMap<String, Object> featureData;
    public NewFeatureSetUp activity;
    public FirebaseFirestore firestore;
    public RadioButton doctorFcmRadio;
    public RadioButton patientFcmRadio;
    public RadioButton forAllFcmRadio;
    public RadioButton doctorRadio;
    public RadioButton patientRadio;
    public RadioButton adminRadio;
    public RadioButton meRadio;

    public final void publishFeature() {
        // Stored as a string of epoch milliseconds, for example "1700000000000", and it replaces
        // any "ft" value from an earlier call.
        featureData.put("ft", "" + System.currentTimeMillis());
        Task a = firestore.b("searchTopic").k("i").k(featureData);
        // The failure listener is chained on the same task, so exactly one of the two outcomes is
        // reported for each write.
        a.addOnSuccessListener(new SuccessDispatcher(activity, 9))
                .addOnFailureListener(new SetupFailureListener(activity, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_feature_set_up);

        activity = this;

        selectImageButton = (Button) findViewById(R.id.select_image);
        featureTitle = (EditText) findViewById(R.id.new_feature_title);
        featureText = (EditText) findViewById(R.id.text);
        textColor = (EditText) findViewById(R.id.textColor);
        submitButton = (CircularProgressButton) findViewById(R.id.submit);
        sendFcmButton = (CircularProgressButton) findViewById(R.id.send_fcm);
        allUserMessage = (EditText) findViewById(R.id.all_user_message);
        image = (ImageView) findViewById(R.id.imageView);
        fcmSelectImageButton = (Button) findViewById(R.id.fcm_select_image);
        fcmImage = (ImageView) findViewById(R.id.fcm_image);
        removeButton = (CircularProgressButton) findViewById(R.id.remove);
        fcmTitle = (EditText) findViewById(R.id.fcm_title);
        doctorFcmRadio = (RadioButton) findViewById(R.id.doctor_fcm);
        patientFcmRadio = (RadioButton) findViewById(R.id.patient_fcm);
        forAllFcmRadio = (RadioButton) findViewById(R.id.for_all_fcm);
        doctorRadio = (RadioButton) findViewById(R.id.doctor);
        patientRadio = (RadioButton) findViewById(R.id.patient);
        adminRadio = (RadioButton) findViewById(R.id.admin);
        meRadio = (RadioButton) findViewById(R.id.me);

        featureData = new HashMap<>();

        firestore = FirebaseFirestore.getInstance();
        defaultImageUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/UI%2Flogo.png?alt=media&token=YOUR_DOWNLOAD_TOKEN";
        // Falls back to "Admin" when nothing is stored under "U".
        userName = activity.getSharedPreferences("U", MODE_PRIVATE).getString("U", "Admin");

        // NewFeatureClickListener is shared by the select and remove buttons, and ClickHandler by
        // the two fcm buttons. The index decides which action runs.
        selectImageButton.setOnClickListener(new NewFeatureClickListener(activity, 0));
        fcmSelectImageButton.setOnClickListener(new ClickHandler(activity, 0));
        // This is the ClickHandler from app.ui.textinput, a different class from the imported
        // ClickHandler used on the fcm buttons.
        submitButton.setOnClickListener(new app.ui.textinput.ClickHandler(activity, 6));
        removeButton.setOnClickListener(new NewFeatureClickListener(activity, 1));
        sendFcmButton.setOnClickListener(new ClickHandler(activity, 1));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            // The result is read before the result code is checked, so the error branch below can
            // inspect it.
            com.canhub.cropper.CropImage.ActivityResult result = com.canhub.cropper.c_2.b(data);
            if (resultCode == Activity.RESULT_OK) {
                // The preview and bytes come from the intent's data URI, not from the result
                // object.
                Uri resultUri = data.getData();
                image.setImageURI(resultUri);
                Bitmap bmp = null;
                try {
                    // If decoding throws, the preview has already changed but imageBytes keeps its
                    // previous value and the fcm slot is not cleared.
                    bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // Quality 50 on the 0 to 100 JPEG scale.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                    imageBytes = stream.toByteArray();
                    fcmImage.setImageURI(null);
                    fcmImageBytes = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 204 && result != null) {
                Throwable cause = result.getError();
                if (cause != null && cause.getMessage() != null && cause.getMessage().contains("Failed to load sampled")) {
                    new AlertDialog.Builder(activity)
                            .setMessage("Take picture, then select it from gallery")
                            .setPositiveButton("Ok", new ActivityConstantDialogClickListener(24))
                            .show();
                }
            }
        } else if (requestCode == 12) {
            com.canhub.cropper.CropImage.ActivityResult result = com.canhub.cropper.c_2.b(data);
            if (resultCode == Activity.RESULT_OK) {
                Uri resultUri = data.getData();
                fcmImage.setImageURI(resultUri);
                // Here the other preview is cleared before decoding. If getBitmap throws,
                // imageBytes stays set, and fcmImageBytes keeps its previous value.
                image.setImageURI(null);
                Bitmap bmp = null;
                try {
                    bmp = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                    fcmImageBytes = stream.toByteArray();
                    imageBytes = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (resultCode == 204 && result != null) {
                Throwable cause = result.getError();
                if (cause != null && cause.getMessage() != null && cause.getMessage().contains("Failed to load sampled")) {
                    new AlertDialog.Builder(activity)
                            .setMessage("Take picture, then select it from gallery")
                            .setPositiveButton("Ok", new DialogClickListener3(18))
                            .show();
                }
            }
        }
    }

    public static final int INITIAL_VALUE = 0;
}
