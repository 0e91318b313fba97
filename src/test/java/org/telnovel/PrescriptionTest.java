/*
 * Robolectric tests of the Prescription activity. Drugs are searched from the add-drug dialog, one
 * result row is picked, and dose and duration are filled before Confirm adds the drug to the
 * prescribed list. Notes and patient details come from their own small dialogs, and preview then
 * save writes a document to the Prescription collection. Each test reads the last document that
 * collection returns and checks the fields kept for every drug and note. openDrugDialog is the
 * shared entry: it returns the dialog and hands the activity back through a one-element array.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.telnovel.activity.Prescription;

@RunWith(RobolectricTestRunner.class)
public class PrescriptionTest {

    /** The prescription screen as the main menu opens it, with the add-drug dialog open. */
    static AlertDialog openDrugDialog(Prescription[] screen) {
        // screen[0] receives the built activity because the method's return value is already the
        // dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Prescription.class);
        screen[0] = Robolectric.buildActivity(Prescription.class, intent).setup().get();
        ChatBoxTest.idle();
        // ShadowDialog.getLatestDialog returns whichever dialog was shown last, so nothing else
        // may open a dialog between this click and the lookup.
        screen[0].addDrugButton.performClick();
        ChatBoxTest.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void brandSearchFindsTheAssetsDrugsAndTheChosenOneIsPrescribed() {
        Prescription[] screen = new Prescription[1];
        AlertDialog dialog = openDrugDialog(screen);
        Prescription p = screen[0];

        ((EditText) dialog.findViewById(R.id.drug_name)).setText("acem");
        // Setting the name text filters drug_list. The search "acem" is expected to yield two hits
        // in p.drugs.
        RecyclerView results = dialog.findViewById(R.id.drug_list);
        String found = ForumTest.shown(results);
        assertTrue(found, found.contains("Tab Acemol 500 mg") && found.contains("Syp Acemol 120 mg/5 ml"));
        // Each row also shows generic name, company and pregnancy category, and these are later
        // saved with the chosen drug.
        assertTrue(found, found.contains("Paracetamol (Example Pharma), [Pregnancy Category: B]"));
        assertEquals(2, p.drugs.size());

        // Picking the first hit writes the name back reordered as name, strength, form: the row
        // reads "Tab Acemol 500 mg" but the field gets "Acemol 500 mg Tab". It also fills
        // generic_name.
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cc_relativeLayout).performClick();
        assertEquals("Acemol 500 mg Tab", ((EditText) dialog.findViewById(R.id.drug_name)).getText().toString());
        assertEquals("Paracetamol", ((TextView) dialog.findViewById(R.id.generic_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dosage)).setText("1+0+1");
        ((EditText) dialog.findViewById(R.id.duration_number)).setText("5");
        // With a dose and duration set, Confirm closes the dialog and appends exactly one entry to
        // savedDrugs.
        dialog.findViewById(R.id.confirm).performClick();
        ChatBoxTest.idle();

        assertTrue(!dialog.isShowing());
        assertEquals(1, p.savedDrugs.size());
        String prescribed = ForumTest.shown(p.drugView);
        assertTrue(prescribed, prescribed.contains("Acemol") && prescribed.contains("1+0+1") && prescribed.contains("Paracetamol"));
    }

    @Test
    public void drugWithoutDoseIsNotPrescribed() {
        Prescription[] screen = new Prescription[1];
        AlertDialog dialog = openDrugDialog(screen);
        ((EditText) dialog.findViewById(R.id.drug_name)).setText("Acemol 500 mg Tab");
        ((EditText) dialog.findViewById(R.id.duration_number)).setText("5");
        // The dose field is empty, so Confirm sets the "Dose required" error and the dialog stays
        // open with savedDrugs still empty.
        dialog.findViewById(R.id.confirm).performClick();

        assertEquals("Dose required", ((EditText) dialog.findViewById(R.id.dosage)).getError().toString());
        assertTrue(dialog.isShowing());
        assertEquals(0, screen[0].savedDrugs.size());
    }

    @Test
    public void aDrugEditedFromTheListKeepsItsFieldsUnitCategoryAndCompany() {
        Prescription[] screen = new Prescription[1];
        AlertDialog dialog = openDrugDialog(screen);
        Prescription p = screen[0];
        ((EditText) dialog.findViewById(R.id.drug_name)).setText("acem");
        RecyclerView results = dialog.findViewById(R.id.drug_list);
        ForumTest.shown(results);
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cc_relativeLayout).performClick();
        ((EditText) dialog.findViewById(R.id.dosage)).setText("1+0+1");
        ((EditText) dialog.findViewById(R.id.duration_number)).setText("1");
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(2);
        // Spinner position 2 with duration "1" is expected to render as "1 Month" in the list.
        ChatBoxTest.idle();
        dialog.findViewById(R.id.confirm).performClick();
        ChatBoxTest.idle();
        assertTrue(Launcher.texts(p.drugView).toString(), Launcher.texts(p.drugView).contains("1 Month"));
        // A second drug, the syrup, from the same search.
        p.addDrugButton.performClick();
        ChatBoxTest.idle();
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) second.findViewById(R.id.drug_name)).setText("acem");
        RecyclerView rows = second.findViewById(R.id.drug_list);
        String found = ForumTest.shown(rows);
        assertTrue(found, found.contains("(Example Pharma), [Pregnancy Category: B]") && found.contains("(Sample Laboratories), [Pregnancy Category: B]"));
        // Position 1 is the second search hit, from the other company shown in the row above.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cc_relativeLayout).performClick();
        ((EditText) second.findViewById(R.id.dosage)).setText("2 tsf");
        ((EditText) second.findViewById(R.id.duration_number)).setText("3");
        second.findViewById(R.id.confirm).performClick();
        ChatBoxTest.idle();

        // The prescribed drug is tapped in the list and its dialog confirmed unchanged.
        ForumTest.shown(p.drugView);
        // Tapping a prescribed drug reopens its dialog filled from the stored entry: name, generic
        // name, dose and duration.
        p.drugView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cc_relativeLayout).performClick();
        ChatBoxTest.idle();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Acemol 500 mg Tab", ((EditText) edit.findViewById(R.id.drug_name)).getText().toString());
        assertEquals("Paracetamol", ((TextView) edit.findViewById(R.id.generic_name)).getText().toString());
        assertEquals("1+0+1", ((EditText) edit.findViewById(R.id.dosage)).getText().toString());
        assertEquals("1", ((EditText) edit.findViewById(R.id.duration_number)).getText().toString());
        // Confirming the edit unchanged must keep the unit and other fields, so "1 Month" and the
        // split name parts still show.
        edit.findViewById(R.id.confirm).performClick();
        ChatBoxTest.idle();
        List<String> shown = Launcher.texts(p.drugView);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Acemol", "500 mg", "Tab", "Paracetamol", "1+0+1", "1 Month")));

        // Saved, each drug keeps the pregnancy category and company its search row showed.
        p.previewButton.performClick();
        p.saveButton.performClick();
        ChatBoxTest.idle();
        // The last document returned is taken as the one just saved.
        List<DocumentSnapshot> all = ForumTest.await(FirebaseFirestore.getInstance().collection("Prescription").get()).getDocuments();
        List<?> drugs = (List<?>) all.get(all.size() - 1).get("D");
        // Pregnancy category and company are joined with a space so one assertion covers both
        // fields per drug, in the order the drugs were added.
        assertEquals("B Example Pharma", ((Map<?, ?>) drugs.get(0)).get("pregnancyCategory") + " " + ((Map<?, ?>) drugs.get(0)).get("company"));
        assertEquals("B Sample Laboratories", ((Map<?, ?>) drugs.get(1)).get("pregnancyCategory") + " " + ((Map<?, ?>) drugs.get(1)).get("company"));
    }

    @Test
    public void aSavedPrescriptionHoldsItsNotesAndPatient() {
        // A unique suffix lets the saved notes be told apart from those of earlier tests in the
        // same collection.
        String me = "" + System.nanoTime();
        Prescription p = Robolectric.buildActivity(Prescription.class,
                new Intent(RuntimeEnvironment.getApplication(), Prescription.class)).setup().get();
        ChatBoxTest.idle();
        String[] notes = {"Fever for 3 days " + me, "Temp 101 F " + me, "CBC " + me, "Plenty of fluids " + me};
        // Buttons and notes pair up by index, and each button opens a dialog with an input field
        // and an update button.
        TextView[] adds = {p.addCcButton, p.addOeButton, p.addInvestigationButton, p.addAdviceButton};
        for (int i = 0; i < notes.length; i++) {
            adds[i].performClick();
            AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) note.findViewById(R.id.input)).setText(notes[i]);
            note.findViewById(R.id.update).performClick();
        }
        p.addPatientButton.performClick();
        AlertDialog patient = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) patient.findViewById(R.id.patient_name)).setText("Karim Uddin");
        ((EditText) patient.findViewById(R.id.patient_age)).setText("40");
        ((RadioButton) patient.findViewById(R.id.male)).setChecked(true);
        ((EditText) patient.findViewById(R.id.phone_number)).setText("01711000000");
        patient.findViewById(R.id.confirm).performClick();
        p.previewButton.performClick();
        p.saveButton.performClick();
        ChatBoxTest.idle();

        List<DocumentSnapshot> all = ForumTest.await(FirebaseFirestore.getInstance().collection("Prescription").get()).getDocuments();
        DocumentSnapshot saved = all.get(all.size() - 1);
        // Each note list is saved under its own key: the four buttons map in order to "O", "P",
        // "U" and "A".
        assertEquals(Arrays.asList(notes[0]), saved.get("O"));
        assertEquals(Arrays.asList(notes[1]), saved.get("P"));
        assertEquals(Arrays.asList(notes[2]), saved.get("U"));
        assertEquals(Arrays.asList(notes[3]), saved.get("A"));
        // Patient details are saved as labelled lines under "I". The phone number is not among
        // them.
        assertEquals(Arrays.asList("Name: Karim Uddin", "Age: 40", "Sex: Male"), saved.get("I"));
    }
}
