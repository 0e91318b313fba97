/*
 * Handles clicks on the admin panel's buttons, with one listener instance per button chosen by the
 * mode fixed at construction. Modes 0, 1 and 2 and the default case each hand an input field and
 * its submit button to the panel's updateFieldFromText. Mode 3 instead builds a map from the
 * update text and the force-update checkbox and sends it through the panel's firestore chain. Mode
 * 1, mode 3 and the default case check that their field is non-empty first; modes 0 and 2 forward
 * the field without checking.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

import org.telnovel.R;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;

import validation.AmountValidator;

public final class AppointmentPanelClickListener implements View.OnClickListener {
    /**
     * Values 0 to 3 select their own case; any other value, negative ones included, runs the
     * default speciality case.
     */
    public final int mode;
    /**
     * The panel owns every field and button read here, and it receives every update call.
     */
    public final MyAppointmentsAndAdminPanel panel;

    @Override
    public final void onClick(View view) {
        // mode selects which admin panel button this instance handles
        switch (this.mode){
            case 0:
                MyAppointmentsAndAdminPanel appointmentPanel = this.panel;
                // Mode 0 does no emptiness check, so an empty days field is still handed to
                // updateFieldFromText.
                appointmentPanel.updateFieldFromText(appointmentPanel.advAppointmentDays, appointmentPanel.advAppointmentDaysSubmit, "#000099", "apo", "apo", "apo");
                return;
            case 1:
                MyAppointmentsAndAdminPanel searchPanel = this.panel;
                // A blank topic makes the click do nothing: unlike the default case, no error is
                // set on the field.
                if (searchPanel.searchTopic.getText() != null && AmountValidator.textLength(searchPanel.searchTopic) != 0) {
                    EditText editText = searchPanel.searchTopic;
                    // The current topic text is passed unchanged as the value, so surrounding
                    // spaces are kept.
                    searchPanel.updateFieldFromText(editText, searchPanel.addSearchTopic, "#009900", editText.getText().toString(), "searchTopic", "i");
                    return;
                }
                return;
            case 2:
                MyAppointmentsAndAdminPanel infoPanel = this.panel;
                infoPanel.updateFieldFromText(infoPanel.infoScrollerText, infoPanel.infoScrollerTextSubmit, "#009900", "inf_t", "searchTopic", "i");
                return;
            case 3:
                MyAppointmentsAndAdminPanel updatePanel = this.panel;
                if (updatePanel.updateText.getText() != null && AmountValidator.textLength(updatePanel.updateText) != 0) {
                    // This runs only after the update text passed the null and length check, and
                    // before the map is built.
                    updatePanel.updateTextSubmit.c();
                    HashMap hashMap = new HashMap();
                    // The two branches differ only in F, which is "Y" when forceUpdate is checked
                    // and "N" otherwise. M always carries the update text and V always carries 120
                    // as the string "120".
                    if (updatePanel.forceUpdate.isChecked()) {
                        hashMap.put("F", "Y");
                        hashMap.put("M", updatePanel.updateText.getText().toString());
                        hashMap.put("V", Integer.toString(120));
                    } else {
                        hashMap.put("F", "N");
                        hashMap.put("M", updatePanel.updateText.getText().toString());
                        hashMap.put("V", Integer.toString(120));
                    }
                    // Only success is handled here, by PanelSuccessListener in mode 1.
                    updatePanel.firestore.b("appUpdate").k("appUpdate").k(hashMap).addOnSuccessListener(new PanelSuccessListener(updatePanel, 1));
                    return;
                }
                return;
            default:
                MyAppointmentsAndAdminPanel degreePanel = this.panel;
                // Any of these empty checks puts the error on the speciality field, whichever check
                // fails.
                if (degreePanel.speciality.getText() == null || AmountValidator.textLength(degreePanel.speciality) == 0 || degreePanel.speciality.getText() == null || degreePanel.speciality.getText().toString().length() == 0) {
                    degreePanel.speciality.setError(degreePanel.getString(R.string.name_empty));
                    return;
                } else {
                    // The speciality is trimmed before saving; the field itself is passed
                    // as is.
                    degreePanel.updateFieldFromText(degreePanel.speciality, degreePanel.specialitySubmit, "#009900", degreePanel.speciality.getText().toString().trim(), "degrees", "speciality");
                    return;
                }
        }
    }

    /**
     * The arguments are taken as panel then mode, the reverse of TaskSuccessHandler's constructor.
     */
    public AppointmentPanelClickListener(MyAppointmentsAndAdminPanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }
}
