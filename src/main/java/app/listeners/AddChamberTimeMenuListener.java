/*
 * Updates a chamber's start label, end label and status label on the AddChamber screen when an
 * entry in its time popup menu is picked. Item 0 copies the typed times onto the labels. Item 1
 * opens a time picker whose result goes to ChamberTimeSetListener. Item 2 marks both labels
 * closed.
 */
package app.listeners;

import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.Calendar;

import org.telnovel.R;
import org.telnovel.activity.AddChamber;

public final class AddChamberTimeMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final AddChamber chamber;
    public final TextView startInput;
    public final TextView startLabel;
    public final TextView endLabel;
    public final TextView endInput;
    public final TextView statusLabel;

    public AddChamberTimeMenuListener(AddChamber addChamber, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.chamber = addChamber;
        this.startInput = textView;
        this.startLabel = textView2;
        this.endLabel = textView3;
        this.endInput = textView4;
        this.statusLabel = textView5;
    }

    @Override // android.widget.PopupMenu.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        AddChamber chamber2 = this.chamber;
        TextView startInput2 = this.startInput;
        TextView startLabel2 = this.startLabel;
        TextView endLabel2 = this.endLabel;
        TextView endInput2 = this.endInput;
        TextView statusLabel2 = this.statusLabel;
        int extraFeeFlag = AddChamber.EXTRA_FEE_FLAG;
        int itemId = menuItem.getItemId();
        // Item 0 sits in the outer else and runs only when startInput is non-null. It also reads
        // endInput, so both views must be supplied for that item.
        if (itemId != 0) {
            if (itemId == 1) {
                Calendar instance = Calendar.getInstance();
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE, so the picker opens at the
                // current time. The final false selects the 12-hour view. Only startLabel and
                // statusLabel go to the set listener.
                TimePickerDialog timePickerDialog = new TimePickerDialog(chamber2.chamberActivity, android.R.style.Theme_Holo_Light_Dialog_MinWidth, new ChamberTimeSetListener(chamber2, startLabel2, statusLabel2), instance.get(11), instance.get(12), false);
                if (timePickerDialog.getWindow() != null) {
                    // ColorDrawable(0) is fully transparent. getWindow() is checked first because
                    // it can be null.
                    timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                }
                timePickerDialog.show();
            } else if (itemId == 2) {
                // Closing clears any earlier error on both labels. It paints all three labels in
                // the color that item 0 uses for CLOSED.
                startLabel2.setText(chamber2.getString(R.string.closed));
                endLabel2.setText(chamber2.getString(R.string.closed));
                startLabel2.setError(null);
                endLabel2.setError(null);
                startLabel2.setTextColor(Color.parseColor("#e21700"));
                endLabel2.setTextColor(Color.parseColor("#e21700"));
                statusLabel2.setTextColor(Color.parseColor("#e21700"));
            }
        } else if (startInput2 != null) {
            startLabel2.setText(startInput2.getText().toString());
            startLabel2.setError(null);
            endLabel2.setText(endInput2.getText().toString());
            // The test is against the literal CLOSED, not the R.string.closed resource used by
            // item 2. Any other text gets black labels.
            if (!startInput2.getText().toString().equals("CLOSED")) {
                startLabel2.setTextColor(Color.parseColor("#000000"));
                endLabel2.setTextColor(Color.parseColor("#000000"));
                statusLabel2.setTextColor(Color.parseColor("#000000"));
            } else {
                startLabel2.setTextColor(Color.parseColor("#e21700"));
                endLabel2.setTextColor(Color.parseColor("#e21700"));
                statusLabel2.setTextColor(Color.parseColor("#e21700"));
            }
        }
        // Every id, including unknown ones, reports the click as consumed.
        return true;
    }
}
