/*
 * Routes a click on the AddICU screen to one of four actions, chosen by the mode fixed at
 * construction. Admins can edit the first phone number or pick a location on a map. Anyone can
 * call the second phone number once the call permission is held. Signed-in non-admins can compose
 * a registration request by email. The activity's fields (isAdmin, views, ids) are read when the
 * click happens, so they reflect the state at that moment, not when the listener was built.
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
import org.telnovel.activity.MapActivity;

public final class AddIcuClickListener implements View.OnClickListener {
    public final AddICU activity;
    /**
     * 0, 1 and 2 pick specific actions; any other value falls through to the email branch.
     */
    public final int mode;


    public AddIcuClickListener(AddICU activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Non-admin taps do nothing in this mode and in mode 1.
                if (activity.isAdmin) {
                    activity.showEditDialog(activity.phone1View, "P1");
                }
                break;
            case 1:
                if (activity.isAdmin) {
                    // The map is told through the extra to pick a location; its result returns to
                    // the AddICU activity under request code 0.
                    activity.startActivityForResult(new Intent(activity.activity, MapActivity.class)
                            .putExtra("map_usage", "getlocation"), 0);
                }
                break;
            case 2:
                final int REQUEST_CODE = AddICU.LOCATION_REQUEST_CODE;
                // Below API 23, permissions are granted at install time, so the runtime check is
                // skipped.
                boolean hasPermission = (Build.VERSION.SDK_INT < 23 ? true : activity
                        .checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED);
                if (hasPermission) {
                    // ACTION_CALL dials at once, using the current text of the second phone view.
                    activity.startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse("tel:" + activity.phone2View.getText())));
                } else {
                    // The request uses code 2, and this listener does not retry the call, so the
                    // user taps again after granting.
                    PermissionRequester.requestPermissions(activity.activity, new String[]{Manifest.permission.CALL_PHONE}, 2);
                }
                break;
            default:
                // Both admins and signed-out users (myId null) get no action here.
                if (!activity.isAdmin) {
                    if (activity.myId != null) {
                        Intent intent = new Intent(Intent.ACTION_SENDTO);
                        // Each part is URI-encoded so spaces and newlines in the subject and body
                        // survive inside the mailto URI.
                        String uriText = "mailto:" + Uri.encode("support@care-portal.example") +
                                "?subject=" + Uri.encode("Hospital registration") +
                                "&body=" + Uri.encode("Requested ID: " + activity.icuId + "\n\n" +
                                        "\nUser ID: " + activity.myId);
                        intent.setData(Uri.parse(uriText));
                        activity.startActivity(Intent.createChooser(intent, "Send mail..."));
                    }
                }
        }
    }
}
