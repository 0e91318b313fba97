/*
 * Answers taps on two hospital screens: kind 3 builds the doctor-search dialog on
 * HospitalDoctorList, and kind 4 opens HospitalProfileEdit for the shown hospital. The target is
 * cast according to kind, so each kind must be paired with the matching screen.
 */
package ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

import org.telnovel.R;
import org.telnovel.activity.HospitalDoctorList;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.HospitalProfileEdit;

import app.listeners.SearchOrActivationClickListener;

/**
 * Buttons of the hospital screens: 3 opens the doctor search of the hospital's doctor list (its
 * search button runs SearchOrActivationClickListener), 4 opens the hospital's editor.
 */
public final class ClickAction implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3: {
                // Casting to the wrong screen type throws a ClassCastException, so kind 3 must
                // come with a HospitalDoctorList.
                HospitalDoctorList list = (HospitalDoctorList) target;
                // The dialog is created before its view, so the search listener below can hold
                // this same dialog instance.
                AlertDialog dialog = new AlertDialog.Builder(list.hostActivity).create();
                View layout = list.getLayoutInflater().inflate(R.layout.layout_search_dialogue, null, false);
                ((TextView) layout.findViewById(R.id.heading)).setText(list.getString(R.string.search_by_name));
                EditText input = layout.findViewById(R.id.input);
                RecyclerView results = layout.findViewById(R.id.search_suggestion);
                results.setLayoutManager(new LinearLayoutManager(list.hostActivity));
                results.setVisibility(View.VISIBLE);
                // The button is stored on the list screen, which also goes to the search listener,
                // so that code can reach the button after this method returns.
                list.submitButton = (CircularProgressButton) layout.findViewById(R.id.search);
                list.submitButton.setVisibility(View.VISIBLE);
                // The listener receives the input, the results view and the dialog, so it reads
                // the query and fills the results when tapped.
                list.submitButton.setOnClickListener(new SearchOrActivationClickListener(list, input, results, dialog));
                dialog.setView(layout);
                dialog.show();
                break;
            }
            case 4: {
                // Kind 4 must come with a HospitalProfile, or the cast fails.
                HospitalProfile profile = (HospitalProfile) target;
                // The "hospital_id" extra key must match the key that HospitalProfileEdit reads.
                profile.startActivity(new Intent(profile.hostActivity, HospitalProfileEdit.class).putExtra("hospital_id", profile.hospitalId));
                break;
            }
        }
    }
}
