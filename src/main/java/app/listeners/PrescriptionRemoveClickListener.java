/*
 * When clicked with skip false, asks for confirmation before removing one saved drug from the
 * Prescription, naming the drug's form in the message. "Remove" passes the index and the outer
 * dialog to DialogActionListener kind 0, and "No" uses ActivityConstantDialogClickListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import org.telnovel.activity.Prescription;

public final class PrescriptionRemoveClickListener implements View.OnClickListener {
    public final Prescription prescription;
    public final boolean skip;
    public final String index;
    public final AlertDialog dialog;

    public PrescriptionRemoveClickListener(Prescription prescription, boolean skip, String index, AlertDialog dialog) {
        this.prescription = prescription;
        this.skip = skip;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Prescription this_ = this.prescription;
        boolean skip = this.skip;
        String index = this.index;
        AlertDialog dialog2 = this.dialog;

        int i = Prescription.UNSET;
        this_.getClass();
        // index is text that must parse to a position inside savedDrugs; for example "2" names the
        // third drug. Non-numeric or out-of-range text throws when clicked.
        if (!skip) {
            new AlertDialog.Builder(this_.self).setMessage(android.support.v4.media.c_2.t("Remove ").append(this_.savedDrugs.get(Integer.parseInt(index)).getForm()).append("?").toString()).setPositiveButton("Remove", new DialogActionListener(0, this_, index, dialog2)).setNegativeButton("No", new ActivityConstantDialogClickListener(26)).show();
        }
    }
}
