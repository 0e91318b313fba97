/*
 * Reloads a forum post's image once its view has been laid out, then hands the measured target
 * size to ForumImageSizeCallback. The adapter registers it after binding a post image, and it
 * carries the post's cache key and cache value through to that callback.
 */
package adapters;

import android.view.ViewTreeObserver;

import com.bumptech.glide.Glide;

public final class DocImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final ForumAdapter adapter;
    public final ForumAdapter.ForumViewHolder holder;
    public final String imageName, cacheKey, cacheValue;

    public DocImageLayoutListener(ForumAdapter adapter, ForumAdapter.ForumViewHolder holder, String imageName, String cacheKey, String cacheValue)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.imageName = imageName;
        this.cacheKey = cacheKey;
        this.cacheValue = cacheValue;
    }

    @Override
    public void onGlobalLayout()
    {
        // A global layout listener fires on every layout pass, so it is removed first to make one
        // registration produce exactly one reload and size request.
        holder.postImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // The image path is built from imageName, which the adapter fills with the post id.
        // getSize on the returned target reports the view's dimensions to the callback once they
        // are known.
        Glide.with(adapter.activity.getApplicationContext())
            .load("https://firebasestorage.googleapis.com/v0/b/example-project.appspot.com/o/docForum%2F" + imageName + "?alt=media&token=" + imageName)
            .transition(com.bumptech.glide.a_2.b())
            .into(holder.postImage)
            .getSize(new ForumImageSizeCallback(this, holder, cacheKey, cacheValue));
    }
}
