/*
 * Decides what "load more" does from the activity's current search flags. The ICU flag is checked
 * before the hospital flag, so it wins if both are set.
 */
package app.listeners;

import android.view.View;

import org.telnovel.activity.MainActivity;

/**
 * The map's "load more" button: a hospital or ICU search asks for ten more of the nearest
 * entries than it shows now, a doctor search reads the doctors' locations again, which skips the
 * ids already shown.
 */
public final class LoadMoreClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final boolean filtered;

    public LoadMoreClickListener(MainActivity activity, boolean filtered) {
        this.activity = activity;
        this.filtered = filtered;
    }

    @Override
    public final void onClick(View view) {
        // For example, 20 results on screen give 30, which is passed as the new limit. The doctor
        // search ignores this number.
        int more = activity.resultIds.size() + 10;
        if (activity.isIcuSearch) {
            activity.searchIcuGeo(more);
        } else if (activity.isHospitalSearch) {
            activity.searchHospitalGeo(more);
        } else {
            activity.searchDocGeo();
        }
    }
}
