/*
 * Handles two clicks on the DoctorProfile screen, chosen by mode. Mode 0 opens a popup anchored on
 * reportButton with a single report item, whose selection is passed to DoctorMenuItemClickListener
 * in mode 1 along with the superAdmin value. Any other mode opens AddOnlineChamber, passing
 * superAdmin and the profile's storedValue.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import org.telnovel.R;
import org.telnovel.activity.AddOnlineChamber;
import org.telnovel.activity.DoctorProfile;

public final class DoctorProfileClickListener3 implements View.OnClickListener {
    public final DoctorProfile profile;
    public final String superAdmin;
    public final int mode;

    public DoctorProfileClickListener3(final DoctorProfile profile, final String superAdmin, final int mode) {
        this.mode = mode;
        this.profile = profile;
        this.superAdmin = superAdmin;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                final DoctorProfile report = profile;
                final String UID = superAdmin;

                final int DEFAULT_FLAG = DoctorProfile.DEFAULT_FLAG;
                PopupMenu popupMenu = new PopupMenu(report.activity, report.reportButton);
                popupMenu.getMenuInflater().inflate(R.menu.blank_pop_up_menu, popupMenu.getMenu());

                // The item has group, id and order all set to 0, so the menu listener receives
                // item id 0.
                popupMenu.getMenu().add(0
                        , 0, 0, report.getString(R.string.Report_ID));
                popupMenu.setOnMenuItemClickListener(new DoctorMenuItemClickListener(report, UID
                        , 1));
                popupMenu.show();
                break;
            default:
                final DoctorProfile chamber = profile;
                final String UID2 = superAdmin;

                final int DEFAULT_FLAG2 = DoctorProfile.DEFAULT_FLAG;
                chamber.startActivity(new Intent(chamber.activity, AddOnlineChamber.class)
                        .putExtra("superAdmin", UID2)
                        .putExtra("U", chamber.storedValue));
                break;

        }
    }
}
