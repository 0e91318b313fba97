/*
 * Runs one of four searches on the admin panel when its button is clicked, using the trimmed text
 * of the given EditText. Kind 0 asks whether the search is for MBBS or BDS and hands the text to
 * the matching dialog listener. Kind 1 searches "doctors" by name. Kind 2 reads "commonProfile"
 * and passes the id to AppointmentListListener. Any other kind queries "commonProfile" on field
 * "U" with the text as a phone value. Each search ends in a listener that receives the panel.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import validation.AmountValidator;

import org.telnovel.activity.MyAppointmentsAndAdminPanel;

public final class SearchClickListener implements View.OnClickListener
{
    public final int kind;

    public final MyAppointmentsAndAdminPanel panel;
    public final EditText input;

    public SearchClickListener(MyAppointmentsAndAdminPanel panel, EditText input, int kind)
    {
        this.kind = kind;
        this.panel = panel;
        this.input = input;
    }

    @Override
    public final void onClick(View view)
    {
        switch(kind)
        {
            case 0:
            {
                // The list and adapter are cleared before the input is validated, so an empty
                // input still wipes the previous results.
                panel.appointments.clear();
                panel.adapter.notifyDataSetChanged();
                EditText emailInput = input;

                // Empty input, whether null text or zero length, shows no dialog.
                if(emailInput.getText() != null)
                {
                    if(AmountValidator.textLength(emailInput) != 0)
                    {
                        String emailString = emailInput.getText().toString().trim();
                        DialogInterface.OnClickListener dialogListener1 = new DialogActionClickListener(panel, emailString, 1);
                        DialogInterface.OnClickListener dialogListener2 = new ScheduleCancelListener(panel, emailString, 1);
                        AlertDialog.Builder builder = new AlertDialog.Builder(panel.activity);
                        // Both buttons get a listener of kind 1 carrying the same trimmed text:
                        // MBBS goes to DialogActionClickListener and BDS goes to
                        // ScheduleCancelListener.
                        builder.setMessage("MBBS or BDS?").setPositiveButton("MBBS", dialogListener1).setNegativeButton("BDS", dialogListener2).show();
                    }
                }
            }
            break;

            case 1:
            {
                panel.appointments.clear();
                panel.adapter.notifyDataSetChanged();
                EditText nameInput = input;

                if(nameInput.getText() != null)
                {
                    if(AmountValidator.textLength(nameInput) != 0)
                    {
                        String nameString = nameInput.getText().toString().trim();

                        // The firestore instance, the "doctors" name and the trimmed name go to
                        // c_2.g, and PanelSuccessListener kind 2 handles the result.
                        android.support.v4.media.c_2.g(panel.firestore, "doctors", nameString).addOnSuccessListener(new PanelSuccessListener(panel, 2));
                    }
                }
            }
            break;

            case 2:
            {
                // Unlike the other kinds, this one leaves the current list and adapter untouched
                // before searching.
                int $ = MyAppointmentsAndAdminPanel.INITIAL_INDEX;
                EditText idInput = input;

                if(idInput.getText() != null)
                {
                    if(AmountValidator.textLength(idInput) != 0)
                    {
                        String idString = idInput.getText().toString().trim();
                        // The trimmed id is not part of the request; it goes to
                        // AppointmentListListener kind 1 together with the panel.
                        panel.firestore.b("commonProfile").c().addOnSuccessListener(new AppointmentListListener(panel, idString, 1));
                    }
                }
            }
            break;

            default:
            {
                panel.appointments.clear();
                panel.adapter.notifyDataSetChanged();
                EditText phoneInput = input;

                if(phoneInput.getText() != null)
                {
                    if(AmountValidator.textLength(phoneInput) != 0)
                    {
                        String phoneString = phoneInput.getText().toString().trim();

                        // queryByField receives the collection "commonProfile", the trimmed phone
                        // and the field name "U", and AppointmentsSuccessListener kind 2 handles
                        // the result.
                        AmountValidator.queryByField(panel.firestore, "commonProfile", phoneString, "U").addOnSuccessListener(new AppointmentsSuccessListener(panel, 2));
                    }
                }
            }
        }
    }
}
