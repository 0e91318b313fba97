/*
 * Dialog button handler for MainActivity menu actions, chosen by type. Type 0 launches the map
 * picker for a location result. Type 1 opens the wallet. Type 2 saves a reset time and shows a
 * progress dialog. Type 3 passes "Y" and the user id to DoctorProfile.updateRootedDevice. Any
 * other type opens the pending address in a viewer.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.MapActivity;
import org.telnovel.bkash.MyWallet;

public final class MainMenuClickListener2 implements DialogInterface.OnClickListener {
    public final int type;
    public final MainActivity activity;


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                //Pick location
                activity.activityResultLauncher.launch(new Intent(activity.context, MapActivity.class).putExtra("map_usage", "getlocation"));
                break;

            case 1:
                //Account
                activity.startActivity(new Intent(activity.context, MyWallet.class));
                break;

            case 2:
                //Reset app data
                final Dialog progressDialog = ProgressDialog.show(activity.context, "", "Clearing data...", true, false);
                progressDialog.show();

                final Map<String, Object> time = new HashMap<>();
                // The map's key is the user's id. Its value is the current epoch milliseconds as a
                // string.
                time.put(activity.myId, System.currentTimeMillis() + "");
                activity.firestore.b("AppReset").k(activity.myId)
                        .h(time)
                        .addOnSuccessListener(new FirestoreSuccessListener(10, activity, progressDialog));
                break;

            case 3:
                new DoctorProfile();
                DoctorProfile.updateRootedDevice(activity.context, "Y", activity.myId);
                break;

            default:
                //Open link
                if (activity.pendingAddress != null) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.pendingAddress)));
                }
                break;
        }
    }

    public MainMenuClickListener2(final MainActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }
}
