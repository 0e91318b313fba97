/*
 * Shows a list of UserDataModel rows in one of thirteen display modes (0 to 12), chosen once in
 * the constructor. That single mode, not the per-position view type, picks the layout every holder
 * inflates and the block of styling onBindViewHolder applies. Modes 3 to 11 share one layout and
 * differ only in styling. Binding reads the item at the holder's binding position, applies the
 * mode block, then sets the profile image and the HTML-rendered name for every mode. Each holder
 * forwards a click on its row container to clickListener and a click on its cancel button to
 * cancelListener, passing the row position.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.telnovel.R;
import org.telnovel.modelClass.UserDataModel;

public final class AppointmentAdapter2 extends RecyclerView.Adapter {

    /**
     * Source of the layout inflater, the string and dimension resources, the assets and the
     * application context handed to Glide.
     */
    public final Activity activity;
    /**
     * This adapter's own listeners. Assign them before the first click reaches a holder.
     */
    public ItemClickListener clickListener;
    /**
     * Called from the cancel button's click with the row position.
     */
    public CancelListener cancelListener;
    /**
     * Held as passed, so the caller and this adapter share one list; getItemCount is its size and
     * binding indexes it by holder position.
     */
    public final ArrayList<UserDataModel> items;
    /**
     * Display mode from the constructor, compared against 0 to 12 in both onCreateViewHolder and
     * onBindViewHolder.
     */
    public final int viewType;
    /**
     * Loaded from the app's assets once per adapter; only modes 0, 3, 5 and 6 apply it.
     */
    public final Typeface typeface;
    /**
     * Kept as a field and overwritten on each onCreateViewHolder call.
     */
    public View inflatedView;

    public AppointmentAdapter2(int i, Activity context, ArrayList<UserDataModel> users) {
        this.viewType = i;
        this.activity = context;
        this.items = users;
        this.typeface = Typeface.createFromAsset(context.getAssets(), "ARIALN.TTF");
    }

    /**
     * The position doubles as the stable id, so ids follow positions rather than items.
     */
    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * Each position reports its own type, so RecyclerView keeps holders in separate pools per
     * position; onCreateViewHolder does not use the value.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype)  {
        // Switches on the adapter's mode field, not the viewtype parameter, so every row of one
        // adapter uses the same layout.
        switch (viewType) {
            case 0:
                inflatedView = activity.getLayoutInflater().inflate(R.layout.adapter_map_cluster_item_list, parent, false);
                break;
            case 1:
                inflatedView = activity.getLayoutInflater().inflate(R.layout.adapter_search_content, parent, false);
                break;
            case 2:
                inflatedView = activity.getLayoutInflater().inflate(R.layout.adapter_hospital_contents, parent, false);
                break;
            // Modes 3 to 11 all use the appointment list layout; their look differs only in what
            // onBindViewHolder shows, hides and colours.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                inflatedView = activity.getLayoutInflater().inflate(R.layout.adapter_appointment_list, parent, false);
                break;
            case 12:
                inflatedView = activity.getLayoutInflater().inflate(R.layout.adapter_doc_sites, parent, false);
                break;
        }
        // The holder looks up its views by id and leaves null any field whose id the inflated
        // layout lacks.
        return new AppointmentViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppointmentViewHolder viewHolder = (AppointmentViewHolder) holder;

        // The item is read through getBindingAdapterPosition rather than the position argument.
        // Image and name are read first because they are applied after the mode block.
        String image = items.get(viewHolder.getBindingAdapterPosition()).getImage();
        // Holds the item's name, which is rendered as HTML into userName at the end.
        String date = items.get(viewHolder.getBindingAdapterPosition()).getName();
        if (viewType == 0) {
            viewHolder.userName.setTypeface(typeface);
        }
        if (viewType == 2) {
            viewHolder.userName.setTextColor(Color.BLACK);
        }
        // Mode 3 puts the gender text in the time field and the item's time text in the serial
        // counter, and hides the cancel button.
        if (viewType == 3) {
            viewHolder.userName.setTextColor(Color.BLACK);
            viewHolder.appointmentTime.setTextColor(Color.DKGRAY);
            // INVISIBLE rather than GONE, so the button keeps its space in the row.
            viewHolder.cancelButton.setVisibility(View.INVISIBLE);
            viewHolder.appointmentTime.setText(items.get(viewHolder.getBindingAdapterPosition()).getGender());
            viewHolder.appointmentTime.setTypeface(typeface, Typeface.BOLD);
            viewHolder.appointmentLayout.setBackgroundColor(Color.WHITE);
            viewHolder.serialCounter.setVisibility(View.VISIBLE);
            viewHolder.serialCounter.setText(items.get(viewHolder.getBindingAdapterPosition()).getTimeText());
        }
        // Mode 4 hides the profile area and labels the cancel button with the item's id.
        if (viewType == 4) {
            viewHolder.profileWrapper.setVisibility(View.GONE);
            viewHolder.userName.setTypeface(Typeface.DEFAULT);
            viewHolder.userName.setTextColor(Color.DKGRAY);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.appointmentTime.setText(items.get(viewHolder.getBindingAdapterPosition()).getGender());
            viewHolder.appointmentTime.setTypeface(Typeface.DEFAULT);
            viewHolder.cancelButton.setText(items.get(viewHolder.getBindingAdapterPosition()).getId());
        }
        // Mode 5 shows the address in the time field and labels the button with the add string.
        if (viewType == 5) {
            viewHolder.userName.setTextColor(Color.BLACK);
            viewHolder.appointmentTime.setTextColor(Color.DKGRAY);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            String address = items.get(viewHolder.getBindingAdapterPosition()).getAddress();
            viewHolder.appointmentTime.setText(address);
            viewHolder.appointmentTime.setTypeface(typeface, Typeface.BOLD);
            viewHolder.appointmentLayout.setBackgroundColor(Color.WHITE);
            viewHolder.cancelButton.setText(activity.getString(R.string.add));
        }
        // Mode 6 is like mode 5, but it shows the gender text and labels the button with the
        // remove string.
        if (viewType == 6) {
            viewHolder.userName.setTextColor(Color.BLACK);
            viewHolder.appointmentTime.setTextColor(Color.DKGRAY);
            viewHolder.appointmentTime.setText(items.get(viewHolder.getBindingAdapterPosition()).getGender());
            viewHolder.appointmentTime.setTypeface(typeface, Typeface.BOLD);
            viewHolder.appointmentLayout.setBackgroundColor(Color.WHITE);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.cancelButton.setText(activity.getString(R.string.remove));
        }
        // Mode 7 uses plain default fonts and a select button.
        if (viewType == 7) {
            viewHolder.userName.setTypeface(Typeface.DEFAULT);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.appointmentTime.setText(items.get(viewHolder.getBindingAdapterPosition()).getGender());
            viewHolder.appointmentTime.setTypeface(Typeface.DEFAULT);
            viewHolder.cancelButton.setText(activity.getString(R.string.select));
        }
        // Mode 8 draws a dark row with light text, uses the address as the button label and shows
        // a one-based serial number.
        if (viewType == 8) {
            viewHolder.userName.setTypeface(Typeface.DEFAULT);
            viewHolder.userName.setTextColor(Color.WHITE);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.appointmentTime.setText(items.get(viewHolder.getBindingAdapterPosition()).getGender());
            viewHolder.appointmentTime.setTypeface(Typeface.DEFAULT);
            String address = items.get(viewHolder.getBindingAdapterPosition()).getAddress();
            viewHolder.appointmentTime.setTextColor(Color.parseColor("#00AEFF"));
            viewHolder.appointmentLayout.setBackgroundColor(Color.parseColor("#353638"));
            viewHolder.cancelButton.setText(address);
            viewHolder.serialCounter.setVisibility(View.VISIBLE);
            // Numbering is one-based: the row at binding position 0 shows 1, and position 4 shows
            // 5.
            String serialNumber = "" + (viewHolder.getBindingAdapterPosition() + 1);
            viewHolder.serialCounter.setText(serialNumber);
        }
        // Mode 9 shows a light name and coloured gender text with no serial number; INVISIBLE
        // keeps the counter's space.
        if (viewType == 9) {
            viewHolder.userName.setTextColor(Color.WHITE);
            viewHolder.appointmentTime.setText(items.get(viewHolder.getBindingAdapterPosition()).getGender());
            viewHolder.appointmentTime.setTextColor(Color.parseColor("#00AEFF"));
            viewHolder.serialCounter.setVisibility(View.INVISIBLE);
        }
        // Mode 10 is mode 9 plus a visible remove button.
        if (viewType == 10) {
            viewHolder.userName.setTextColor(Color.WHITE);
            viewHolder.appointmentTime.setText(items.get(viewHolder.getBindingAdapterPosition()).getGender());
            viewHolder.appointmentTime.setTextColor(Color.parseColor("#00AEFF"));
            viewHolder.serialCounter.setVisibility(View.INVISIBLE);
            viewHolder.cancelButton.setVisibility(View.VISIBLE);
            viewHolder.cancelButton.setText(activity.getString(R.string.remove));
        }
        // Mode 11 keeps only the padded name; every other part of the appointment layout is GONE,
        // so it takes no space.
        if (viewType == 11) {
            // getDimension returns pixels as a float; the cast truncates, so 27.5 becomes 27.
            int px = (int) activity.getResources().getDimension(R.dimen._10sdp);
            viewHolder.userName.setPadding(px, px, px, px);
            viewHolder.profileWrapper.setVisibility(View.GONE);
            viewHolder.serialCounter.setVisibility(View.GONE);
            viewHolder.appointmentTime.setVisibility(View.GONE);
            viewHolder.callButton.setVisibility(View.GONE);
            viewHolder.cancelButton.setVisibility(View.GONE);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.callFeature.setVisibility(View.GONE);
        }
        // Mode 12 shows a bold kalpurush name in the doc sites layout; the id is put into the time
        // field, which is then hidden.
        if (viewType == 12) {
            // This local shadows the adapter's typeface field and is loaded from assets on every
            // mode 12 bind.
            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "kalpurush.ttf");
            viewHolder.userName.setTextColor(Color.parseColor("#0D5DA6"));
            viewHolder.userName.setTypeface(typeface , Typeface.BOLD);
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.appointmentTime.setText(items.get(viewHolder.getBindingAdapterPosition()).getId());
            viewHolder.appointmentTime.setVisibility(View.GONE);
            viewHolder.appointmentTime.setTypeface(typeface);
        }
        // Both checks are needed: an item may have no image, and some layouts have no R.id.profile
        // view.
        if (image != null && viewHolder.profileImage != null) {
            viewHolder.profileImage.setVisibility(View.VISIBLE);
            // Passing the application context ties the Glide request to the application's
            // lifecycle rather than the activity's.
            Glide.with(activity.getApplicationContext()).load(image).into(viewHolder.profileImage);
        }
        // A null name leaves userName with whatever text the layout or an earlier bind gave it.
        if (date != null) {
            // Html.fromHtml turns markup in the name into styled spans, so <b>Ann</b> shows Ann in
            // bold.
            viewHolder.userName.setText(Html.fromHtml(date), TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static so that onClick can reach the adapter's two listener fields.
     */
    public final class AppointmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView userName;
        public TextView serialCounter;
        public TextView callButton;
        public TextView appointmentTime;
        public TextView cancelButton;
        public ImageView profileImage;
        public ImageView callFeature;
        public RelativeLayout appointmentLayout;
        public ConstraintLayout profileWrapper;
        public ProgressBar progressBar;

        public AppointmentViewHolder(View view) {
            super(view);
            this.userName = view.findViewById(R.id.user_name);
            this.serialCounter = view.findViewById(R.id.serial_counter);
            this.callFeature = view.findViewById(R.id.call_feature);
            this.progressBar = view.findViewById(R.id.progress_bar);
            this.callButton = view.findViewById(R.id.call);
            this.profileWrapper = view.findViewById(R.id.profile_wrapper);
            // Optional views are checked first so that listeners are attached only when the layout
            // contains them; absent views leave their fields null.
            if (view.findViewById(R.id.appointment_time) != null) {
                this.appointmentTime = view.findViewById(R.id.appointment_time);
            }
            if (view.findViewById(R.id.cancelSchedule) != null) {
                this.cancelButton = view.findViewById(R.id.cancelSchedule);
                // The holder itself handles the click and sorts events by view id in onClick.
                this.cancelButton.setOnClickListener(this);
            }
            if (view.findViewById(R.id.profile) != null) {
                this.profileImage = view.findViewById(R.id.profile);
            }
            if (view.findViewById(R.id.appointment_constraint) != null) {
                this.appointmentLayout = view.findViewById(R.id.appointment_constraint);
                this.appointmentLayout.setOnClickListener(this);
            }
        }

        /**
         * getBindingAdapterPosition may return RecyclerView.NO_POSITION (-1) while the row is
         * being removed, and that value is passed on unchanged.
         */
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.appointment_constraint) {
                clickListener.onItemClick(getBindingAdapterPosition(), appointmentLayout);
            }
            if (view.getId() == R.id.cc_relativeLayout) {
                clickListener.onItemClick(getBindingAdapterPosition(), appointmentLayout);
            }
            if (view.getId() == R.id.cancelSchedule) {
                cancelListener.onCancel(getBindingAdapterPosition());
            }
        }
    }

    /**
     * Receives the clicked row's position and its container layout.
     */
    public interface ItemClickListener {
        void onItemClick(int position, RelativeLayout constraintLayout);
    }

    /**
     * Receives the position of the row whose cancel button was clicked.
     */
    public interface CancelListener {
        void onCancel(int position);
    }
}
