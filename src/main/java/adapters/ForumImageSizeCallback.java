/*
 * Sizes a post image once Glide reports its target dimensions. The image always spans the screen
 * width. Its height is the reported height, or the reported width when the image is taller than
 * wide. For example, 1080×1500 is laid out as screenWidth×1080 with a centre crop. Except when the
 * height equals the screen height, the value and the uncapped height are stored under the post
 * time.
 */
package adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.SizeReadyCallback;

public final class ForumImageSizeCallback implements SizeReadyCallback
{
    public final DocImageLayoutListener layoutListener;
    public final ForumAdapter.ForumViewHolder holder;
    public final String cacheKey, cacheValue;

    public ForumImageSizeCallback(DocImageLayoutListener layoutListener, ForumAdapter.ForumViewHolder holder, String cacheKey, String cacheValue)
    {
        this.layoutListener = layoutListener;
        this.holder = holder;
        this.cacheKey = cacheKey;
        this.cacheValue = cacheValue;
    }

    @Override
    public void onSizeReady(int width, int height)
    {
        holder.postImage.setLayoutParams(new RelativeLayout.LayoutParams(layoutListener.adapter.screenWidth, height));
        holder.postImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (height > width)
        {
            holder.postImage.setLayoutParams(new RelativeLayout.LayoutParams(layoutListener.adapter.screenWidth, width));
            holder.postImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // A height exactly equal to the screen height is never cached. It only triggers a full
        // refresh, so that row is measured again on its next bind.
        if (height == layoutListener.adapter.screenHeight) layoutListener.adapter.notifyDataSetChanged();
        else
        {
            layoutListener.adapter.docSizes.put(cacheKey, cacheValue);
            layoutListener.adapter.docSizes.put(cacheKey + "H", Integer.toString(height));
            // Until some bind sees an "R" key, each non-screen-height callback refreshes the whole
            // list once and then records the "R" marker for its own post.
            if (!layoutListener.adapter.docImageCached)
            {
                layoutListener.adapter.notifyDataSetChanged();
                layoutListener.adapter.docSizes.put(cacheKey + "R", "true");
            }
        }
    }
}
