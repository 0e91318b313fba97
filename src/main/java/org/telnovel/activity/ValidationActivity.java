/*
 * Lets an admin review one doctor's record, change its verification state, notify the doctor and
 * send an SMS. onCreate closes the screen when the "admins" preference is "N" or missing, takes
 * doctors_ID and usage from the intent, passes a FirestoreResultHandler to the doctor's "R"
 * reference, and wires each view to one of three click-listener classes picked by an integer code.
 * onResume passes handlers in the same way to the speciality degrees document and the doctor's
 * verify document. updateVerification and updateDoctorStatus gather their writes in a BatchWriter
 * and leave follow-up work to success listeners, while sendNotification and sendSms post JSON
 * through Volley.
 */
package org.telnovel.activity;

import android.content.Context;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.c_2;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import batch.BatchWriter;
import app.callbacks.FailureDispatcher;
import app.common.HospitalUtils;
import app.listeners.FirestoreResultHandler;
import app.listeners.MultiSuccessListener2;
import app.listeners.ResultSuccessListener2;
import app.listeners.SendSmsRequest;
import app.listeners.SnapshotResultHandler;
import app.listeners.ValidationClickListener;
import app.listeners.ValidationClickListener2;
import app.listeners.ValidationClickListener3;
import app.listeners.ValidationSnapshotListener;
import app.listeners.VolleyResponseListener;
import app.sms.SmsSuccessListener;
import values.FieldValues;
import app.work.CallbackHub;
import app.work.ComponentCallbacks;

import adapters.AppointmentAdapter2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mikhaellopez.circularimageview.CircularImageView;

