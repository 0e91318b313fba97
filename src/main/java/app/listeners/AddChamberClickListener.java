package app.listeners;

import android.view.View;

import org.telnovel.activity.AddChamber;

/**
 * Shared click handler whose mode picks the action. Mode 0 opens the picker with "m". Modes 1 to 4
 * each toggle one day's four views and its selection flag. Any other mode toggles the
 * daySelection4 group.
 */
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
            case 0: chamber.showPicker("m"); break;
            case 1: chamber.toggleDay(chamber.secondRowDay5, chamber.secondRowDay4, chamber.firstRowDay4, chamber.firstRowDay5, chamber.daySelection5);
                break;
            case 2: chamber.toggleDay(chamber.firstRowDay7, chamber.firstRowDay6, chamber.secondRowDay6, chamber.secondRowDay7, chamber.daySelection7);
                break;
            case 3: chamber.toggleDay(chamber.firstRowDay1, chamber.firstRowDay1, chamber.secondRowDay1, chamber.secondRowDay1, chamber.daySelection1);
                break;
            case 4: chamber.toggleDay(chamber.secondRowDay2, chamber.secondRowDay1, chamber.firstRowDay1, chamber.firstRowDay2, chamber.daySelection2);
                break;
            default: chamber.toggleDay(chamber.firstRowDay4, chamber.firstRowDay3, chamber.secondRowDay3, chamber.secondRowDay4, chamber.daySelection4);
                break;
        }
    }
}
