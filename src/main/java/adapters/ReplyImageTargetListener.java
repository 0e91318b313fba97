/*
 * Handles Glide's size-ready call for a reply image. It writes the measured dimensions into the
 * adapter's shared size map and hides the row's progress bar.
 */
package adapters;

import android.view.View;

import com.bumptech.glide.request.target.SizeReadyCallback;

/**
 * Gets the reply image's size from Glide and records it in the adapter's imageSizes under the
 * reply time ("H", "W"), so later binds size the view before loading. The first size seen also
 * sets "R" and refreshes the list once; the progress bar goes once the size is known.
 */
public final class ReplyImageTargetListener implements SizeReadyCallback {
    public final ReplyImageLoader loader;
    public final String timeKey;
    public final ReplyAdapter.ReplyViewHolder holder;

    public ReplyImageTargetListener(ReplyImageLoader loader, String timeKey, ReplyAdapter.ReplyViewHolder holder) {
        this.loader = loader;
        this.timeKey = timeKey;
        this.holder = holder;
    }

    @Override
    public void onSizeReady(int width, int height) {
        ReplyAdapter adapter = loader.adapter;
        holder.progressBar.setVisibility(View.GONE);
        // Keys are the reply time plus a one-letter suffix; for example, time 123 with width 480
        // stores "123W" mapped to "480".
        adapter.imageSizes.put(timeKey + "W", Integer.toString(width));
        adapter.imageSizes.put(timeKey + "H", Integer.toString(height));
        // The R flag and the full refresh happen only while the adapter's hasImageSize is false.
        if (!adapter.hasImageSize) {
            adapter.imageSizes.put(timeKey + "R", "true");
            // A full refresh, so rows bound before the size was known are bound again with it.
            adapter.notifyDataSetChanged();
        }
    }
}
