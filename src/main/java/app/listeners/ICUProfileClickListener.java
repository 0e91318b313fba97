/*
 * Handles taps on the ICU profile screen, with the id given at construction choosing the action.
 * Editing the first phone, picking a location on the map and adding an ICU are for admins only.
 * Calling the second phone first checks the call permission. A non-admin with a known user id gets
 * an email draft asking for registration.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import app.compat.PermissionRequester;
import org.telnovel.activity.AddICU;
import org.telnovel.activity.ICUProfile;
import org.telnovel.activity.MapActivity;

public final class ICUProfileClickListener implements View.OnClickListener {

    public final int id;
    public final ICUProfile host;


    public ICUProfileClickListener(ICUProfile host, int id) {
        this.id = id;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {

        switch (id) {

            case 0: {

                if (host.isAdmin) {

                    host.showEditDialog(host.phone1View, "P1");
                }
                break;
            }

            case 1: {

                if (host.isAdmin) {

                    // The current location travels as strings under "lat" and "lon", with
                    // "map_usage" set to "getlocation". The result returns under request code 0.
                    Intent intent = new Intent(host.activity, MapActivity.class)
                            .putExtra("map_usage", "getlocation")
                            .putExtra("lat", Double.toString(host.currentLocation.latitude))
                            .putExtra("lon", Double.toString(host.currentLocation.longitude));

                    host.startActivityForResult(intent, 0);
                }
                break;
            }

            case 2: {

                int flag = ICUProfile.DEFAULT_FLAG;

                // Below API level M the permission is granted at install time, so no runtime check
                // is made.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                    flag = PackageManager.PERMISSION_GRANTED;
                }
                else {

                    flag = host.checkSelfPermission(Manifest.permission.CALL_PHONE);
                }

                if (flag == PackageManager.PERMISSION_GRANTED) {

                    Intent phoneIntent = new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + host.phone2View.getText()));
                    host.startActivity(phoneIntent);
                }
                else {

                    // Without the permission no call is placed on this tap. The request uses code
                    // 2, and nothing here retries the call.
                    PermissionRequester.request(host.activity, new String[]{android.Manifest.permission.CALL_PHONE}, 2);
                }
                break;
            }

            default: {
                if (host.isAdmin) {

                    Intent addChamber = new Intent(host.activity, AddICU.class);
                    host.startActivity(addChamber);
                }
                else {

                    // A null myId makes a non-admin tap do nothing.
                    if (host.myId != null) {

                        String phone = "support@clinic.example";
                        String subject = "Hospital registration";
                        // For icuId X and myId Y the body is "Requested ID: X", three line breaks,
                        // then "User ID: Y". Address, subject and body are each URI-encoded into
                        // the mailto string.
                        String body = "Requested ID: " + host.icuId + "\n\n\n";
                        String userId = "User ID: " + host.myId;
                        String userDetails = body + userId;
                        String uriText = "mailto:" + Uri.encode(phone) +
                                "?subject=" + Uri.encode(subject) +
                                "&body=" + Uri.encode(userDetails);
                        Uri uri = Uri.parse(uriText);
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                        sendIntent.setData(uri);
                        host.startActivity(Intent.createChooser(sendIntent, "Send mail..."));
                    }
                }
                break;
            }
        }
    }
}