import org.telnovel.modelClass.UserDataModel;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ValidationActivity extends Activity {

    /**
     * Serves both as the SharedPreferences mode in onCreate (0 is the value of
     * Context.MODE_PRIVATE) and as the index of the first entry in grantResults.
     */
    public static final int DEFAULT_FLAG = 0;
    public ImageView showImage;
    public CircularImageView profileImage;
    /**
     * doctorsId and usage come from the intent extras in onCreate; icon and topic go into the
     * notification payload, and phoneNumber is dialled once the call permission is granted.
     */
    public String icon, doctorsId, topic, phoneNumber, usage;
    public TextView userName, success_write,medicalName,passingYear,requestPassport,batch,session,requestBmdc,universityName;
    public TextView phone_number,email,specialityList,success_delete,success_sms,postGrad,speciality_document,reported,id_report,approved_post_grad;
    public TextView approved_speciality, bmdc,joined;
    public Button block,delete_user,validateInvalidate,view_profile,chambers;
    public FloatingActionButton send_message;
    public FirebaseFirestore firestore;
    /**
     * Both start empty in onCreate; updateVerification writes specialityIndex on every call but
     * nameIndex only when v is "Y".
     */
    public HashMap<String, Object> nameIndex, specialityIndex;
    public Map<String, Object> pendingData;
    public AppointmentAdapter2 userAdapter;
    public ValidationActivity activity;
    public ArrayList<UserDataModel> users;
    public String pendingEmail, pendingName, pendingPhone, pendingTopic, pendingImage, pendingSpeciality, pendingPostGrad, pendingDegree, pendingPassingYear, pendingUniversity;
    /**
     * specialityTypes and degrees are joined by HospitalUtils.joinList into the SPT and DGR fields
     * of the verify write when v is "Y".
     */
    public ArrayList<String> unused_list, specialityTypes, degrees;
    public EditText message;
    /** Read from the profile snapshot and the dialogs: names, "x" (blocked) and "V" (verified) flags, the last validation mode, the message sent and the profile's short link. */
    public String firstName, lastName, fullName, blockedStatus, verifiedStatus, verifyMode, verifyResult, statusMessage, profileLink;

    /**
     * Queues the verification change for doctorsId in one BatchWriter: the map built by c_2.z from
     * doc_speciality and v goes to both the doctors and the commonProfile references,
     * specialityIndex to the registeredSpecialist one, and a log entry to a new reference under
     * the profile. The searchTopic reference gets opposite FieldValues.increment values depending
     * on v, and the outcome of e() goes to MultiSuccessListener2 (code 8, with deleteReq and
     * comm_log_id) or FailureDispatcher (code 10).
     */
    public final void updateVerification(String doc_speciality, String v, String deleteReq) {

        HashMap map = c_2.z(doc_speciality,v);
        HashMap<String, Object> logMap = new HashMap<>();
        // The log entry records deleteReq under "i" and a fixed "N" under "v", whatever v is.
        logMap.put("i",deleteReq);
        logMap.put("v","N");

        DocumentReference doctor_id=firestore.b("doctors").k(doctorsId);
        DocumentReference user_id=firestore.b("commonProfile").k(doctorsId);
        DocumentReference userName_id=firestore.b("NameIndex").k("i");
        DocumentReference userName_id_2=firestore.b("searchTopic").k("i");
        DocumentReference speciality_id=firestore.b("registeredSpecialist").k("speciality");
        // Keyed by the current millisecond count as a decimal string, so each call names a new log
        // reference instead of reusing one.
        DocumentReference log_id=firestore.b("commonProfile").k(doctorsId).d("N").k(Long.toString(System.currentTimeMillis()));
        DocumentReference comm_log_id=c_2.h(firestore.b("commonProfile"),
                doctorsId,"C","c");
        DocumentReference verify_id=firestore.b("verify").k(doctorsId);

        BatchWriter batch_id=firestore.a();
        batch_id.o(doctor_id,map);
        batch_id.o(user_id,map);
        batch_id.o(speciality_id,specialityIndex);
        batch_id.k(log_id,logMap);

        // Only the exact string "Y" takes this branch; any other value, including "y" or "N",
        // takes the else branch, and a null v throws NullPointerException.
        if(v.equals("Y")){

            HashMap<String,Object> searchIncrement= new HashMap<>();
            // For "Y", verifiedDoc gets increment(1L) and totalReq gets increment(-1L); the else
            // branch uses the same two fields with the signs swapped.
            searchIncrement.put("verifiedDoc", FieldValues.increment(1L));
            searchIncrement.put("totalReq", FieldValues.increment(-1L));
            batch_id.o(userName_id_2,searchIncrement);

            // Only a "Y" call queues writes to the NameIndex and verify references.
            batch_id.o(userName_id,nameIndex);
            HashMap<String,Object> verifyMap =new HashMap<>();
            verifyMap.put("i",FieldValues.NONE);
            verifyMap.put("SPT",HospitalUtils.joinList(specialityTypes));
            verifyMap.put("DGR",HospitalUtils.joinList(degrees));
            batch_id.o(verify_id,verifyMap);
        }else{
            HashMap<String,Object> searchIncrement= new HashMap<>();
            searchIncrement.put("verifiedDoc", FieldValues.increment(-1L));
            searchIncrement.put("totalReq", FieldValues.increment(1L));
            batch_id.o(userName_id_2,searchIncrement);
        }
        batch_id.e().addOnSuccessListener(new MultiSuccessListener2(this,deleteReq,comm_log_id,
                8)).addOnFailureListener(new FailureDispatcher(this,10));

    }

    /**
     * Queues "V" = "N" for the doctor reference and a log entry shaped like the one in
     * updateVerification, but nothing here calls e() on the batch: the result of g() on
     * comm_log_id goes to ResultSuccessListener2 together with the batch, an empty resultMap,
     * comm_log_id, reason and admin, so completing the change is left to that listener.
     */
    public final void updateDoctorStatus(String deleteReq, String admin, String reason){

        HashMap<String, Object> logMap = new HashMap<>();
        logMap.put("i",deleteReq);
        logMap.put("v","N");

        HashMap<String, Object> resultMap = new HashMap<>();

        HashMap<String, Object> map = new HashMap<>();
        map.put("V","N");

        DocumentReference doc_id=firestore.b("doctors").k(doctorsId);
        DocumentReference log_id=firestore.b("commonProfile").k(doctorsId).
                d("N").k(Long.toString(System.currentTimeMillis()));
        DocumentReference comm_log_id=c_2.h(firestore.b("commonProfile"),
                doctorsId,"C","c");
        BatchWriter batch_id=firestore.a();

        batch_id.k(log_id,logMap);
        batch_id.o(doc_id,map);

        comm_log_id.g().addOnSuccessListener(new ResultSuccessListener2(this,resultMap,batch_id,comm_log_id,reason,admin));
    }

    /**
     * Builds a JSON payload addressed to doctorsId with a fixed title, the given body, icon,
     * topic, the MyNotificationsIntent target, bigText type and high priority, and posts it as a
     * JsonPostRequest whose first argument comes from HospitalUtils.getFcmToken. A new
     * RequestQueue is created on every call.
     */
    public final void sendNotification(String value){

        JSONObject notification = null;
        try {
            notification = new JSONObject();
            notification.put("title", "Carewell review team");
            notification.put("body", value);
            notification.put("userID", doctorsId);
            notification.put("icon",icon);
            notification.put("activity","MyNotificationsIntent");
            notification.put("notiType","bigText");
            notification.put("topic",topic);
            notification.put("priority","high");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Request<JSONObject> jsonPostRequest = new JsonPostRequest(HospitalUtils.getFcmToken(activity), notification,
                new VolleyResponseListener(3), new CallbackHub(23));
        RequestQueue requestQueue= Volley.newRequestQueue(this);

        // Volley's DefaultRetryPolicy(60000, 1, 1.0f) waits 60000 ms on the first attempt and
        // allows one retry, whose timeout grows by 60000 × 1.0 to 120000 ms.
        jsonPostRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        requestQueue.add(jsonPostRequest);
    }

    /**
     * Posts recipient and smsBody as recipient and msg_body, together with the url_target string
     * saved in activity_id's private preferences, through SendSmsRequest with the same retry
     * timing as sendNotification; SmsSuccessListener gets both this and activity_id. When nothing
     * was saved under url_target, put with a null value leaves that key out of the request.
     */
    public final void sendSms(ValidationActivity activity_id, String recipient, String smsBody){

        JSONObject request= new JSONObject();

        try {
            int zero= HospitalUtils.ZERO;
            String url_target= activity_id.getSharedPreferences("url_target", Context.MODE_PRIVATE).
                    getString("url_target",null);
            request.put("url_target",url_target);
            request.put("recipient",recipient);
            request.put("msg_body",smsBody);

        }catch (JSONException e){

            String err_msg=e.getMessage();
            HospitalUtils.showShortToast(activity_id,err_msg);
        }
        Request<JSONObject> smsUrlRequest = new SendSmsRequest(request,
                new SmsSuccessListener(this,activity_id), new ComponentCallbacks(18));
        RequestQueue requestQueue= Volley.newRequestQueue(activity_id);

        smsUrlRequest.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        requestQueue.add(smsUrlRequest);
    }

    /**
     * Binds every view, dims the four action buttons, creates the empty collections, checks the
     * admin flag, reads the intent extras and only then attaches the listeners, since the handler
     * on the "R" reference needs doctorsId.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(org.telnovel.R.layout.activity_validation);

        activity=this;

        firestore= FirebaseFirestore.d();

        profileImage = findViewById(org.telnovel.R.id.profile);
        showImage = findViewById(org.telnovel.R.id.showImage);
        userName =  findViewById(org.telnovel.R.id.user_name);
        medicalName = findViewById(org.telnovel.R.id.medical_name);
        batch = findViewById(org.telnovel.R.id.batch);
        session = findViewById(org.telnovel.R.id.session);
        passingYear = findViewById(org.telnovel.R.id.passing_year);
        specialityList = findViewById(org.telnovel.R.id.speciality_list);
        postGrad = findViewById(org.telnovel.R.id.post_grad);
        approved_speciality = findViewById(org.telnovel.R.id.approved_speciality);
        email = findViewById(org.telnovel.R.id.email);
        joined = findViewById(org.telnovel.R.id.joined);
        id_report = findViewById(org.telnovel.R.id.id_report);
        reported = findViewById(org.telnovel.R.id.reported);
        requestPassport = findViewById(org.telnovel.R.id.request_passport);
        requestBmdc = findViewById(org.telnovel.R.id.request_bmdc);
        phone_number = findViewById(org.telnovel.R.id.phone_number);
        speciality_document = findViewById(org.telnovel.R.id.speciality_document);
        universityName = findViewById(org.telnovel.R.id.universityName);
        block = findViewById(org.telnovel.R.id.block);
        // An alpha of 140 out of 255 leaves the button background about 55% opaque; the other
        // three buttons use the same value.
        block.getBackground().setAlpha(140);
        delete_user = findViewById(org.telnovel.R.id.delete_user);
        delete_user.getBackground().setAlpha(140);
        validateInvalidate = findViewById(org.telnovel.R.id.validateInvalidate);
        validateInvalidate.getBackground().setAlpha(140);
        view_profile = findViewById(org.telnovel.R.id.view_profile);
        view_profile.getBackground().setAlpha(140);
        success_write = findViewById(org.telnovel.R.id.success_write);
        success_delete = findViewById(org.telnovel.R.id.success_delete);
        success_sms = findViewById(org.telnovel.R.id.success_sms);
        send_message = findViewById(org.telnovel.R.id.send_message);
        message = findViewById(org.telnovel.R.id.message);
        approved_post_grad = findViewById(org.telnovel.R.id.approved_post_grad);
        chambers = findViewById(org.telnovel.R.id.chambers);
        bmdc = findViewById(org.telnovel.R.id.bmdc);

        nameIndex =new HashMap<>();
        pendingData =new HashMap<>();
        specialityIndex =new HashMap<>();
        specialityTypes=new ArrayList<>();
        degrees=new ArrayList<>();

        users=new ArrayList<>();
        unused_list =new ArrayList<>();

        SharedPreferences admins_id=getSharedPreferences("admins", DEFAULT_FLAG);
        String admin_status=admins_id.getString("admins","N");
        // getString falls back to "N", so a device without the admins key closes the screen; any
        // other stored value keeps it open.
        if(admin_status!=null&&admin_status.equals("N")){
            finish();
        }
        // Without extras, doctorsId and usage stay null.
        if(getIntent().getExtras()!=null){
            Bundle extras = getIntent().getExtras();
            doctorsId = extras.getString("doctors_ID");
            usage = extras.getString("usage");
        }

        com.google.firebase.firestore.CollectionReference reg_ref=firestore.b("doctors").k(doctorsId).d("R");
        reg_ref.a(activity,new FirestoreResultHandler(this,10));

        // Each view gets one listener class and code: ValidationClickListener and
        // ValidationClickListener2 use codes 0 to 5 and ValidationClickListener3 uses 0 to 4, each
        // pair once, so a new view needs a pair not already taken here.
        showImage.setOnClickListener(new ValidationClickListener(this,0));

        userName.setOnClickListener(new ValidationClickListener3(this,2));

        profileImage.setOnClickListener(new ValidationClickListener(this,3));

        send_message.setOnClickListener(new ValidationClickListener2(this,3));

        block.setOnClickListener(new ValidationClickListener3(this,3));

        view_profile.setOnClickListener(new ValidationClickListener(this,4));

        delete_user.setOnClickListener(new ValidationClickListener2(this,4));

        chambers.setOnClickListener(new ValidationClickListener3(this,4));

        requestPassport.setOnClickListener(new ValidationClickListener(this,5));

        requestBmdc.setOnClickListener(new ValidationClickListener2(this,5));

        speciality_document.setOnClickListener(new ValidationClickListener2(this,0));

        reported.setOnClickListener(new ValidationClickListener3(this,0));

        id_report.setOnClickListener(new ValidationClickListener(this,1));

        bmdc.setOnClickListener(new ValidationClickListener2(this,1));

        phone_number.setOnClickListener(new ValidationClickListener3(this, 1));

        specialityList.setOnClickListener(new ValidationClickListener(this, 2));

        postGrad.setOnClickListener(new ValidationClickListener2(this, 2));

    }

    /**
     * Only the first grant result is read; an empty array, as when the request is interrupted,
     * returns at once. Code 1 with the grant places a call to "tel:" plus phoneNumber, so
     * phoneNumber 12345 dials "tel:12345"; code 2 with the grant does nothing here. A refusal of
     * code 1 or 2 shows the permission dialog again for CALL_PHONE with the same code.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if (grantResults.length == 0){
            return;
        }
        if (grantResults[DEFAULT_FLAG] == PackageManager.PERMISSION_GRANTED){
            if(requestCode==1){
                String mobile_no="tel:"+phoneNumber;
                startActivity(new Intent(Intent.ACTION_CALL)
                        .setData(Uri.parse(mobile_no)));
            }

        }else{

            if(requestCode==1){
                HospitalUtils.showPermissionDialog(activity,getString(
                        org.telnovel.R.string.call_permission_alert),
                        new String[]{Manifest.permission.CALL_PHONE},1);
            }else if(requestCode==2){
                HospitalUtils.showPermissionDialog(activity,getString(
                        org.telnovel.R.string.call_permission_alert),
                        new String[]{Manifest.permission.CALL_PHONE},2);
            }
        }

    }

    /**
     * Runs after onCreate and on every return to the screen, passing handlers with codes 0 and 9
     * to the degrees/speciality document and to the verify document of doctorsId, which onCreate
     * must already have set.
     */
    @Override
    public final void onResume() {
        super.onResume();

        firestore.b("degrees").k("speciality").a(activity,new ValidationSnapshotListener(this,0));

        firestore.b("verify").k(doctorsId).a(activity,new SnapshotResultHandler(this,9));

    }
}
