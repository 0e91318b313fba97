/*
 * Continuation for two steps of sending a reply on the Reply screen, picked by kind. Any kind
 * other than 0 runs after an image upload returns its Uri: it flags the reply data as having an
 * image and saves the reply under key and value. Kind 0 runs after a send succeeds: it clears the
 * image state and the input, bumps the doctor's counter, and schedules a follow-up with the same
 * key and value.
 */
package app.listeners;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

import org.telnovel.activity.Reply;

public final class ReplySuccessListener implements OnSuccessListener
{
    public final int kind;

    public final Reply reply;
    public final String key;
    public final String value;

    public ReplySuccessListener(Reply reply, String key, String value, int kind)
    {
        this.kind = kind;
        this.reply = reply;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void onSuccess(Object object)
    {
        switch(kind)
        {
            case 0:
            {
                Reply reply = this.reply;
                String key = this.key;
                String value = this.value;
                reply.hasImage = false;
                reply.messageInput.setText(null);
                // Removing "i" undoes the "Y" marker that the image branch puts in replyData, so
                // the next reply starts without an image flag.
                reply.replyData.remove("i");
                reply.imageBytes = null;
                reply.incrementCounter(reply.doctorId, false);

                // A zero delay on the main looper still defers the follow-up until the current
                // callback returns, after the state above has been reset.
                new Handler(Looper.getMainLooper()).postDelayed(new androidx.fragment.app.f(7, reply, key, value), 0L);
            }
            break;

            default:
            {
                Reply reply = this.reply;
                Uri uri = (Uri) object;
                String key = this.key;
                String value = this.value;
                // The marker is set before saveReply, so the saved data carries it.
                reply.replyData.put("i", "Y");
                reply.hasImage = true;
                reply.saveReply(key, value);

                // These views are hidden right after saveReply returns.
                reply.chooserCard.setVisibility(View.INVISIBLE);
                reply.loadingBar.setVisibility(View.INVISIBLE);
                reply.progressText.setVisibility(View.INVISIBLE);
            }
        }
    }
}
