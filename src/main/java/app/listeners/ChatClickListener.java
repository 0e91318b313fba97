/*
 * Click handler for the chat screen. Mode 0 starts an image-crop flow from chatBox with guidelines
 * on and auto-zoom off; every other mode opens the Prescription activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.canhub.cropper.CropImageView;

import org.telnovel.activity.ChatBox;
import org.telnovel.activity.Prescription;

public final class ChatClickListener implements View.OnClickListener {
    public final int mode;
    public final ChatBox chatBox;


    public ChatClickListener(ChatBox recurse, int mode) {
        this.mode = mode;
        this.chatBox = recurse;
    }

    @Override
    public final void onClick(View anchor) {
        switch (mode) {
            case 0:
                com.canhub.cropper.c_2.a_2 activityBuilder = com.canhub.cropper.c_2.a();
                // The options object belongs to the builder, so these settings must be made before
                // a(chatBox) launches the flow.
                com.canhub.cropper.CropImageOptions options = activityBuilder.a;
                options.guidelines = CropImageView.Guidelines.ON;
                options.autoZoomEnabled = false;
                activityBuilder.a(this.chatBox);
                return;

            default:
                this.chatBox.startActivity(new Intent(this.chatBox.context, Prescription.class));
        }
    }
}
