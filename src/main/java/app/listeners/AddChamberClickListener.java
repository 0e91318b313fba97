/*
 * Opens a chamber's day schedule popup when a view is clicked, with the mode picking the day. Mode
 * 0 instead switches the schedule through changeSchedule with "m". Modes 1 to 4 and every other
 * value hand showPopup four from/to fields plus one day view.
 */
package app.listeners;

import android.view.View;

import org.telnovel.activity.AddChamber;

public final class AddChamberClickListener implements View.OnClickListener
{
    public final int mode;
    public final AddChamber chamber;

    public AddChamberClickListener(AddChamber chamber, int mode)
    {
        this.mode = mode;
        this.chamber = chamber;
    }

    @Override public void onClick(View view)
    {
        switch (mode)
        {
            case 0: chamber.changeSchedule("m"); break;
            // The argument order and the days passed differ from mode to mode, so check each call
            // against showPopup's parameters before reordering anything.
            case 1: chamber.showPopup(chamber.wedTo, chamber.tueTo, chamber.tueFrom, chamber.wedFrom, chamber.wednesday);
                break;
            case 2: chamber.showPopup(chamber.friFrom, chamber.thuFrom, chamber.thuTo, chamber.friTo, chamber.friday);
                break;
            case 3: chamber.showPopup(chamber.satFrom, chamber.satFrom, chamber.satTo, chamber.satTo, chamber.saturday);
                break;
            case 4: chamber.showPopup(chamber.sunTo, chamber.satTo, chamber.satFrom, chamber.sunFrom, chamber.sunday);
                break;
            default: chamber.showPopup(chamber.tueFrom, chamber.monFrom, chamber.monTo, chamber.tueTo, chamber.tuesday);
                break;
        }
    }
}
