/*
 * Click handler for the CommonProfile screen whose row value picks the action: 0 opens the
 * profile's options, and any other value copies profile.userPref to the clipboard as plain text.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import org.telnovel.activity.CommonProfile;

public final class CommonProfileClickListener2 implements View.OnClickListener {

    public final int type;
    public final CommonProfile profile;

    public CommonProfileClickListener2(CommonProfile profile, int row) {
        this.type = row;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                profile.showOptions();
                return;
            }
            default: {
                ClipboardManager clipboard = (ClipboardManager) profile.getSystemService("clipboard");
                ClipData data = ClipData.newPlainText("", profile.userPref);
                // Nothing is copied or shown when the clipboard service is unavailable; gravity 17
                // centres the short toast.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(data);
                    Toast toast = Toast.makeText(profile.activity1, "Patient ID copied to clipboard", 0);
                    toast.setGravity(17, 0, 0);
                    toast.show();
                }
                return;
            }
        }
    }
}
