/*
 * Shows a hospital's profile screen: a two-column menu of Doctors, Diagnostic Tests, Operation
 * List and Ambulance, an edit button for super admins, bookmark and appointment buttons, and a
 * hotline call. When the intent carries a hospital id, onCreate builds a long dynamic link for the
 * hospital and asks for its short form, handing the result to ProfileLoadListener2. The user's own
 * chain under commonProfile is read when an id is stored, and onResume rereads the hospital
 * document on every return. A call permission result either places the hotline call or asks again.
 */
package org.telnovel.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.common.HospitalUtils;
import app.compat.CallbackDispatcher;
import app.core.ActivityUtils;

import com.google.firebase.firestore.GeoPoint;

import com.google.firebase.firestore.FirebaseFirestore;

import adapters.AppointmentAdapter2;

import java.util.ArrayList;

import org.telnovel.R;
import org.telnovel.modelClass.UserDataModel;

import dynamiclinks.DynamicLink;
import dynamiclinks.DynamicLinks;

import dynamiclinks.internal.DynamicLinkUtils;

import app.listeners.ActionClickListener2;
import app.listeners.FirestoreResultHandler;
import app.listeners.HospitalProfileClickListener;
import app.listeners.ProfileLoadListener2;
import app.listeners.SnapshotResultHandler;

import ui.ClickAction;

public class HospitalProfile extends Activity {
    public String myId, hospitalId, hospitalAddress, hotlinePhone,
            hospitalCity, hospitalLink, hospitalCode, dynamicLink;

    public TextView hospitalNameText, infoScroller, qrButton, profileLinkText, hotlineText;

    public GeoPoint firebaseDataSource;

    public ImageView editProfileButton, profileImage, bookmarkButton;
    public HospitalProfile hostActivity;
    public Button bookAppointmentButton;
    /**
     * isEditor becomes true only when HospitalUtils.isSuperAdmin passes in onCreate; otherwise it
     * stays false.
     */
    public boolean   isEditor, bookmarked;
    public AppointmentAdapter2 hospitalMenuAdapter;
    public FirebaseFirestore firestore;
    //===========================================ACTIVITY INITALIZATOIN
    public static final int initialMode = 0;

