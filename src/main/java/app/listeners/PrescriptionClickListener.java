/*
 * Click handler for Prescription whose mode chooses the dialog: 0 edits the view held in ccView, 1
 * edits the one in adviceView, and any other mode opens the drug dialog with null for both the
 * first and third arguments.
 */
package app.listeners;

import android.view.View;

import org.telnovel.activity.Prescription;

public final class PrescriptionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so each listener instance serves exactly one of the three actions.
     */
    public final int mode;
    public final Prescription prescription;

    public PrescriptionClickListener(Prescription prescription, int mode) {
        this.mode = mode;
        this.prescription = prescription;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                prescription.showEditDialog(prescription.ccView);
                break;
            }
            case 1: {
                prescription.showEditDialog(prescription.adviceView);
                break;
            }
            default: {
                Prescription prescription = this.prescription;
                prescription.showAddEditDrugDialog(null, true, null);
                break;
            }
        }
    }
}
