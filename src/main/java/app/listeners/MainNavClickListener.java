/*
 * Widens the search radius by 3 on each click, hides the load-more button and reruns whichever
 * search the MainActivity flags select.
 */
package app.listeners;

import android.view.View;

import org.telnovel.activity.MainActivity;

public final class MainNavClickListener implements View.OnClickListener {
    public final boolean fromStart;
    public final MainActivity activity;

    public MainNavClickListener(MainActivity activity, final boolean fromStart) {
        this.activity = activity;
        this.fromStart = fromStart;
    }

    @Override
    public void onClick(View v) {
        activity.loadMoreButton.setVisibility(View.GONE);
        final int mPendingState = activity.searchRadius + 3;
        activity.searchRadius = mPendingState;
        // With neither flag set, searchDocGeo runs when dialogShownFlag is set and searchGeo runs
        // otherwise. Only the ICU flag runs searchIcuGeo, and the hospital flag wins even when the
        // ICU flag is also set. Example: radius 5 becomes 8 before either geo call.
        if (!(activity.isIcuSearch || activity.isHospitalSearch)) {
            if (activity.dialogShownFlag) activity.searchDocGeo();
            else activity.searchGeo(activity.searchMode, activity.selectedBranch, fromStart);
        } else if (!activity.isHospitalSearch) activity.searchIcuGeo(mPendingState);
        else activity.searchHospitalGeo(mPendingState);
    }
}
