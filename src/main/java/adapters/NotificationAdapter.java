/*
 * Serves both notification screens with one adapter. The forum flag, fixed by whichever
 * constructor was called, picks the row type, the text source and the click route. Binding casts
 * each element of the wildcard list to the type that constructor implies, so the list must hold
 * only that type. Row taps go to one of three listener fields, and the screen must set the one its
 * rows use before a tap arrives.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telnovel.R;
import org.telnovel.activity.ForumNotification;
import org.telnovel.activity.NotificationActivity;

import app.session.ItemData;
import session.NotificationItem;

/**
 * The two notification lists. For NotificationActivity the rows are ItemData (text in ownerId,
 * seen flag in id) and a row click goes to the static listener. For ForumNotification the rows
 * are NotificationItem and a row click goes to clickListener, the delete button to deleteListener.
 * Rows whose flag is "N" (not seen yet) are drawn highlighted.
 */
public final class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    public final Activity activity;
    /**
     * Wildcard list; each element is cast at bind time to ItemData or NotificationItem, depending
     * on forum.
     */
    public final ArrayList<?> items;
    /** True for the forum notifications of ForumNotification. */
    public final boolean forum;
    /**
     * Static, so it is shared by every instance; it is used only for the non-forum list.
     */
    public static ClickListener listener;
    public ClickListener clickListener;
    /**
     * Receives delete taps; only forum rows show the delete button.
     */
    public AppointmentAdapter2.ItemClickListener deleteListener;

    public NotificationAdapter(NotificationActivity activity, ArrayList<ItemData> items) {
        this.activity = activity;
        this.items = items;
        this.forum = false;
    }

    public NotificationAdapter(ForumNotification activity, ArrayList<NotificationItem> items) {
        this.activity = activity;
        this.items = items;
        this.forum = true;
    }

    public interface ClickListener {
        void onItemClick(int position, RelativeLayout layout);
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NotificationViewHolder(activity.getLayoutInflater().inflate(R.layout.adapter_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // text and seen come from different fields for each row type, then are drawn the same way.
        String text, seen;
        if (forum) {
            NotificationItem item = (NotificationItem) items.get(position);
            text = item.post;
            seen = item.seenStatus;
        } else {
            ItemData item = (ItemData) items.get(position);
            text = item.ownerId;
            seen = item.id;
        }
        // The forum notifications are written as HTML (the sender's name in a font tag).
        holder.text.setText(forum ? Html.fromHtml(text) : text);
        // The test is case sensitive and handles null: only exactly "N" highlights the row, and
        // any other value, null included, gives white.
        holder.layout.setBackgroundColor("N".equals(seen) ? Color.parseColor("#E3F2FD") : Color.WHITE);
        // Only forum rows can be deleted, so the delete branch in onClick never fires for the
        // other list.
        holder.delete.setVisibility(forum ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final RelativeLayout layout;
        public final TextView text;
        public final ImageView delete;

        public NotificationViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.notification_layout);
            text = view.findViewById(R.id.notification_text);
            delete = view.findViewById(R.id.delete);
            layout.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Read at tap time, so it can be NO_POSITION (-1) for a row being removed; it is
            // forwarded without a check.
            int position = getBindingAdapterPosition();
            // The id test comes first, so a tap on the delete button never triggers the row's own
            // listener.
            if (view.getId() == R.id.delete) {
                deleteListener.onItemClick(position, layout);
            } else if (forum) {
                clickListener.onItemClick(position, layout);
            } else {
                listener.onItemClick(position, layout);
            }
        }
    }
}
