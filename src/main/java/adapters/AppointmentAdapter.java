/*
 * Binds a list of AppointmentInfoModel rows into one shared row layout. Which parts of the row are
 * shown, and how they are colored, depend on the viewType fixed in the constructor, not on each
 * item. The constructor caches a font, the result of the HospitalUtils super-admin check, and the
 * current user's id from preferences. onBindViewHolder compares that id with fields of each model
 * to choose colors, the cancel label and the image request. AppointmentViewHolder forwards taps on
 * a row or its cancel label to two static listeners, which must be assigned before any tap, and
 * formatTime renders the millisecond timestamps shown in the time label.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.common.HospitalUtils;
import app.session.ListHolder;
import imageload.RequestExecutors;
import org.telnovel.R;
import org.telnovel.modelClass.AppointmentInfoModel;

public final class AppointmentAdapter extends RecyclerView.Adapter {

    /**
     * appointmentList is stored by reference, not copied, so changes the caller makes to it appear
     * here once the adapter is notified. myId is null when no "my_ID" entry has been saved, which
     * is why each comparison below either checks it for null or calls equals on the other value.
     */
    public AppointmentAdapter(int viewType, Activity activity, ArrayList appointmentList) {
        this.appointments = appointmentList;
        this.activity = activity;
        this.viewType = viewType;
        // Loaded once here and reused by every bind; createFromAsset throws if the font asset
        // cannot be read.
        typeface = Typeface.createFromAsset(activity.getAssets(), "ARIALN.TTF");
        isDoctorUser = HospitalUtils.isSuperAdmin(activity);

        SharedPreferences preferences = activity.getSharedPreferences("my_ID", Context.MODE_PRIVATE);
        this.myId = preferences.getString("my_ID", null);
    }

    public final Typeface typeface;
    public boolean isDoctorUser;
    public final String myId;
    public final Activity activity;
    public final int viewType;
    public final ArrayList<AppointmentInfoModel> appointments;
    /**
     * Static, so one listener is shared by every AppointmentAdapter instance and the last
     * assignment wins. AppointmentViewHolder calls it without a null check, so it must be set
     * before a row can be tapped.
     */
    public static RowClickListener rowClickListener;
    /**
     * Shared across instances in the same way as rowClickListener, and called with the holder's
     * current adapter position when the cancel label is tapped.
     */
    public static CancelListener cancelListener;

    public interface CancelListener {
        void onCancel(int position);
    }

    public interface RowClickListener {
        void onRowClick(ProgressBar pb, RelativeLayout relativeLayout, int position);
    }

    /**
     * The viewType argument here is the row position returned by getItemViewType and does not
     * change the layout. Every row inflates adapter_appointment_list, and the binding mode comes
     * from the viewType field instead. Passing false for attachToRoot leaves attaching the view to
     * RecyclerView.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = activity.getLayoutInflater();
        view = inflater.inflate(R.layout.adapter_appointment_list, parent, false);
        return new AppointmentViewHolder(view);
    }

    /**
     * Reads every model field through getBindingAdapterPosition, applies the common font and a
     * title-based name color, then runs the block for the viewType field. Later setTextColor calls
     * overwrite earlier ones, so the order of the checks decides the final name color.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppointmentViewHolder vi = (AppointmentViewHolder) holder;

        String doctorId = appointments.get(vi.getBindingAdapterPosition()).di;
        String time, title, serString, showTime, patientId, specialization, patient_type;
        String id = appointments.get(vi.getBindingAdapterPosition()).mi;
        title = appointments.get(vi.getBindingAdapterPosition()).n;
        serString = appointments.get(vi.getBindingAdapterPosition()).c;
        showTime = appointments.get(vi.getBindingAdapterPosition()).getStatus();
        patientId = appointments.get(vi.getBindingAdapterPosition()).i;
        time = appointments.get(vi.getBindingAdapterPosition()).d;
        patient_type = appointments.get(vi.getBindingAdapterPosition()).o;
        specialization = appointments.get(vi.getBindingAdapterPosition()).pa;

        // An alpha of 120 out of 255 makes the cancel label's background about 47% opaque.
        vi.cancelText.getBackground().setAlpha(120);
        vi.cancelText.setTypeface(typeface, Typeface.NORMAL);
        if (title != null) {
            vi.nameText.setText(title);
        }
        vi.nameText.setTypeface(typeface, Typeface.NORMAL);
        vi.timeText.setTypeface(typeface, Typeface.NORMAL);


        // For these two titles the status is parsed as epoch milliseconds, so it must be numeric
        // or Long.parseLong throws NumberFormatException. A time before now replaces the title
        // with "Passed" in black; otherwise the name is light blue.
        if (title != null && (title.equals("Get appointment") || title.equals("Enroll a patient"))) {

            if (Long.parseLong(appointments.get(vi.getBindingAdapterPosition()).getStatus()) < System.currentTimeMillis()) {
                vi.nameText.setText("Passed");
                vi.nameText.setTextColor(Color.parseColor("#000000"));
            } else {
                vi.nameText.setTextColor(Color.parseColor("#00CCFF"));
            }

        } else {

            // Both outcomes set white; only a match between the stored user id and the model's di
            // field also shows the call label.
            if (myId != null && myId.equals(doctorId)) {
                vi.nameText.setTextColor(Color.parseColor("#FFFFFF"));
                vi.callText.setVisibility(View.VISIBLE);
            } else vi.nameText.setTextColor(Color.parseColor("#FFFFFF"));

        }
        // The mode is fixed for the whole adapter. Values with no block below, such as 6, 8 or
        // anything above 9, get only the styling already applied.
        int i = viewType;

        // Mode 0 shows the serial, the clock time, the cancel label on the user's own rows and the
        // profile image. Name colors are layered in order: own row green, then the "Y" or "A"
        // styling of the d field, then the super-admin highlight, each overriding the one before
        // it.
        if (i == 0) {

            vi.profileWrapper.setVisibility(View.VISIBLE);

            if (patientId != null) {
                // Each size is 0.1 of a screen dimension; for example, a width of 1080 px gives
                // 108. Both sizes go to the BlurTransformation below.
                final int halfScreenWidth = (int) (0.1 * HospitalUtils.getScreenWidth(activity));
                final int halfScreenHeight = (int) (0.1 * HospitalUtils.getScreenHeight(activity));

                // When the model's mi field matches the stored user id, patientId is passed to the
                // same plain request chain the other modes use. Any other row builds its request
                // through j(), sets fields on it, and hands req.t a BlurTransformation built from
                // the adapter, the two sizes and this holder, together with
                // RequestExecutors.DEFAULT.
                if (myId != null && myId.equals(id)) {

                    com.bumptech.glide.b_2.e(activity.getApplicationContext())
                            .m(patientId)
                            .s(vi.profileImage);
                } else {

                    com.bumptech.glide.e_2 req = com.bumptech.glide.b_2.e(activity.getApplicationContext())
                            .j();
                    req.K = patientId;
                    req.M = true;

                    req.t(new BlurTransformation(AppointmentAdapter.this, halfScreenWidth, halfScreenHeight, vi), req, RequestExecutors.DEFAULT);

                }
            }

            vi.serialText.setVisibility(View.VISIBLE);
            vi.serialText.setText(serString);
            vi.cancelText.setText(activity.getString(R.string.cancel));

            // A pa value of "p" swaps the serial label's background drawable; any other value
            // leaves it unchanged here.
            if (specialization != null && specialization.equals("p")) {
                vi.serialText.setBackground(activity.getResources().getDrawable(R.drawable.black_background_red_margin));
            }

            vi.timeText.setVisibility(View.VISIBLE);

            String timeText;
            // formatTime mode 0 keeps only the clock part, such as "09:30 PM". When patient_type
            // is set, "N" appends a green "New Patient" font tag and any other value appends "Old
            // Patient". Html.fromHtml turns the font tag into a colored span.
            if (patient_type != null) {
                String patientLabel = patient_type.equals("N") ? "<font color=#90F666>New Patient</font>" : "Old Patient";
                timeText = formatTime(0, Long.parseLong(showTime)) + " ________ " + patientLabel;
            } else timeText = formatTime(0, Long.parseLong(showTime));

            vi.timeText.setText(Html.fromHtml(timeText), TextView.BufferType.SPANNABLE);
            if (id != null && id.equals(myId)) {
                vi.cancelText.setVisibility(View.VISIBLE);
                vi.nameText.setTextColor(Color.parseColor("#97E676"));
            }
            // A d field of "Y" or "A" turns the row white, with a bold name in dark red or dark
            // blue and black time text; any other value keeps the earlier colors.
            if (time != null) {
                if (time.equals("Y")) {
                    vi.rowLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    vi.nameText.setTextColor(Color.parseColor("#9f0000"));
                    vi.nameText.setTypeface(typeface, Typeface.BOLD);
                    vi.timeText.setTextColor(Color.parseColor("#000000"));
                } else if (time.equals("A")) {
                    vi.rowLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    vi.nameText.setTextColor(Color.parseColor("#2D6991"));
                    vi.nameText.setTypeface(typeface, Typeface.BOLD);
                    vi.timeText.setTextColor(Color.parseColor("#000000"));
                }
            }

            // ListHolder.instance is created on first use, so a super-admin bind never
            // dereferences null. The name turns yellow only when the items list is non-null and
            // holds this row's mi value; this check runs last, so its color wins.
            if (isDoctorUser) {
                if (ListHolder.instance == null) {
                    ListHolder.instance = new ListHolder();
                }
                ListHolder listHolder = ListHolder.instance;
                if (listHolder.items != null)
                    if (listHolder.items.contains(id)) {
                        vi.nameText.setTextColor(Color.parseColor("#E6C90A"));
                    }
            }

        } else if (i == 1) {

            // Mode 1 shows the serial, the full date and time from formatTime mode 1, the cancel
            // label on every row, and the profile image.
            vi.serialText.setVisibility(View.VISIBLE);
            vi.serialText.setText(serString);
            vi.timeText.setVisibility(View.VISIBLE);
            vi.timeText.setText(formatTime(1, Long.parseLong(showTime)));
            vi.cancelText.setVisibility(View.VISIBLE);

            com.bumptech.glide.b_2.e(activity.getApplicationContext())
                    .m(patientId)
                    .s(vi.profileImage);
            vi.profileWrapper.setVisibility(View.VISIBLE);
        } else if (i == 2) {
            // Modes 2 and 3 show the status string as it is, not as a formatted time, and relabel
            // cancel as remove. Mode 2 shows that label and mode 3 keeps it hidden.
            vi.serialText.setVisibility(View.INVISIBLE);
            vi.cancelText.setText(activity.getString(R.string.remove));

            vi.cancelText.setVisibility(View.VISIBLE);
            vi.timeText.setText(showTime);
            vi.timeText.setVisibility(View.VISIBLE);
            vi.timeText.setTextColor(Color.parseColor("#01AADD"));
            vi.profileWrapper.setVisibility(View.VISIBLE);
            vi.callText.setVisibility(View.INVISIBLE);
            com.bumptech.glide.b_2.e(activity.getApplicationContext())
                    .m(patientId)
                    .s(vi.profileImage);
        } else if (i == 3) {

            vi.serialText.setVisibility(View.INVISIBLE);
            vi.cancelText.setText(activity.getString(R.string.remove));

            vi.cancelText.setVisibility(View.INVISIBLE);
            vi.timeText.setText(showTime);
            vi.timeText.setVisibility(View.VISIBLE);
            vi.timeText.setTextColor(Color.parseColor("#01AADD"));
            vi.profileWrapper.setVisibility(View.VISIBLE);
            vi.callText.setVisibility(View.INVISIBLE);
            com.bumptech.glide.b_2.e(activity.getApplicationContext())
                    .m(patientId)
                    .s(vi.profileImage);
        } else if (i == 4) {
            // Mode 4 hides every label except the image. It then reveals the serial label as a
            // bold verified badge when mi is "Y", or as a caution badge on a different background
            // when mi is "S"; both checks can never match at once.
            vi.serialText.setVisibility(View.INVISIBLE);
            vi.timeText.setVisibility(View.INVISIBLE);
            vi.callText.setVisibility(View.INVISIBLE);
            vi.cancelText.setVisibility(View.INVISIBLE);
            vi.profileWrapper.setVisibility(View.VISIBLE);

            if (appointments.get(vi.getBindingAdapterPosition()).mi != null) {
                if (appointments.get(vi.getBindingAdapterPosition()).mi.equals("Y")) {
                    vi.serialText.setVisibility(View.VISIBLE);
                    vi.serialText.setText(activity.getString(R.string.verified));
                    vi.serialText.setTypeface(Typeface.DEFAULT_BOLD);
                }
                if (appointments.get(vi.getBindingAdapterPosition()).mi.equals("S")) {
                    vi.serialText.setVisibility(View.VISIBLE);
                    vi.serialText.setBackgroundResource(R.drawable.black_background_white_margin);

                    vi.serialText.setText(activity.getString(R.string.caution));
                    vi.serialText.setTypeface(Typeface.DEFAULT_BOLD);
                }
            }
            com.bumptech.glide.b_2.e(activity.getApplicationContext())
                    .m(patientId)
                    .s(vi.profileImage);
        } else if (i == 5) {
            // Mode 5 shows only the profile image.
            vi.serialText.setVisibility(View.INVISIBLE);
            vi.timeText.setVisibility(View.INVISIBLE);
            vi.callText.setVisibility(View.INVISIBLE);
            vi.cancelText.setVisibility(View.INVISIBLE);
            vi.profileWrapper.setVisibility(View.VISIBLE);

            com.bumptech.glide.b_2.e(activity.getApplicationContext())
                    .m(patientId)
                    .s(vi.profileImage);
        } else if (i == 7) {

            // Mode 7 shows only the name. Every other view is GONE so it takes no space.
            // getDimension converts _10sdp to pixels, and the result is truncated to an int for
            // the padding on all four sides.
            int paddingN = (int) (activity.getResources().getDimension(R.dimen._10sdp));
            vi.nameText.setPadding(paddingN, paddingN, paddingN, paddingN);
            vi.profileWrapper.setVisibility(View.GONE);
            vi.serialText.setVisibility(View.GONE);
            vi.timeText.setVisibility(View.GONE);
            vi.callText.setVisibility(View.GONE);
            vi.cancelText.setVisibility(View.GONE);
            vi.progressBar.setVisibility(View.GONE);
            vi.callFeatureImage.setVisibility(View.GONE);

        } else if (i == 9) {
            // Both labels are GONE, yet their texts are still set, so showTime must parse as a
            // number in this mode too. Only rows whose mi matches myId get the remove label.
            vi.serialText.setVisibility(View.GONE);
            vi.serialText.setText(serString);
            vi.timeText.setVisibility(View.GONE);
            vi.timeText.setText(formatTime(1, Long.parseLong(showTime)));

            com.bumptech.glide.b_2.e(activity.getApplicationContext())
                    .m(patientId)
                    .s(vi.profileImage);
            if (id != null && id.equals(myId)) {
                vi.cancelText.setVisibility(View.VISIBLE);
                vi.cancelText.setText(activity.getString(R.string.remove));
            }
            vi.nameText.setTextColor(Color.parseColor("#262627"));

            vi.profileWrapper.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return appointments.size();
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView pools holders by
     * type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Ids equal positions, so an id follows the slot, not the appointment, when the list changes.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Formats a millisecond timestamp in the default time zone with US month abbreviations. For
     * four-digit years the prefix "dd MMM yyyy " is 12 characters, so mode 0 drops it and returns
     * "hh:mm a"; any other mode returns the whole string.
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTime(int i, long timestamp) {
        Locale locale = Locale.US;
        Format format = new SimpleDateFormat("dd MMM yyyy hh:mm a", locale);
        if (i == 0) {
            return format.format(timestamp).substring(12);
        } else return format.format(timestamp);
    }

    /**
     * Looks up the row's views once per holder and sends taps on the row layout and the cancel
     * label to the static listeners through onClick.
     */
    public static final class AppointmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText, serialText, timeText, callText, cancelText;
        public ImageView profileImage, callFeatureImage;
        public ConstraintLayout profileWrapper;
        public RelativeLayout rowLayout;
        public ProgressBar progressBar;

        public AppointmentViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.user_name);
            serialText = itemView.findViewById(R.id.serial_counter);
            timeText = itemView.findViewById(R.id.appointment_time);
            callText = itemView.findViewById(R.id.call);
            callFeatureImage = itemView.findViewById(R.id.call_feature);
            profileImage = itemView.findViewById(R.id.profile);
            LinearLayout marginLayout = itemView.findViewById(R.id.margin);
            rowLayout = itemView.findViewById(R.id.appointment_constraint);
            profileWrapper = itemView.findViewById(R.id.profile_wrapper);
            cancelText = itemView.findViewById(R.id.cancelSchedule);
            progressBar = itemView.findViewById(R.id.progress_bar);

            rowLayout.setOnClickListener(this);
            cancelText.setOnClickListener(this);
        }

        /**
         * Dispatches by view id. The position is read at tap time, so it reflects list changes
         * made since binding; it can be RecyclerView.NO_POSITION while the row is being removed.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.appointment_constraint) {
                rowClickListener.onRowClick(progressBar, rowLayout, getBindingAdapterPosition());
            }
            if (id == R.id.cancelSchedule) {
                cancelListener.onCancel(getBindingAdapterPosition());
            }
        }
    }

}
