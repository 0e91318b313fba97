/*
 * Binds a gazette archive list to rows built from the shared site-options layout. Each row shows
 * the entry's name and a share button, with the copy button hidden. The view holder sends a row
 * tap to whichever of two listener fields the loading screen set, and siteClickListener takes
 * priority.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telnovel.R;
import org.telnovel.modelClass.UserDataModel;

import app.listeners.ItemActionClickListener;

/**
 * The gazette's archive list (page numbers or months, as the last loader filled it). A row click
 * goes to the archive loader's siteClickListener when one is set, otherwise to the page loader's
 * callbacks; the share button shares the row's link. Both listeners are this adapter's own.
 */
public final class ArchiveAdapter extends RecyclerView.Adapter<ArchiveAdapter.ArchiveViewHolder> {
    public final Activity activity;
    public final ArrayList<UserDataModel> items;
    /**
     * Must be set before any row is tapped while siteClickListener is null, or the tap throws
     * NullPointerException.
     */
    public OnItemClickListener callbacks;
    /**
     * When set, this listener receives every row tap instead of callbacks.
     */
    public DocSitesAdapter.SiteClickListener siteClickListener;

    public ArchiveAdapter(Activity activity, ArrayList<UserDataModel> items) {
        this.activity = activity;
        this.items = items;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public ArchiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ArchiveViewHolder(activity.getLayoutInflater().inflate(R.layout.doc_sites_options_content, parent, false));
    }

    @Override
    public void onBindViewHolder(ArchiveViewHolder holder, int position) {
        holder.text.setText(items.get(position).getName());
        holder.copyButton.setVisibility(View.GONE);
        // A new listener is made on each bind and holds the position fixed at bind time. It
        // reports that position even if rows move without a rebind.
        holder.shareButton.setOnClickListener(new ItemActionClickListener(position, 2, this));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class ArchiveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView text;
        public final ImageView copyButton;
        public final ImageView shareButton;
        public final RelativeLayout container;

        public ArchiveViewHolder(View view) {
            super(view);
            text = view.findViewById(R.id.text);
            copyButton = view.findViewById(R.id.copy);
            shareButton = view.findViewById(R.id.share);
            container = view.findViewById(R.id.relativeLayout);
            // Both the row container and its text use the same handler, so a tap on either area is
            // routed the same way.
            container.setOnClickListener(this);
            text.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read at tap time, so it is NO_POSITION (-1) while the row is being removed. It is
            // passed on without a check.
            int position = getBindingAdapterPosition();
            if (siteClickListener != null) {
                siteClickListener.onSiteClick(position);
            } else {
                callbacks.onItemClick(position);
            }
        }
    }
}
