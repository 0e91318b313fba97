/*
 * Shows a list of UserDataModel doctors in the same row layout as the appointment list, using only
 * its name, time, image and cancel views. The name is rendered as HTML, the gender goes in the
 * time label, and the image is requested only when the model has one. DoctorViewHolder sends row
 * and cancel taps to the static clickListener and cancelListener. These are shared by every
 * instance and must be assigned before any tap, since they are called without a null check.
 */
package adapters;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telnovel.R;
import org.telnovel.activity.ChamberAssistantDoctorList;
import org.telnovel.modelClass.UserDataModel;

public final class ChamberDoctorAdapter extends RecyclerView.Adapter{

    public interface ClickListener {
        void onDoctorClick(int position,RelativeLayout relativeLayout);
    }

    public static ClickListener clickListener;
    public static CancelListener cancelListener;

    public interface CancelListener{
        void onCancel(int position);
    }

    public final ArrayList<UserDataModel> doctors;
    public final Activity activity;
    public final  Typeface typeface;

    /**
     * Accepts the doctor-list activity but stores it as a plain Activity. users is kept by
     * reference, and the font is loaded once for every bind.
     */
    public ChamberDoctorAdapter(ChamberAssistantDoctorList activity, ArrayList users) {
        this.activity=activity;
        this.doctors=users;
        typeface= Typeface.createFromAsset(activity.getAssets(), "ARIALN.TTF");
    }


    /**
     * The serial, call and progress views of this shared layout keep whatever state the layout
     * gives them, because this adapter never changes them.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater =activity.getLayoutInflater();
        view = inflater.inflate(R.layout.adapter_appointment_list, parent, false);
        return new DoctorViewHolder(view);
    }



    /**
     * Colors, the time font, the row background and the cancel visibility are set on every bind,
     * so they do not depend on what a holder showed before. The image request runs only when the
     * model has an image and the layout has a profile view.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        DoctorViewHolder vi =(DoctorViewHolder) holder;

        String image=doctors.get(vi.getBindingAdapterPosition()).getImage();
        String name=doctors.get(vi.getBindingAdapterPosition()).getName();

        vi.nameText.setTextColor(Color.BLACK);
        vi.timeText.setTextColor(Color.DKGRAY);
        vi.timeText.setText(doctors.get(vi.getBindingAdapterPosition()).getGender());
        vi.timeText.setTypeface(typeface,Typeface.BOLD);
        vi.rowLayout.setBackgroundColor(Color.WHITE);
        vi.cancelText.setVisibility(View.INVISIBLE);

        if(image!=null) {
            if(vi.profileImage!=null) {
                vi.profileImage.setVisibility(View.VISIBLE);
                com.bumptech.glide.b_2.e(activity.getApplicationContext())//profile picture
                        .m(image)
                        .s(vi.profileImage);
            }
        }

        if(name!=null) {
            // The name is parsed as HTML, so tags in it become styled spans, and characters such
            // as < or & are read as markup.
            vi.nameText.setText(Html.fromHtml(name),TextView.BufferType.SPANNABLE);
        }

    }



    @Override
    public int getItemCount() {
        return doctors.size();
    }

    /**
     * Every position gets its own view type, so a holder is only reused for the same position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Each view is kept, and given this click listener, only when the layout contains it, so a
     * field for an absent view stays null. The serial, call-feature, progress, call and wrapper
     * lookups are local and are discarded.
     */
    public static final class DoctorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameText, timeText,cancelText;
        public ImageView profileImage;
        public RelativeLayout rowLayout;

        public DoctorViewHolder(View v) {
            super(v);

            nameText=v.findViewById(R.id.user_name);
            TextView serialText=v.findViewById(R.id.serial_counter);
            ImageView callFeatureImage=v.findViewById(R.id.call_feature);
            ProgressBar progressBar=v.findViewById(R.id.progress_bar);
            TextView callText=v.findViewById(R.id.call);
            ConstraintLayout profileWrapper=v.findViewById(R.id.profile_wrapper);



            if(v.findViewById(R.id.appointment_time)!=null) {
                timeText = v.findViewById(R.id.appointment_time);
            }

            if(v.findViewById(R.id.cancelSchedule)!=null){
                cancelText=v.findViewById(R.id.cancelSchedule);
                cancelText.setOnClickListener(this);
            }

            if(v.findViewById(R.id.profile)!=null){
                profileImage=v.findViewById(R.id.profile);
            }


            if(v.findViewById(R.id.appointment_constraint)!=null){
                rowLayout= v.findViewById(R.id.appointment_constraint);
                rowLayout.setOnClickListener(this);
            }

        }

        /**
         * The row id and the cc_relativeLayout id both report the position together with the row
         * layout. Within this holder, only the row and the cancel label register this listener.
         */
        @Override
        public void onClick(View v) {
            int id=v.getId();
            if(id== R.id.appointment_constraint) {
               clickListener.onDoctorClick(getBindingAdapterPosition(),rowLayout);
            }
            if(id==R.id.cc_relativeLayout){
                clickListener.onDoctorClick(getBindingAdapterPosition(),rowLayout);
            }
            if(id==R.id.cancelSchedule){
                cancelListener.onCancel(getBindingAdapterPosition());
            }

        }
    }


}
