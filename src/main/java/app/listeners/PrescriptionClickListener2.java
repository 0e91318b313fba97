/*
 * Handles three buttons of the Prescription screen, chosen by kind. Kind 0 opens the edit dialog
 * for the OE list. Kind 1 flips the screen between editing and preview by swapping adapters and
 * button visibility, with saved as the mode flag. Any other kind builds an add-patient dialog and
 * hands its fields to four click listeners. All state read and written lives on the Prescription
 * activity.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.telnovel.R;
import org.telnovel.activity.Prescription;

import adapters.DegreeAdapter;
import adapters.PrescriptionAdapter;

public final class PrescriptionClickListener2 implements View.OnClickListener {

    private final int kind;
    private final Prescription prescription;

    public PrescriptionClickListener2(Prescription prescription, int kind) {
        this.kind = kind;
        this.prescription = prescription;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                prescription.showEditDialog(prescription.oeView);
                break;

            case 1:
                // saved records which mode is showing. While it is false this branch switches to
                // preview and sets it true; the else branch switches back and sets it false, so
                // each click flips it once.
                if (!prescription.saved) {
                    // New adapters are built over the same lists in both modes, so entries are
                    // kept and only the first constructor argument changes: 4 for the four text
                    // lists and 2 for drugs here, 3 and 1 in the else branch.
                    prescription.ccAdapter = new DegreeAdapter(4, prescription.self, prescription.ccList);
                    prescription.oeAdapter = new DegreeAdapter(4, prescription.self, prescription.oeList);
                    prescription.investigationAdapter = new DegreeAdapter(4, prescription.self, prescription.investigationList);
                    prescription.adviceAdapter = new DegreeAdapter(4, prescription.self, prescription.adviceList);

                    prescription.ccView.setAdapter(prescription.ccAdapter);
                    prescription.oeView.setAdapter(prescription.oeAdapter);
                    prescription.investigationView.setAdapter(prescription.investigationAdapter);
                    prescription.adviceView.setAdapter(prescription.adviceAdapter);

                    prescription.addCcButton.setVisibility(View.GONE);
                    prescription.addOeButton.setVisibility(View.GONE);
                    prescription.addInvestigationButton.setVisibility(View.GONE);
                    prescription.addAdviceButton.setVisibility(View.GONE);
                    prescription.addPatientButton.setVisibility(View.GONE);
                    // addDrugButton becomes INVISIBLE rather than GONE, so it keeps its place in
                    // the layout while the other add buttons collapse.
                    prescription.addDrugButton.setVisibility(View.INVISIBLE);
                    prescription.saveButton.setVisibility(View.VISIBLE);
                    prescription.previewButton.setText("Edit prescription");

                    prescription.drugAdapter = new PrescriptionAdapter(2, prescription.self, prescription.savedDrugs);
                    prescription.drugView.setAdapter(prescription.drugAdapter);
                    prescription.saved = true;
                } else {
                    prescription.ccAdapter = new DegreeAdapter(3, prescription.self, prescription.ccList);
                    prescription.oeAdapter = new DegreeAdapter(3, prescription.self, prescription.oeList);
                    prescription.investigationAdapter = new DegreeAdapter(3, prescription.self, prescription.investigationList);
                    prescription.adviceAdapter = new DegreeAdapter(3, prescription.self, prescription.adviceList);

                    prescription.ccView.setAdapter(prescription.ccAdapter);
                    prescription.oeView.setAdapter(prescription.oeAdapter);
                    prescription.investigationView.setAdapter(prescription.investigationAdapter);
                    prescription.adviceView.setAdapter(prescription.adviceAdapter);

                    prescription.addCcButton.setVisibility(View.VISIBLE);
                    prescription.addOeButton.setVisibility(View.VISIBLE);
                    prescription.addInvestigationButton.setVisibility(View.VISIBLE);
                    prescription.addAdviceButton.setVisibility(View.VISIBLE);
                    prescription.addDrugButton.setVisibility(View.VISIBLE);
                    prescription.addPatientButton.setVisibility(View.VISIBLE);
                    prescription.saveButton.setVisibility(View.GONE);
                    // Setting the label back to "Preview" pairs with "Edit prescription" above, so
                    // the text names the mode the next click enters.
                    prescription.previewButton.setText("Preview");
                    prescription.drugAdapter = new PrescriptionAdapter(1, prescription.self, prescription.savedDrugs);
                    prescription.drugView.setAdapter(prescription.drugAdapter);
                    prescription.saved = false;
                }
                break;

            default:
                // A fresh dialog and view are built on every click, so values typed into an
                // earlier dialog are not carried over.
                final AlertDialog alertDialog = new AlertDialog.Builder(prescription.self).create();
                View addPatientView = prescription.getLayoutInflater().inflate(R.layout.add_patient_layout, null);

                final EditText phoneNumber = addPatientView.findViewById(R.id.phone_number);
                TextView getInfo = addPatientView.findViewById(R.id.get_info);
                TextView clear = addPatientView.findViewById(R.id.clear);
                TextView discard = addPatientView.findViewById(R.id.discard);
                TextView confirm = addPatientView.findViewById(R.id.confirm);

                final EditText age = addPatientView.findViewById(R.id.patient_age);
                final EditText name = addPatientView.findViewById(R.id.patient_name);

                final ProgressBar progressBar = addPatientView.findViewById(R.id.progress_bar);
                final RelativeLayout manualInput = addPatientView.findViewById(R.id.manual_input);

                final RadioButton male = addPatientView.findViewById(R.id.male);
                final RadioButton female = addPatientView.findViewById(R.id.female);


                // Each listener gets only the views it works on, and confirm and discard also get
                // alertDialog. The field objects are shared among them, so text entered in the
                // dialog is what each listener sees.
                getInfo.setOnClickListener(new PrescriptionSaveClickListener(prescription, phoneNumber, progressBar, manualInput, name, male, female, age));
                discard.setOnClickListener(new DismissDialogClickListener(alertDialog, 6));
                clear.setOnClickListener(new SubmitTestClickListener(phoneNumber, name, male, female, age));
                confirm.setOnClickListener(new MultiClickListener(prescription, name, age, male, phoneNumber, female, alertDialog));

                // The view is attached before show(), so the dialog opens with the form already in
                // it.
                alertDialog.setView(addPatientView);
                alertDialog.show();
        }
    }
}
