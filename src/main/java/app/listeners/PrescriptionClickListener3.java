package app.listeners;

import android.view.View;

import com.google.firebase.firestore.FirebaseFirestore;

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
                map.put("O", "drugInPrescriptionArrayList");
                map.put("P", "drugInPrescriptionArrayList");
                map.put("U", "drugInPrescriptionArrayList");
                map.put("A", "drugInPrescriptionArrayList");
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
