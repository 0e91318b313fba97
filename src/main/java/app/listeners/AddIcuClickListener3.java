/*
 * Handles three click actions on the ICU screen, and the type passed to the constructor picks
 * which one runs. Type 0 opens the name editor, but only for admins. Type 1 places a phone call,
 * or asks for the call permission if it is missing. Any other value opens driving directions in
 * the Google Maps app. It reads the admin flag, name view, phone number and location from the
 * AddICU activity it is built with, and writes none of them back.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import java.util.Locale;

import org.telnovel.activity.AddICU;

import app.common.HospitalUtils;
import app.compat.PermissionRequester;

/*
 * Click actions of the ICU screen: edit name, call and directions
 */
public final class AddIcuClickListener3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Every value other than 0 and 1 falls through to the
     * directions branch.
     */
    public final int type;
    public final AddICU activity;

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                //Update chamber name
                if (activity.isAdmin) {
                    // The "1" argument is passed to showEditDialog unchanged. For non-admins the
                    // click does nothing.
                    activity.showEditDialog(activity.nameView, "1");
                }
                break;

            case 1:
                // Phone
                boolean granted = Build.VERSION.SDK_INT < 23 || activity.checkSelfPermission(Manifest.permission.CALL_PHONE) == 0;
                if (granted) {
                    activity.startActivity(new Intent(Intent.ACTION_CALL)
                            .setData(Uri.parse("tel:" + activity.phone1Number)));

                } else {
                    // The activity's permission result handling receives request code 1. This
                    // click does not place the call after the permission is granted; the user has
                    // to tap again.
                    PermissionRequester.requestPermissions(activity.activity,
                            new String[]{Manifest.permission.CALL_PHONE},
                            1);
                }
                break;

            default:
                //Show direction on google map
                if (activity.location != null) {
                    // Locale.ENGLISH keeps the decimal point as a dot, because some locales make
                    // %f write a comma, which would break the coordinate pair. Example: 23.8103
                    // and 90.4125 become daddr=23.810300,90.412500 followed by the label in
                    // brackets.
                    String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", activity.location.latitude, activity.location.longitude, "Where the party is at");
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    boolean map_installed;
                    PackageManager pm = activity.getPackageManager();
                    try {
                        // Throws NameNotFoundException when the Maps package is not installed, and
                        // that is how the flag below is set.
                        pm.getPackageInfo("com.google.android.apps.maps", PackageManager.GET_ACTIVITIES);
                        map_installed = true;
                    } catch (PackageManager.NameNotFoundException e) {
                        map_installed = false;
                    }
                    if (map_installed) {
                        // Pinning the package sends the intent straight to Maps instead of to a
                        // chooser or a browser.
                        intent.setPackage("com.google.android.apps.maps");
                        activity.startActivity(intent);

                    } else {
                        HospitalUtils.showShortToast(activity.activity, "Google map is not installed");
                    }
                }
                break;
        }
    }

    public AddIcuClickListener3(final AddICU activity, final int type) {
        this.type = type;
        this.activity  = activity;
    }
}
