/*
 * Handles clicks on two buttons of the hospital editor, chosen by mode. The picture button opens
 * the cropper at once when storage access is already granted, and otherwise starts a permission
 * request.
 */
package app.listeners;

import android.os.Build;
import android.view.View;

import org.telnovel.activity.HospitalProfileEdit;

import app.compat.PermissionRequester;

/**
 * Buttons of the hospital editor: mode 0 picks the hospital picture (asking for storage access
 * first where needed; the answer comes back through onRequestPermissionsResult), mode 1 asks for a
 * hotline number to add.
 */
public final class HospitalImageClickListener implements View.OnClickListener {
    public final HospitalProfileEdit editor;
    public final int mode;

    public HospitalImageClickListener(HospitalProfileEdit editor, int mode) {
        this.editor = editor;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Runtime permissions exist only from API 23. Older devices go straight to the
                // cropper, and 0 here is PackageManager.PERMISSION_GRANTED.
                if (Build.VERSION.SDK_INT >= 23 && editor.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
                    // Request code 1 is what the editor's permission result must match before it
                    // opens the cropper.
                    PermissionRequester.requestPermissions(editor.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                } else {
                    editor.openCropper();
                }
                break;
            // Every mode other than 0 opens the hotline dialog, not only mode 1.
            default:
                editor.showEditDialog("H");
                break;
        }
    }
}
