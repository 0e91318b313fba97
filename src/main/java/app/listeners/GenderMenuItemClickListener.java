/*
 * Applies the choice from the gender popup that SpinnerItemSelectedListener builds, where item ids
 * 0, 1 and 2 are male, female and all. Every choice records a stat and then resets the search: it
 * clears searchResults, resultIds and emergencyIds, sets searchRadius back to 4 and turns
 * geoSearchActive off. It then reruns searchGeo with the current searchMode and moves the spinner
 * back to item 0.
 */
package app.listeners;

import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import app.common.HospitalUtils;

import org.telnovel.activity.MainActivity;

public final class GenderMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final MainActivity activity;
    public final Spinner spinner;

    public GenderMenuItemClickListener(MainActivity activity, Spinner spinner) {
        this.activity = activity;
        this.spinner = spinner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        MainActivity activity = this.activity;
        AdapterView spinner = this.spinner;
        int itemId = menuItem.getItemId();
        // Markers of the previous choice go before this one's are added.
        activity.clusterManager.c();
        activity.googleMap.b();
        // Ids must match the ones added to the menu in SpinnerItemSelectedListener; an unknown id
        // still runs the two clears above but changes nothing else.
        if (itemId == 0) {
            HospitalUtils.updateStat("M", true);
            activity.searchResults.clear();
            activity.selectedBranch = "M";
            activity.searchRadius = 4;
            activity.resultIds.clear();
            activity.emergencyIds.clear();
            activity.geoSearchActive = false;
            activity.searchGeo(activity.searchMode, activity.selectedBranch, true);
            // Position 0 is the one SpinnerItemSelectedListener skips, so moving back to it does
            // not open this popup again.
            spinner.setSelection(0);
        } else if (itemId == 1) {
            HospitalUtils.updateStat("F", true);
            activity.searchResults.clear();
            activity.selectedBranch = "F";
            activity.searchRadius = 4;
            activity.resultIds.clear();
            activity.emergencyIds.clear();
            activity.geoSearchActive = false;
            activity.searchGeo(activity.searchMode, activity.selectedBranch, true);
            spinner.setSelection(0);
        } else if (itemId == 2) {
            HospitalUtils.updateStat("A", true);
            activity.searchResults.clear();
            activity.searchRadius = 4;
            activity.resultIds.clear();
            activity.emergencyIds.clear();
            activity.geoSearchActive = false;
            // "All" passes a null branch and false, and leaves selectedBranch as it was, unlike
            // "M" and "F", which store their letter first.
            activity.searchGeo(activity.searchMode, null, false);
            spinner.setSelection(0);
        }
        // true marks the click as handled for every id.
        return true;
    }
}
