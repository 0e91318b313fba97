/*
 * Click handler for DoctorProfile whose mode chooses the action, reading all state from fields on
 * the profile activity. Mode 0 opens EditProfile with a slot number, and mode 1 opens the
 * online-chamber form. Mode 2 starts or offers a video call after a permission check, mode 3 opens
 * the profile image viewer for admins, and any other mode shows the first chamber location in
 * MapActivity.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import app.common.HospitalUtils;
import app.compat.PlatformCompat;

import org.telnovel.R;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.MapActivity;

public final class DoctorProfileClickListener implements View.OnClickListener {
    public final int mode;
    public final DoctorProfile profile;

    public DoctorProfileClickListener(DoctorProfile profile, int mode) {
        this.mode = mode;
        this.profile = profile;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                final int slot;
                // Slot "C" is 2 when an extra id is present, otherwise the current chamber count;
                // for example, one chamber and no extra id gives 1.
                boolean isExtra = profile.extraId != null;
                if (isExtra) slot = 2;
                else slot = profile.chamberList.size();
                // doctors_ID is added only for a super admin with a known doctorId; every other
                // caller opens the editor without it.
                if (!profile.isSuperAdmin || profile.doctorId == null)
                    profile.startActivity(new Intent(profile.activity, EditProfile.class).putExtra("C", slot));
                else
                    profile.startActivity(new Intent(profile.activity, EditProfile.class).putExtra("doctors_ID", profile.doctorId).putExtra("C", slot));
                break;
            }
            case 1: {
                DoctorProfile profile = this.profile;
                profile.openAddOnlineChamber();
                break;
            }
            case 2:
                // Without myName, the whole call path is skipped and the create-profile dialog is
                // shown instead.
                if (profile.myName != null) {
                    final DoctorProfile activity = profile.activity;
                    final String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                    final int permissionCode = PackageManager.PERMISSION_GRANTED;
                    boolean hasVideoCallPermissions = true;
                    // Runtime permissions apply from API 23; below that the default true stands.
                    // Both audio and camera must equal PERMISSION_GRANTED.
                    if (Build.VERSION.SDK_INT >= 23) {
                        hasVideoCallPermissions = PlatformCompat.checkRecordAudioPermission(activity) == permissionCode
                                && PlatformCompat.checkCameraPermission(activity) == permissionCode;
                    }
                    if (hasVideoCallPermissions) {
                        // Super admins choose from a call menu anchored on the video button, while
                        // others send a VIDEO_CALL request directly; missing permissions show a
                        // dialog with request code 4.
                        if (profile.isSuperAdmin) profile.showCallMenu(profile.videoCallButton, "VIDEO_CALL");
                        else profile.sendCallRequest("VIDEO_CALL");
                    } else
                        HospitalUtils.showPermissionDialog(profile.activity, profile.getString(R.string.video_call_permission), permissions, 4);
                } else profile.showCreateProfileDialog();
                break;
            case 3:
                // Acts only when adminsFlag is exactly "Y"; otherwise the click does nothing.
                if (profile.adminsFlag != null && profile.adminsFlag.equals("Y"))
                    HospitalUtils.openImageViewer(profile.activity, profile.doctorId, profile.profileImage, "doctors");
                break;
            default:
                // latLngFirst must be non-null here; both coordinates are passed as strings, for
                // example 23.5 becomes "23.5".
                final String latitude = Double.toString(profile.latLngFirst.latitude);
                final String longitude = Double.toString(profile.latLngFirst.longitude);
                profile.startActivity(new Intent(profile.activity, MapActivity.class).putExtra("map_usage", "locateChamber").putExtra("lat", latitude).putExtra("lon", longitude));
                break;
        }
    }
}
