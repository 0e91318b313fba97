/*
 * Handles the three tappable items of the ICU profile screen, chosen by the id given at
 * construction. Id 0 edits the name, id 1 calls the ICU's first phone number, and any other id
 * opens turn-by-turn directions to the ICU's stored location. The listener reads the profile's
 * fields, such as isAdmin, phoneNumber1 and currentLocation, at click time. So it shows whatever
 * the profile holds when tapped, not when the listener was made.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import java.util.Locale;

import org.telnovel.activity.ICUProfile;
import app.common.HospitalUtils;
import app.compat.PermissionRequester;
import com.google.firebase.firestore.GeoPoint;

public final class ICUProfileItemListener implements View.OnClickListener
{
    /**
     * Selects the action in onClick: 0 name, 1 phone, anything else directions.
     */
    public final int id;
    public final ICUProfile profile;

    public ICUProfileItemListener(ICUProfile profile, int i)
    {
        this.id = i;
        this.profile = profile;
    }

    @Override
    public final void onClick(View v)
    {
        switch(id)
        {
            case 0:
                // Editing the name is allowed only for admins.
                if(profile.isAdmin) profile.showEditDialog(profile.nameView, "1");
                break;

            // Tapping the phone item either places the call or asks for the call permission, never
            // both.
            case 1:
                ICUProfile icuProfile1 = profile;
                boolean hasPhonePermission = true;
                // Runtime permission is checked only on API 23 and above. Below that, the
                // permission is granted at install.
                if(Build.VERSION.SDK_INT >= 23 && icuProfile1.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) hasPhonePermission = false;

                // ACTION_CALL dials without showing the dialer first, which is why CALL_PHONE must
                // be held. Request code 1 lets the profile's permission result retry the call.
                if(hasPhonePermission) icuProfile1.startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + icuProfile1.phoneNumber1)));
                else PermissionRequester.request(icuProfile1.activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                break;

            // Covers id 2 and every other id that is not 0 or 1.
            default:
                ICUProfile icuProfile2 = profile;
                GeoPoint geoPoint2 = icuProfile2.currentLocation;

                // With no known location, the click does nothing.
                if(geoPoint2!=null)
                {
                    // Locale.ENGLISH keeps a decimal point in the %f coordinates. Some locales
                    // would insert a comma and break the URI. %f prints six decimals.
                    String uri = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", geoPoint2.latitude, icuProfile2.currentLocation.longitude, "Where the party is at");
                    // The coordinates go into a destination-address query, so the maps app opens
                    // with a route to the ICU.
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));

                    // Starts true, and only the failed package lookup below clears it.
                    boolean hasMaps = true;
                    PackageManager packageManager = icuProfile2.getPackageManager();
                    try
                    {
                        // getPackageInfo throws NameNotFoundException when Maps is not installed,
                        // and that is what clears hasMaps.
                        packageManager.getPackageInfo("com.google.android.apps.maps", PackageManager.GET_ACTIVITIES);
                    }
                    catch (PackageManager.NameNotFoundException e)
                    {
                        hasMaps = false;
                    }

                    // Without the maps app the intent is never launched, so no browser or other
                    // app opens the link.
                    if (hasMaps)
                    {
                        // Pins the intent to Maps, so no app chooser is shown.
                        intent.setPackage("com.google.android.apps.maps");
                        icuProfile2.startActivity(intent);
                    }
                    else  HospitalUtils.showShortToast(icuProfile2.activity, "Google map is not installed");

                }
                break;
        }
    }
}
