/*
 * Search button handler for MyAppointmentsAndAdminPanel that reads the bound EditText and starts a
 * Firestore request, with mode choosing the collection and the listener for the results. Every
 * branch stops early when the text is null or AmountValidator.validate returns 0.
 */
package app.listeners;

import android.view.View;
import android.widget.EditText;

import validation.AmountValidator;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;

public final class SearchClickListener2 implements View.OnClickListener {
    public final EditText input;
    /**
     * Modes 0 and 1 clear the list first; any other value runs the commonProfile lookup without
     * clearing.
     */
    public final int mode;
    public final MyAppointmentsAndAdminPanel panel;

    public SearchClickListener2(MyAppointmentsAndAdminPanel myAppointmentsAndAdminPanel, EditText editText, int i) {
        this.mode = i;
        this.panel = myAppointmentsAndAdminPanel;
        this.input = editText;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            default:
            {
                final MyAppointmentsAndAdminPanel myAppointmentsAndAdminPanel = this.panel;
                final EditText editText = this.input;
                final int initialIndex = MyAppointmentsAndAdminPanel.INITIAL_INDEX;
                myAppointmentsAndAdminPanel.getClass();
                if (editText.getText() == null) {
                    break;
                }
                if (AmountValidator.validate(editText) == 0) {
                    break;
                }
                // Looks up commonProfile by field e using the trimmed text; results go to
                // AppointmentListListener in mode 0, along with the collection name.
                AmountValidator.queryByField(myAppointmentsAndAdminPanel.firestore, "commonProfile", editText.getText().toString().trim(), "e").addOnSuccessListener(new AppointmentListListener(myAppointmentsAndAdminPanel, "commonProfile", 0));
                break;
            }
            case 1:
            {
                final MyAppointmentsAndAdminPanel myAppointmentsAndAdminPanel2 = this.panel;
                final EditText editText2 = this.input;
                // Clearing and notifying come before validation, so even a rejected input leaves
                // the list empty.
                myAppointmentsAndAdminPanel2.appointments.clear();
                myAppointmentsAndAdminPanel2.adapter.notifyDataSetChanged();
                if (editText2.getText() == null) {
                    break;
                }
                if (AmountValidator.validate(editText2) == 0) {
                    break;
                }
                // Searches doctors by field U with the trimmed text and passes the results to
                // AppointmentsSuccessListener in mode 2.
                AmountValidator.queryByField(myAppointmentsAndAdminPanel2.firestore, "doctors", editText2.getText().toString().trim(), "U").addOnSuccessListener(new AppointmentsSuccessListener(myAppointmentsAndAdminPanel2, 2));
                break;
            }
            case 0:
            {
                final MyAppointmentsAndAdminPanel myAppointmentsAndAdminPanel3 = this.panel;
                final EditText editText3 = this.input;
                myAppointmentsAndAdminPanel3.appointments.clear();
                myAppointmentsAndAdminPanel3.adapter.notifyDataSetChanged();
                if (editText3.getText() == null) {
                    break;
                }
                if (AmountValidator.validate(editText3) == 0) {
                    break;
                }
                final String query = editText3.getText().toString().trim();
                // Here the text is not put into the request: firestore.b("doctors").c() is started
                // as is, and the trimmed text goes to AppointmentListListener in mode 1 instead.
                myAppointmentsAndAdminPanel3.firestore.b("doctors").c().addOnSuccessListener(new AppointmentListListener(myAppointmentsAndAdminPanel3, query, 1));
                break;
            }
        }
    }
}
