/*
 * Reacts to a checkbox toggle in one of two ways chosen by kind. Kind 0 fills an EditText with a
 * preset string when checked and empties it when unchecked. Any other kind records the checked
 * state on a DoctorProfile and shows or hides a calling-status label. Target and value are untyped
 * and cast per kind, so a mismatched pair throws ClassCastException on the first toggle.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DoctorProfile;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener
{
    public final int kind;

    public final KeyEvent.Callback target;
    public final Object value;

    public CheckedChangeListener(KeyEvent.Callback target, Object value, int kind)
    {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        switch(kind)
        {
            case 0:
            {
                EditText editText = (EditText) target;
                String editTextValue = (String) value;
                int $;
                $ = ChatBox.DEFAULT_FLAG;

                if(isChecked)
                {
                    editText.setText(editTextValue);
                }
                else
                {
                    // Passing null to TextView.setText shows empty text.
                    editText.setText(null);
                }
            }
            break;

            default:
            {
                DoctorProfile doctorProfile = (DoctorProfile) target;
                TextView callingStatus = (TextView) value;
                // isCalling is updated before the visibility test, so the stored flag tracks the
                // checkbox even when the label stays hidden.
                doctorProfile.isCalling = isChecked;

                // The label appears only when all four flags hold. For example, paid, requested
                // and checked but not finished still hides it, and unchecking always hides it.
                if(doctorProfile.isPaid && doctorProfile.isRequested && isChecked && doctorProfile.isFinished)
                {
                    callingStatus.setVisibility(View.VISIBLE);
                }
                else
                {
                    callingStatus.setVisibility(View.GONE);
                }
            }
        }
    }
}
