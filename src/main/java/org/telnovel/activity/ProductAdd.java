/*
 * Collects a product promotion. onCreate binds the image view, two radio groups and the submit
 * button, and attaches listeners that each receive this activity. A picked image comes back
 * through onActivityResult under request code 203, where the cropped image is shown and stored as
 * JPEG bytes in imageBytes. saveDrugPromotion sends the data map, created empty in onCreate,
 * through a call chain on db under the given document id, and registers a TaggedSuccessListener.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.listeners.ActivityConstantDialogClickListener;
import app.listeners.DoctorTypeChangeListener;
import app.listeners.ProductAddClickListener;
import app.listeners.RadioCheckListener;
import app.listeners.TaggedSuccessListener;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.canhub.cropper.CropImageView;
import com.canhub.cropper.c_2;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.telnovel.R;

public class ProductAdd extends Activity {

    public RadioGroup userTypeGroup;
    public RadioGroup doctorTypeGroup;
    public ProductAdd self;
    public ImageView productImage;
    /**
     * JPEG bytes of the last cropped image; null until a crop result has been read.
     */
    public byte[] imageBytes;
    public CircularProgressButton submitButton;
    /**
     * Raw map created empty in onCreate and sent as it stands by saveDrugPromotion.
     */
    public HashMap data;
    public FirebaseFirestore db;

    public static final int UNSET = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_add);
        self = this;

        userTypeGroup = findViewById(R.id.userType);
        doctorTypeGroup = findViewById(R.id.doctorType);
        productImage = findViewById(R.id.addImage);
        RadioButton allUserButton = findViewById(R.id.all_user);
        RadioButton patientButton = findViewById(R.id.patient);
        RadioButton doctorButton = findViewById(R.id.doctor);
        RadioButton mbbsButton = findViewById(R.id.mbbs);
        RadioButton bdsButton = findViewById(R.id.bds);

        submitButton = findViewById(R.id.submit);

        db = FirebaseFirestore.d();

        data = new HashMap();

        // The same listener class is given 0 here and 1 for the submit button.
        productImage.setOnClickListener(new ProductAddClickListener(this, UNSET));

        userTypeGroup.setOnCheckedChangeListener(new RadioCheckListener(this, UNSET));

        doctorTypeGroup.setOnCheckedChangeListener(new DoctorTypeChangeListener(this));

        submitButton.setOnClickListener(new ProductAddClickListener(this, 1));
    }


    public final void saveDrugPromotion(String docId) {
        db.b("drugPromotion")
                .k(docId)
                .h(data)
                .addOnSuccessListener(new TaggedSuccessListener(this, 8));
    }

    /**
     * The data parameter shadows the data field; this method reads only the Intent.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results for any other request code are ignored after the super call.
        if (requestCode == 203) {
            com.canhub.cropper.CropImage.ActivityResult result = c_2.b(data);
            if (result != null) {
                if (resultCode == Activity.RESULT_OK) {
                    // Handle successful result
                    Uri resultUri = result.getUriContent();
                    productImage.setImageURI(resultUri);
                    Bitmap bitmap;

                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        // Quality 50 out of 100 trades detail for size; the new bytes replace any
                        // earlier image.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
                        imageBytes = baos.toByteArray();
                    } catch (IOException e) {
                        // If the bitmap can't be read, imageBytes keeps its previous value even
                        // though the view already shows the new image.
                        e.printStackTrace();
                    }
                } else if (resultCode == 204) {
                    Throwable error = result.getError();
                    // Only an error whose message contains "Failed to load sampled" gets the
                    // dialog; other errors, and errors with a null message, are passed over.
                    if (error.getMessage() != null) {
                        if (error.getMessage().contains("Failed to load sampled")) {
                            new AlertDialog.Builder(self)
                                    .setMessage("Take picture, then select it from gallery")
                                    .setPositiveButton("Ok",
                                            new ActivityConstantDialogClickListener(27))
                                            .show();
                        }
                    }
                }
            }
        }
    }
}
