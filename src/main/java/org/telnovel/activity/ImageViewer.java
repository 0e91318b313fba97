/*
 * Shows one picture full screen with a save button. onCreate clears the app's cache directory,
 * then reads the key "i" and the bucket "IMAGE_BUCKET" from the extras, builds a download URL for
 * the bucket names it knows, and loads the image into the view. doctorsName and imageId, which
 * default to the bucket and the key, are kept in fields for SaveImageClickListener, which receives
 * this activity.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.HospitalUtils;
import app.handlers.SaveImageClickListener;

import com.bumptech.glide.b_2;

import org.telnovel.R;

 public class ImageViewer extends Activity {
       public static final int DEFAULT_FLAG = 0;
       public ImageViewer activity;
       public ImageView imageView;
       public String doctorsName;
       public String imageId;

       @Override
       public final void onCreate(Bundle savedInstanceState) {
             super.onCreate(savedInstanceState);
             setContentView(R.layout.activity_image_viewer);
             //initialize
             activity = this;
             imageView = findViewById(R.id.imageView);
             TextView save = findViewById(R.id.save);
             // Alpha 128 of 255 makes the save button's background about half transparent over the
             // image.
             save.getBackground().setAlpha(128);

             // Lets a shared-element transition target this view by the name "transition".
             imageView.setTransitionName("transition");

             try {
                   // A failed cache clean-up is only printed, so the picture still loads.
                   HospitalUtils.deleteRecursively(activity.getCacheDir());
             } catch (Exception e) {
                   e.printStackTrace();
             }

             if (getIntent().getExtras() != null){
                   String key = getIntent().getExtras().getString("i");
                   String via = getIntent().getExtras().getString("IMAGE_BUCKET");
                   // Pictures opened without a name (forum, reply) are saved under their bucket and key.
                   doctorsName = getIntent().getExtras().getString("DOCTORS_NAME", via);
                   imageId = getIntent().getExtras().getString("IMAGE_ID", key);

                   // Each known bucket maps to its own Firebase Storage folder, with the key used
                   // both as file name and as token; "doctors" goes through
                   // HospitalUtils.buildImageUrl(key, key). Any other bucket leaves imageUrl null.
                   if (key != null && via != null){
                         String imageUrl = null;
                         if (via.equals("DocForum")){
                               imageUrl = "https" + "://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/docForum%2F"+key+"?alt=media&token="+key;
                         }
                         if (via.equals("R")){
                               imageUrl = "https" + "://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/forumReply%2F"+key+"?alt=media&token="+key;
                         }
                         if (via.equals("doctors")){
                               imageUrl = HospitalUtils.buildImageUrl(key,key);
                         }
                         if (via.equals("verify")){
                               imageUrl = "https" + "://firebasestorage.googleapis.com/v0/b/sample-bucket.example/o/verify%2F"+key+"?alt=media&token="+key;
                         }

                         b_2.e(getApplicationContext()).m(imageUrl).s(imageView);
                   }else{
                         // Without a bucket, the key itself is handed to the loader as the image
                         // source.
                         b_2.e(getApplicationContext()).m(key).s(imageView);
                   }
             }

             save.setOnClickListener(new SaveImageClickListener(this,5));

       }
 }
