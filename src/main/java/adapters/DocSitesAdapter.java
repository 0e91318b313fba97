/*
 * Shows each UserDataModel's name as HTML in the kalpurush font, one row per item, all in one
 * layout. Mode 0 hides the copy and share icons. Mode 1 wires copy to an ItemActionClickListener
 * with action 1 and share to a ShareClickListener, each holding the bound position. A tap on the
 * row container reaches siteClickListener with the holder's position, and the last row hides its
 * bottom divider.
 */
package adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telnovel.R;
import org.telnovel.modelClass.UserDataModel;

import app.listeners.ItemActionClickListener;

public final class DocSitesAdapter extends RecyclerView.Adapter {

    public final Activity activity;
    public final ArrayList<UserDataModel> items;
    /**
     * Not final, but read only while binding, so a change shows only on rows bound afterwards.
     */
    public int mode;
    /**
     * Loaded from assets once per adapter and applied to every row's text.
     */
    public final Typeface typeface;
    /**
     * This adapter's row-click listener. It must be assigned before the first row click, since
     * onClick calls it without a null check.
     */
    public SiteClickListener siteClickListener;

    public DocSitesAdapter(int mode, Activity context, ArrayList<UserDataModel> items) {
        this.items = items;
        this.mode = mode;
        this.activity = context;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "kalpurush.ttf");
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int id)
    {
        // The view type is ignored; every row uses the same options layout.
        View inflatedView = activity.getLayoutInflater().inflate(R.layout.doc_sites_options_content, parent, false);
        return new DocSiteViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        DocSiteViewHolder viewHolder = (DocSiteViewHolder) holder;

        // The name is parsed as HTML, so markup such as <br> in it becomes line breaks or styling.
        viewHolder.text.setText(Html.fromHtml(items.get(viewHolder.getBindingAdapterPosition()).getName()), TextView.BufferType.SPANNABLE);
        viewHolder.text.setTypeface(typeface);

        // Modes other than 0 and 1 leave both icons visible, with no listeners set here.
        if (mode == 0) {
            viewHolder.copyButton.setVisibility(View.GONE);
            viewHolder.shareButton.setVisibility(View.GONE);
        }
        if (mode == 1) {
            // Both listeners capture the position argument, so a click reports the position from
            // the row's last bind.
            viewHolder.copyButton.setOnClickListener(new ItemActionClickListener(position, 1, this));
            viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, position));
        }
        // Only the final row hides its divider; INVISIBLE keeps the line's height in the layout.
        if (viewHolder.getBindingAdapterPosition() == items.size() - 1) {
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public interface SiteClickListener {
        void onSiteClick(int position);
    }

    /**
     * Non-static so that onClick can reach siteClickListener.
     */
    public final class DocSiteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView text;
        public ImageView copyButton;
        public ImageView shareButton;
        public RelativeLayout container;
        public LinearLayout bottomLine;

        public DocSiteViewHolder(View view) {
            super(view);
            this.text = view.findViewById(R.id.text);
            this.copyButton = view.findViewById(R.id.copy);
            this.shareButton = view.findViewById(R.id.share);
            this.container = view.findViewById(R.id.relativeLayout);
            this.bottomLine = view.findViewById(R.id.bottom_line);
            // Attached once when the holder is created, not on each bind.
            this.container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.relativeLayout) {
                siteClickListener.onSiteClick(getBindingAdapterPosition());
            }
        }
    }
}
