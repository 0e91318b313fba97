/*
 * Click handler for dialog buttons shown by MainActivity. The mode fixed at construction picks the
 * action, and the index of the clicked button is ignored.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import org.telnovel.activity.MainActivity;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final MainActivity host;
    public final int mode;

    public DialogClickHandler(MainActivity host, int i) {
        mode = i;
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface di, int which) {
        // Mode 0 closes the host activity. Every other mode leaves it open and sends the user to
        // the system location settings screen.
        switch (mode) {
            case 0: {
                MainActivity host = (MainActivity) this.host;
                int i = MainActivity.DEFAULT_ZERO;
                host.finish();
                return;
            }
            default:
                MainActivity host2 = (MainActivity) host;
                int i2 = MainActivity.DEFAULT_ZERO;
                host2.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        }
    }
}
