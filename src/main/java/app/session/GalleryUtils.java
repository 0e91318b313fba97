/*
 * Turns text into a QR bitmap and moves bitmaps out of the app, either saving them as PNG into a
 * shared pictures folder or handing them to a share chooser. Each save or share path splits on API
 * 29: from 29 on, the image goes through a MediaStore insert and an output stream; before that, it
 * goes through a file path or insertImage. I/O failures are shown as toasts through HospitalUtils.
 * createQrBitmap returns null instead. On API 23 to 28 the file path needs the write permission
 * that ensureStoragePermission requests.
 */
package app.session;

import android.graphics.Color;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.common.HospitalUtils;

import app.compat.PermissionRequester;

import qrcode.QrCodeBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Objects;

public final class GalleryUtils {
    public static Bitmap createQrBitmap(Activity activity, String text) {
        try {
            // The QR is square and sized to the smaller screen side, so a 1080 by 2340 screen
            // gives a 1080 pixel code that fits either orientation.
            int size = Math.min(HospitalUtils.getScreenWidth(activity), HospitalUtils.getScreenHeight(activity));
            QrCodeBuilder builder = new QrCodeBuilder(text, size);
            builder.foregroundColor = Color.BLACK;
            // -1 is 0xFFFFFFFF, opaque white, so modules are black on white. Any exception while
            // building or rendering yields null, and so does empty text, which render rejects.
            builder.backgroundColor = -1;
            return builder.render();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveToGallery(Activity activity, Bitmap image, String folder, String label) {
        try {
            // From API 29 the image is written through MediaStore under a relative path, so no
            // file path or storage permission is involved.
            if (Build.VERSION.SDK_INT >= 29) {
                ContentResolver contentResolver = activity.getContentResolver();
                ContentValues contentValues = new ContentValues();
                // Files land in Pictures/Medivista/<folder>. On this path the label is the display
                // name with no extension added, and each call inserts a new entry.
                String relativeLocation = Environment.DIRECTORY_PICTURES + File.separator + "Medivista/" + folder;
                contentValues.put("mime_type", "image/png");
                contentValues.put("_display_name", label);
                contentValues.put("relative_path", relativeLocation);
                Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // requireNonNull turns a failed insert into a NullPointerException, which the
                // IOException handler below does not catch.
                OutputStream outputStream = contentResolver.openOutputStream((Uri) Objects.requireNonNull(uri));
                // The quality value 100 has no effect for PNG, which is lossless.
                image.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                ((OutputStream) Objects.requireNonNull(outputStream)).close();
                HospitalUtils.showToast(activity, "Saved to Gallery");
            } else {
                // Before API 29 the folder is Medivista/<folder> under the public external storage
                // root, created on demand. If it is missing and mkdirs fails, the method returns
                // without any message.
                File gallery = new File(Environment.getExternalStoragePublicDirectory("Medivista") + File.separator + folder);
                if (!gallery.exists() && !gallery.mkdirs()) {
                    return;
                }
                // Here the label gets a .PNG suffix, so the label scan1 becomes scan1.PNG.
                String imagePath = gallery.getPath() + File.separator + label + ".PNG";
                File file = new File(imagePath);
                // An existing file is never overwritten; the user is told it is already saved
                // instead.
                if (!file.exists()) {
                    FileOutputStream outputStream2 = new FileOutputStream(file);
                    image.compress(Bitmap.CompressFormat.PNG, 100, outputStream2);
                    outputStream2.flush();
                    outputStream2.close();
                    HospitalUtils.showToast(activity, "Saved to Gallery");
                    // Scanning the new file makes it visible to gallery apps; the listener does
                    // nothing with the result.
                    MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, new MediaScanListener());
                } else {
                    HospitalUtils.showToast(activity, "Image already saved");
                }
            }
        } catch (IOException e) {
            // Only I/O failures reach here, shown as a short toast carrying the exception message.
            HospitalUtils.showShortToast(activity, e.getMessage());
        }
    }

    public static void shareBitmap(Activity activity, Bitmap image) {
        // The send intent is prepared up front but only started once a content Uri for the image
        // exists.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/png");
        intent.addFlags(1);
        // A null image makes the method do nothing, with no message.
        if (image != null) {
            if (Build.VERSION.SDK_INT >= 29) {
                try {
                    ContentResolver contentResolver = activity.getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("mime_type", "image/png");
                    // Shared images are written to Pictures/shareImage without a display name of
                    // their own, and every share inserts another image entry.
                    contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + File.separator + "shareImage");
                    Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    OutputStream outputStream = contentResolver.openOutputStream((Uri) Objects.requireNonNull(uri));
                    image.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                    ((OutputStream) Objects.requireNonNull(outputStream)).close();
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    intent.setTypeAndNormalize("image/png");
                    activity.startActivity(Intent.createChooser(intent, "Share images to.."));
                } catch (Exception e) {
                    HospitalUtils.showShortToast(activity, e.getMessage());
                }
            } else {
                try {
                    // Before API 29 insertImage stores the bitmap with the title "title" and
                    // returns a Uri string or null. On null, no chooser is shown.
                    String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), image, "title", (String) null);
                    if (url != null) {
                        Uri uri2 = Uri.parse(url);
                        if (uri2 != null) {
                            intent.putExtra("android.intent.extra.STREAM", uri2);
                        }
                        activity.startActivity(Intent.createChooser(intent, "Share images to.."));
                    }
                } catch (Exception e2) {
                    HospitalUtils.showShortToast(activity, e2.getMessage());
                }
            }
        }
    }

    public static boolean ensureStoragePermission(Activity activity, int requestCode) {
        // Below API 23 permissions are granted at install, and from API 29 the save paths above
        // use MediaStore, so only 23 through 28 need a runtime check.
        if (Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT > 28) {
            return true;
        }
        // A zero result from this call lets the method return true without any request.
        if (android.support.v4.media.b_2.a(activity) == 0) {
            return true;
        }
        // Otherwise the write permission is requested under requestCode and false is returned, so
        // the caller should not save yet.
        PermissionRequester.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, requestCode);
        return false;
    }
}
