/*
 * Lets the user report a missing category. onCreate fills a spinner with display labels whose
 * positions line up with categoryKeys, and each selection stores the matching key in
 * selectedCategory. The update button goes to ActionClickListener2 in mode 0, which works through
 * the public fields such as subjectInput and selectedCategory.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import helpers.ActivityUtils;

import app.listeners.ActionClickListener2;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;

import org.telnovel.R;

public class AddMissingDegree extends Activity {

    public TextView updateButton;

    public FirebaseFirestore firestore;

    public String selectedCategory;

    public TextInputEditText subjectInput;

    /**
     * Serves both as the spinner's prompt position and as the listener mode.
     */
    public static final int INITIAL_VALUE = 0;

    /**
     * Index-aligned with categoryLabels. Spinner position 2, "Post-graduation Subject", yields
     * "subject", so a new label needs its key at the same index.
     */
    public ArrayList<String> categoryKeys;

    /**
     * Created empty in onCreate.
     */
    public HashMap pendingEntries;
    public Spinner documentHolder;
    public ArrayList<String> categoryLabels;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        ActivityUtils.cancelNotification(this);
        firestore = FirebaseFirestore.getInstance();
        documentHolder = findViewById(R.id.document_holder);
        subjectInput = findViewById(R.id.subject);
        categoryLabels = new ArrayList<>();
        
        categoryLabels.add("Select missing category");
        categoryLabels.add("Degree (like MD, MS etc...)");
        categoryLabels.add("Post-graduation Subject");
        categoryLabels.add("Speciality (like Cardiologist etc...)");
        categoryKeys = new ArrayList<>();
        categoryKeys.add("Select missing category");
        categoryKeys.add("degree");
        categoryKeys.add("subject");
        categoryKeys.add("speciality");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.support_simple_spinner_dropdown_item, categoryLabels);
        documentHolder.setAdapter(adapter);
        updateButton = findViewById(R.id.update);
        pendingEntries = new HashMap<>();
        documentHolder.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The prompt at position 0 is ignored. selectedCategory then keeps its last key,
                // or stays null if nothing has been chosen yet.
                if (position != INITIAL_VALUE) {
                    selectedCategory = categoryKeys.get(position);
                }
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {
            }

        });
        updateButton.setOnClickListener(new ActionClickListener2(this, INITIAL_VALUE));
    }

}
