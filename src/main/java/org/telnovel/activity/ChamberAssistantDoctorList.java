package org.telnovel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helpers.ActivityUtils;

import app.session.MapHolder;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;

import org.telnovel.R;

import app.listeners.SnapshotResultHandler;

import adapters.ChamberDoctorAdapter;

public class ChamberAssistantDoctorList extends Activity {
    public static final int DEFAULT_VALUE = 0;

    public RecyclerView doctorListView;
    public FirebaseFirestore firestore;
    public ArrayList<MapHolder> doctors;
    public ChamberDoctorAdapter doctorAdapter;
    public String userId;
    public ChamberAssistantDoctorList activity;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chamber_assistant_doctor_list);
        ActivityUtils.init(this);

        activity = this;
        firestore = FirebaseFirestore.d();
        doctors = new ArrayList<>();

        doctorListView = findViewById(R.id.doctor_list_recyclerView);
        doctorListView.setLayoutManager(new LinearLayoutManager(doctorListView.getContext(), LinearLayoutManager.VERTICAL, false));
        doctorListView.setAdapter(doctorAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        userId = getSharedPreferences("my_ID", Context.MODE_PRIVATE).getString("my_ID", null);
        if (userId != null) {
            firestore.b("commonProfile").k(userId).d("CA").a(activity,
                    new SnapshotResultHandler(this, 0));
        }

    }

}
