/*
 * Shows the tests or surgeries listed for one hospital, chosen by the "usage" intent extra, and
 * lets the user search them and open an add or edit dialog for each item. onCreate reads the
 * hospital id, usage, heading and location from the intent. It then attaches SnapshotCallback and
 * LastUpdatedTextListener to chains built from "Hospital", the hospital id and usage. Each search
 * keystroke replaces the adapter field with a new AppointmentAdapter2 over either filteredTests or
 * allTests, so code holding an older adapter reference goes stale. showEditTestDialog builds the
 * per-item dialog and hands its buttons to listeners that receive this activity.
 */
package org.telnovel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.q0_2;

import com.google.firebase.firestore.GeoPoint;

import com.google.firebase.firestore.FirebaseFirestore;
import com.mikhaellopez.circularimageview.CircularImageView;

import java.util.ArrayList;

import validation.AmountValidator;

import org.telnovel.R;
import org.telnovel.modelClass.AppointmentInfoModel;
import org.telnovel.modelClass.UserDataModel;

import util.ActivityUtils;

import app.work.CallbackHub;

import app.listeners.ActionClickListener2;
import app.listeners.DialogClickListener;
import app.listeners.DismissDialogClickListener;
import app.listeners.LastUpdatedTextListener;
import app.listeners.MultiResultListener;
import app.listeners.SnapshotCallback;
import app.listeners.SubmitTestClickListener;

import adapters.AppointmentAdapter;
import adapters.AppointmentAdapter2;

public class DiagnosticTestList extends Activity {

