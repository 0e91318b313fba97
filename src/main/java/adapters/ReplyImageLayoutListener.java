/*
 * Reloads a reply image once its view is laid out and passes the target size to
 * ReplyImageSizeCallback, using the post time as the cache key and the image name as the cache
 * value.
 */
package adapters;

import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;

public final class ReplyImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final ForumAdapter adapter;
    public final ForumAdapter.ForumViewHolder holder;
    public final String imageName, cacheKey;

    public ReplyImageLayoutListener(ForumAdapter adapter, ForumAdapter.ForumViewHolder holder, String imageName, String cacheKey)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.imageName = imageName;
        this.cacheKey = cacheKey;
    }

    @Override
    public void onGlobalLayout()
    {
        // The listener removes itself first, because global layout fires on every pass and each
        // registration must reload and measure only once.
        holder.replyImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        Glide.with(adapter.activity.getApplicationContext())
            .load("https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/forumReply%2F" + imageName + "?alt=media&token=" + imageName)
            .transition(com.bumptech.glide.a_2.b())
            .into(holder.replyImage)
            .getSize(new ReplyImageSizeCallback(this, holder, cacheKey, imageName));
    }
}
