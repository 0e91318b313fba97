/*
 * Dispatches three EditProfile buttons by variant. Variant 0 starts the image crop flow if storage
 * permission is granted, 1 opens AddMissingDegree, and any other value opens MapActivity with
 * map_usage set to "getlocation".
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.telnovel.activity.AddMissingDegree;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.MapActivity;

public final class EditProfileClickListener2 implements View.OnClickListener {

    public final EditProfile profile;
    public final int variant;

    public EditProfileClickListener2(EditProfile profile, int variant) {
        this.variant = variant;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
            case 0:
                // When checkStoragePermission returns false, nothing is started by this click.
                EditProfile profile = this.profile;
                //open crop activity
                if(profile.checkStoragePermission()) {
                    profile.startCropActivity();
                }
                break;
            case 1:
                EditProfile addDegreesActivity = this.profile;
                addDegreesActivity.startActivity(new Intent(addDegreesActivity.activity, AddMissingDegree.class));
                break;
            default:
                Activity activity = this.profile;
                // Started for a result with request code 0, so the result returns to EditProfile's
                // onActivityResult under that code.
                activity.startActivityForResult(new Intent(activity, MapActivity.class).putExtra("map_usage", "getlocation"), 0);
                break;
        }
    }
}
