/*
 * Lists plain strings in one of several modes fixed at construction. Modes 3 and 4 inflate a
 * numbered-row layout and show each string after a one-based number; mode 4 also hides the delete
 * button. Every other mode inflates the degree list layout with the Lato-Light font; mode 0 hides
 * delete and mode 1 enlarges and colours the text. Each bind gives the delete button a fresh
 * ClickActionListener that holds this adapter and the holder. RemoveAnimationListener later
 * deletes from items and notifies this adapter.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telnovel.R;
import app.clicks.ClickActionListener;

public final class DegreeAdapter extends RecyclerView.Adapter {

    /**
     * Used for the inflater and to load the animation and the font.
     */
    public final Activity activity;
    /**
     * Loaded once per adapter; it is never started within this class.
     */
    public final Animation fadeInAnimation;
    public final Typeface typeface;
    /**
     * The caller's list itself; RemoveAnimationListener removes entries from it directly.
     */
    public final ArrayList<String> items;
    public final int viewType;

    public DegreeAdapter(int i, Activity context, ArrayList<String> degreeNames) {
        this.items = degreeNames;
        this.activity = context;
        this.viewType = i;
        this.fadeInAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.fade_in);
        this.typeface = Typeface.createFromAsset(this.activity.getAssets(), "Lato-Light.ttf");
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
        View inflatedView;
        // Modes 3 and 4 share the numbered layout and differ only at bind time.
        if (viewType == 3) {
            inflatedView = activity.getLayoutInflater().inflate(R.layout.adapter_cc_in_prescription, parent, false);
        }
        else if (viewType == 4) {
            inflatedView = activity.getLayoutInflater().inflate(R.layout.adapter_cc_in_prescription, parent, false);
        }
        else {
            inflatedView = activity.getLayoutInflater().inflate(R.layout.adapter_degree_list, parent, false);
        }
        return new DegreeViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DegreeViewHolder viewHolder = (DegreeViewHolder) holder;

        // Only the degree layout has these views, so the numbered modes skip this block.
        if (viewType != 3 && viewType != 4) {
            viewHolder.degreeNames.setText(items.get(viewHolder.getBindingAdapterPosition()));
            viewHolder.degreeNames.setTypeface(this.typeface);
            viewHolder.deleteButton.setTypeface(this.typeface, Typeface.BOLD);
        }
        if (viewType == 0) {
            viewHolder.deleteButton.setVisibility(View.GONE);
        }
        else if (viewType == 1) {
            viewHolder.degreeNames.setTextColor(Color.parseColor("#038dce"));
            // setTextSize with one argument takes scaled pixels, so both texts become 19sp.
            viewHolder.degreeNames.setTextSize(19);
            viewHolder.deleteButton.setTextSize(19);
            viewHolder.degreeNames.setBackgroundColor(Color.parseColor("#f1f1f1"));
        }
        else {
            if (viewType == 3)
            {
                viewHolder.ccText.setText(items.get(viewHolder.getBindingAdapterPosition()));
                // The label is one-based: position 0 shows "1." and position 2 shows "3.".
                String s = (viewHolder.getBindingAdapterPosition() + 1) + ".";
                viewHolder.number.setText(s);
            }
            else if (viewType == 4) {
                viewHolder.ccText.setText(items.get(viewHolder.getBindingAdapterPosition()));
                String s = (viewHolder.getBindingAdapterPosition() + 1) + ".";
                viewHolder.number.setText(s);
                viewHolder.deleteButton.setVisibility(View.GONE);
            }
        }
        // This runs for every mode, so each layout needs an R.id.delete view; the listener is
        // rebuilt with action code 8 on every bind.
        viewHolder.deleteButton.setOnClickListener(new ClickActionListener(8, this, viewHolder));
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Static, so it holds no adapter reference; ids missing from the inflated layout leave their
     * fields null.
     */
    public static final class DegreeViewHolder extends RecyclerView.ViewHolder {
        public TextView degreeNames;
        public TextView deleteButton;
        public RelativeLayout rowLayout;
        public RelativeLayout ccLayout;
        public TextView number;
        public TextView ccText;

        public DegreeViewHolder(View view) {
            super(view);
            this.degreeNames = view.findViewById(R.id.degree_names);
            this.deleteButton = view.findViewById(R.id.delete);
            this.rowLayout = view.findViewById(R.id.relativeLaout);
            this.ccLayout = view.findViewById(R.id.cc_relativeLayout);
            this.number = view.findViewById(R.id.number);
            this.ccText = view.findViewById(R.id.cc_text);
        }
    }
}
