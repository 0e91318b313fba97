/*
 * Handles clicks on the AddOnlineChamber screen, and the branch fixed at construction chooses the
 * action. Branch 0 opens MapActivity for a location result, 1 shows the time picker for
 * timeToView, and any other value opens Browser on the telemedicine guide text.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import org.telnovel.R;
import org.telnovel.activity.AddOnlineChamber;
import org.telnovel.activity.Browser;
import org.telnovel.activity.MapActivity;

public final class ChamberClickListener implements View.OnClickListener {
    public final int branch;
    public final AddOnlineChamber chamber;

    @Override
    public void onClick(View view) {

        switch (branch) {
            case 0: {
                // When a location is already chosen, its latitude and longitude go along as
                // strings from Double.toString; otherwise only "map_usage" is sent. Both cases use
                // request code 0.
                if (chamber.chamberLocation != null)
                    chamber.startActivityForResult(new Intent(chamber, MapActivity.class)
                            .putExtra("map_usage", "getlocation").putExtra("lat", Double.toString(chamber.chamberLocation.latitude))
                            .putExtra("lon", Double.toString(chamber.chamberLocation.longitude)), 0);
                else
                    chamber.startActivityForResult(new Intent(chamber, MapActivity.class)
                            .putExtra("map_usage", "getlocation"), 0);
            }
            break;
            case 1: {
                chamber.showTimePicker(chamber.timeToView);
            }
            break;
            default: {
                int DEFAULT_MODE = AddOnlineChamber.DEFAULT_MODE;
                // The guide is sent as the resource string itself, under the "value" extra.
                chamber.startActivity(new Intent(chamber.activity, Browser.class)
                        .putExtra("value", chamber.getString(R.string.telemedicine_guide)));
            }
        }
    }

    public ChamberClickListener(AddOnlineChamber chamber, int branch) {
        this.branch = branch;
        this.chamber = chamber;
    }
}
