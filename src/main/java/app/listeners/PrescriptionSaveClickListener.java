/*
 * Handles the lookup click on the prescription form. When the id field is not empty, it shows the
 * progress bar and requests the commonProfile document for that id. On success, a
 * PrescriptionInfoListener receives the form's views to work with. An empty field does nothing and
 * shows no message.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import validation.AmountValidator;
import org.telnovel.activity.Prescription;

public final class PrescriptionSaveClickListener implements View.OnClickListener {
    public final Prescription prescription;
    public final EditText input;
    public final ProgressBar progress;
    public final RelativeLayout container;
    public final EditText subjectInput;
    public final RadioButton yesButton;
    public final RadioButton noButton;
    public final EditText noteInput;

    public PrescriptionSaveClickListener(Prescription prescription, EditText input, ProgressBar progress, RelativeLayout container, EditText subjectInput, RadioButton noButton, RadioButton yesButton, EditText noteInput) {
        this.prescription = prescription;
        this.input = input;
        this.progress = progress;
        this.container = container;
        this.subjectInput = subjectInput;
        // The fields are assigned crosswise: the yesButton field holds the noButton argument, and
        // the noButton field holds the yesButton argument.
        this.yesButton = noButton;
        this.noButton = yesButton;
        this.noteInput = noteInput;
    }

    @Override
    public void onClick(View view) {
        Prescription p = prescription;
        EditText input = this.input;
        ProgressBar progress = this.progress;
        RelativeLayout container = this.container;
        EditText subjectInput = this.subjectInput;
        // Reading the fields crosswise again undoes the swap. So no is the constructor's noButton
        // and yes is its yesButton, and they reach PrescriptionInfoListener in that order.
        RadioButton no = yesButton;
        RadioButton yes = noButton;
        EditText note = noteInput;
        int i = Prescription.UNSET;
        if (input.getText().toString().length() != 0) {
            progress.setVisibility(View.VISIBLE);
            String id = input.getText().toString();
            AmountValidator.getDocument(p.db, "commonProfile", id, "e").addOnSuccessListener(
                    new PrescriptionInfoListener(p, progress, container, subjectInput, no, yes, note
                    )
            );
        }
    }
}
