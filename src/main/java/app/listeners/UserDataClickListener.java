/*
 * Handles a click on a site row by opening the URL stored in the matching `UserDataModel` in a
 * browser. `type` selects a branch, but the three branches do the same thing: take the item at the
 * clicked position, read its `getImage()` value, and pass it with the activity to
 * `BrowserLauncher.openBrowser`.
 */
package app.listeners;

import android.app.Activity;

import java.util.ArrayList;

import adapters.DocSitesAdapter;
import app.sites.BrowserLauncher;
import org.telnovel.activity.GazetteActivity;
import org.telnovel.modelClass.UserDataModel;

public final class UserDataClickListener implements DocSitesAdapter.SiteClickListener {
    public final int type;
    /**
     * This raw list must hold only `UserDataModel` objects, since every branch casts its elements
     * to that type.
     */
    public final ArrayList list;
    public final Activity activity;

    public UserDataClickListener(int type, Activity activity, ArrayList list) {
        this.type = type;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public void onSiteClick(int position) {
        // The outcome does not depend on `type`. `position` must be a valid index into `list`, or
        // `get` throws.
        switch (this.type) {
            case 0:
                UserDataModel tutorial0 = (UserDataModel) this.list.get(position);
                Activity mainActivity0 = activity;
                int i0 = GazetteActivity.initialIndex;
                BrowserLauncher.openBrowser(mainActivity0, tutorial0.getImage());
                break;
            case 1:
                UserDataModel tutorial = (UserDataModel) this.list.get(position);
                Activity mainActivity = activity;
                int i = GazetteActivity.initialIndex;
                BrowserLauncher.openBrowser(mainActivity, tutorial.getImage());
                break;
            default:
                UserDataModel tutorial2 = (UserDataModel) this.list.get(position);
                BrowserLauncher.openBrowser(this.activity, tutorial2.getImage());
                break;
        }
    }
}
