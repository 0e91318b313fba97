/*
 * Handles two clicks on the Forum screen: mode 0 opens the image cropper, and any other mode loads
 * forum info for admins. The crop result returns to Forum's onActivityResult under request code
 * 203, so that code must match what Forum checks. The info request hands its result to
 * FirestoreSuccessListener in mode 6, together with a new empty list.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import java.util.ArrayList;

import org.telnovel.activity.Forum;

public final class ForumClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Forum forum;

    public ForumClickListener2(Forum forum, int mode) {
        this.mode = mode;
        this.forum = forum;
    }

    private void openImageCropper(View view) {
        Forum activity = this.forum;
        int i = Forum.initialValue;
        // Guidelines stay on while cropping, and auto zoom is off.
        CropImageOptions res = new CropImageOptions();
        res.guidelines = CropImageView.Guidelines.ON;
        res.autoZoomEnabled = false;
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // A null source goes under the source key, and the options ride in the same bundle, which
        // travels under the bundle extra key.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", res);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        activity.startActivityForResult(intent, 203);
    }

    private void loadForumInfo(View view) {
        Forum actv = this.forum;

        // Non-admins, including those with a null flag, get no response from this click.
        if (actv.adminsFlag != null && actv.adminsFlag.equals("Y")) {
            ArrayList loadedAdmins = new ArrayList<>();
            actv.firebaseFirestore.b("ForumInfo").k("x").g()
                    .addOnSuccessListener(new FirestoreSuccessListener(6, actv, loadedAdmins));
        }
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                openImageCropper(view);
                break;
            default:
                loadForumInfo(view);
                break;
        }
    }
}
