/*
 * Lists a hospital's doctors by speciality. onCreate takes the hospital id, name and an add-doctor
 * flag from the intent, registers SnapshotCallback and LastUpdatedTextListener on the hospital's
 * doctors chains keyed "i" and "T", and wires a speciality spinner. Choosing a speciality looks up
 * doctor ids in specialityDoctors and requests each doctor document. A speciality with no ids
 * produces a toast and a write of that speciality paired with FieldValues.DELETE. updateChamber
 * sends a chamber add/remove request through ChamberUpdateRequest on a fresh request queue.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.HospitalUtils;
import app.core.ActivityUtils;
import app.work.ComponentCallbacks;

import values.FieldValues;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import com.android.volley.Request;
import com.google.firebase.firestore.FirebaseFirestore;

import adapters.AppointmentAdapter2;
import adapters.StringSpinnerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.telnovel.R;
import org.telnovel.modelClass.UserDataModel;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import network.RequestQueue;
import network.RetryPolicy;

import network.requests.QueueProvider;

import app.listeners.ActionSuccessListener;
import app.listeners.DoctorListResponseListener;
import app.listeners.HospitalListRunnable;
import app.listeners.LastUpdatedTextListener;
import app.listeners.SnapshotCallback;

import ui.ClickAction;

public class HospitalDoctorList extends Activity {
  public CircularProgressButton  submitButton;
    public TextView hospitalNameText, titleText; //Title to show department name
    public Spinner specialitySpinner; //show the list of department
    public ArrayList<String> specialityNames;//value of department show on spinners
    public String hospitalId, hospitalName;
    public ImageView   addDoctorButton;
    public FirebaseFirestore firestore;
    public ArrayList<UserDataModel> doctorData; // List which is put on Recyler view(doctor list)
    public RecyclerView  doctorList;//Recycler view to show the doctor list
    public AppointmentAdapter2 doctorAdapter; //Adapter for doctor list(Recycler view)
    public boolean   canAddDoctor;
    /**
     * Expected to map each speciality name shown in the spinner to a JSON array of doctor id
     * strings; startediving reads it by the selected name.
     */
    public JSONObject specialityDoctors; //doctor ids per spinner item
    public StringSpinnerAdapter doctorListAdapter; //Adapter for department spinner
    public Iterator<String> specialityKeys;
    public Map<String, Object> firestoreData;
    //==================================================================================================================ACTIVITY initialization
    public HospitalDoctorList hostActivity;

    public static final int defaultSpinnerIndex = 0;

    @Override//==============================================================================Loading activity for first time
    public final void onCreate(final   Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospital_doctor_list);

        //instances
        hostActivity = this;
        ActivityUtils.initialize(this);

        firestore = FirebaseFirestore.getInstance();
        titleText = findViewById(R.id.title);
        //===============================>UI Initialization|| ContentView<==================================
        addDoctorButton = findViewById(R.id.add_doctor); //Button to add new doctor
        hospitalNameText = findViewById(R.id.hospital_name);//Show hospital name on screen
        //=================================================================================================
        doctorData = new ArrayList<>(); // create a new array list
        specialityNames = new ArrayList<>();
        // Load custom font (kalpurush)
        Typeface customFont = Typeface.createFromAsset(getAssets(), "kalpurush.ttf");
        //==========================================/Spinner Department\================================================
        specialitySpinner = findViewById(R.id.speciality_list_spinner);
        specialitySpinner.getBackground().setAlpha(90);

        // Built over specialityNames, the same list onItemSelected reads by position, so spinner
        // entries and lookups stay in step.
        doctorListAdapter = new StringSpinnerAdapter(hostActivity, specialityNames, customFont, 0, 0);
            specialitySpinner.setAdapter(doctorListAdapter);
        doctorList = findViewById(R.id.doctor_list_recyclerView);
        doctorList.setLayoutManager(new LinearLayoutManager(doctorList.getContext(), RecyclerView.VERTICAL, false));
        doctorList.setAdapter(doctorAdapter);
        new Handler().postDelayed(new HospitalListRunnable(this, 0), 400);
        //========================DOCTOR_LIST_RECYCLERVIEW===/Doctor list(view on Recycler view)\========================================
        doctorAdapter = new AppointmentAdapter2(9, hostActivity, doctorData);//Doctor adapter(Recycler view)
        //=================================================================================
        if (getIntent().getExtras() != null) {
            hospitalId = getIntent().getExtras().getString("hospital_id");
            // Extras keys are "hospital_id", "A" for the add-doctor flag and "1" for the hospital
            // name. Without extras these stay null or false and neither chain below is read.
            canAddDoctor = getIntent().getExtras().getBoolean("A");
            hospitalName = getIntent().getExtras().getString("1");
            hospitalNameText.setText(hospitalName);
            if (canAddDoctor) addDoctorButton.setVisibility(View.VISIBLE);
        }

        //=====Where=============>Hospital/{hospitalId}/doctors/i<==================
        if (hospitalId != null) {
            // Registers a SnapshotCallback built with this activity on the chain addressed by
            // Hospital, the hospital id, doctors and i. It only runs with a hospital id, because
            // the id is one of the path segments.
            firestore.b("Hospital").k(hospitalId).d("doctors").k("i")
                    .a(hostActivity, new SnapshotCallback(this, 3));
        }
        TextView lastUpdatedText = findViewById(R.id.last_updated);
        if (hospitalId != null) {
            // The same chain ending in T feeds LastUpdatedTextListener, which is given the
            // last_updated view to fill.
            firestore.b("Hospital").k(hospitalId).d("doctors").k("T")
                    .a(hostActivity, new LastUpdatedTextListener(lastUpdatedText, 1));
        }

        //<================================================================click event
        addDoctorButton.setOnClickListener(new ClickAction(this, 3));
        //===========>Show Department name on spinner
        specialitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                //specialityDoctors
                if (position != 0) {
                    // Index 0 is skipped, so that entry acts as a placeholder and never triggers a
                    // lookup.
                    findViewById(R.id.progress_bar).setVisibility(View.VISIBLE);//visible the progress bar

                    startediving(hostActivity.specialityNames.get(position));

                    titleText.setText(hostActivity.specialityNames.get(position));
                }
                // Resetting to index 0 lets the user pick the same speciality again, since a
                // Spinner only reports a selection when it changes. The reset's own callback
                // arrives with position 0, which the check above ignores.
                specialitySpinner.setSelection(0);//reset to the first item
            }

            @Override
            public final void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }
    //===============================>COMMA ADDING METHOD<=======================
    public static String joinWithComma(ArrayList words) {
        // Joins items with ", " between them and none after the last: [A, B, C] gives "A, B, C",
        // one item gives just that item, and an empty list gives "". Every element is cast to
        // String, so any other type throws ClassCastException.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            sb.append((String) words.get(i));
            if (i != words.size() - 1) {
                sb.append(", ");
            }
        }
        return sb.toString();
    }

    private void startediving(String speciality) {//speciality= department name selected in the speciality spinner
        try {
            // Throws JSONException when the name is missing or not an array; the catch only prints
            // it, leaving the progress bar as it was.
            JSONArray specialityDoctorsArray = specialityDoctors.getJSONArray(speciality);// get doctorID store in JSONArray where value=speciality
            if (specialityDoctorsArray.length() != 0) { //    <========== if items available in firestore = print on RecyclerView
                for (int i = 0; i < specialityDoctorsArray.length(); i++) {
                    String doctorId = specialityDoctorsArray.getString(i);// Get doctor id from speciality JSON Array
                    RecyclerView recycler_View =  doctorList;
                    // doctorData is replaced with a new empty list on every pass, so after the
                    // loop the field holds only the list made on the last pass; the document
                    // requests complete later, through their success listeners.
                    doctorData = new ArrayList<>();
                    firestore.b("doctors")//search firebase doctor collection
                            .k(doctorId)// select doctor ID Document
                            .g()//<=======get firestore DATA
                                .addOnSuccessListener(new ActionSuccessListener(5,hostActivity,  recycler_View));
                }
            } //<=======================================when no data found in firestore to display in department list
            else {
                HospitalUtils.showShortToast(hostActivity, "No " + speciality + " found");//show toast message

                // The speciality name is paired with FieldValues.DELETE and the map is handed to
                // the same Hospital, id, doctors, i chain; ActionSuccessListener receives the
                // speciality name for its success handling.
                HashMap<String, Object> specialityMap = new HashMap<>();
                specialityMap.put(speciality, FieldValues.DELETE);

                findViewById(R.id.progress_bar).setVisibility(View.GONE);//Hide progress bar

                firestore.b("Hospital").k(hospitalId).d("doctors").k("i")
                                .k(specialityMap)
                                .addOnSuccessListener(new ActionSuccessListener(4, hostActivity, speciality));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public final void updateChamber(final String doctorId, final String chamberId, final String addRemove,
                               final String chamberName, final ArrayList<String> specialityNames, final AlertDialog   alert
    ) {

        // Body keys are doctorsID, chamberID, hospitalID, add_remove, hName and cName. With
        // org.json, putting a null value removes the key, so a null hospitalId or hospitalName
        // leaves that key out of the body.
        JSONObject request = new JSONObject();
        try {
            request.put("doctorsID", doctorId);//doctor Id
            request.put("chamberID", chamberId);//select chember ID
            request.put("hospitalID", hospitalId);//Hospital Id
            request.put("add_remove", addRemove);//Add to remove
            request.put("hName", hospitalName);// fetch Hospital name
            request.put("cName", chamberName);//fetch chamberName
        } catch (JSONException e) {
            // After a failed put the error text is shown, but the request is still built and sent
            // with the keys added so far.
            HospitalUtils.showShortToast(hostActivity, e.getMessage());
        }

        // DoctorListResponseListener gets the add/remove flag, the doctor id, the dialog and the
        // caller's speciality list, which is the parameter rather than the field of the same name.
        Request jsonRequest = new ChamberUpdateRequest(
                request, //request jsonObject
                new DoctorListResponseListener(this, addRemove, doctorId, alert, specialityNames),// response
             new ComponentCallbacks(14)
        );
        // A new queue is created on every call rather than reused across calls.
        RequestQueue requestQueue = QueueProvider.create(hostActivity);

        // The retry policy is set before the request is queued, so the queue sees it from the
        // first attempt.
        jsonRequest.setRetryPolicy(new RetryPolicy(60000, 1, 1.0f));

        requestQueue.add(jsonRequest);
    }
}