    public androidx.recyclerview.widget.RecyclerView testList;
    public DiagnosticTestList activity;
    /**
     * nameIndex and geoCollection are set only when usage is "tests" or "surgery"; for any other
     * usage they stay null.
     */
    public String hospitalId, nameIndex, usage, geoCollection;
    public AppointmentAdapter2 adapter;
    /**
     * allTests is the full list the first adapter is built on; filteredTests is cleared and
     * refilled on every search keystroke.
     */
    public ArrayList<UserDataModel> allTests, filteredTests;
    /**
     * isFiltering records whether the current adapter shows filteredTests (true) or allTests
     * (false).
     */
    public boolean showAddButton, isReady, isFiltering;
    public CircularImageView addNewTestButton;
    public EditText searchInput;
    public AppointmentAdapter helper;
    public ArrayList<AppointmentInfoModel> allAppointments, filteredAppointments;
    public TextView hospitalNameView, titleView;
    public com.google.firebase.firestore.FirebaseFirestore rootRef;
    public GeoPoint location;
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnostic_test_list);
        activity = DiagnosticTestList.this;
        ActivityUtils.setUp(activity);
        rootRef = FirebaseFirestore.d();
        searchInput = findViewById(R.id.input);
        titleView = findViewById(R.id.title);
        addNewTestButton = findViewById(R.id.add_new_test);
        hospitalNameView = findViewById(R.id.hospital_name);
        testList = findViewById(R.id.recyclerView);
        addNewTestButton = findViewById(R.id.add_new_test);
        // Orientation 1 is vertical and false means not reversed, so items run top to bottom.
        testList.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(testList.getContext(), 1, false));
        allTests = new ArrayList<>();
        filteredTests = new ArrayList<>();
        filteredAppointments = new ArrayList<>();
        allAppointments = new ArrayList<>();
        // Type 4 is the value every AppointmentAdapter2 in this class is built with, so the search
        // branches rebuild the same kind of adapter over a different list.
        adapter = new AppointmentAdapter2(4, activity, allTests);

        // Extra "A" decides whether the add button appears, and extra "1" carries the name shown
        // in the hospital heading.
        if (getIntent().getExtras() != null) {
            hospitalId = getIntent().getExtras().getString("hospital_id");
            showAddButton = getIntent().getExtras().getBoolean("A");
            String docName = getIntent().getExtras().getString("1");
            usage = getIntent().getExtras().getString("usage");
            // getDouble returns 0.0 for a missing key, so absent LAT and LON give a GeoPoint at
            // 0,0.
            double lat = getIntent().getExtras().getDouble("LAT");
            double lon = getIntent().getExtras().getDouble("LON");
            location = new GeoPoint(lat, lon);
            // usage picks the title string together with the name-index and geo collection names;
            // "tests" and "surgery" are the only modes handled.
            if (usage.equals("tests")) {
                geoCollection = "testGeo";
                nameIndex = "TestNameIndex";
                titleView.setText(getString(R.string.investigation_list));
            } else if (usage.equals("surgery")) {
                titleView.setText(getString(R.string.operation_list));
                nameIndex = "SurgeryNameIndex";
                geoCollection = "surgeryGeo";
            }

            hospitalNameView.setText(docName);
            // The button is only ever made visible here and never hidden, so without the flag its
            // visibility stays as the layout sets it.
            if (showAddButton) {
                addNewTestButton.setVisibility(View.VISIBLE);
            }

        }

        // Both chains share the "Hospital", hospitalId and usage prefix and differ only in the
        // last key: "i" goes with SnapshotCallback variant 1, "T" with the last-updated label.
        rootRef.b("Hospital").k(hospitalId).d(usage)
                .k("i").a(activity, new SnapshotCallback(this, 1));
        TextView lastUpdatedText = findViewById(R.id.last_updated);
        rootRef.b("Hospital").k(hospitalId).d(usage)
                .k("T").a(activity, new LastUpdatedTextListener(lastUpdatedText, 0));
        // These listeners belong to the first adapter only; each search keystroke builds a fresh
        // adapter, so the same listener kinds must be set on it again.
        adapter.clickListener = new q0_2(this, 22);

        adapter.cancelListener = new CallbackHub(16);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing first on every change keeps earlier queries' matches out of the new
                // results.
                filteredTests.clear();
                Editable allTextValue = searchInput.getText();
                // Only a non-empty box filters; clearing the box takes the else branch and
                // rebuilds an adapter over allTests.
                if (allTextValue != null && AmountValidator.getLength(searchInput) != 0) {
                    isFiltering = true;
                    adapter = new AppointmentAdapter2(4,
                            activity, filteredTests);
                    adapter.clickListener = new q0_2(DiagnosticTestList.this, 22);
                    adapter.cancelListener = new CallbackHub(16);
                    testList.setAdapter(adapter);
                    // Matching is a case-insensitive substring test on the name: typing "ray"
                    // keeps "Chest X-Ray", because "chest x-ray" contains "ray".
                    for (int ii = 0; ii < allTests.size(); ii++) {
                        String test = allTests.get(ii).getName();
                        if (test.toLowerCase().contains(searchInput.getText().toString().toLowerCase())) {
                            // Each match is a new UserDataModel carrying only name and id, with
                            // the other four fields empty, rather than the original object.
                            UserDataModel tests = new UserDataModel(allTests.get(ii).getName(), allTests.get(ii).getId(), "", "", "", "");
                            filteredTests.add(tests);
                            testList.setAdapter(adapter);
                        }
                    }
                } else {
                    isFiltering = false;
                    adapter = new AppointmentAdapter2(
                            4, activity, allTests);
                    adapter.clickListener = new q0_2(DiagnosticTestList.this, 22);
                    adapter.cancelListener = new CallbackHub(16);
                    testList.setAdapter(adapter);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        addNewTestButton.setOnClickListener(new ActionClickListener2(this, 2));
    }

    /**
     * Builds and shows the add or edit dialog for one item. The title comes from allTests at pos
     * when that list is given, otherwise from the n field of filteredAppointments at pos. So if
     * allTests is null, filteredAppointments must not be, and pos must be in range for whichever
     * list is used. When docAdded is true the dialog switches to update mode and shows delete, and
     * pd is handed to MultiResultListener for a successful "i" read instead of being dismissed
     * here. Otherwise pd is dismissed at once. Cancel dismisses the dialog, update goes to
     * SubmitTestClickListener with both edit fields, and delete goes to DialogClickListener
     * variant 1.
     */
    @SuppressWarnings("SameParameterValue")
    public final void showEditTestDialog(int pos, String itemId, ProgressDialog pd,
            boolean docAdded, ArrayList<UserDataModel> allTests,
            ArrayList<AppointmentInfoModel> filteredAppointments) {
        AlertDialog addTestsDialog = new AlertDialog.Builder(activity).create();
        View addTestDesign = getLayoutInflater().inflate(R.layout.layout_add_service_to_hospital, null, false);
        String title = allTests != null ? allTests.get(pos).getName() : filteredAppointments.get(pos).n;
        TextView titleView = addTestDesign.findViewById(R.id.heading), addedAlert = addTestDesign.findViewById(R.id.added_alert), cancelButton = addTestDesign.findViewById(R.id.discard), addTest = addTestDesign.findViewById(R.id.update), deleteButton = addTestDesign.findViewById(R.id.delete);
        EditText price = addTestDesign.findViewById(R.id.price_edit), doctorCount = addTestDesign.findViewById(R.id.info_edit);
        if (docAdded) {
            deleteButton.setVisibility(View.VISIBLE);
            addTest.setText(getString(R.string.update));
            addedAlert.setText("Already added!");
            // MultiResultListener gets pd, the item id and the price and count fields, and runs
            // only if the read succeeds.
            MultiResultListener selector = new MultiResultListener(pd, itemId, price, doctorCount, 0);
            rootRef.b("Hospital").k(hospitalId).d(usage)
                    .k("i").g().addOnSuccessListener(selector);
        } else {
            pd.dismiss();
        }

        titleView.setText(title);
        DismissDialogClickListener dismiss = new DismissDialogClickListener(addTestsDialog, 1);
        cancelButton.setOnClickListener(dismiss);
        addTest.setOnClickListener(new SubmitTestClickListener(this, price, doctorCount, itemId, addTestsDialog));
        deleteButton.setOnClickListener(new DialogClickListener(this, itemId, addTestsDialog, 1));
        addTestsDialog.setView(null);
        addTestsDialog.setView(addTestDesign);

        // Showing a dialog for an activity that is finishing can fail with a window token error,
        // so the dialog is skipped then.
        if (!activity.isFinishing()) {
            addTestsDialog.show();
        }
    }
}
