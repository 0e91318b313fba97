/*
 * Validates and saves one drug entry from a prescription dialog. Each of the three fields gets an
 * error when it fails its check, and values that pass are stored on the Prescription screen. Only
 * when no field carries an error is a DrugInPrescription built from the screen's fields, added or
 * put in place, the drug list refreshed and the dialog closed.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import adapters.PrescriptionAdapter;
import app.compat.CallbackDispatcher;
import org.telnovel.activity.Prescription;
import org.telnovel.modelClass.DrugInPrescription;
import validation.AmountValidator;

public final class PrescriptionSaveListener implements View.OnClickListener {
    public final Prescription prescription;
    public final EditText drugNameField,doseField,durationField;
    public final boolean isNew;
    public final String index;
    public final AlertDialog dialog;


    /**
     * editIndex is read only when isNew is false, and must then parse as an int within the bounds
     * of savedDrugs.
     */
    public PrescriptionSaveListener(Prescription prescription, EditText drugNameField, EditText doseField, EditText durationField, boolean isNew, String editIndex, AlertDialog dialog) {
        this.prescription = prescription;
        this.drugNameField = drugNameField;
        this.doseField = doseField;
        this.durationField = durationField;
        this.isNew = isNew;
        this.index = editIndex;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        Editable drugNameText =drugNameField.getText();
        Editable drugDose =doseField.getText();
        Editable drugDuration =durationField.getText();
        // The typed name is only checked here; the drug itself takes prescription.drugName.
        if (drugNameText != null) {
            if (AmountValidator.textLength(drugNameField) == 0) drugNameField.setError("Drug name required");
        }
        if (drugDose != null) {
            if (AmountValidator.textLength(doseField) == 0) doseField.setError("Dose required");
            else
                prescription.drugCategory = doseField.getText().toString();
        } else  doseField.setError("Dose required");
        // With unit "Continue" the duration is cleared first, so an empty field is accepted; any
        // text typed still replaces it below.
        if (prescription.durationUnit != null && prescription.durationUnit.equals("Continue"))
            prescription.durationNumber = "";
        if (drugDuration != null) {
            // An empty duration is an error only when a unit is set and it is not "Continue"; with
            // a null unit it passes.
            if (AmountValidator.textLength(durationField) == 0) {
                if (prescription.durationUnit != null) {
                    if (!prescription.durationUnit.equals("Continue"))
                        durationField.setError("Duration required");
                }
            } else
                prescription.durationNumber = durationField.getText().toString();
        } else if (prescription.durationUnit != null) {
            if (!prescription.durationUnit.equals("Continue"))
                durationField.setError("Duration required");
        }
        if (drugNameField.getError() == null && doseField.getError() == null && durationField.getError() == null) {
            DrugInPrescription drug = new DrugInPrescription(prescription.drugName, prescription.drugStrength, prescription.drugForm, prescription.genericName, prescription.drugId, prescription.mealTiming, prescription.drugCategory, prescription.durationNumber, prescription.durationUnit, prescription.brandName);
            if (isNew) prescription.savedDrugs.add(drug);
            else {
                // Removes and reinserts at the same position, so the list size stays the same;
                // index "2" replaces the third drug.
                prescription.savedDrugs.remove(Integer.parseInt(index));
                prescription.savedDrugs.add(Integer.parseInt(index), drug);
            }
            prescription.drugView.setAdapter(prescription.drugAdapter);
            // The static click handler is replaced after every save, tying it to this
            // Prescription.
            PrescriptionAdapter.drugClickListener = new CallbackDispatcher(prescription, 16);
            Dialog shownDialog = dialog;
            // Reached only on success; with any error the dialog stays open and shows the
            // messages.
            shownDialog.dismiss();
        }
    }
}
