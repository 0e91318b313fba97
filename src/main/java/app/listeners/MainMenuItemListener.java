/*
 * Maps the admin popup's item ids to screens: each known id starts one activity from MainActivity,
 * some with extras such as a usage code or a hospital_id. The ids come from the menu built in
 * MainClickListener mode 2, where ids 3 to 12 appear only when sentFlag is set.
 */
package app.listeners;

import android.content.Intent;
import android.support.v4.media.c_2;
import android.view.MenuItem;
import android.widget.PopupMenu;

import org.telnovel.activity.CompanyStatistics;
import org.telnovel.activity.DocSites;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.NewFeatureSetUp;
import org.telnovel.activity.Prescription;
import org.telnovel.activity.PromoCode;
import org.telnovel.activity.PromoteAdmin;
import org.telnovel.activity.UserDue;

public final class MainMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;

    public MainMenuItemListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        final MainActivity activity = this.activity;
        int mainActivity1 = MainActivity.DEFAULT_ZERO;
        activity.getClass();
        // Every path returns true, so the click counts as handled even for an unknown id that
        // opens nothing.
        switch (menuItem.getItemId()) {
            default:
                return true;
            case 12:
                // The hospital_id is built by appending System.currentTimeMillis() to c_2.t(""),
                // so each tap passes a new id; two taps within the same millisecond would share
                // one.
                activity.startActivity(new Intent(activity.context, DocSites.class).putExtra("hospital_id", c_2.t("").append(System.currentTimeMillis()).toString()));
                return true;
            case 11:
                // Uses the same time-based id as item 12, but opens HospitalProfile.
                activity.startActivity(new Intent(activity.context, HospitalProfile.class).putExtra("hospital_id", c_2.t("").append(System.currentTimeMillis()).toString()));
                return true;
            case 10:
                // Item 10 opens HospitalProfile with a fixed hospital_id instead of a generated
                // one.
                activity.startActivity(new Intent(activity.context, HospitalProfile.class).putExtra("hospital_id", "1643681433951"));
                return true;
            case 9:
                activity.startActivity(new Intent(activity.context, UserDue.class));
                return true;
            case 8:
                activity.startActivity(new Intent(activity.context, Prescription.class));
                return true;
            case 7:
                activity.startActivity(new Intent(activity.context, CompanyStatistics.class));
                return true;
            case 6:
                activity.startActivity(new Intent(activity.context, PromoCode.class));
                return true;
            case 5:
                activity.startActivity(new Intent(activity.context, NewFeatureSetUp.class));
                return true;
            case 4:
                // Items 0, 2, 3 and 4 all open MyAppointmentsAndAdminPanel and differ only in the
                // usage extra: "3", "4", "5" and "6" respectively.
                activity.startActivity(new Intent(activity.context, MyAppointmentsAndAdminPanel.class).putExtra("usage", "6"));
                return true;
            case 3:
                activity.startActivity(new Intent(activity.context, MyAppointmentsAndAdminPanel.class).putExtra("usage", "5"));
                return true;
            case 2:
                activity.startActivity(new Intent(activity.context, MyAppointmentsAndAdminPanel.class).putExtra("usage", "4"));
                return true;
            case 1:
                activity.startActivity(new Intent(activity.context, PromoteAdmin.class));
                return true;
            case 0:
                activity.startActivity(new Intent(activity.context, MyAppointmentsAndAdminPanel.class).putExtra("usage", "3"));
                return true;
        }
    }
}
