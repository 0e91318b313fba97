/*
 * Success handler for HospitalProfile tasks, chosen by type. Type 0 treats the result as an
 * UploadSnapshot; when it holds a value, that value is saved as the hospital code and a clickable
 * profile link is shown. Any other type shows a "Bookmark saved" toast.
 */
package app.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

import org.telnovel.activity.HospitalProfile;

import app.common.HospitalUtils;
import storage.UploadSnapshot;

public final class ProfileLoadListener2 implements OnSuccessListener {
    public final int type;
    public final HospitalProfile profile;

    @Override
    public final void onSuccess(Object o) {
        switch (type) {
            case 0:
                //Hospital code
                if (((UploadSnapshot) o).getValue() != null) {
                    profile.hospitalCode = ((UploadSnapshot) o).getValue().toString();
                    profile.profileLinkText.setVisibility(View.VISIBLE);
                    // The click listener is attached only after hospitalCode has been set from
                    // this same result.
                    profile.profileLinkText.setOnClickListener(new HospitalProfileClickListener(profile, 1));
                }
                break;

            default:
                //Fav hospital
                HospitalUtils.showShortToast(profile.hostActivity, "Bookmark saved");
                break;
        }
    }

    public ProfileLoadListener2(final HospitalProfile profile, final int type) {
        this.type = type;
        this.profile = profile;
    }
}
