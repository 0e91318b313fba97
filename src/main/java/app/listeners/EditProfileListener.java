/*
 * Success callback shared by several profile-editing steps, with mode choosing the step. Mode 0
 * chains a second request through storageRef.d(myId).f() and hands its result to a
 * ProfileLoadListener in mode 1. Mode 1 takes a Firestore DocumentSnapshot, fills the EditProfile
 * form, and seeds profileUpdates with the stored values so a later save starts from them;
 * profileData receives only the U, i and NID entries. Any other mode treats the result as Void,
 * marks the submit button as done and schedules a follow-up on the main thread.
 */
package app.listeners;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import org.telnovel.R;
import org.telnovel.activity.EditProfile;

public final class EditProfileListener implements OnSuccessListener {
    /**
     * Picks the branch in onSuccess: 0, 1, or any other value for the save-completed branch.
     */
    public final int mode;
    public final EditProfile profile;

    public EditProfileListener(EditProfile editProfile, int i) {
        this.mode = i;
        this.profile = editProfile;
    }

    @Override
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
            {
                final EditProfile editProfile = this.profile;
                final lb.r_2.b_2 p = (lb.r_2.b_2) obj;
                // Starts the next request keyed by editProfile.myId; its result arrives in
                // ProfileLoadListener with mode 1.
                editProfile.storageRef.d(editProfile.myId).f().addOnSuccessListener(new ProfileLoadListener(editProfile, 1));
                break;
            }
            case 1:
            {
                final EditProfile editProfile2 = this.profile;
                final DocumentSnapshot documentSnapshot2 = (DocumentSnapshot) obj;
                int i = EditProfile.DEFAULT_CODE;
                editProfile2.getClass();
                // A null snapshot leaves the form and both maps untouched.
                if (documentSnapshot2 != null) {
                    final String firstName = documentSnapshot2.j("1");
                    final String lastName = documentSnapshot2.j("2");
                    final String height = documentSnapshot2.j("h");
                    final String weight = documentSnapshot2.j("w");
                    final String nidNumber = documentSnapshot2.j("NID");
                    final String dStatus = documentSnapshot2.j("d");
                    final String rStatus = documentSnapshot2.j("r");
                    final String phone = documentSnapshot2.j("e");
                    editProfile2.selectedBloodGroup = documentSnapshot2.j("B");
                    editProfile2.fallbackId = documentSnapshot2.j("i");
                    editProfile2.userId = documentSnapshot2.j("U");
                    final String ppValue = documentSnapshot2.j("PP");
                    final String birthDate = documentSnapshot2.j("A");
                    final String gender = documentSnapshot2.j("G");
                    // Names are written only as a pair: if either one is null, neither input nor
                    // map entry is set, so a stored first name alone is not shown.
                    if (firstName != null && lastName != null) {
                        editProfile2.profileUpdates.put("1", firstName);
                        editProfile2.profileUpdates.put("2", lastName);
                        editProfile2.firstNameInput.setText(firstName);
                        editProfile2.lastNameInput.setText(lastName);
                    }
                    if (editProfile2.userId != null) {
                        editProfile2.profileUpdates.put("U", editProfile2.userId);
                        editProfile2.profileData.put("U", editProfile2.userId);
                        editProfile2.uidInput.setText(editProfile2.userId);
                    }
                    if (ppValue != null) {
                        editProfile2.profileUpdates.put("PP", ppValue);
                    }
                    String s;
                    // Height and weight always get a map entry; a missing value is written as "0",
                    // e.g. a document without h yields h = "0".
                    if (height != null) {
                        s = height;
                    } else {
                        s = "0";
                    }
                    editProfile2.profileUpdates.put("h", s);
                    String s2;
                    if (weight != null) {
                        s2 = weight;
                    } else {
                        s2 = "0";
                    }
                    editProfile2.profileUpdates.put("w", s2);
                    // A present A value is parsed as a long for both labels, and a non-numeric
                    // value makes Long.parseLong throw before A reaches the map. When A is absent,
                    // birthDateMillis becomes "0" but no A entry is put.
                    if (birthDate != null) {
                        editProfile2.birthDateMillis = birthDate;
                        editProfile2.birthDateLabel.setText(EditProfile.formatDate(Long.parseLong(birthDate)));
                        editProfile2.selectBirthDateLabel.setText(EditProfile.formatAge(Long.parseLong(editProfile2.birthDateMillis)));
                        editProfile2.profileUpdates.put("A", editProfile2.birthDateMillis);
                    } else {
                        editProfile2.birthDateMillis = "0";
                    }
                    // Only the exact string "Y" is kept; null, "y" or any other value is stored as
                    // "N", so d is always present in profileUpdates.
                    if (dStatus != null && dStatus.equals("Y")) {
                        editProfile2.profileUpdates.put("d", dStatus);
                    } else {
                        editProfile2.profileUpdates.put("d", "N");
                    }
                    // The fallbackId value is loaded into profileImage through a Glide request and
                    // also kept in both maps.
                    if (editProfile2.fallbackId != null) {
                        final com.bumptech.glide.e_2 request = com.bumptech.glide.b_2.e(editProfile2.activity.getApplicationContext()).m(editProfile2.fallbackId);
                        request.J = com.bumptech.glide.a_2.b();
                        request.s(editProfile2.profileImage);
                        editProfile2.profileUpdates.put("i", editProfile2.fallbackId);
                        editProfile2.profileData.put("i", editProfile2.fallbackId);
                    }
                    // Only "M" or "F" checks a button; any other value, or null, leaves both
                    // buttons as they were.
                    if (gender != null) {
                        if (gender.equals("M")) {
                            editProfile2.maleButton.setChecked(true);
                        } else if (gender.equals("F")) {
                            editProfile2.femaleButton.setChecked(true);
                        }
                    }
                    // The label is hidden, rather than left showing empty text, when B is missing.
                    if (editProfile2.selectedBloodGroup != null) {
                        editProfile2.bloodGroupLabel.setVisibility(View.VISIBLE);
                        editProfile2.bloodGroupLabel.setText(editProfile2.selectedBloodGroup);
                    } else {
                        editProfile2.bloodGroupLabel.setVisibility(View.GONE);
                    }
                    // Same rule as d: for example r = "yes" is saved as "N".
                    if (rStatus != null && rStatus.equals("Y")) {
                        editProfile2.profileUpdates.put("r", rStatus);
                    } else {
                        editProfile2.profileUpdates.put("r", "N");
                    }
                    if (phone != null) {
                        editProfile2.profileUpdates.put("e", phone);
                        editProfile2.phoneInput.setText(phone);
                    }
                    // The value is copied to nid first, so the input and both maps all read from
                    // that field.
                    if (nidNumber != null) {
                        editProfile2.nid = nidNumber;
                        editProfile2.nidInput.setText(editProfile2.nid);
                        editProfile2.profileUpdates.put("NID", editProfile2.nid);
                        editProfile2.profileData.put("NID", editProfile2.nid);
                    }
                    break;
                }
                break;
            }
            default:
                {
                    final EditProfile editProfile3 = this.profile;
                    final Void void1 = (Void) obj;
                    // Turns the submit button green with the ok image, then after 600 ms posts
                    // androidx.activity.b_2 with code 20 on the main looper, so the green state is
                    // on screen before that follow-up runs.
                    editProfile3.submitButton.a(Color.parseColor("#009900"), BitmapFactory.decodeResource(editProfile3.getResources(), R.drawable.ok));
                    new Handler(Looper.getMainLooper()).postDelayed(new androidx.activity.b_2(editProfile3, 20), 600L);
                    break;
                }
        }
    }
}
