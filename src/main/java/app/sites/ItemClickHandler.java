/*
 * Opens the browser screen with the image value of the tapped row's UserDataModel; all four mode
 * branches make the identical call, so mode does not change the result.
 */
package app.sites;

import android.app.Activity;

import java.util.ArrayList;

import adapters.DocSitesAdapter;
import org.telnovel.modelClass.UserDataModel;

public final class ItemClickHandler
        implements DocSitesAdapter.SiteClickListener {
    public final int mode;
    public final ArrayList items;
    public final Activity activity;


    @Override
    public final void onSiteClick(final int position) {
        switch (this.mode) {
            case 0:
                // position is used directly as an index into items, so it must match the list the
                // adapter binds; an out-of-range value throws.
                BrowserLauncher.openBrowser(this.activity, ((UserDataModel) this.items.get(position)).getImage());
                break;
            case 1:
                BrowserLauncher.openBrowser(this.activity, ((UserDataModel) this.items.get(position)).getImage());
                break;
            case 2:
                BrowserLauncher.openBrowser(this.activity, ((UserDataModel) this.items.get(position)).getImage());
                break;
            default:
                BrowserLauncher.openBrowser(this.activity, ((UserDataModel) this.items.get(position)).getImage());
        }
    }

    public ItemClickHandler(final int mode, final Activity activity, final ArrayList items) {
        this.mode = mode;
        this.items = items;
        this.activity = activity;
    }
}
