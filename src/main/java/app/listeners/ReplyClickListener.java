/*
 * Click handler for the forum Reply screen, with a mode fixed at construction. Mode 0 sends the
 * typed reply, mode 1 toggles notifications for the post, and any other mode opens the post's
 * image from DocForum. All state lives on the Reply host: the input, the image bytes, the notify
 * flag, the ids and the database handle.
 */
package app.listeners;

import android.view.Gravity;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import app.common.HospitalUtils;
import app.dispatch2.ResourceHelper;
import validation.AmountValidator;
import org.telnovel.R;
import org.telnovel.activity.Reply;

public final class ReplyClickListener implements View.OnClickListener {
    public final Reply host;
    public final int mode;

    public ReplyClickListener(Reply host, int i) {
        mode = i;
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: {
                Reply host = this.host;
                int i = Reply.defaultIndex;
                // The current time in milliseconds, as text, becomes the first argument of
                // uploadReply or saveReply.
                String reply = "" + System.currentTimeMillis();
                // With an image attached, the reply is uploaded even with no text, and null is
                // passed for the text. Without an image, it is saved only when text is present.
                if (host.imageBytes != null) {
                    if (host.messageInput.getText() == null || AmountValidator.textLength(host.messageInput) == 0) {
                        host.uploadReply(reply.trim(), null);
                    } else {
                        String r = host.messageInput.getText().toString();
                        host.uploadReply(reply.trim(), r);
                    }
                } else if (host.messageInput.getText() != null && AmountValidator.textLength(host.messageInput) != 0) {
                    String reply2 = host.messageInput.getText().toString();
                    host.saveReply(reply.trim(), reply2);
                }
                // The input is cleared in every case, including when nothing was sent.
                host.messageInput.setText(null);
                return;
            }
            case 1: {
                Reply host = this.host;
                if (host.notifyEnabled) {
                    // For the post owner, the choice is kept on the post document's n field. For
                    // anyone else, it is kept on the comment documents under R.
                    if (host.postOwnerId.equals(host.userId)) {
                        host.database.collection("DocForum")
                              .document(host.postId).update("n", "N");
                        ThreadLocal<TypedValue> typedValue = ResourceHelper.typedValue;
                        host.notifyIcon.setImageDrawable(ResourceHelper.DrawableLoader.getDrawable(host.getResources(),
                                R.drawable.notification_off, null));
                    } else {
                        // Turning notifications off sets n to N on every comment id in the host's
                        // list. Turning them on below sets Y only on the last one.
                        for (int j = 0; j < host.commentIds.size(); j++) {
                            host.database.collection("DocForum").document(host.postId).collection("R")
                                    .document(host.commentIds.get(j)).update("n", "N");
                        }
                    }
                    host.notifyEnabled = false;
                    HospitalUtils.showCustomToast(host.activity, "Notification turned off for this post", Color.RED, Gravity.TOP);
                } else {
                    if (host.postOwnerId.equals(host.userId)) {
                        host.database.collection("DocForum")
                              .document(host.postId).update("n", "Y");
                        ThreadLocal<TypedValue> typedValue = ResourceHelper.typedValue;
                        host.notifyIcon.setImageDrawable(ResourceHelper.DrawableLoader.getDrawable(host.getResources(),
                                R.drawable.notification_on, null));
                        HospitalUtils.showCustomToast(host.activity, "Notification turned on for this post", Color.GREEN, Gravity.TOP);
                    } else if (host.commentIds.size() != 0) {
                        host.database.collection("DocForum")
                              .document(host.postId).collection("R").document((String) host.commentIds.get(host.commentIds.size() - 1)).update("n", "Y");
                        HospitalUtils.showCustomToast(host.activity, "Notification turned on for this post", Color.GREEN, Gravity.TOP);
                    } else {
                        HospitalUtils.showCustomToast(host.activity, "Comment something to activate notification", -256, 48);
                    }
                    // The flag becomes true in every branch here, even when nothing was written.
                    host.notifyEnabled = true;
                }
                return;
            }
            default: {
                Reply host = this.host;
                host.openImage(host.postId, host.postImage,
                        "DocForum");
            }
        }
    }
}