    //==============================>ActivityState
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);//>
        setContentView(R.layout.activity_hospital_profile);
        hostActivity = this;
        ActivityUtils.initialize(this);
        firestore = FirebaseFirestore.getInstance();
        //==============================UI DETAILS\\\============================
        hospitalNameText = findViewById(R.id.hospital_name);
        profileImage = findViewById(R.id.profile);//Show profile PICTURE
        ArrayList<UserDataModel> menuList = new ArrayList<>();
        infoScroller = findViewById(R.id.info_scroller);
        infoScroller.setSelected(true);
        bookAppointmentButton = findViewById(R.id.book_appointment);
        qrButton = findViewById(R.id.qr_generate);
        profileLinkText = findViewById(R.id.profile_link);
        hotlineText = findViewById(R.id.hotline);
        bookmarkButton = findViewById(R.id.bookmark);//Bookmark hospital
        infoScroller.getBackground().setAlpha(180);

        RecyclerView hospitalMenuList = findViewById(R.id.hospital_menu_recycler);//hospital menu recycler View
        hospitalMenuList.setNestedScrollingEnabled(false);
        // A vertical staggered grid of two columns; nested scrolling is off, so the grid scrolls
        // with its parent rather than on its own.
        hospitalMenuList.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        hospitalMenuAdapter = new AppointmentAdapter2(2, hostActivity, menuList);

        editProfileButton = findViewById(R.id.edit_profile);//Edit profile
        editProfileButton.getBackground().setAlpha(60);

        SharedPreferences myPref = getSharedPreferences("my_ID", MODE_PRIVATE);
        myId = myPref.getString("my_ID", null);

        if (HospitalUtils.isSuperAdmin(hostActivity)) {//Edit profile for super Admin Only
            editProfileButton.setVisibility(View.VISIBLE);
            isEditor = true;
        }
        //==============================================ADD\
        menuList.add(new UserDataModel("Doctors", getString(R.string.doc)));
        menuList.add(new UserDataModel("Diagnostic Tests", getString(R.string.investigation)));
        menuList.add(new UserDataModel("Operation List", getString(R.string.surgery)));
        menuList.add(new UserDataModel("Ambulance", getString(R.string.ambulance)));
        // The four menu entries were added to menuList before the adapter is attached here, so
        // they show on the first layout.
        hospitalMenuList.setAdapter(hospitalMenuAdapter);
        //********************************************RECEIVE DATA
        if (getIntent().getExtras() != null) {
            hospitalId = getIntent().getExtras().getString("hospital_id");

            //build the long profile link
            DynamicLink.Builder builder = DynamicLinks.getInstance().createDynamicLink();
            // The link parameter points at the hospital's page for hospitalId, and the package
            // name is added under "apn" before the long URI is produced.
            Uri codeData = Uri.parse("https://clinic-app.example/hospitals/" + hospitalId);
            builder.linkParameters.putParcelable("link", codeData);
            builder.setDomainPrefix("https://links.clinic-app.example");
            ActivityUtils.getInstance();
            Bundle extras = new Bundle();
            ActivityUtils app = ActivityUtils.getInstance();
            app.checkState();
            extras.putString("apn", app.context.getPackageName());
            builder.linkParameters.putAll(extras);
            DynamicLinkUtils.checkParameters(builder.parameters);
            dynamicLink = new DynamicLink(builder.parameters).getUri().toString();
            //Getting short url ****************dynamicLink=
            DynamicLink.Builder builder1 = DynamicLinks.getInstance().createDynamicLink();
            // The long link is the only parameter of the second builder; shortening completes
            // asynchronously, and ProfileLoadListener2 receives the result on success.
            builder1.parameters.putParcelable("dynamicLink", Uri.parse(dynamicLink));
            builder1.buildShortLink().addOnSuccessListener(new ProfileLoadListener2(hostActivity, 0));
        }

        // Only a stored user id leads to reading the commonProfile, id, B, i chain, whose result
        // goes to a FirestoreResultHandler built with this activity.
        if (myId != null) {

            //<=====================ACCESS FIRESTORE DATA ENGINE==========================

            firestore.b("commonProfile").k(myId).d("B").k("i")
                    .a(hostActivity, new FirestoreResultHandler(hostActivity, 5));
        }
        bookAppointmentButton.setOnClickListener(new ActionClickListener2(hostActivity, 6));//when click on Book appointment button

        editProfileButton.setOnClickListener(new ClickAction(hostActivity, 4));
        bookmarkButton.setOnClickListener(new HospitalProfileClickListener(hostActivity, 0));
        //Header part RecyclerView click Event
        hospitalMenuAdapter.clickListener = new CallbackDispatcher(hostActivity, 13);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android delivers when the request is interrupted, is
        // ignored; only the first result is checked after that.
        if (grantResults.length == 0) return;

        if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {//Check permission
            // Request code 1 is the call permission. A denial shows the explanation dialog, given
            // CALL_PHONE and the same code, and a grant dials hotlinePhone right away.
            if (requestCode == 1) {

                HospitalUtils.showPermissionDialog(hostActivity, getString(R.string.call_permission_alert), new String[]{Manifest.permission.CALL_PHONE}, 1);//Give Permission

            }
        } else {
            if (requestCode == 1)
                startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + hotlinePhone)));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reassigned on every resume, which also follows onCreate, so the menu click handler is in
        // place whenever the activity is in the foreground.
        hospitalMenuAdapter.clickListener = new CallbackDispatcher(hostActivity, 13);

        // Rereading on each resume refreshes the hospital details after returning from another
        // screen; without a hospital id from the intent, nothing is read.
        if (hospitalId != null)
            firestore.b("Hospital")
                    .k(hospitalId)//Get document by id
                    .a(hostActivity, new SnapshotResultHandler(hostActivity, 4));
    }
}
