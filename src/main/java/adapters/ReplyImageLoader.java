/*
 * Runs once after the reply image's next layout pass. It loads the reply image again and asks
 * Glide for the target's measured size, passing it to a ReplyImageTargetListener. The adapter
 * creates it with the image id and the reply time, so imageUrlSuffix holds the time used as the
 * size key.
 */
package adapters;

import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;

public final class ReplyImageLoader implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ReplyAdapter adapter;
    public final ReplyAdapter.ReplyViewHolder holder;
    public final String imageKey;
    public final String imageUrlSuffix;

    public ReplyImageLoader(ReplyAdapter adapter, ReplyAdapter.ReplyViewHolder holder, String imageKey, String imageUrlSuffix) {
        this.adapter = adapter;
        this.holder = holder;
        this.imageKey = imageKey;
        this.imageUrlSuffix = imageUrlSuffix;
    }

    @Override
    public final void onGlobalLayout() {
        // Unregistering first makes the load happen once per registration, not on every later
        // layout pass.
        holder.replyImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Glide.with(adapter.activity.getApplicationContext())
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/forumReply%2F"
                        + imageKey + "?alt=media&token=" + imageKey)
                .into(holder.replyImage)
                .getSize(new ReplyImageTargetListener(this, imageUrlSuffix, holder));
    }
}
