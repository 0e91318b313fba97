/*
 * One RecyclerView adapter serves several screens. Its behaviour at bind and click time depends on
 * mode and on whether the host activity is PromoteAdmin. Each row binds a name, an optional phone
 * or detail with a formatted time, and a picture. Taps go to static listener fields rather than
 * instance fields, so each screen must assign the listeners its rows use before a tap arrives.
 */
package adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.telnovel.R;
import org.telnovel.activity.PromoteAdmin;
import org.telnovel.modelClass.HistoryModel;

import app.common.HospitalUtils;

/**
 * One list adapter over HistoryModel rows for the history screen (mode 0 messages/calls, 1 calls
 * loaded from the database, 2 profile visits kept on the device), the bookmarked doctors on
 * DocSites (4) and the promote requests of PromoteAdmin (0). Rows show name, detail and time with
 * the picture. The listeners are static and set by the screen that shows the list: the history
 * screen sets onHistoryActionListener, onNotifyDoctorClickListener and onImageClickListener, the
 * promote screen callbackDispatcher, resultDispatcher and volleyListener.
 */
public final class CancelClickListener extends RecyclerView.Adapter<CancelClickListener.HistoryViewHolder> {
    /**
     * Tested both when binding and when routing taps; 4 marks the bookmarked doctors list.
     */
    public final int mode;
    public final Activity activity;
    public final ArrayList<HistoryModel> items;

    /**
     * Static, so every instance of this adapter uses the value the last screen assigned, and an
     * older screen's value stays reachable until it is replaced.
     */
    public static Handler onHistoryActionListener;
    public static Callback onNotifyDoctorClickListener;
    public static Callback onImageClickListener;
    public static AppointmentAdapter2.ItemClickListener callbackDispatcher;
    public static Handler resultDispatcher;
    public static SelectableAdapter.ItemListener volleyListener;

    public CancelClickListener(int mode, Activity activity, ArrayList<HistoryModel> items) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
    }

    /** Row actions: open the row, copy its name. */
    public interface Handler {
        void onItemClick(int position, RelativeLayout layout);

        void copyName(int position);
    }

    /** A single action on the row at a position; a picture tap reports the row as well. */
    public interface Callback {
        void onCancel(int position);

        default void onPositionChanged(int position) {
        }
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(activity.getLayoutInflater().inflate(R.layout.adapter_history_list, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        HistoryModel item = items.get(position);
        holder.name.setText(item.name);
        // A null phone shows as an empty detail.
        String detail = item.phone != null ? item.phone : "";
        // A zero time means no time is shown. For example, detail "X" with a nonzero time shows
        // "X", two spaces, then the formatted time; with time 0 it shows just "X".
        holder.time.setText(item.time != 0 ? detail + "  " + HospitalUtils.formatTime(item.time) : detail);
        if (item.image != null) {
            Glide.with(activity.getApplicationContext()).load(item.image).into(holder.image);
        }
        // A missed call ("m") on the history screen can be answered with a notice to the doctor.
        holder.notify.setVisibility(mode != 4 && !(activity instanceof PromoteAdmin) && "m".equals(item.seen) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final RelativeLayout layout;
        public final ImageView image;
        public final TextView name;
        public final TextView time;
        public final TextView notify;

        public HistoryViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.history_layout);
            image = view.findViewById(R.id.profile);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            notify = view.findViewById(R.id.notify);
            layout.setOnClickListener(this);
            layout.setOnLongClickListener(this);
            image.setOnClickListener(this);
            notify.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // May be NO_POSITION (-1) during a removal, and is passed to the listeners without a
            // check.
            int position = getBindingAdapterPosition();
            // The promote screen is checked first, so its taps never reach the history listeners,
            // whatever the mode.
            if (activity instanceof PromoteAdmin) {
                if (view == image) {
                    volleyListener.onItemSelected(position);
                } else {
                    callbackDispatcher.onItemClick(position, layout);
                }
            } else if (view == notify) {
                onNotifyDoctorClickListener.onCancel(position);
            } else if (view == image && mode != 4) {
                onImageClickListener.onPositionChanged(position);
            } else if (mode == 4) {
                // For bookmarked doctors, the seen field holds the id that is passed as
                // doctors_ID.
                activity.startActivity(new android.content.Intent(activity, org.telnovel.activity.DoctorProfile.class).putExtra("doctors_ID", items.get(position).seen));
            } else {
                onHistoryActionListener.onItemClick(position, layout);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // A long press copies the name only on the promote screen. Returning false elsewhere
            // leaves the press unhandled.
            if (activity instanceof PromoteAdmin) {
                resultDispatcher.copyName(getBindingAdapterPosition());
                return true;
            }
            return false;
        }
    }
}
