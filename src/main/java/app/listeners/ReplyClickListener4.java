/*
 * Routes taps on images in Reply rows. The replyUserImage view opens DoctorProfile for that
 * comment's doctorId, and any other image goes to openImage with the comment id and the tag "R".
 */
package app.listeners;

import android.content.Intent;
import android.widget.ImageView;

import adapters.ReplyAdapter;
import org.telnovel.R;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Reply;

public final class ReplyClickListener4 implements ReplyAdapter.ReplyClickListener, ReplyAdapter.LikeClickListener {

    public final Reply reply;

    public ReplyClickListener4(Reply reply) {
        this.reply = reply;
    }

    @Override
    public void onImageClick(ImageView imageView, int position) {
        // Both paths index reply.comments by the adapter position, so that list must match what
        // the adapter is showing.
        Reply reply = this.reply;
        int defaultIndex = Reply.defaultIndex;
        //user clicked the image
        if ( imageView.getId() == R.id.replyUserImage)
            reply.startActivity(new Intent(reply.activity, DoctorProfile.class).putExtra("doctors_ID", reply.comments.get(position).doctorId));
        else
            reply.openImage(reply.comments.get(position).id, imageView, "R");
    }
}
