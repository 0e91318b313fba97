/*
 * Shows one ICU record and lets admins change its location. onCreate reads the id from the "ICU"
 * extra and the user's id from the "my_ID" preferences, and when an id is present hands this
 * activity to a FirestoreResultHandler for that record. Ten click listeners from three classes,
 * told apart by flags, are attached to the name, phone, call, locate, route, save, register and
 * edit-location views. A picked location fills geoUpdates and locations and reveals the save view.
 * onResume turns on admin mode from preferences, and phone-permission results for codes 1 and 2
 * place calls.
 */
package org.telnovel.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.firestore.GeoPoint;
import app.res.ResourcesHelper;

import com.bumptech.glide.b_2;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

import org.telnovel.R;

import app.common.HospitalUtils;
import app.listeners.ChamberDialogClickListener;
import app.listeners.DialogDismissListener;
import app.listeners.FirestoreResultHandler;
import app.listeners.ICUProfileClickListener;
import app.listeners.ICUProfileClickListener2;
import app.listeners.ICUProfileItemListener;

public class ICUProfile extends Activity {
      /**
       * Flag 0 for the first control of each listener class; flags 1 to 3 select the other
       * controls sharing that class.
       */
      public static final int DEFAULT_FLAG = 0;
      public ICUProfile activity;
      public FirebaseFirestore firestore;

      /**
       * Null when there are no extras or no "ICU" extra; the record is then not requested and no
       * id is shown.
       */
      public String icuId;
      public GeoPoint currentLocation;
      /**
       * Holds "geo" mapped to the picked point, the shape used for updating this ICU's own fields.
       */
      public HashMap geoUpdates;
      /**
       * Holds icuId mapped to the picked point, a map keyed by ICU id.
       */
      public HashMap locations;
      /**
       * Null when the "my_ID" preference has never been stored.
       */
      public String myId;
      /**
       * Dialled through "tel:" URIs once the call permission for request code 1 (phoneNumber1) or
       * 2 (phoneNumber2) is granted.
       */
      public String phoneNumber1;
      public String phoneNumber2;
      public String label;
      /**
       * Only ever set to true, in onResume, so once on it stays on for the life of this activity.
       */
      public boolean isAdmin;



      public TextView nameView;
      public TextView phone1View;
      public TextView phone2View;
      public TextView call1View;
      public TextView call2View;
      public TextView locateView;
      public TextView saveView;
      public TextView routeView;
      public TextView registerView;
      public ImageView editLocationView;

