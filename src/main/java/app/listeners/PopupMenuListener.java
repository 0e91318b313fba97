/*
 * Handles popup menu clicks for two screens, chosen by mode. Mode 0, from
 * ChamberAssistantDoctorList, opens ChamberAppointments for the doctor ID held in data and uses
 * the clicked item's ID as the chamber ID. Every other mode treats data as a list of hotline
 * numbers for HospitalProfile. It dials the one picked by the item's order, or asks for CALL_PHONE
 * permission when that is missing on API 23 and up. Both branches report the click as consumed.
 */
package app.listeners;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.io.Serializable;
import java.util.ArrayList;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.ChamberAssistantDoctorList;
import org.telnovel.activity.HospitalProfile;

import app.compat.PermissionRequester;

public final class PopupMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final int mode;
    public final Activity activity;
    public final Serializable data;

    public PopupMenuListener(final Activity activity, final Serializable data, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (mode) {
            default:
                final HospitalProfile hospitalProfile = (HospitalProfile) activity;
                final ArrayList<String> hotlines = (ArrayList<String>) data;

                boolean callMade;

                int initialMode = HospitalProfile.initialMode;
                // The item order is used directly as a list index. Order 1 picks the second
                // number, and an order past the list's end throws IndexOutOfBoundsException.
                hospitalProfile.hotlinePhone = hotlines.get(item.getOrder());
                // Below API 23, permissions are granted at install time, so the call goes straight
                // through.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        hospitalProfile.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    callMade = false;
                } else {
                    callMade = true;
                }

                if (callMade) {
                    hospitalProfile.startActivity(new Intent(Intent.ACTION_CALL).setData(Uri.parse(android.support.v4.media.c_2.t("tel:").append(hospitalProfile.hotlinePhone).toString())));
                } else {
                    // Request code 1. The call is not placed here, but hotlinePhone has already
                    // been stored on the activity before the request.
                    PermissionRequester.requestPermissions(hospitalProfile.hostActivity, new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
                return true;

            case 0:

                String s = (String) data;

                ChamberAssistantDoctorList chamberList = (ChamberAssistantDoctorList) activity;

                int defaultValue = ChamberAssistantDoctorList.DEFAULT_VALUE;

                // The chamber ID is the item ID written as a decimal string, such as "7" for item
                // ID 7. "singleton" is set to "N" and "1" to "Y".
                chamberList.startActivity(new Intent(chamberList.activity, ChamberAppointments.class)
                        .putExtra("doctors_ID", s)
                        .putExtra("chamber_ID", Integer.toString(item.getItemId()))
                        .putExtra("singleton", "N")
                        .putExtra("1", "Y"));
                return true;

        }
    }
}
