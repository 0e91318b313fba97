/*
 * Starts the Browser activity with the URL under the "value" extra and "DocSites" set to "Y".
 */
package app.sites;

import android.app.Activity;
import android.content.Intent;

import org.telnovel.activity.Browser;

public final class BrowserLauncher {
    public static void openBrowser(final Activity activity, final String url) {
        activity.startActivity(new Intent(activity, Browser.class).putExtra("value", url).putExtra("DocSites", "Y"));
    }
}
