/*
 * Handles the save tap on the image viewer. It checks first that the view shows a bitmap and that
 * storage access is granted, and only then hands the bitmap to GalleryUtils.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.telnovel.activity.ImageViewer;

import app.session.GalleryUtils;

/**
 * The image viewer's save button: mode 5 stores the shown picture in the gallery (folder named
 * after the doctor, file after the image id), once storage access is granted.
 */
public final class SaveImageClickListener implements View.OnClickListener {
    public final ImageViewer viewer;
    public final int mode;

    public SaveImageClickListener(ImageViewer viewer, int mode) {
        this.viewer = viewer;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 5:
                Drawable shown = viewer.imageView.getDrawable();
                // Both checks must pass: a non-bitmap drawable saves nothing. Because && stops at
                // the first false, ensureStoragePermission is called only when a bitmap is shown.
                if (shown instanceof BitmapDrawable && GalleryUtils.ensureStoragePermission(viewer.activity, 1)) {
                    Bitmap image = ((BitmapDrawable) shown).getBitmap();
                    GalleryUtils.saveToGallery(viewer.activity, image, String.valueOf(viewer.doctorsName), String.valueOf(viewer.imageId));
                }
                break;
        }
    }
}
