/*
 * Handles clicks for four admin-panel buttons, with the branch chosen by the variant given at
 * construction. Variant 0 passes the subject field and the deleteSubject view to addKeyFromText.
 * Variant 1 checks and submits the four suspend fields, variant 2 passes updateUrl to
 * updateFieldFromText, and any other value saves the subject together with the speciality field.
 * Each branch reads its views and helpers directly from the shared MyAppointmentsAndAdminPanel, so
 * that activity must have its views bound before a click arrives.
 */
package app.listeners;

import android.view.View;

import java.util.HashMap;

import validation.AmountValidator;
import org.telnovel.R;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;

public final class AdminClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0, 1 and 2 takes the default branch.
     */
    public final int variant;
    public final MyAppointmentsAndAdminPanel panel;

    public AdminClickListener(MyAppointmentsAndAdminPanel panel, int variant) {
        this.variant = variant;
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
            case 0:
                MyAppointmentsAndAdminPanel defaultPanel = this.panel;
                defaultPanel.addKeyFromText(defaultPanel.subject, defaultPanel.deleteSubject, "degrees", "subject");
                break;
            case 1:
                MyAppointmentsAndAdminPanel submitPanel = this.panel;
                // Each of the four fields is checked in turn and has its error set or cleared
                // before any submit decision, so one click marks every empty field instead of
                // stopping at the first.
                if (submitPanel.suspendStatus.getText() != null && AmountValidator.length(submitPanel.suspendStatus) != 0) {
                    submitPanel.suspendStatus.setError(null);
                } else {
                    submitPanel.suspendStatus.setError(submitPanel.getString(R.string.field_empty));
                }
                if (submitPanel.suspendText.getText() != null && AmountValidator.length(submitPanel.suspendText) != 0) {
                    submitPanel.suspendText.setError(null);
                } else {
                    submitPanel.suspendText.setError(submitPanel.getString(R.string.field_empty));
                }
                if (submitPanel.suspendUrl.getText() != null && AmountValidator.length(submitPanel.suspendUrl) != 0) {
                    submitPanel.suspendUrl.setError(null);
                } else {
                    submitPanel.suspendUrl.setError(submitPanel.getString(R.string.field_empty));
                }
                if (submitPanel.suspendPackage.getText() != null && AmountValidator.length(submitPanel.suspendPackage) != 0) {
                    submitPanel.suspendPackage.setError(null);
                } else {
                    submitPanel.suspendPackage.setError(submitPanel.getString(R.string.field_empty));
                }
                // This gate reads back the errors just assigned. Each field was given either null
                // or the empty-field message, so the gate is true only when all four have non-zero
                // AmountValidator.length.
                if (submitPanel.suspendStatus.getError() == null && submitPanel.suspendText.getError() == null && submitPanel.suspendUrl.getError() == null && submitPanel.suspendPackage.getError() == null) {
                    submitPanel.suspendSubmit.c();
                    // The texts are trimmed before they are stored under the four keys. Success of
                    // the write is handled by PanelSuccessListener variant 4 on the same panel.
                    HashMap<String, Object> values = new HashMap<>();
                    values.put("SuspendStatus", submitPanel.suspendStatus.getText().toString().trim());
                    values.put("Message", submitPanel.suspendText.getText().toString().trim());
                    values.put("newUrl", submitPanel.suspendUrl.getText().toString().trim());
                    values.put("suspended_package", submitPanel.suspendPackage.getText().toString().trim());
                    submitPanel.firestore.b("searchTopic").k("i").k(values).addOnSuccessListener(new PanelSuccessListener(submitPanel, 4));
                }
                break;
            case 2:
                MyAppointmentsAndAdminPanel updateFindPanel = this.panel;
                // Uses the fixed key "U" with the same "searchTopic" and "i" names that the
                // suspend submit uses.
                updateFindPanel.updateFieldFromText(updateFindPanel.updateUrl, updateFindPanel.updateUrlSubmit, "#009900", "U", "searchTopic", "i");
                break;
            default:
                MyAppointmentsAndAdminPanel submitDoctorLink = this.panel;
                // The emptiness check uses the untrimmed text, so a subject of only spaces passes
                // and is handed on trimmed to an empty string.
                if (submitDoctorLink.subject.getText() != null && submitDoctorLink.subject.getText().toString().length() != 0)
                    submitDoctorLink.updateFieldFromText(submitDoctorLink.speciality, submitDoctorLink.subjectSubmit, "#009900", submitDoctorLink.subject.getText().toString().trim(), "degrees", "subject");
                else submitDoctorLink.subject.setError(submitDoctorLink.getString(R.string.name_empty));
                break;
        }
    }

}
