/*
 * Handles two Forum buttons by kind. Kind 0 sends a post: with a picked image it calls
 * uploadImageThenPost with the caption or null, otherwise a non-blank message goes to submitPost.
 * Either way the message field is cleared afterwards. Any other kind flips the
 * "NOTIFICATION_SOUND" preference and shows the matching icon on muteToggle through Glide.
 */
package app.listeners;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import resources.ResourceHelper;
import validation.AmountValidator;

import org.telnovel.R;
import org.telnovel.activity.Forum;

public final class ForumClickListener implements View.OnClickListener {
    public final int kind;
    public final Forum forum;

    public ForumClickListener(Forum forum, int kind) {
        this.kind = kind;
        this.forum = forum;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                Forum forum = this.forum;
                // The current time in milliseconds, as plain digits, is the first argument of both
                // send paths; trim leaves such a string unchanged.
                String time = "" + System.currentTimeMillis();
                // The image decides the path: with imageBytes set, even a blank message still
                // sends the image.
                if (forum.imageBytes != null) {
                    // An image may be sent with or without a caption
                    if (forum.messageInput.getText() != null && AmountValidator.trimmedLength(forum.messageInput) != 0) {
                        String text = forum.messageInput.getText().toString();
                        forum.uploadImageThenPost(time.trim(), text);
                    } else {
                        forum.uploadImageThenPost(time.trim(), null);
                    }
                } else if (forum.messageInput.getText() != null && AmountValidator.trimmedLength(forum.messageInput) != 0) {
                    String text = forum.messageInput.getText().toString();
                    // The text is passed untrimmed; only the emptiness check ignores spaces.
                    forum.submitPost(time.trim(), text);
                }
                // Runs even when nothing was sent, so a blank "   " message with no image is just
                // cleared.
                forum.messageInput.setText(null);
                break;
            }
            default: {
                Forum forum = this.forum;
                // A missing preference reads as false. The icon follows the value being written:
                // loud_speaker when it turns false, mute_image when it turns true.
                if (forum.getSharedPreferences("NOTIFICATION_SOUND", Context.MODE_PRIVATE).getBoolean("NOTIFICATION_SOUND", false)) {
                    com.bumptech.glide.f requests = com.bumptech.glide.b_2.e(forum.forumActivity.getApplicationContext());
                    Resources resources = forum.getResources();
                    ThreadLocal<TypedValue> tempValue = ResourceHelper.tempTypedValue;
                    requests.l(ResourceHelper.DrawableLoader.getDrawable(resources, R.drawable.loud_speaker, null)).s(forum.muteToggle);
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the next tap already reads the new value.
                    forum.getSharedPreferences("NOTIFICATION_SOUND", Context.MODE_PRIVATE).edit().putBoolean("NOTIFICATION_SOUND", false)
                            .apply();
                } else {
                    com.bumptech.glide.f requests = com.bumptech.glide.b_2.e(forum.forumActivity.getApplicationContext());
                    Resources resources = forum.getResources();
                    ThreadLocal<TypedValue> tempValue = ResourceHelper.tempTypedValue;
                    requests.l(ResourceHelper.DrawableLoader.getDrawable(resources, R.drawable.mute_image, null)).s(forum.muteToggle);
                    forum.getSharedPreferences("NOTIFICATION_SOUND", Context.MODE_PRIVATE).edit().putBoolean("NOTIFICATION_SOUND", true)
                            .apply();
                }
                break;
            }
        }
    }
}
