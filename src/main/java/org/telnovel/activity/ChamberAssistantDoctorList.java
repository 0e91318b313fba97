/*
 * Lists doctors from the current user's "CA" entries under "commonProfile" and lets a tapped
 * doctor's chamber be chosen from a popup. onResume reads the user id from preferences and, when
 * one exists, attaches SnapshotResultHandler to those entries. The click lambda reads the tapped
 * doctor's entry and builds menu items whose ids are the chamber keys. Clicks depend on userId
 * having been set by onResume.
 */
package org.telnovel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import helpers.ActivityUtils;

import app.session.MapHolder;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.Map;

import org.telnovel.R;

import app.listeners.PopupMenuListener;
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
        // A tapped doctor offers the chambers of its CA entry (chamber id: name); one opens as staff.
        ChamberDoctorAdapter.clickListener = (position, layout) -> {
            // The id comes from the adapter's own list, not from the doctors field.
            String doctorId = doctorAdapter.doctors.get(position).getId();
            firestore.b("commonProfile").k(userId).d("CA").k(doctorId).g().addOnSuccessListener(entry -> {
                PopupMenu popup = new PopupMenu(activity, layout);
                for (Map.Entry<String, Object> chamber : ((DocumentSnapshot) entry).getData().entrySet()) {
                    // Each chamber key must parse as an int because it becomes the menu item id,
                    // and a non-numeric key throws NumberFormatException. For example, key "12"
                    // with value "Main" adds item 12 titled Main.
                    popup.getMenu().add(0, Integer.parseInt(chamber.getKey()), 0, String.valueOf(chamber.getValue()));
                }
                popup.setOnMenuItemClickListener(new PopupMenuListener(activity, doctorId, 0));
                popup.show();
            });
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so a newly stored id is used; without one, nothing is loaded.
        userId = getSharedPreferences("my_ID", Context.MODE_PRIVATE).getString("my_ID", null);
        if (userId != null) {
            firestore.b("commonProfile").k(userId).d("CA").a(activity,
                    new SnapshotResultHandler(this, 0));
        }

    }

}
