/*
 * Edits or creates a hospital profile. onCreate takes the hospital id from the "hospital_id"
 * extra, or from the current time when that is absent, then shows it and calls loadHospital. It
 * also wires six click listeners from three classes, told apart by a flag of 0 or 1. Picked
 * locations and cropped images come back through onActivityResult and land in the shared fields
 * location, updates and imageBytes. saveHospital then writes updates and the shared geo and
 * name-index entries in one batch, using update when its save argument is true and set plus four
 * empty sub-documents when it is false.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.media.c_2;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.GeoPoint;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;
import com.canhub.cropper.CropImageOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.DocumentReference;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import batch.BatchWriter;

import org.telnovel.R;
import org.telnovel.modelClass.AppointmentInfoModel;

import app.common.HospitalUtils;
import app.listeners.ActionSuccessListener;
import app.listeners.DialogActionListener2;
import app.listeners.DialogClickListener4;
import app.listeners.DismissDialogClickListener;
import app.listeners.FirestoreSuccessListener;
import app.listeners.HospitalEditClickListener;
import app.listeners.HospitalImageClickListener;
import app.listeners.HospitalProfileFailureListener;
import app.listeners.HospitalSaveClickListener;
import app.listeners.ProfileSnapshotListener;

import adapters.AppointmentAdapter;
import adapters.DegreeAdapter;

import app.work.CallbackHub;
import app.dispatch3.ResultDispatcher;

public class HospitalProfileEdit extends Activity {


      /**
       * Flag 0 passed to each listener class for its first control; the same classes get 1 for a
       * second control, so one class serves two views.
       */
      public static final int DEFAULT_FLAG = 0;
      /**
       * Self-reference used wherever a Context or this activity must be handed on: adapters,
       * dialogs and the Geocoder.
       */
      public HospitalProfileEdit activity;
      public FirebaseFirestore firestore;

      public String hospitalId;
      /**
       * Stays null until a request-0 result arrives; saveHospital stores whatever it holds under
       * this hospital's id in the shared geo document.
       */
      public GeoPoint location;
      public String adminId;
      public String adminName;
      public String selectedUserId;
      public String description;
      /**
       * JPEG bytes (quality 50) of the last successfully decoded crop; a failed decode leaves the
       * previous value in place.
       */
      public byte[] imageBytes;
      public ArrayList<String> hotlines;
      public ArrayList<AppointmentInfoModel> appointments;

      public AppointmentAdapter moderatorAdapter;
      public DegreeAdapter hotlineAdapter;

      public RecyclerView moderatorRecyclerView;
      public RecyclerView hotlineRecyclerView;

      public TextView hospitalIdView;
      public TextView adminNameView;
      public TextView changeAdminView;
      public TextView addHotlineView;
      public TextView locationView;
      public TextView addModeratorView;

      public ImageView profileImageView;
      public ImageView chooseImageView;
      public ImageView adminProfileView;
      public EditText hospitalNameInput;

      public CircularProgressButton submitButton;
      /**
       * Accumulates field changes, for example "geo" from a picked location; saveHospital writes
       * the whole map as the hospital document's content.
       */
      public HashMap updates;
      public boolean hasChanges;

      @Override
      public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_hospital_profile_edit);
            //initialize
            activity = this;
            firestore = FirebaseFirestore.d();

            hospitalNameInput = findViewById(R.id.hospital_name);
            locationView = findViewById(R.id.location);
            submitButton = findViewById(R.id.submit);

            moderatorRecyclerView = findViewById(R.id.moderatorRecyclerView);
            // Vertical, non-reversed list; with nested scrolling off on the next lines, the list
            // scrolls with its enclosing layout instead of on its own.
            moderatorRecyclerView.setLayoutManager(new LinearLayoutManager(moderatorRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            moderatorRecyclerView.setAdapter(moderatorAdapter);
            moderatorRecyclerView.setNestedScrollingEnabled(false);

            hospitalIdView = findViewById(R.id.hospital_id);
            hotlineRecyclerView = findViewById(R.id.hotline_recyclerView);
            chooseImageView = findViewById(R.id.choose_image);
            changeAdminView = findViewById(R.id.change_admin);
            addModeratorView = findViewById(R.id.add_moderator);
            profileImageView = findViewById(R.id.profile);
            addHotlineView = findViewById(R.id.add_hotline);
            adminNameView = findViewById(R.id.admin_name);
            adminProfileView = findViewById(R.id.admin_profile);

            appointments = new ArrayList<>();
            hotlines = new ArrayList<>();

            hotlineRecyclerView.setLayoutManager(new LinearLayoutManager(hotlineRecyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
            hotlineAdapter = new DegreeAdapter(1, activity, hotlines);

            moderatorAdapter = new AppointmentAdapter(9, activity, appointments);
            updates = new HashMap();

            // Two fallbacks are needed: no extras at all, or extras without "hospital_id"
            // (getString then returns null). In both cases a clock value such as 1234567890123 ms
            // becomes the id "1234567890123".
            if (getIntent().getExtras() != null){
                  hospitalId = getIntent().getExtras().getString("hospital_id");
            }else{
                  hospitalId = String.valueOf(System.currentTimeMillis());
            }
            if (hospitalId == null){
                  hospitalId = String.valueOf(System.currentTimeMillis());
            }
            hospitalIdView.setText(hospitalId);
            // Runs after the id is final, so the request always names the id shown in
            // hospitalIdView.
            loadHospital(hospitalId);

            // Each pair below shares a listener class: flag 0 goes to location, image and submit,
            // and flag 1 to change-admin, add-hotline and add-moderator.
            locationView.setOnClickListener(new HospitalEditClickListener(this,DEFAULT_FLAG));
            chooseImageView.setOnClickListener(new HospitalImageClickListener(this,DEFAULT_FLAG));
            submitButton.setOnClickListener(new HospitalSaveClickListener(this,DEFAULT_FLAG));
            changeAdminView.setOnClickListener(new HospitalEditClickListener(this,1));
            addHotlineView.setOnClickListener(new HospitalImageClickListener(this,1));
            addModeratorView.setOnClickListener(new HospitalSaveClickListener(this,1));

            // the adapter keeps these listeners in static fields
            AppointmentAdapter.rowClickListener = new CallbackHub(20);
            AppointmentAdapter.cancelListener = new ResultDispatcher(this,13);

      }

      /**
       * Asks for the "Hospital" record with this id and hands the outcome to
       * ProfileSnapshotListener on success or HospitalProfileFailureListener (flag 0) on failure.
       * A null id sends no request.
       */
      public final void loadHospital(String hospitalId){
            if (hospitalId != null){
                  c_2.g(firestore,"Hospital",hospitalId)
                          .addOnSuccessListener(new ProfileSnapshotListener(this,DEFAULT_FLAG))
                          .addOnFailureListener(new HospitalProfileFailureListener(this,DEFAULT_FLAG));
            }
      }



      /**
       * Builds every reference first, then queues all writes in one batch so that they commit
       * through a single commit call. The save argument picks between updating an existing
       * hospital and creating a new one.
       */
      public final void saveHospital(CircularProgressButton button, boolean save){
            DocumentReference hospital = firestore.b("Hospital").k(hospitalId);
            // Geo and name-index references use the fixed key "i" for every hospital, so each
            // hospital is one entry inside these two documents.
            DocumentReference hospitalGeo = firestore.b("HospitalGeo").k("i");
            DocumentReference doctors = c_2.h(firestore.b("Hospital"), hospitalId, "doctors", "i");
            DocumentReference tests = c_2.h(firestore.b("Hospital"), hospitalId, "tests", "i");
            DocumentReference surgeries = c_2.h(firestore.b("Hospital"), hospitalId, "surgery", "i");
            DocumentReference ambulances = c_2.h(firestore.b("Hospital"), hospitalId, "ambulance", "i");
            DocumentReference names = firestore.b("HospitalNameIndex").k("i");

            HashMap geoUpdate = new HashMap();
            // Keyed by hospitalId, so the update touches only this hospital's entry in the shared
            // geo document.
            geoUpdate.put(hospitalId, location);

            BatchWriter batch = firestore.a();
            HashMap hospitalNames = new HashMap();
            // The name index gets the escaped adminId as its key with an empty-string value.
            hospitalNames.put(HospitalUtils.escapeKey(adminId),"");

            // Queued on both branches, so the geo and name-index entries are refreshed whether
            // save is true or false.
            batch.update(hospitalGeo,geoUpdate);
            batch.update(names,hospitalNames);

            if (save){
                  batch.update(hospital,updates);
                  // Success goes to FirestoreSuccessListener (code 9) with the progress button;
                  // failure goes to HospitalProfileFailureListener with flag 1, the same failure
                  // path as the create branch.
                  batch.commit().addOnSuccessListener(new FirestoreSuccessListener(9,this,button)).addOnFailureListener(new HospitalProfileFailureListener(this,1));

            }else{
                  // new hospital: create the document and its empty sub-documents
                  batch.set(hospital,updates);
                  batch.set(doctors,new HashMap());
                  batch.set(tests,new HashMap());
                  batch.set(surgeries,new HashMap());
                  batch.set(ambulances,new HashMap());
                  // Create path reports success through ActionSuccessListener (code 7) instead, so
                  // callers can tell creation from update.
                  batch.commit().addOnSuccessListener(new ActionSuccessListener(7,this,button)).addOnFailureListener(new HospitalProfileFailureListener(this,1));
            }
      }

      /**
       * Launches the cropper with a square crop (1:1, ratio fixed) and output resized exactly to
       * 300 x 300 pixels, with auto-zoom off. Its answer comes back to onActivityResult under
       * request code 203.
       */
      public final void openCropper(){
            CropImageOptions options = new CropImageOptions();
            options.guidelines = CropImageView.Guidelines.ON;
            options.aspectRatioY = 1;
            options.aspectRatioX = 1;
            options.fixAspectRatio = true;
            options.outputRequestSizeOptions = CropImageView.RequestSizeOptions.RESIZE_EXACT;
            options.outputRequestWidth = 300;
            options.outputRequestHeight = 300;
            options.autoZoomEnabled = false;
            Intent intent = new Intent();
            intent.setClass(this, CropImageActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
            // Must stay 203 to match the check in onActivityResult; any other code would leave the
            // crop result unhandled.
            startActivityForResult(intent,203);
      }


      /**
       * Opens a number-only input dialog whose confirm button reads ADD. Only via "A" pre-fills
       * the field with description. DialogClickListener4 receives the field, via and the dialog to
       * apply the entry.
       */
      public final void showEditDialog(String via){
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            View view = getLayoutInflater().inflate(R.layout.edit_post_reply_layout,null);
            TextView discard = view.findViewById(R.id.discard);
            TextView update = view.findViewById(R.id.update);
            EditText input = view.findViewById(R.id.input);
            input.setTypeface(Typeface.createFromAsset(getAssets(), "kalpurush.ttf"));
            update.setText(getString(R.string.ADD));
            input.setInputType(InputType.TYPE_CLASS_NUMBER);

            if (via.equals("A")){
                  input.setText(description);
            }


            discard.setOnClickListener(new DismissDialogClickListener(dialog,5));
            update.setOnClickListener(new DialogClickListener4(this,input,via,dialog,2));

            dialog.setView(null);
            dialog.setView(view);
            dialog.show();
      }


      /**
       * Reverse-geocodes to the first address line of at most one match. It returns "" when
       * nothing matches or when anything throws, for example a Geocoder I/O failure, so callers
       * always get a non-null string.
       */
      public static String getAddress(HospitalProfileEdit activity, GeoPoint locations) {
            String address = "";
            try {
                  Geocoder geoCoder = new Geocoder(activity, Locale.getDefault());
                  List<Address> sources_addresses = geoCoder.getFromLocation(locations.latitude, locations.longitude, 1);
                  if (sources_addresses.size() > 0) {
                        Address fetchedAddress = sources_addresses.get(0);
                        address = fetchedAddress.getAddressLine(0);
                  }
            }catch (Exception e){
                  e.printStackTrace();
            }
            return address;
      }



      @Override
      public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Location picks arrive as string extras "la" and "lo"; for example "12.5" and "45.25"
            // become GeoPoint(12.5, 45.25). That point is shown as an address, clears any error on
            // the location view, and is queued as "geo".
            if (requestCode == 0 && resultCode == RESULT_OK && data.getExtras() != null){
                  String latitude = data.getExtras().getString("la");
                  String longitude = data.getExtras().getString("lo");
                  location = new GeoPoint(Double.parseDouble(latitude),Double.parseDouble(longitude));
                  locationView.setText(getAddress(activity, location));
                  locationView.setError(null);
                  updates.put("geo",location);
            }
            // result of the image cropper
            if (requestCode == 203){
                  // Reads the cropper's result from the returned intent; nothing happens unless a
                  // result exists and the crop finished with RESULT_OK.
                  com.canhub.cropper.CropImage.ActivityResult result = com.canhub.cropper.c_2.b(data);
                  if (result != null && resultCode == RESULT_OK){
                        Uri resultUri = result.getUriContent();
                        // The preview is set before decoding, so if getBitmap throws, the new
                        // image shows while imageBytes keeps its earlier value.
                        profileImageView.setImageURI(resultUri);
                        try {
                              Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),resultUri);
                              ByteArrayOutputStream stream = new ByteArrayOutputStream();
                              // JPEG at quality 50 out of 100 keeps the upload small; the crop is
                              // already 300 x 300.
                              bitmap.compress(Bitmap.CompressFormat.JPEG,50,stream);
                              imageBytes = stream.toByteArray();
                        } catch (IOException e) {
                              e.printStackTrace();
                        }
                  }
            }
      }

      @Override
      public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // An empty result array, as when the permission prompt is cancelled, is ignored.
            if (grantResults.length == 0) return;
            // Only the first result is checked and requestCode is not. Denial shows a dialog that
            // cannot be dismissed, whose single button goes to DialogActionListener2 (flag 2); a
            // grant goes straight to the cropper.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
                  AlertDialog dialog = new AlertDialog.Builder(activity).create();
                  dialog.setMessage(getString(R.string.permission_message));
                  dialog.setCancelable(false);
                  dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Allow permission",new DialogActionListener2(this,2));
                  dialog.show();
            }else{
                  openCropper();
            }
      }


}
