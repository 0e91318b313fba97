/*
 * Click handler for the Reply screen where row selects one of three actions: 0 opens the image
 * cropper, 1 shows an edit popup for the post, and any other value opens the doctor's profile.
 */
package app.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupMenu;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

import org.telnovel.R;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Reply;

public final class ReplyClickListener2 implements View.OnClickListener {

    public final int type;
    public final Reply reply;

    public ReplyClickListener2(Reply reply, int row) {
        this.type = row;
        this.reply = reply;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                // Open the image cropper
                CropImageOptions options = new CropImageOptions();
                // Guidelines stay visible and auto zoom is off while cropping.
                options.guidelines = CropImageView.Guidelines.ON;
                options.autoZoomEnabled = false;
                Intent intent = new Intent();
                intent.setClass(reply, CropImageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
                bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options);
                intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
                // The crop result comes back to the Reply screen's onActivityResult with request
                // code 203.
                reply.startActivityForResult(intent, 203);
                return;
            }
            case 1: {
                PopupMenu menu = new PopupMenu(reply, reply.postOptionView);
                // The blank menu is inflated first, then one item with id 0 and the edit text is
                // added; PopupMenuItemListener type 1 handles the choice.
                menu.getMenuInflater().inflate(R.menu.blank_pop_up_menu, menu.getMenu());
                menu.getMenu().add(0, 0, 0, reply.getString(R.string.edit));
                menu.setOnMenuItemClickListener(new PopupMenuItemListener(reply, 1));
                menu.show();
                return;
            }
            default: {
                // The doctor's id is sent under the "doctors_ID" extra.
                reply.startActivity(new Intent(reply.activity, DoctorProfile.class).putExtra("doctors_ID", reply.doctorId));
                return;
            }
        }
    }
}
