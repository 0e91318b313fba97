package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Prescription.class);
        screen[0] = Robolectric.buildActivity(Prescription.class, intent).setup().get();
        ChatBoxTest.idle();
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
        RecyclerView results = dialog.findViewById(R.id.drug_list);
        String found = ForumTest.shown(results);
        assertTrue(found, found.contains("Tab Acemol 500 mg") && found.contains("Syp Acemol 120 mg/5 ml"));
        assertTrue(found, found.contains("Paracetamol (Example Pharma), [Pregnancy Category: B]"));
        assertEquals(2, p.drugs.size());

        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cc_relativeLayout).performClick();
        assertEquals("Acemol 500 mg Tab", ((EditText) dialog.findViewById(R.id.drug_name)).getText().toString());
        assertEquals("Paracetamol", ((TextView) dialog.findViewById(R.id.generic_name)).getText().toString());
        ((EditText) dialog.findViewById(R.id.dosage)).setText("1+0+1");
        ((EditText) dialog.findViewById(R.id.duration_number)).setText("5");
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
        dialog.findViewById(R.id.confirm).performClick();

        assertEquals("Dose required", ((EditText) dialog.findViewById(R.id.dosage)).getError().toString());
        assertTrue(dialog.isShowing());
        assertEquals(0, screen[0].savedDrugs.size());
    }
}
