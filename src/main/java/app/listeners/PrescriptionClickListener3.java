/*
 * Handles two clicks on the Prescription screen. Branch 0 opens the edit dialog for the
 * investigation view; any other branch saves the whole prescription in one write.
 */
package app.listeners;

import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.telnovel.activity.Prescription;

public final class PrescriptionClickListener3 implements View.OnClickListener {
    public final int branch;
    public final Prescription this_;

    @Override
    public void onClick(View view) {

        switch (branch) {
            case 0: {
                this_.showEditDialog(this_.investigationView);
            }
            break;
            default: {
                int UNSET = Prescription.UNSET;
                FirebaseFirestore firestore = FirebaseFirestore.d();
                Map<String, Object> map = new HashMap<>();
                map.put("D", this_.savedDrugs);
                map.put("O", this_.ccList);
                map.put("P", this_.oeList);
                map.put("U", this_.investigationList);
                map.put("A", this_.adviceList);
                map.put("I", Arrays.asList(this_.patientName.getText().toString(),
                        this_.patientAge.getText().toString(), this_.patientSex.getText().toString()));
                // The current time in milliseconds, as a string, names the entry under
                // "Prescription", so each click writes a separate entry.
                firestore.b("Prescription").k(System.currentTimeMillis() + "").h(map);
            }
            break;
        }
    }

    public PrescriptionClickListener3(Prescription prescription, int branch) {
        this.branch = branch;
        this.this_ = prescription;
    }
}
