/*
 * Handles two kinds of click on CommonProfile, chosen by the action code. Code 0 starts image
 * selection. Any other code builds a read-only preview dialog from profile values held in the
 * activity's datePicker object and loads the user's stored photo. The preview does nothing until
 * datePicker is set, and is shown only while the activity is not finishing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Objects;

import org.telnovel.R;
import org.telnovel.activity.CommonProfile;

/**
 * Only action 0 is distinguished; every other value takes the preview branch.
 */
public final class ProfileClickListener implements View.OnClickListener {
    public final int action;
    public final CommonProfile profile;

    public ProfileClickListener(CommonProfile profile, int action) {
        this.action = action;
        this.profile = profile;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                CommonProfile commonProfile = this.profile;
                commonProfile.selectImage();
                return;
            }
            default: {
                CommonProfile commonProfile = this.profile;
                com.google.android.material.datepicker.c_2 profileData = commonProfile.datePicker;
                // With no datePicker object the click does nothing and no dialog is created.
                if (profileData != null) {
                    // The name is displayed upper-cased. The other values are shown as read, with
                    // height and weight built from their own values.
                    String name = ((String) profileData.b).toUpperCase();
                    com.google.android.material.datepicker.c_2 currentData = commonProfile.datePicker;
                    String age = (String) currentData.c;
                    String sex = (String) currentData.d;
                    String bloodGroup = (String) currentData.e;
                    String height = android.support.v4.media.c_2.r(new StringBuilder(), (String) commonProfile.datePicker.f, " cm");
                    String weight = android.support.v4.media.c_2.r(new StringBuilder(), (String) commonProfile.datePicker.g, " kg");
                    String occupation = (String) commonProfile.datePicker.h;
                    AlertDialog dialog = new AlertDialog.Builder(commonProfile).create();
                    Window window = dialog.getWindow();
                    Objects.requireNonNull(window);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    // Inflated without a parent so that setView can hand the view to the dialog.
                    View dialogView = commonProfile.getLayoutInflater().inflate(R.layout.common_profile_preview, null, false);
                    ImageView profileImage = (ImageView) dialogView.findViewById(R.id.profile);
                    com.bumptech.glide.f requestManager = com.bumptech.glide.b_2.e(commonProfile.getApplicationContext());
                    String userId = commonProfile.userId;
                    // The photo URL places userId both after the image/ prefix and in the token
                    // parameter. Glide fills profileImage when the load finishes.
                    requestManager.m("https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/image%2F"
                            + userId + "?alt=media&token=" + userId).s(profileImage);
                    ((TextView) dialogView.findViewById(R.id.name)).setText(name);
                    ((TextView) dialogView.findViewById(R.id.age)).setText(age);
                    ((TextView) dialogView.findViewById(R.id.sex)).setText(sex);
                    ((TextView) dialogView.findViewById(R.id.bloodGroup)).setText(bloodGroup);
                    ((TextView) dialogView.findViewById(R.id.height)).setText(height);
                    ((TextView) dialogView.findViewById(R.id.weight)).setText(weight);
                    ((TextView) dialogView.findViewById(R.id.occupation)).setText(occupation);
                    ((ProgressBar) dialogView.findViewById(R.id.progress_bar)).setVisibility(View.INVISIBLE);
                    // Every text is filled before setView, so the layout's progress bar is hidden
                    // rather than left spinning.
                    dialog.setView(dialogView);
                    // Skipped when the activity is finishing, since the dialog could not attach to
                    // its window.
                    if (!commonProfile.isFinishing()) {
                        dialog.show();
                    }
                }
                return;
            }
        }
    }
}
