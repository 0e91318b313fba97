/*
 * Handles a two-item image popup on MainActivity. Item 0 opens the QR scanner once camera
 * permission is confirmed, and item 1 opens a picker for any image type and waits for its result.
 * Every item returns true, so the click is consumed.
 */
package app.listeners;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.common.HospitalUtils;

import org.telnovel.R;
import org.telnovel.activity.MainActivity;

public final class ImagePickerMenuListener implements PopupMenu.OnMenuItemClickListener
{
    public final MainActivity activity;

    public ImagePickerMenuListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem)
    {
        int $ = MainActivity.DEFAULT_ZERO;

        switch(menuItem.getItemId())
        {
            case 0:
            {
                boolean cameraGranted = true;

                // Runtime permissions exist only from API 23. On older releases the camera
                // permission is granted at install time, so the flag stays true.
                if(Build.VERSION.SDK_INT >= 23)
                {
                    if(activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                    {
                        cameraGranted = false;
                    }
                }

                if(cameraGranted)
                {
                    activity.startQrScanner();
                }
                else
                {
                    // Request code 2 identifies this camera request when the permission result
                    // comes back to the activity.
                    HospitalUtils.showPermissionDialog(activity.context, activity.getString(R.string.camera_permission_alert), new String[]{Manifest.permission.CAMERA}, 2);
                }
            }
            break;

            case 1:
            {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // Request code 12 must match the code the activity checks when it receives
                // results, so that it picks up the chosen image.
                activity.startActivityForResult(intent, 12);
            }
        }

        return true;
    }
}
