/*
 * Sizes a reply image from the dimensions Glide reports. It keeps the reported width and caps the
 * height at the width, with a centre crop. For example, 800×1200 becomes 800×800, while 800×500
 * stays 800×500. Except when the height equals the screen height, it caches the name, height and
 * width under the post time.
 */
package adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.request.target.SizeReadyCallback;

public final class ReplyImageSizeCallback implements SizeReadyCallback
{
    public final ReplyImageLayoutListener layoutListener;
    public final ForumAdapter.ForumViewHolder holder;
    public final String cacheKey, cacheValue;

    public ReplyImageSizeCallback(ReplyImageLayoutListener layoutListener, ForumAdapter.ForumViewHolder holder, String cacheKey, String cacheValue)
    {
        this.layoutListener = layoutListener;
        this.holder = holder;
        this.cacheKey = cacheKey;
        this.cacheValue = cacheValue;
    }

    @Override
    public void onSizeReady(int width, int height)
    {
        holder.replyImage.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        holder.replyImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (height > width)
        {
            holder.replyImage.setLayoutParams(new RelativeLayout.LayoutParams(width, width));
            holder.replyImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // A height equal to the screen height skips caching and only refreshes every row.
        if (height == layoutListener.adapter.screenHeight) layoutListener.adapter.notifyDataSetChanged();
        else
        {
            // The stored height is the reported one, not the capped one. So 800×1200 stores "H" =
            // "1200" even though the view is 800 tall.
            layoutListener.adapter.replySizes.put(cacheKey, cacheValue);
            layoutListener.adapter.replySizes.put(cacheKey + "H", Integer.toString(height));
            layoutListener.adapter.replySizes.put(cacheKey + "W", Integer.toString(width));
            // This re-applies min(width, height) as the view height, the same result as the two
            // steps above.
            holder.replyImage.setLayoutParams(new RelativeLayout.LayoutParams(width, height > width ? width : height));
            // The refresh runs only while the adapter-wide reply flag is false, and the "R" marker
            // is written for this post afterwards.
            if (!layoutListener.adapter.replyImageCached)
            {
                layoutListener.adapter.notifyDataSetChanged();
                layoutListener.adapter.replySizes.put(cacheKey + "R", "true");
            }
        }
    }
}
