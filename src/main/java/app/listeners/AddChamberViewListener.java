/*
 * Routes a click on the add-chamber screen by mode. Modes 0, 1, 2, 4 and the default open a day's
 * schedule popup through showPopup, each with its own from/to fields and day view. Mode 3 builds
 * and shows a dialog that collects a number. Its cancel view closes the dialog through
 * DialogDismissListener, and its submit view hands the typed text and the dialog to
 * DialogClickListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.telnovel.R;
import org.telnovel.activity.AddChamber;

public final class AddChamberViewListener implements View.OnClickListener
{
    public final int mode;
    public final AddChamber chamber;

    public AddChamberViewListener(AddChamber chamber, int mode)
    {
        this.mode = mode;
        this.chamber = chamber;
    }

    @Override public void onClick(View view)
    {
        switch (mode)
        {
            case 0:
                chamber.showPopup(chamber.tueTo, chamber.monTo, chamber.monFrom, chamber.tueFrom, chamber.tuesday);
                break;
            case 1:
                chamber.showPopup(chamber.thuFrom, chamber.wedFrom, chamber.wedTo, chamber.thuTo, chamber.thursday);
                break;
            case 2:
                chamber.showPopup(chamber.friTo, chamber.thuTo, chamber.thuFrom, chamber.friFrom, chamber.friday);
                break;
            case 3:
                // Dialog asking for a phone number to add
                AlertDialog chamberLabelDialog = new AlertDialog.Builder(chamber.chamberActivity).create();

                LayoutInflater factory = chamber.getLayoutInflater();
                // Inflated with no parent, so the layout is not attached anywhere until setView
                // below places it in the dialog.
                final View textEntryView = factory.inflate(R.layout.edit_post_reply_layout, null);

                TextView cancelButton = (TextView)textEntryView.findViewById(R.id.discard);
                TextView submitLabelButton = (TextView)textEntryView.findViewById(R.id.update);
                final EditText labelInput = (EditText)textEntryView.findViewById(R.id.input);
                labelInput.setTypeface(Typeface.createFromAsset(chamber.getAssets(), "kalpurush.ttf"));

                labelInput.setHint(chamber.getString(R.string.phone_number));
                submitLabelButton.setText(chamber.getString(R.string.ADD));
                // Restricts the keyboard to digits; the hint and the button text come from string
                // resources.
                labelInput.setInputType(InputType.TYPE_CLASS_NUMBER);

                cancelButton.setOnClickListener(new DialogDismissListener(chamberLabelDialog, 0));
                // The listener receives the EditText itself, so it reads whatever is typed at
                // submit time rather than a value captured now.
                submitLabelButton.setOnClickListener(new DialogClickListener(chamber, labelInput, chamberLabelDialog, 0));
                chamberLabelDialog.setView(null);
                chamberLabelDialog.setView(textEntryView);
                // Shown only after setView, so the dialog opens with the inflated layout already
                // in place.
                chamberLabelDialog.show();
                break;
            case 4:
                chamber.showPopup(chamber.satTo, chamber.satTo, chamber.satFrom, chamber.satFrom, chamber.saturday);
                break;
            default:
                chamber.showPopup(chamber.monFrom, chamber.sunFrom, chamber.sunTo, chamber.monTo, chamber.monday);
                break;
        }
    }
}
