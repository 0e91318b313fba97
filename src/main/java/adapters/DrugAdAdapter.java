/*
 * Shows a horizontal list of drug advertisement rows. Each row gets its text and a remote image
 * from one ChamberSlot. A tap on a row's container is reported by adapter position through the
 * ItemClickListener interface declared here.
 */
package adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.telnovel.R;
import app.session.ChamberSlot;

/**
 * Binds each ChamberSlot to a row with company name and image. Taps reach this adapter's
 * clickListener, which must be set before any row is tapped.
 */
public final class DrugAdAdapter extends RecyclerView.Adapter
{
    public final ArrayList<ChamberSlot> items;
    public final Activity activity;
    public final Typeface typeface;
    /** This adapter's own listener. */
    public ItemClickListener clickListener;
    
    public DrugAdAdapter(Activity activity, ArrayList<ChamberSlot> items)
    {
        this.items = items;
        this.activity = activity;
        // The font is read from assets once per adapter and reused for every row, rather than
        // being loaded again on each bind.
        typeface = Typeface.createFromAsset(this.activity.getAssets(), "kalpurush.ttf");
    }
    
    @Override
    public long getItemId(int position)
    {
        // The id is the position itself, so an item's id changes whenever items are inserted or
        // removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Each position gets its own view type, and RecyclerView reuses a holder only for the same
        // type. A row's holder is therefore never recycled into another position.
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        DrugViewHolder holder = (DrugViewHolder) viewHolder;
        
        holder.companyName.setText(items.get(position).companyName);
        holder.companyName.setTypeface(typeface, Typeface.BOLD);
        holder.genericName.setText(items.get(position).genericName);
        holder.genericName.setTypeface(typeface, Typeface.BOLD);
        // The generic name is set and styled but then hidden, so only the company name and image
        // show.
        holder.genericName.setVisibility(View.GONE);
        // The application context is used so the image request is not tied to the activity's
        // lifecycle.
        Glide.with(activity.getApplicationContext()).load(items.get(position).imageUrl).transition(com.bumptech.glide.a_2.b()).into(holder.drugImage);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // viewType is ignored; every type inflates the same row layout.
        View view = activity.getLayoutInflater().inflate(R.layout.adapter_drug_ad_scroller, parent, false);
        return new DrugViewHolder(view);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    public final class DrugViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView companyName, genericName;
        public ImageView drugImage;
        public RelativeLayout container;

        public DrugViewHolder(View view)
        {
            super(view);
            companyName = view.findViewById(R.id.company_name);
            drugImage = view.findViewById(R.id.drug_image);
            container = view.findViewById(R.id.container);
            genericName = view.findViewById(R.id.generic_name);
            // Only the container is clickable, so taps on the text or image reach this listener
            // through the container's area.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View view)
        {
            int id = view.getId();
            if (id == R.id.container)
            {
                // The position is read when the tap happens rather than at bind time, so it
                // reflects the item's current place in the adapter.
                clickListener.onItemClick(getBindingAdapterPosition());
            }
        }
    }

    public interface ItemClickListener
    {
        void onItemClick(int position);
    }
}
