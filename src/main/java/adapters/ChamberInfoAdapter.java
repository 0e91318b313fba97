/*
 * Binds a list of chamber items from a DoctorProfile screen into RecyclerView rows, showing
 * schedules, fees, closure notices and an online-appointment switch. onBindViewHolder picks what
 * each row shows from three things: whether the stored user id matches the chamber's doctorId
 * (owner view or patient view), the item's snippet and onlineAppointment flags, and its
 * createdAt/updatedAt closure window. A row whose chamberName is null becomes an "add chamber"
 * placeholder. ChamberViewHolder sends every click to one handler, which reaches the DoctorProfile
 * through the static listener fields. Each of those fields must hold a DoctorProfileListener
 * before a row is clicked, because the handler casts the field and reads its profile.
 */
package adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.Scanner;

import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.MapActivity;

import app.clicks.ClickActionListener;
import app.common.HospitalUtils;
import app.listeners.CheckedChangeListener2;
import app.listeners.CheckedChangeListener;
import app.listeners.DismissDialogClickListener;
import app.listeners.DoctorMenuItemListener;
import app.listeners.DoctorProfileCheckListener;
import app.listeners.DoctorProfileClickListener5;
import app.listeners.DoctorProfileListener;
import app.listeners.SwitchDismissListener;
import app.session.ItemData;
import com.google.firebase.firestore.GeoPoint;

/**
 * Takes its user id and admin flag from SharedPreferences once, at construction. Bind results
 * therefore reflect the preference values as they were when the adapter was built.
 */
public final class ChamberInfoAdapter extends RecyclerView.Adapter{

    public final Activity activity;
    /**
     * Holds the same list object the caller passed in, so items the caller changes show up on the
     * next bind. The click handlers index DoctorProfile.chamberList with the same positions, so
     * both must describe the same rows.
     */
    public final ArrayList<ItemData> chambers;
    /**
     * Loaded once per adapter and reused for the chamber title and appointment button in every
     * row.
     */
    public final Typeface typeface;
    /**
     * The listener fields are static, so one assignment is shared by every adapter instance and
     * every holder. Each is cast to DoctorProfileListener when clicked, and the click branch reads
     * its profile field.
     */
    public static OptionListener optionListener;
    public static WaitingRoomListener waitingRoomListener;
    public static ScheduleListener scheduleListener;
    public static ActivateListener activateListener;
    public static AppointmentListener appointmentListener;
    public static LocationListener locationListener;
    public static HotlineListener hotlineListener;
    /**
     * Null when no id is stored. Every owner check tests for null first, so with no id every row
     * is shown in patient view.
     */
    public final String myId;
    /**
     * Defaults to "N". Only the exact value "Y" shows the option button on chambers the user does
     * not own.
     */
    public final String adminFlag;

    /**
     * 0 inflates the list row layout; any other value inflates the carousel layout. The value 1
     * also hides the eveningDays view when both schedule sets are present.
     */
    public final int layoutMode;

    /**
     * The profile serves as the activity for inflation, string lookups and asset access, and as
     * the source of both preference files.
     */
    public ChamberInfoAdapter(int layoutMode, DoctorProfile profile, ArrayList<ItemData> data){
        chambers = data;
        activity = profile;
        this.layoutMode = layoutMode;
        // Creates the typeface from an asset file, so the file must be packaged under exactly this
        // name or construction fails.
        typeface = Typeface.createFromAsset(activity.getAssets(), "Lato-Light.ttf");
        SharedPreferences idPreferences = profile.getSharedPreferences("my_ID", Context.MODE_PRIVATE);
        myId = idPreferences.getString("my_ID",null);
        SharedPreferences adminPreferences = profile.getSharedPreferences("admins", Context.MODE_PRIVATE);
        adminFlag = adminPreferences.getString("admins","N");
    }

    /**
     * Joins exactly the first seven lines of raw with HTML line breaks. Input with fewer than
     * seven lines makes Scanner.nextLine throw NoSuchElementException. Extra lines are dropped.
     * For example "a\nb\nc\nd\ne\nf\ng\nh" becomes "a<br/>b<br/>c<br/>d<br/>e<br/>f<br/>g".
     */
    public static String toHtmlLines(String raw){
        Scanner scanner = new Scanner(raw);
        String line1 = scanner.nextLine();
        String line2 = scanner.nextLine();
        String line3 = scanner.nextLine();
        String line4 = scanner.nextLine();
        String line5 = scanner.nextLine();
        String line6 = scanner.nextLine();
        String line7 = scanner.nextLine();
        return line1+"<br/>"+line2+"<br/>"+line3+"<br/>"+line4+"<br/>"+line5+"<br/>"+line6+"<br/>"+line7;
    }

