/*
 * One listener with two unrelated jobs, fixed by which constructor built it. Mode 0 validates the
 * DiagnosticTestList add-test dialog and submits a single Firestore batch. The batch stores the
 * two field values under the test key in the hospital's usage/i document, adds the key to the name
 * index, stamps usage/T with the time and merges the hospital's entry into the test's
 * geoCollection document. MultiSuccessListener2 and FailureDispatcher handle the outcome. Mode 1
 * clears three text fields and unchecks two radio buttons. The generic fields change meaning with
 * mode.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.SetOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.callbacks.FailureDispatcher;
import batch.BatchWriter;
import org.telnovel.activity.DiagnosticTestList;

public final class SubmitTestClickListener implements View.OnClickListener {
    /**
     * Set to 0 only by the DiagnosticTestList constructor and to 1 only by the field-clearing one.
     * The casts in onClick rely on that pairing.
     */
    public final int mode;
    public final EditText firstView;
    public final EditText secondView;
    /**
     * Typed as KeyEvent.Callback because it holds either an activity or a radio button, depending
     * on the constructor.
     */
    public final KeyEvent.Callback owner;
    public final Object key;
    public final KeyEvent.Callback dialog;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                DiagnosticTestList owner1 = (DiagnosticTestList) owner;
                EditText categoryEdt = firstView;
                EditText  priceEdt = secondView;
                String index = (String) key;
                AlertDialog addDialogInput = (AlertDialog) dialog;
                String testClass = priceEdt.getText().toString();
                String testDescription = categoryEdt.getText().toString();
                // Only categoryEdt is required. An empty priceEdt is accepted and stored as an
                // empty string.
                if (!(testDescription.length() != 0)) {
                    categoryEdt.setError("Price required");
                    return;
                }

                // Clears an error left by an earlier empty attempt before submitting.
                categoryEdt.setError(null);
                // Indeterminate but cancelable, so the user can dismiss it while the batch is
                // still committing.
                Dialog progress = ProgressDialog.show(owner1.activity, "", "Submitting...", true, true);
                progress.show();

                HashMap<String, Object> mapTestDescription = new HashMap<>();
                ArrayList<String> arrayListTestDescription = new ArrayList<>();
                arrayListTestDescription.add(testDescription);
                arrayListTestDescription.add(testClass);
                DocumentReference firestoreSubtestDb = owner1.rootRef.b("Hospital").k(owner1.hospitalId);
                // All writes below are collected in this one batch and sent together by the single
                // commit.
                BatchWriter writeBatch = owner1.rootRef.a();
                DocumentReference testDbRef = firestoreSubtestDb.d(owner1.usage).k("i");
                // For index "t5", category text "X-ray" and price text "500", usage/i gets field
                // t5 = ["X-ray", "500"].
                mapTestDescription.put(index, arrayListTestDescription);
                writeBatch.update(testDbRef, mapTestDescription);

                DocumentReference chamberRef = owner1.rootRef.b(owner1.geoCollection).k(index);
                DocumentReference doctorRef = owner1.rootRef.b(owner1.nameIndex).k("i");
                DocumentReference userRef = firestoreSubtestDb.d(owner1.usage).k("T");
                Map<String, Object> timeMap = new HashMap<>();
                // The current epoch milliseconds, turned into a string by concatenating with an
                // empty string.
                timeMap.put("T", "" + System.currentTimeMillis());
                Map<String, Object> dateMap = new HashMap<>();
                // The name index only records that the test key exists; its value is an empty
                // string.
                dateMap.put(index, "");

                Map<String, Object> location = new HashMap<>();
                ArrayList<Object> locationList = new ArrayList<>();
                locationList.add(index);
                locationList.add(testDescription);
                locationList.add(owner1.location);
                // Keyed by hospitalId, so each hospital has its own entry holding [index, category
                // text, location].
                location.put(owner1.hospitalId, locationList);
                writeBatch.update(doctorRef, dateMap);
                // Set with no merge option, so the T document is left holding just the time field.
                writeBatch.set(userRef, timeMap);
                // Merged, so the other hospitals' entries under this test stay and a test nobody
                // offers yet is created.
                writeBatch.set(chamberRef, location, SetOptions.merge());
                // The progress and input dialogs go only to the success listener; the failure path
                // receives the activity and code 4.
                writeBatch.commit().addOnSuccessListener(new MultiSuccessListener2(owner1, progress, addDialogInput, 3))
                        .addOnFailureListener(new FailureDispatcher(owner1, 4));

                break;
            default:
                TextView nameView = firstView;
                final TextView serialView = secondView;
                final RadioButton hospitalRadio = (RadioButton) owner;
                final RadioButton chamberRadio = (RadioButton) key;
                // The second constructor stores hospitalNameView in the dialog field, which is why
                // it is cast back to EditText here.
                final TextView hospitalNameView = (EditText) dialog;

                // setText(null) empties the field, the same as an empty string.
                nameView.setText(null);
                serialView.setText(null);
                hospitalRadio.setChecked(false);
                chamberRadio.setChecked(false);
                hospitalNameView.setText(null);
        }
    }

    public SubmitTestClickListener(DiagnosticTestList owner, EditText categoryEdt, EditText priceEdt, String index, AlertDialog addDialogInput) {
        this.mode = 0;
        this.owner = owner;
        this.firstView = categoryEdt;
        this.secondView = priceEdt;
        this.key = index;
        this.dialog = addDialogInput;
    }

    public SubmitTestClickListener(EditText nameView, EditText serialView, RadioButton hospitalRadio, RadioButton chamberRadio, EditText hospitalNameView) {
        this.mode = 1;
        this.firstView = nameView;
        this.secondView = serialView;
        this.owner = hospitalRadio;
        this.key = chamberRadio;
        this.dialog = hospitalNameView;
    }
}