      @Override
      public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_i_c_u_profile);
            //initialize
            activity = this;
            firestore = FirebaseFirestore.d();
            ImageView profileImageView = findViewById(R.id.profile);
            nameView = findViewById(R.id.name);
            phone1View = findViewById(R.id.phone_1);
            phone2View = findViewById(R.id.phone_2);
            call1View = findViewById(R.id.call_1);
            call2View = findViewById(R.id.call_2);
            locateView = findViewById(R.id.locate);
            routeView = findViewById(R.id.rout);
            saveView = findViewById(R.id.save);
            registerView = findViewById(R.id.register);
            editLocationView = findViewById(R.id.edit_location);

            // The preferences file and the key inside it are both named "my_ID".
            SharedPreferences preferences = activity.getSharedPreferences("my_ID",Context.MODE_PRIVATE);
            myId = preferences.getString("my_ID",null);

            geoUpdates = new HashMap();
            locations = new HashMap();

            b_2.e(activity.getApplicationContext()).l(ResourcesHelper.DrawableLoader.getDrawable(getResources(),R.drawable.icu,null)).s(profileImageView);

            if (getIntent().getExtras() != null){
                  icuId = getIntent().getExtras().getString("ICU");
                  TextView icuIdView = findViewById(R.id.icuID);
                  icuIdView.setText(icuId);
            }

            // The record is requested only when an id was supplied; the result goes to
            // FirestoreResultHandler with code 6.
            if (icuId != null){
                  firestore.b("ICU")
                          .k(icuId)
                          .a(activity,new FirestoreResultHandler(this,6));
            }

            phone1View.setOnClickListener(new ICUProfileClickListener(this,DEFAULT_FLAG));
            phone2View.setOnClickListener(new ICUProfileClickListener2(this,DEFAULT_FLAG));

            nameView.setOnClickListener(new ICUProfileItemListener(this,DEFAULT_FLAG));
            editLocationView.setOnClickListener(new ICUProfileClickListener(this,1));
            saveView.setOnClickListener(new ICUProfileClickListener2(this,1));
            call1View.setOnClickListener(new ICUProfileItemListener(this,1));
            call2View.setOnClickListener(new ICUProfileClickListener(this,2));
            locateView.setOnClickListener(new ICUProfileClickListener2(this,2));
            routeView.setOnClickListener(new ICUProfileItemListener(this,2));
            registerView.setOnClickListener(new ICUProfileClickListener(this,3));

      }



      /**
       * Pre-fills the input with the current text of the given view, so editing starts from the
       * shown value. ChamberDialogClickListener receives the input, via and the dialog to apply
       * the change.
       */
      public final void showEditDialog(TextView view, String via){
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            View view1 = getLayoutInflater().inflate(R.layout.edit_post_reply_layout,null);
            TextView discard = view1.findViewById(R.id.discard);
            TextView update = view1.findViewById(R.id.update);
            EditText input = view1.findViewById(R.id.input);

            input.setText(view.getText().toString());
            discard.setOnClickListener(new DialogDismissListener(dialog,4));
            update.setOnClickListener(new ChamberDialogClickListener(this,input,via,dialog,2));
            dialog.setView(null);
            dialog.setView(view1);
            dialog.show();
      }

      @Override
      public final void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A picked location arrives as strings "la" and "lo"; "12.5" and "45.25" give
            // GeoPoint(12.5, 45.25). That point goes into both maps, and the save view is revealed
            // so the change can be stored.
            if (requestCode == 0 && resultCode == RESULT_OK && data.getExtras() != null){
                  saveView.setVisibility(View.VISIBLE);
                  String latitude = data.getExtras().getString("la");
                  String longitude = data.getExtras().getString("lo");
                  GeoPoint currentLocation = new GeoPoint(Double.parseDouble(latitude),Double.parseDouble(longitude));
                  geoUpdates.put("geo",currentLocation);
                  locations.put(icuId,currentLocation);
            }
      }

      @Override
      public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (grantResults.length == 0) return;
            // On denial, codes 1 and 2 re-show the call-permission prompt with the same code, so a
            // later grant comes back here and places the matching call. Other codes are ignored.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED){
                  if (requestCode == 1){
                        HospitalUtils.showPermissionDialog(
                                activity,
                                getString(R.string.call_permission_alert),
                                new String[]{Manifest.permission.CALL_PHONE},
                                1
                        );

                  }else if (requestCode == 2){
                        HospitalUtils.showPermissionDialog(
                                activity,
                                getString(R.string.call_permission_alert),
                                new String[]{Manifest.permission.CALL_PHONE},
                                2
                        );
                  }
            }else{
                  // ACTION_CALL dials at once without a dialer screen; for example phoneNumber1
                  // "12345" becomes "tel:12345".
                  if (requestCode == 1){
                        startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phoneNumber1)));

                  }else if (requestCode == 2){
                        startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + phoneNumber2)));
                  }
            }
      }

      @Override
      public final void onResume() {
            super.onResume();
            // Checked on every resume, so an admin flag stored while the activity was paused takes
            // effect on return. Only the exact value "Y" reveals edit-location; any other value
            // leaves things as they were.
            SharedPreferences preferences = activity.getSharedPreferences("admins",Context.MODE_PRIVATE);
            String isAmin = preferences.getString("admins",null);
            if (isAmin != null && isAmin.equals("Y")){
                  editLocationView.setVisibility(View.VISIBLE);
                  this.isAdmin = true;
            }
      }
}