    /**
     * Giving each position its own view type means a holder is only reused for the same position.
     * This matters because onBindViewHolder makes several views VISIBLE or GONE without ever
     * resetting them.
     */
    @Override
    public final int getItemViewType(int position){
        return position;
    }

    @Override
    public final int getItemCount(){
        return chambers.size();
    }

    /**
     * Returns the position as the id, so ids follow row order rather than item identity.
     */
    @Override
    public final long getItemId(int position){
        return position;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // viewType is ignored. Only layoutMode chooses the layout, so every row of one adapter
        // uses the same layout.
        View rowBuilder = (layoutMode) == 0 ? activity.getLayoutInflater().inflate(R.layout.adapter_chamber_info,parent,false) :activity.getLayoutInflater().inflate(R.layout.adapter_chamber_info_carousal,parent,false);
        return new ChamberViewHolder(rowBuilder);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        // The item is looked up again through getBindingAdapterPosition at each step instead of
        // using the position argument, so every read follows the holder's current binding.
        final ChamberViewHolder cVh = (ChamberViewHolder)holder;
        // Any exception here is printed, and the rest of the block is skipped for this row. A null
        // chamberName throws at toUpperCase, and a schedule string shorter than seven lines throws
        // inside toHtmlLines. In both cases the row keeps only what was set before the throw plus
        // what the code after the catch applies.
        try{
            // The four schedule strings keep the local names given here. Each local is shown in
            // the view named after the item field it was read from.
            String morningInfo = chambers.get(cVh.getBindingAdapterPosition()).morningDays;
            String eveningInfo = chambers.get(cVh.getBindingAdapterPosition()).morningSchedules;
            String saturdayInfo = chambers.get(cVh.getBindingAdapterPosition()).eveningDays;
            String fridayInfo = chambers.get(cVh.getBindingAdapterPosition()).eveningSchedules;


            String roomNo = chambers.get(cVh.getBindingAdapterPosition()).roomNo;
            if(roomNo == null) roomNo = null;
            String floorNo = chambers.get(cVh.getBindingAdapterPosition()).floorNo;
            if(floorNo == null) floorNo = null;

            //if chambers online
            String chamberActive = chambers.get(cVh.getBindingAdapterPosition()).chamberStarted;

            // createdAt and updatedAt serve as the start and end of a closure window, in epoch
            // milliseconds. A value of 0 means that bound is not set.
            long fromDate = chambers.get(cVh.getBindingAdapterPosition()).createdAt;
            long endDate = chambers.get(cVh.getBindingAdapterPosition()).updatedAt;

            // snippet holds a status code. This method reacts only to "A" and "D".
            String paymentStatus = chambers.get(cVh.getBindingAdapterPosition()).snippet;

            // Online appointments count as responded only when onlineAppointment is exactly "Y".
            // Null or any other value counts as not responded.
            String getResponse = chambers.get(cVh.getBindingAdapterPosition()).onlineAppointment;
            boolean ifResponded = false;
            if(getResponse != null && getResponse.equals("Y")) ifResponded = true;

            // Room and floor labels are left as laid out when the value is null.
            if(roomNo != null) cVh.roomNo.setText("Room no: "+roomNo);
            if(floorNo != null) cVh.floorNo.setText("Floor no: "+floorNo);

            // A non-null chamberStarted value of any content shows the started marker.
            if (chamberActive != null){
                cVh.chamberStarted.setVisibility(View.VISIBLE);
            }else{
                cVh.chamberStarted.setVisibility(View.INVISIBLE);
            }
            cVh.notificationText.setText(chambers.get(cVh.getBindingAdapterPosition()).chamberName.toUpperCase());
            // The switch is only made visible here, never hidden, so an empty name leaves it as
            // the layout defines it.
            if(chambers.get(cVh.getBindingAdapterPosition()).chamberName.length() > 0){
                cVh.activateSwitch.setVisibility(View.VISIBLE);
            }
            cVh.notificationText.setTypeface(typeface,Typeface.BOLD);

            // Each schedule view is filled and shown only when its string is non-null. Null
            // strings leave the view as inflated until the hiding step below.
            if(chambers.get(cVh.getBindingAdapterPosition()).morningDays != null){
                cVh.morningDays.setText(Html.fromHtml(toHtmlLines(morningInfo)), TextView.BufferType.SPANNABLE);
                cVh.morningDays.setVisibility(View.VISIBLE);
            }

            if(chambers.get(cVh.getBindingAdapterPosition()).morningSchedules !=null){
                cVh.morningSchedules.setText(Html.fromHtml(toHtmlLines(eveningInfo)), TextView.BufferType.SPANNABLE);
                cVh.morningSchedules.setVisibility(View.VISIBLE);
            }

            if(saturdayInfo != null){
                cVh.eveningDays.setText(Html.fromHtml(toHtmlLines(saturdayInfo)), TextView.BufferType.SPANNABLE);
                cVh.eveningDays.setVisibility(View.VISIBLE);
            }

            if(fridayInfo != null){
                cVh.eveningSchedules.setText(Html.fromHtml(toHtmlLines(fridayInfo)), TextView.BufferType.SPANNABLE);
                cVh.eveningSchedules.setVisibility(View.VISIBLE);
            }

            // When either the first or the third schedule string is null, the matching header and
            // both of its views are collapsed. When both exist, the carousel layout (mode 1) still
            // drops eveningDays to save space.
            if(morningInfo == null || saturdayInfo == null){
                if( morningInfo == null){
                    cVh.morning.setVisibility(View.GONE);
                    cVh.morningDays.setVisibility(View.GONE);
                    cVh.morningSchedules.setVisibility(View.GONE);
                }


                if(saturdayInfo == null){
                    cVh.evening.setVisibility(View.GONE);
                    cVh.eveningDays.setVisibility(View.GONE);
                    cVh.eveningSchedules.setVisibility(View.GONE);
                }
            }else{
                if(layoutMode == 1){
                    cVh.eveningDays.setVisibility(View.GONE);
                }
            }


            // The owner sees the doctor panel and never the appointment button. Everyone else sees
            // the patient panel.
            if(myId != null && myId.equals(chambers.get(cVh.getBindingAdapterPosition()).doctorId)){
                cVh.patientView.setVisibility(View.INVISIBLE);
                cVh.doctorView.setVisibility(View.VISIBLE);

                cVh.appointmentButton.setVisibility(View.INVISIBLE);
            }else{
                cVh.doctorView.setVisibility(View.INVISIBLE);
                cVh.patientView.setVisibility(View.VISIBLE);

                // The patient's appointment button is shown only when the status is "A" and online
                // appointments are on.
                if(((paymentStatus != null && paymentStatus.equals("A")) && (ifResponded))){
                    cVh.appointmentButton.setVisibility(View.VISIBLE);
                }else if(paymentStatus != null && paymentStatus.equals("D")){
                    if(fromDate == 0){
                        cVh.appointmentButton.setText(activity.getString(R.string.chamberDeactivatedForPatient));
                        cVh.appointmentButton.setTextColor(Color.parseColor("#852417"));
                    }

                    if(fromDate != 0 && endDate != 0){
                        cVh.appointmentButton.setEnabled(true);
                    }else{
                        cVh.appointmentButton.setEnabled(false);
                    }
                }
            }

            // Both bounds must be non-zero before a closure notice is shown. For example, with
            // start = now + 1 day and end = now + 3 days, the first branch shows "closed from … to
            // …". With start = now − 1 day and end = now + 1 day, the second branch shows "closed
            // till …". When the end is already past, neither branch shows a notice.
            if((fromDate != 0) && endDate != 0 ) {
                if ((fromDate > System.currentTimeMillis()) && endDate > System.currentTimeMillis()) {
                    String singleTime ="Chamber will be closed from\n"+HospitalUtils.formatDate(fromDate)+" to "+HospitalUtils.formatDate(endDate);
                    cVh.closureNotice.setText(singleTime);
                    // This unchecked state can be replaced right after by the online-appointment
                    // step, which sets the switch again from the status.
                    cVh.activateSwitch.setChecked(false);
                }else if(fromDate <= System.currentTimeMillis() && endDate > System.currentTimeMillis()){
                    String singleTime ="Chamber will be closed till\n"+HospitalUtils.formatDate(endDate);
                    cVh.closureNotice.setText(singleTime);
                }
                // Any item with both bounds set is then treated as status "A". From here on, the
                // switch state depends only on the user id being known and on onlineAppointment
                // being "Y".
                paymentStatus = "A";
            }

            // Switch on: checked, labelled as on, and the alert hidden. The owner also gets a blue
            // switch label. Schedule and fee texts are greyed in this case.
            if((myId != null && paymentStatus!=null && (paymentStatus.equals("A") &&  ifResponded))) {
                cVh.activateSwitch.setChecked(true);
                cVh.activateSwitch.setText(activity.getString(R.string.online_appointment_on));
                if((myId != null && myId.equals(chambers.get(cVh.getBindingAdapterPosition()).doctorId))){
                    cVh.alert.setVisibility(View.INVISIBLE);
                    cVh.activateSwitch.setTextColor(Color.parseColor("#004a99"));
                }else{
                    cVh.alert.setVisibility(View.INVISIBLE);
                }
                cVh.morningDays.setTextColor(Color.GRAY);
                cVh.morningSchedules.setTextColor(Color.GRAY);
                cVh.eveningDays.setTextColor(Color.GRAY);
                cVh.eveningSchedules.setTextColor(Color.GRAY);
                cVh.newPatientTk.setTextColor(Color.GRAY);
                cVh.oldPatientTk.setTextColor(Color.GRAY);
                cVh.reportShowTk.setTextColor(Color.GRAY);
            }else{
                // Switch off: unchecked and labelled as off. When a user id is known, the owner
                // sees the alert and a red switch label, and the texts are greyed. With no user
                // id, only the check state and label change.
                cVh.activateSwitch.setChecked(false);
                cVh.activateSwitch.setText(activity.getString(R.string.online_appointment_off));
                if(myId != null){
                    if((myId.equals(chambers.get(cVh.getBindingAdapterPosition()).doctorId))){
                        cVh.alert.setVisibility(View.VISIBLE);
                        cVh.activateSwitch.setTextColor(Color.parseColor("#F12206"));
                    }else{
                        cVh.alert.setVisibility(View.INVISIBLE);
                    }
                    cVh.morningDays.setTextColor(Color.GRAY);
                    cVh.morningSchedules.setTextColor(Color.GRAY);
                    cVh.eveningDays.setTextColor(Color.GRAY);
                    cVh.eveningSchedules.setTextColor(Color.GRAY);
                    cVh.newPatientTk.setTextColor(Color.GRAY);
                    cVh.oldPatientTk.setTextColor(Color.GRAY);
                    cVh.reportShowTk.setTextColor(Color.GRAY);
                }
            }

            // Fee strings are set as they are, with no currency or formatting added.
            cVh.newPatientTk.setText(chambers.get(cVh.getBindingAdapterPosition()).newPatientFee);
            cVh.oldPatientTk.setText(chambers.get(cVh.getBindingAdapterPosition()).oldPatientFee);
            cVh.reportShowTk.setText(chambers.get(cVh.getBindingAdapterPosition()).reportShowFee);

            cVh.appointmentButton.setTypeface(typeface, Typeface.BOLD);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Runs even when the try block above failed, so placeholder rows are always set up here. A
        // placeholder hides all chamber details and turns the appointment button into a blinking
        // "add chamber" action.
        if(chambers.get(cVh.getBindingAdapterPosition()).chamberName == null ){

            cVh.notificationText.setText(activity.getString(R.string.add_chamber_hint));

            cVh.notificationText.setTextSize(17);

            cVh.notificationText.setTextColor(Color.parseColor("#ff0000"));
            cVh.hotline.setVisibility(View.INVISIBLE);

            cVh.basicInfo.setVisibility(View.INVISIBLE);
            cVh.morning.setVisibility(View.INVISIBLE);
            cVh.evening.setVisibility(View.INVISIBLE);

            cVh.optionButton.setVisibility(View.INVISIBLE);
            cVh.chamberLocation.setVisibility(View.INVISIBLE);
            cVh.waitingRoom.setVisibility(View.INVISIBLE);
            cVh.scheduleButton.setVisibility(View.INVISIBLE);

            //show add button
            cVh.patientView.setVisibility(View.VISIBLE);
            cVh.appointmentButton.setVisibility(View.VISIBLE);
            cVh.appointmentButton.setText(activity.getString(R.string.add_chamber));
            HospitalUtils.startViewAnimation(activity,cVh.appointmentButton, R.anim.blink);
            // A list of fewer than two items means the placeholder is the only row. In that case
            // the alert explains that a chamber must be added.
            if(chambers.size() < 2){
                cVh.alert.setVisibility(View.VISIBLE);
                cVh.alert.setText(activity.getString(R.string.add_chamber_to_be_visible));
            }

        }else{
            // The option menu button is shown for the chamber's owner or, failing that, for an
            // admin flag of "Y". It is never hidden here, so the layout default applies otherwise.
            if((myId != null && myId.equals(chambers.get(cVh.getBindingAdapterPosition()).doctorId))){
                cVh.optionButton.setVisibility(View.VISIBLE);
                //show option
            }else{
                if((adminFlag != null) && (adminFlag.equals("Y"))){
                    cVh.optionButton.setVisibility(View.VISIBLE);
                }
            }

            // Hides the alert for every real chamber, overriding the visibility chosen by the
            // online-appointment step.
            cVh.alert.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every row view once and makes the holder itself the click listener for the
     * clickable ones. onClick tells them apart by view id.
     */
    public static final class ChamberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextView notificationText;
        public TextView newPatientTk, oldPatientTk, reportShowTk;

        public TextView alert;

        public TextView morningDays;
        public TextView morningSchedules;

        public TextView eveningDays;
        public TextView eveningSchedules;

        public TextView roomNo;
        public TextView floorNo;
        public TextView chamberLocation;
        public TextView hotline;

        public TextView waitingRoom;
        public TextView scheduleButton;

        public TextView chamberStarted;
        public Switch activateSwitch;
        public TextView appointmentButton, closureNotice;

        public LinearLayout chamberInfoLayout;
        public RelativeLayout basicInfo;
        public TextView morning,evening;
        public RelativeLayout patientView,doctorView;

        public ImageView optionButton;


        public ChamberViewHolder(@NonNull View itemView){
            super(itemView);

            notificationText = itemView.findViewById(R.id.notification_text);
            morningDays = itemView.findViewById(R.id.morningDays);
            morningSchedules = itemView.findViewById(R.id.morningSchedules);
            eveningDays = itemView.findViewById(R.id.eveningDays);
            eveningSchedules = itemView.findViewById(R.id.eveningSchedules);
            roomNo = itemView.findViewById(R.id.room_no);
            floorNo = itemView.findViewById(R.id.floor_no);

            // The progress bar is looked up but not stored or used afterwards.
            ProgressBar progressBar = (ProgressBar)itemView.findViewById(R.id.progressBar);
            chamberLocation = (TextView) itemView.findViewById(R.id.chamberLocation);
            waitingRoom = (TextView) itemView.findViewById(R.id.waiting_room);
            chamberStarted = (TextView)itemView.findViewById(R.id.chamber_started);

            doctorView = (RelativeLayout)itemView.findViewById(R.id.doctor_view);
            patientView = (RelativeLayout)itemView.findViewById(R.id.patient_view);
            closureNotice = itemView.findViewById(R.id.closure_notice);
            // Holders register as click listener for these views: waiting room, schedule, option,
            // appointment button, switch, location, hotline and the row container. The container's
            // id has no branch in onClick, so clicking it does nothing.
            waitingRoom.setOnClickListener(this);

            scheduleButton = (TextView)itemView.findViewById(R.id.schedule);
            scheduleButton.setOnClickListener(this);
            newPatientTk= itemView.findViewById(R.id.new_patient_tk);
            oldPatientTk = itemView.findViewById(R.id.old_patient_tk);
            reportShowTk = itemView.findViewById(R.id.report_show_tk);

            optionButton = (ImageView) itemView.findViewById(R.id.option);
            optionButton.setOnClickListener(this);

            alert = (TextView)itemView.findViewById(R.id.alert);
            appointmentButton = (TextView) itemView.findViewById(R.id.get_appointment);
            appointmentButton.setOnClickListener(this);

            activateSwitch = (Switch)itemView.findViewById(R.id.activate_chamber);
            activateSwitch.setOnClickListener(this);
            chamberLocation.setOnClickListener(this);

            hotline = (TextView)itemView.findViewById(R.id.hotline);
            hotline.setOnClickListener(this);

            chamberInfoLayout = (LinearLayout)itemView.findViewById(R.id.chamber_info_constraint);

            basicInfo = (RelativeLayout)itemView.findViewById(R.id.basic_info);
            morning = (TextView) itemView.findViewById(R.id.morning);
            evening = (TextView) itemView.findViewById(R.id.evening);

            // Clicks on the whole row reach onClick, but no branch matches this id.
            chamberInfoLayout.setOnClickListener(this);

        }

        /**
         * Each branch is an independent if on the view id, and at most one matches a given view.
         * Every branch reads the current binding position, then takes the DoctorProfile from its
         * own static listener field.
         */
        @Override
        public final void onClick(View view){

            //--------waiting room
            if(view.getId() == R.id.waiting_room){
                // Only the chamber's owner opens ChamberAppointments, passing the doctor id,
                // chamber id and singleton "Y". Other users' clicks do nothing.
                WaitingRoomListener listener = waitingRoomListener;
                int currentPosition = getBindingAdapterPosition();
                // A null listener casts without error but then throws NullPointerException when
                // profile is read. Nothing catches it in this branch.
                DoctorProfileListener profileListener = (DoctorProfileListener)listener;
                DoctorProfile profile = profileListener.profile;
                String myId = profile.myId;

                if(myId != null && (myId.equals(profile.chamberList.get(currentPosition).doctorId))){
                    profile.startActivity(new Intent(profile.activity,ChamberAppointments.class).putExtra("doctors_ID",profile.chamberList.get(currentPosition).doctorId).putExtra("chamber_ID",profile.chamberList.get(currentPosition).id).putExtra("singleton","Y"));
                }
            }

            //-----chamber schedule
            if(view.getId() == R.id.schedule){
                ScheduleListener listener = scheduleListener;
                int currentPosition = getBindingAdapterPosition();
                DoctorProfileListener profileListener = (DoctorProfileListener)listener;
                DoctorProfile profile = profileListener.profile;

                // Builds a dialog with a transparent window background so the inflated layout
                // draws its own shape. requireNonNull throws right away if the dialog has no
                // window.
                AlertDialog chamberInfoBuilder = new AlertDialog.Builder(profile.activity).create();
                @SuppressLint("InflateParams") View AlertLayout = profile.getLayoutInflater().inflate(R.layout.layout_basic_chamber_info,null);
                Objects.requireNonNull(chamberInfoBuilder.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                String morningInfo = profile.chamberList.get(currentPosition).morningDays;
                String saturdayInfo = profile.chamberList.get(currentPosition).morningSchedules;
                String sundayInfo = profile.chamberList.get(currentPosition).eveningDays;
                String fridayInfo = profile.chamberList.get(currentPosition).eveningSchedules;

                // A null room or floor number is concatenated as the text "null", so the dialog
                // shows "Room no: null".
                String roomNo = "Room no: "+(profile.chamberList.get(currentPosition).roomNo == null ? null : profile.chamberList.get(currentPosition).roomNo);
                String floorNo = "Floor no: "+(profile.chamberList.get(currentPosition).floorNo == null ? null: profile.chamberList.get(currentPosition).floorNo);

                String newPatientTk = profile.chamberList.get(currentPosition).newPatientFee;
                String oldPatientTk = profile.chamberList.get(currentPosition).oldPatientFee;
                String reportShowTk = profile.chamberList.get(currentPosition).reportShowFee;

                TextView morningDaysView = AlertLayout.findViewById(R.id.morningDays);
                TextView morningSchedules = AlertLayout.findViewById(R.id.morningSchedules);
                TextView eveningDaysView = AlertLayout.findViewById(R.id.eveningDays);
                TextView eveningSchedules = AlertLayout.findViewById(R.id.eveningSchedules);

                TextView roomNoView = AlertLayout.findViewById(R.id.room_no);
                TextView floorNoView = AlertLayout.findViewById(R.id.floor_no);

                TextView newPatientTkView = AlertLayout.findViewById(R.id.new_patient_tk);
                TextView oldPatientTkView = AlertLayout.findViewById(R.id.old_patient_tk);
                TextView reportShowTkView = AlertLayout.findViewById(R.id.report_show_tk);

                // These schedule strings go through DoctorProfile.getFormattedNipples instead of
                // toHtmlLines. Null strings leave the views as inflated.
                if(morningInfo != null) morningDaysView.setText(Html.fromHtml(DoctorProfile.getFormattedNipples(morningInfo)));
                if(saturdayInfo != null) morningSchedules.setText(Html.fromHtml(DoctorProfile.getFormattedNipples(saturdayInfo)));
                if(sundayInfo != null) eveningDaysView.setText(Html.fromHtml(DoctorProfile.getFormattedNipples(sundayInfo)));
                if(fridayInfo != null) eveningSchedules.setText(Html.fromHtml(DoctorProfile.getFormattedNipples(fridayInfo)));
                roomNoView.setText(roomNo);
                floorNoView.setText(floorNo);
                newPatientTkView.setText(newPatientTk);
                oldPatientTkView.setText(oldPatientTk);
                reportShowTkView.setText(reportShowTk);

                // Clears any view before attaching the layout, then shows the dialog only while
                // the profile activity is not finishing, so no window is attached to a closing
                // activity.
                chamberInfoBuilder.setView(null);
                chamberInfoBuilder.setView(AlertLayout);
                if(!profile.isFinishing()){
                    chamberInfoBuilder.show();
                }
            }

            //------make appointment
            if(view.getId() == R.id.get_appointment){
                // Exceptions in this branch, such as an out-of-range position, are printed and the
                // click is dropped.
                AppointmentListener listener = appointmentListener;
                int currentPosition = getBindingAdapterPosition();
                DoctorProfileListener profileListener = (DoctorProfileListener)listener;
                DoctorProfile profile = profileListener.profile;
                try{
                    // A null chamberName marks the placeholder row, so the button opens the
                    // add-chamber flow. Real chambers open ChamberAppointments with the same
                    // extras the waiting room uses.
                    if(profile.chamberList.get(currentPosition).chamberName == null){
                        // Passes the first eight digits of the current epoch millisecond string.
                        // For example, 1712345678901 gives "17123456".
                        String date = Long.toString(System.currentTimeMillis()).substring(0,8);
                        profile.openAddChamber(date,profile.myId);
                    }else{
                        profile.startActivity(new Intent(profile,ChamberAppointments.class).putExtra("doctors_ID",profile.chamberList.get(currentPosition).doctorId).putExtra("chamber_ID",profile.chamberList.get(currentPosition).id).putExtra("singleton","Y"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            //---on off chamber
            if(view.getId() == R.id.activate_chamber){
                // Builds a four-checkbox agreement dialog up front. Whether it is shown depends on
                // the chamber's onlineAppointment value and the profile's pendingValue2.
                ActivateListener listener = activateListener;
                int currentPosition = getBindingAdapterPosition();
                Switch toggle = activateSwitch;
                DoctorProfileListener profileListener = (DoctorProfileListener)listener;
                DoctorProfile profile = profileListener.profile;
                AlertDialog dialog = new AlertDialog.Builder(profile).create();
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View dynamicView = profile.getLayoutInflater().inflate(R.layout.layout_agreement_for_chamber_appointment,null,false);
                CheckBox checkBox1 = (CheckBox) dynamicView.findViewById(R.id.agreement_1);
                CheckBox checkBox2 = (CheckBox) dynamicView.findViewById(R.id.agreement_2);
                CheckBox checkBox3 = (CheckBox) dynamicView.findViewById(R.id.agreement_3);
                CheckBox checkBox4 = (CheckBox) dynamicView.findViewById(R.id.agreement_4);
                TextView acceptButton = (TextView) dynamicView.findViewById(R.id.accept);
                TextView declineButton = (TextView) dynamicView.findViewById(R.id.decline);

                // These four profile flags are reset before the checkbox listeners are attached,
                // so each new dialog starts with nothing agreed.
                profile.isFinished = false;
                profile.isCalling = false;
                profile.isRequested = false;
                profile.isPaid = false;

                // The checkbox listeners get the accept button and profile, and the accept
                // listener gets the binding position and the dialog, all along with the integer
                // codes shown.
                checkBox1.setOnCheckedChangeListener(new DoctorProfileCheckListener(0, acceptButton, profile));
                checkBox2.setOnCheckedChangeListener(new CheckedChangeListener2(0,profile,acceptButton));
                checkBox3.setOnCheckedChangeListener(new CheckedChangeListener(profile, acceptButton,1));
                checkBox4.setOnCheckedChangeListener(new DoctorProfileCheckListener(1, acceptButton, profile));
                acceptButton.setOnClickListener(new DoctorProfileClickListener5(profile, currentPosition, dialog,0));
                declineButton.setOnClickListener(new DismissDialogClickListener(dialog,2));

                // The switch is handed to the dismiss listener, so closing the dialog can act on
                // the row's switch.
                dialog.setOnDismissListener(new SwitchDismissListener(toggle, 0));

                dialog.setView(dynamicView);

                // "Y" means online appointments are on, so the click goes straight to
                // toggleChamber and the agreement dialog built above is never shown.
                boolean ifResponded = false;
                String getResponse = profile.chamberList.get(currentPosition).onlineAppointment;
                if(getResponse != null && getResponse.equals("Y")) ifResponded = true;

                // A pendingValue2 of exactly "x" means appointments are blocked. The user then
                // gets a single-button prompt instead of the agreement dialog.
                boolean needsToResponse = false;
                String pendingValue = profile.pendingValue2;
                if(pendingValue != null && pendingValue.equals("x")) needsToResponse = true;

                if(ifResponded){
                    profile.toggleChamber(currentPosition, profile.activity, null);
                }else{
                    if(needsToResponse){
                        AlertDialog infoBuilder = new AlertDialog.Builder(profile.activity).create();
                        View promptBlock = profile.getLayoutInflater().inflate(R.layout.chamber_deactivation_message,null);
                        TextView promptView = (TextView)promptBlock.findViewById(R.id.deactivation_hint);
                        LinearLayout holderLayout = (LinearLayout)promptBlock.findViewById(R.id.input_holder);
                        holderLayout.setVisibility(View.GONE);
                        promptView.setText(profile.getString(R.string.appointment_block_message));
                        View buttonContainer = (View)promptBlock.findViewById(R.id.button_holder);
                        buttonContainer.setVisibility(View.VISIBLE);
                        TextView yesButton = (TextView)promptBlock.findViewById(R.id.submit);
                        TextView noButton = (TextView)promptBlock.findViewById(R.id.ignore);
                        TextView ambi = (TextView)promptBlock.findViewById(R.id.or);
                        // The prompt shows only its submit button, relabelled "Request". The
                        // hidden ignore button still gets a dismiss listener, and dismissing the
                        // prompt hands the switch to a SwitchDismissListener with code 1.
                        noButton.setVisibility(View.GONE);
                        ambi.setVisibility(View.GONE);
                        yesButton.setText("Request");

                        yesButton.setOnClickListener(new ClickActionListener(4,profile,infoBuilder));
                        noButton.setOnClickListener(new DismissDialogClickListener(infoBuilder,3));
                        infoBuilder.setOnDismissListener(new SwitchDismissListener(toggle, 1));
                        infoBuilder.setView(promptBlock);
                        infoBuilder.show();
                    }else{
                        // The agreement dialog appears only while the profile activity is not
                        // finishing. The blocked-appointment prompt above is shown without that
                        // check.
                        if(!profile.isFinishing()){
                            dialog.show();
                        }
                    }
                }
            }

            //---directions to chamber
            if(view.getId() == R.id.chamberLocation){
                // Directions need a GeoPoint in the item's owner field. A null value makes the
                // click do nothing, and any exception is printed.
                LocationListener listener = locationListener;
                int currentPosition = getBindingAdapterPosition();
                DoctorProfileListener profileListener = (DoctorProfileListener)listener;
                DoctorProfile profile = profileListener.profile;
                try{
                    GeoPoint geoPoint = profile.chamberList.get(currentPosition).owner == null ? null: profile.chamberList.get(currentPosition).owner;
                    if(geoPoint != null){
                        String label = "Where the party is at";
                        String urlAddress = "http://maps.google.com/maps?daddr=%f,%f (%s)";
                        // Locale.ENGLISH makes %f write a dot as the decimal separator. Locales
                        // that use a comma would otherwise break the coordinate pair in the URI.
                        String uriBegin = String.format(Locale.ENGLISH, urlAddress, geoPoint.latitude, geoPoint.longitude,label);
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(uriBegin));
                        PackageManager packageManager = profile.getPackageManager();
                        boolean isMapsInstalled = true;
                        // getPackageInfo throws NameNotFoundException when the package is absent,
                        // which is how the install check is made.
                        try{
                            packageManager.getPackageInfo("com.google.android.apps.maps",PackageManager.GET_ACTIVITIES);
                        }catch (PackageManager.NameNotFoundException e){
                            isMapsInstalled = false;
                        }
                        // The intent is pinned to the Maps package, so no other app is offered.
                        // Without Maps, a toast is shown instead.
                        if(isMapsInstalled){
                            intent.setPackage("com.google.android.apps.maps");
                            profile.startActivity(intent);
                        }else{
                            HospitalUtils.showShortToast(profile.activity,"Google map is not installed");
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            //--hotline
            if(view.getId() == R.id.hotline){

                // Opens MapActivity in "locateChamber" mode with latitude and longitude as
                // strings. A null owner GeoPoint throws NullPointerException when its fields are
                // read; this is caught and printed, so nothing opens.
                HotlineListener listener = hotlineListener;
                int currentPosition = getBindingAdapterPosition();
                DoctorProfileListener profileListener = (DoctorProfileListener)listener;
                DoctorProfile profile = profileListener.profile;
                try{
                    GeoPoint geoPoint = profile.chamberList.get(currentPosition).owner == null ? null:profile.chamberList.get(currentPosition).owner;
                    String lat = Double.toString(geoPoint.latitude);
                    String lon = Double.toString(geoPoint.longitude);
                    profile.startActivity(new Intent(profile.activity, MapActivity.class).putExtra("map_usage","locateChamber").putExtra("lat",lat).putExtra("lon",lon));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            //========================option
            if(view.getId() == R.id.option){
                // Rebinds this row before the menu opens, so its visibility state is refreshed
                // from the current data.
                OptionListener listener = optionListener;
                int currentPosition = getBindingAdapterPosition();
                ImageView imageView = optionButton;
                DoctorProfileListener profileListener = (DoctorProfileListener)listener;
                DoctorProfile profile = profileListener.profile;
                profile.chamberAdapter.notifyItemChanged(currentPosition);
                PopupMenu optionMenu = new PopupMenu(profile.activity,imageView);
                optionMenu.inflate(R.menu.blank_pop_up_menu);
                // Edit (id 0) is always offered. Delete (id 1) appears only when pendingValue2 is
                // null. Super admins also get id 2, labelled block or unblock depending on whether
                // pendingValue2 is set.
                optionMenu.getMenu().add(0,0,0, profile.getString(R.string.edit_chamber));
                if(profile.pendingValue2 == null){
                    optionMenu.getMenu().add(1,1,1, profile.getString(R.string.delete_chamber));
                }

                if(profile.isSuperAdmin){
                    if(profile.pendingValue2 == null){
                        optionMenu.getMenu().add(2, 2, 2, profile.getString(R.string.block_appointment));
                    }else{
                        optionMenu.getMenu().add(2, 2, 2, profile.getString(R.string.un_block_appointment));
                    }
                }
                // DoctorMenuItemListener receives the profile and the position read at click time
                // to act on the chosen item id.
                optionMenu.setOnMenuItemClickListener(new DoctorMenuItemListener(profile, currentPosition));
                optionMenu.show();
            }

        }

    }

    /**
     * These interfaces declare no methods. The static fields above use them as types, and the
     * click handlers cast whatever they hold to DoctorProfileListener.
     */
    public interface WaitingRoomListener{}

    public interface OptionListener{}

    public interface ScheduleListener{}

    public interface ActivateListener{}

    public interface AppointmentListener{}

    public interface LocationListener{}

    public interface HotlineListener{}
}
