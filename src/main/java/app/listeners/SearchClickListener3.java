/*
 * Handles the search button on the admin panel, searching by the trimmed text of one input. Mode 0
 * empties the appointment list, then hands the "doctors" collection, the text and field "e" to
 * AmountValidator.query, with AppointmentListListener mode 0 as the result listener. Every other
 * mode reads that id in "commonProfile" and passes the result to PanelSuccessListener mode 2.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import org.telnovel.activity.MyAppointmentsAndAdminPanel;

import validation.AmountValidator;

public final class SearchClickListener3 implements View.OnClickListener {

    public final MyAppointmentsAndAdminPanel panel;
    public final EditText input;
    public final int mode;

    public SearchClickListener3(MyAppointmentsAndAdminPanel panel, EditText input, int mode) {
        this.mode = mode;
        this.panel = panel;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                MyAppointmentsAndAdminPanel appointmentsAndAdminPanel = panel;
                EditText editText = input;
                // The list empties even when the input is blank, so an empty search clears the
                // results.
                appointmentsAndAdminPanel.appointments.clear();
                appointmentsAndAdminPanel.adapter.notifyDataSetChanged();

                // The length check runs before trimming, so input made only of spaces still
                // searches, with an empty string.
                if (editText.getText() != null && AmountValidator.textLength(editText) != 0) {
                    String hid = editText.getText().toString().trim();
                    String database = "doctors";
                    String field = "e";
                    AmountValidator.query(appointmentsAndAdminPanel.firestore, database, hid, field).
                            addOnSuccessListener(new AppointmentListListener(appointmentsAndAdminPanel, database, 0));
                }
                break;
            default:
                // Unlike mode 0, this path leaves the current appointment list untouched.
                if (input.getText() != null && AmountValidator.textLength(input) != 0) {
                    String id = input.getText().toString().trim();
                    android.support.v4.media.c_2.g(panel.firestore, "commonProfile", id).
                            addOnSuccessListener(new PanelSuccessListener(panel, 2));
                }
                break;
        }
    }
}
