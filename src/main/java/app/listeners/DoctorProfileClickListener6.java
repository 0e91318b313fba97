/*
 * Dispatches clicks on a DoctorProfile screen to one of six actions chosen by mode: open the
 * add-online-chamber flow, show a qualification dialog, open ProfilePromote, confirm a location
 * update, copy the profile link, or pick an end date. The qualification dialog takes most of its
 * text from the DoctorData singleton, but the speciality and postgraduate lines come from the
 * profile's bannerCountList and bannerTextList. Some sections with missing data are hidden through
 * their holder views; others are only left unset. Mode 5 and any value outside 0 to 4 pick the end
 * date.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import java.util.Objects;

import app.common.HospitalUtils;
import app.session.DoctorData;
import org.telnovel.R;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.ProfilePromote;

public final class DoctorProfileClickListener6 implements View.OnClickListener {
    public final int mode;
    public final DoctorProfile profile;

    public DoctorProfileClickListener6(DoctorProfile profile, int mode) {
        this.mode = mode;
        this.profile = profile;
    }

    private void addOnlineChamber() {
        DoctorProfile profile = this.profile;
        int flag = DoctorProfile.DEFAULT_FLAG;
        profile.openAddOnlineChamber();
    }

    private void showQualifications() {
        DoctorProfile profile = this.profile;
        int flag = DoctorProfile.DEFAULT_FLAG;
        // The dialog is created before show so its window can be restyled; requireNonNull throws
        // NullPointerException if getWindow returns null.
        AlertDialog.Builder builder = new AlertDialog.Builder(profile.activity);
        AlertDialog build = builder.create();
        View inflate = profile.activity.getLayoutInflater().inflate(R.layout.layout_qualification_details, null);
        Window window = build.getWindow();
        Objects.requireNonNull(window);
        // The transparent background lets the inflated layout draw its own background instead of
        // the default dialog one.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView specialityField = inflate.findViewById(R.id.specialities);
        TextView postgradField = inflate.findViewById(R.id.postgrad);
        TextView additionalQualField = inflate.findViewById(R.id.additional_qualification);
        TextView currentJobField = inflate.findViewById(R.id.current_job);
        TextView previousJobField = inflate.findViewById(R.id.previous_job);
        TextView bcsField = inflate.findViewById(R.id.bcs_details);
        TextView basicDegreeField = inflate.findViewById(R.id.basic_degree);
        DoctorData singleton = DoctorData.getInstance();

        // The check is on the singleton's specialities, yet the text shown is joined from the
        // profile's bannerCountList, so the two must agree.
        if (singleton.specialities != null) {
            specialityField.setText(HospitalUtils.joinList(profile.bannerCountList));
        } else {
            inflate.findViewById(R.id.speciality_holder).setVisibility(View.GONE);
        }

        // No holder is hidden when degrees is null; the postgraduate field just keeps its layout
        // text.
        if (singleton.degrees != null) {
            postgradField.setText(HospitalUtils.joinList(profile.bannerTextList));
        }

        String additional;
        if ((additional = singleton.additionalQualification) != null) {
            additionalQualField.setText(additional);
            additionalQualField.setVisibility(View.VISIBLE);
        } else {
            inflate.findViewById(R.id.additional_holder).setVisibility(View.GONE);
        }

        String currentJob = singleton.currentWork;
        // An empty string hides the section just like null.
        if (currentJob == null || currentJob.length() == 0) {
            inflate.findViewById(R.id.current_job_holder).setVisibility(View.GONE);
        } else {
            currentJobField.setText(currentJob);
        }

        String previousJob;
        if ((previousJob = singleton.place) == null || previousJob.length() == 0) {
            inflate.findViewById(R.id.previous_job_holder).setVisibility(View.GONE);
        } else {
            previousJobField.setText(previousJob);
        }

        // Degree, batch and PDS code must all be present for the section to show, though the
        // degree itself is never displayed.
        if (singleton.bcsDegree == null || singleton.bcsBatch == null || singleton.pdsCode == null) {
            inflate.findViewById(R.id.bcs_holder).setVisibility(View.GONE);
        } else {
            // the PDS code is only shown to admins
            String bcsText;
            if (profile.adminsFlag != null && profile.adminsFlag.equals("Y")) {
                bcsText = "BCS batch: " + singleton.bcsBatch + ", PDS code: " + singleton.pdsCode;
            } else {
                bcsText = "BCS batch: " + singleton.bcsBatch;
            }
            bcsField.setText(bcsText);
        }

        String basicDegree = singleton.basicDegree;

        // As with degrees, a null basic degree leaves the field unset rather than hidden.
        if (basicDegree != null) {
            basicDegreeField.setText(basicDegree);
        }

        build.setView(null);
        build.setView(inflate);
        build.show();
    }

    private void openProfilePromote() {
        DoctorProfile profile = this.profile;
        int flag = DoctorProfile.DEFAULT_FLAG;
        Intent intent = new Intent(profile.activity, ProfilePromote.class);
        // ProfilePromote receives the super-admin flag and the doctor id as extras.
        intent.putExtra("superAdmin", profile.isSuperAdmin);
        intent.putExtra("doctors_ID", profile.doctorId);
        profile.startActivity(intent);
    }

    private void confirmLocationUpdate() {
        DoctorProfile profile = this.profile;
        int flag = DoctorProfile.DEFAULT_FLAG;
        // Confirm goes to DoctorProfileClickListener2 in mode 2; Cancel goes to
        // ActivityClickDispatcher in mode 14.
        new AlertDialog.Builder(profile.activity).setMessage("Want to update your searchable " +
                "location?")
                .setPositiveButton("Confirm", new DoctorProfileClickListener2(profile,2))
                .setNegativeButton("Cancel", new ActivityClickDispatcher(14)).show();
    }

    private void copyLocation() {
        DoctorProfile profile = this.profile;
        // Copies the profile's linkText through the shared clipboard helper.
        HospitalUtils.copyToClipboard(profile.activity, profile.linkText);
    }

    private void pickEndDate() {
        DoctorProfile profile = this.profile;
        // Opens the date picker for endDateView, passing the code 2 as is.
        profile.showDatePicker(profile.endDateView, 2);
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                addOnlineChamber();
                break;
            case 1:
                showQualifications();
                break;
            case 2:
                openProfilePromote();
                break;
            case 3:
                confirmLocationUpdate();
                break;
            case 4:
                copyLocation();
                break;
            default:
                pickEndDate();
                break;
        }
    }
}
