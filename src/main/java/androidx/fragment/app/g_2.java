/*
 * Serves as one callback object for several listener interfaces, each backed by the same (kind,
 * first, second) triple. The interface method that fires decides the branch. onCancel,
 * onClusterItemInfoWindowClick and onItemClick each assume a single kind and cast first and second
 * without checking it, while onResponse alone switches on kind. A creator must therefore register
 * an instance only with the listener matching its kind, or the casts fail with ClassCastException.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONObject;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.ICUProfile;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.ValidationActivity;
import org.telnovel.auth.NID;
import org.telnovel.modelClass.UserDataModel;

import adapters.AppointmentAdapter2;
import adapters.DrugAdAdapter;
import app.common.HospitalUtils;
import app.session.ChamberSlot;
import app.session.MapMarker;

/**
 * The app's merged lambda of (kind, first, second): 11 opens an emergency doctor's address on the
 * map, 12 opens the profile behind a map marker's info window, 13 opens a chamber of the doctor
 * under validation, 14 shows the NID check's answer, 15 confirms a sent SMS.
 */
public final class g_2 implements AppointmentAdapter2.CancelListener, zb.c_2.c_3<MapMarker>, DrugAdAdapter.ItemClickListener, Response.Listener<JSONObject> {
    public final int kind;
    public final Object first;
    public final Object second;

    public g_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onCancel(int position) {
        // kind 11: the address button of an emergency-list row.
        MainActivity main = (MainActivity) first;
        ArrayList<UserDataModel> users = (ArrayList<UserDataModel>) second;
        // The address is percent-encoded so spaces and symbols survive inside the geo URI query,
        // and with coordinates 0,0 the map app searches for the text. A position outside the list
        // throws IndexOutOfBoundsException.
        main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(users.get(position).getAddress()))));
    }

    @Override
    public final void onClusterItemInfoWindowClick(MapMarker item) {
        // kind 12: the marker's snippet holds the profile's document id, second its category.
        MainActivity main = (MainActivity) first;
        String category = (String) second;
        // Any category other than the two exact, case-sensitive strings falls through to the
        // hospital profile, and a null category throws NullPointerException here.
        if (category.equals("doctors"))
            main.startActivity(new Intent(main.context, DoctorProfile.class).putExtra("doctors_ID", item.snippet));
        else if (category.equals("ICU"))
            main.startActivity(new Intent(main.context, ICUProfile.class).putExtra("ICU", item.snippet));
        else
            main.startActivity(new Intent(main.context, HospitalProfile.class).putExtra("hospital_id", item.snippet));
    }

    @Override
    public final void onItemClick(int position) {
        // kind 13: a chamber card of the doctor being validated.
        ValidationActivity validation = (ValidationActivity) first;
        ArrayList<ChamberSlot> chambers = (ArrayList<ChamberSlot>) second;
        // The chamber id passed on is the imageUrl field of the slot at position in the shared
        // list.
        validation.startActivity(new Intent(validation.activity, ChamberAppointments.class)
                .putExtra("doctors_ID", validation.doctorsId).putExtra("chamber_ID", chambers.get(position).imageUrl));
    }

    @Override
    public final void onResponse(JSONObject response) {
        switch (kind) {
            case 14: {
                NID nid = (NID) first;
                StringBuilder text = (StringBuilder) second;
                // The response JSON is appended to the builder itself, so each call adds to the
                // text already held and the same builder keeps growing across repeated responses.
                nid.infoView.setText(text.append(response.toString()).toString());
                break;
            }
            case 15: {
                String message = (String) first;
                if (message != null) {
                    HospitalUtils.showShortToast((Activity) second, message);
                }
                break;
            }
        }
    }
}
