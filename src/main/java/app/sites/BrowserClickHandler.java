/*
 * Handles a tap on a site row by opening the browser screen with the image value of the tapped
 * UserDataModel; both switch branches make the same call, so mode does not change the result.
 */
package app.sites;

import android.app.Activity;

import java.util.ArrayList;

import adapters.DocSitesAdapter;
import org.telnovel.modelClass.UserDataModel;

public final class BrowserClickHandler
        implements DocSitesAdapter.SiteClickListener {
    public final int mode;
    public final ArrayList items;
    public final Activity activity;


    @Override
    public final void onSiteClick(final int x) {
        switch (this.mode) {
            case 0:
                // x is used directly as an index into items, so it must be a valid position in the
                // list the adapter shows; the cast fails if the element is not a UserDataModel.
                BrowserLauncher.openBrowser(this.activity, ((UserDataModel) this.items.get(x)).getImage());
                break;
            default:
                BrowserLauncher.openBrowser(this.activity, ((UserDataModel) this.items.get(x)).getImage());
        }
    }

    public BrowserClickHandler(final int mode, final Activity activity, final ArrayList items) {
        this.mode = mode;
        this.items = items;
        this.activity = activity;
    }
}
