/*
 * Shows a doctor's visiting card from values held in SessionStore's session: name, degrees,
 * speciality, current work, registration number, profile image and a QR bitmap. onCreate fills the
 * views, shows the print button only when the intent's doctors_ID equals the stored my_ID, and
 * wires save, share and print to listener classes with codes 13, 12 and 11.
 * onRequestPermissionsResult completes a save (code 1) or share (code 2) of the QR bitmap through
 * GalleryUtils when storage permission is granted, and shows the permission dialog again when it
 * is refused.
 */
package org.telnovel.activity;

import android.content.Context;
import android.Manifest;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.c_2;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.HospitalUtils;
import app.listeners.ActionClickListener2;
import app.session.GalleryUtils;
import app.session.SessionStore;
import app.share.ShareClickListener;
import app.ui.textinput.ClickHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import org.telnovel.R;

public class VisitingCard extends Activity {

    public ImageView qrCode,shareButton,saveButton;
    public TextView nameView,specialityDegreeView,specialityView,currentWorkView,printButton;
    public RelativeLayout cardHolder;
    /**
     * Read from the session once in onCreate; saving and sharing are skipped while it is null.
     */
    public Bitmap qrBitmap;
    /**
     * myId comes from the private "my_ID" preference and is null when nothing was stored.
     */
    public String doctorName, degree, speciality, currentWork, myId;
    public VisitingCard activity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visiting_card);
        activity=this;

        qrCode=findViewById(R.id.qr);
        saveButton=findViewById(R.id.save);
        TextView bmdcView=findViewById(R.id.bmdc);
        saveButton.getBackground().setAlpha(140);
        shareButton=findViewById(R.id.share);
        shareButton.getBackground().setAlpha(140);
        printButton=findViewById(R.id.print);
        ImageView profileView =findViewById(R.id.profile);
        specialityView=findViewById(R.id.speciality);
        specialityDegreeView=findViewById(R.id.speciality_degree);
        nameView=findViewById(R.id.name);
        currentWorkView=findViewById(R.id.current_work);
        cardHolder=findViewById(R.id.visiting_card_holder);
        TextView degreeView=findViewById(R.id.basic_degree);

        // Each session field is read only here in onCreate, so later assignments to the session do
        // not reach these views until the activity is created again.
        qrBitmap= SessionStore.getSession().qrBitmap;

        doctorName= SessionStore.getSession().doctorName;

        degree= SessionStore.getSession().specialityDegree;

        currentWork= SessionStore.getSession().currentWork;

        speciality= SessionStore.getSession().speciality;

        String imageUrl= SessionStore.getSession().imageUrl;

        String txteffect;
        String degree_text= SessionStore.getSession().degree;

        // degree_text must be non-null. "BDS" (also "BDS, BCS (Health)") shows the number as
        // stored, while any other degree adds "A-", so 12345 becomes "BMDC Regi. No: A-12345".
        if(degree_text.startsWith("BDS")){
            txteffect= "BMDC Regi. No: " +
                     SessionStore.getSession().bmdcNumber;
        }else{
            txteffect="BMDC Regi. No: A-"+
                    SessionStore.getSession().bmdcNumber;
        }

        bmdcView.setText(txteffect);
        degreeView.setText(degree_text);

        // The profile image loads only when imageUrl is non-null, with Glide tied to the
        // application context.
        if(imageUrl!=null){
            Glide.with(activity.getApplicationContext()).load(imageUrl).into(profileView);
        }

        SharedPreferences regi=getSharedPreferences("my_ID", Context.MODE_PRIVATE);
        myId=regi.getString("my_ID",null);

        if(getIntent().getExtras()!=null){
            Bundle extras = getIntent().getExtras();
            String intentId = extras.getString("doctors_ID");
            // The print button is made visible only when both ids are present and equal; otherwise
            // it keeps the visibility from the layout.
            if(myId!=null&&myId.equals(intentId)){
                printButton.setVisibility(View.VISIBLE);
            }
        }

        // The QR image and the name, degree and speciality texts are filled only when qrBitmap,
        // doctorName and degree are all non-null; speciality itself is not checked.
        if(qrBitmap!=null&&doctorName!=null&&degree!=null){
            RequestManager requestManager = Glide.with(activity.getApplicationContext());
            RequestBuilder<Drawable> qrRequest = requestManager.load(qrBitmap);
            // DiskCacheStrategy.NONE keeps the in-memory bitmap out of Glide's disk cache.
            qrRequest.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(qrCode);
            // toUpperCase() uses the default locale.
            nameView.setText(doctorName.toUpperCase());
            specialityDegreeView.setText(degree);
            specialityView.setText(speciality);
        }

        if(currentWork!=null){
            currentWorkView.setText(currentWork);
        }
        saveButton.setOnClickListener(new ActionClickListener2(this,13));

        shareButton.setOnClickListener(new ShareClickListener(this,12));

        printButton.setOnClickListener(new ClickHandler(this,11));

    }

    /**
     * Only the first grant result is read, and an empty array returns at once. With the grant,
     * code 1 saves the QR bitmap under doctorName when both are present and code 2 shares it when
     * present; a refusal of code 1 or 2 asks again for WRITE_EXTERNAL_STORAGE with the same code
     * but the save or share message.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if (grantResults.length == 0){
            return;
        }

        if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                if(requestCode==1){
                    if(qrBitmap!=null&&doctorName!=null){
                       // The last argument is built from the current millisecond count, so saves
                       // made at different moments pass different values.
                       GalleryUtils.saveToGallery(activity,qrBitmap,doctorName, c_2.t("").
                                append(System.currentTimeMillis()).toString());
                    }

                }else if(requestCode==2){
                    if(qrBitmap!=null){
                        GalleryUtils.shareBitmap(activity,qrBitmap);
                    }
                }
        }else{

            if(requestCode==1){

                HospitalUtils.showPermissionDialog(activity,getString(
                        org.telnovel.R.string.save_permission_alert),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            }else if(requestCode==2){
                HospitalUtils.showPermissionDialog(activity,getString(
                        org.telnovel.R.string.share_permission_alert),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},2);
            }

        }

    }
}
