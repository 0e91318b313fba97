/*
 * Success callback for CommonProfile tasks, chosen by fid. Case 0 fills the profile screen from a
 * loaded document and mirrors values into the value1 map, several SharedPreferences files and the
 * shared Profile instance. Case 1 receives an uploaded image Uri, records it under "i" and chains
 * a fetch of the user's doctors document into MultiSuccessListener3 (mode 4), passing both
 * document references. Cases 2 and up only finish the progress button.
 */
package app.listeners;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.telnovel.activity.CommonProfile;

import app.common.HospitalUtils;
import com.google.firebase.firestore.GeoPoint;
import app.session.Profile;

@SuppressWarnings("all")
public final class ProfileSuccessListener implements OnSuccessListener {
    public final CommonProfile activity;
    public final int fid;

    public ProfileSuccessListener(final CommonProfile activity, final int fid) {
        this.fid = fid;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object v) {
        switch (fid) {
            case 0:
                final CommonProfile activity0 = activity;
                final DocumentSnapshot documentSnapshot = (DocumentSnapshot) v;
                final int NONE = CommonProfile.NONE;

                // Everything below runs only when a() is true. Otherwise the screen is left
                // unchanged.
                if (documentSnapshot.a()) {
                    activity0.isOk = true;
                    final String firstNameFieldString = documentSnapshot.j("1");
                    final String lastNameFieldString = documentSnapshot.j("2");
                    String height = documentSnapshot.j("h");
                    String weight = documentSnapshot.j("w");
                    String stringAbsent = documentSnapshot.j("d");
                    String available = documentSnapshot.j("r");
                    String phoneNumberFieldString = documentSnapshot.j("e");
                    activity0.pendingId = documentSnapshot.j("i");
                    // The patient ID shown and copied is the loaded profile's own uid, when it holds one.
                    if (documentSnapshot.j("U") != null) activity0.patientID.setText(documentSnapshot.j("U"));
                    String loginTimestampText = documentSnapshot.j("LL");
                    GeoPoint geoPoint = documentSnapshot.g("geo");
                    String backupId = documentSnapshot.j("PP");
                    String genderGroup = documentSnapshot.j("G");
                    String occupationString = documentSnapshot.j("o");
                    String birthDateStamp = documentSnapshot.j("A");
                    activity0.value = documentSnapshot.j("V");
                    activity0.preferredBlood = documentSnapshot.j("B");
                    Profile profile = Profile.getInstance();
                    String name;
                    // The display name is built only when both parts are present. For example,
                    // "abc" and "xyz" give "ABC XYZ", which becomes "DR. ABC XYZ" when V is "Y".
                    // In that case the name and birth date fields are also locked.
                    if (firstNameFieldString != null && lastNameFieldString != null) {
                        name = firstNameFieldString.toUpperCase() + " " + lastNameFieldString.toUpperCase();

                        if (activity0.value != null) {
                            if (activity0.value.equals("Y")) {
                                name = "DR. " + name;
                                activity0.userName.setEnabled(false);
                                activity0.userLastName.setEnabled(false);
                                activity0.userBirthDate.setEnabled(false);
                                // Saves "doctors" or "commonProfile" under profile_type. When V is
                                // absent, the stored type is left untouched.
                                activity0.getSharedPreferences("profile_type", Context.MODE_PRIVATE).edit().putString("profile_type", "doctors").apply();
                            } else {
                                activity0.getSharedPreferences("profile_type", Context.MODE_PRIVATE).edit().putString("profile_type", "commonProfile").apply();
                            }
                        }
                        if (loginTimestampText != null) {
                            // LL must hold a numeric millisecond string. The parse is not caught
                            // here.
                            long numericTimestamp = Long.parseLong(loginTimestampText);
                            String dateText = "Last Login: " + HospitalUtils.formatDate(numericTimestamp);
                            activity0.loginDate.setText(dateText);
                        }
                        if (geoPoint != null) {
                            String locationDescription = HospitalUtils.getAddressFromLocation(activity0.activity1, geoPoint);
                            String locationTitle = "Last Login location: " + locationDescription;
                            activity0.address.setText(locationTitle);
                            // Clicking the address passes the same GeoPoint to
                            // ActionClickListener4 in mode 2.
                            activity0.address.setOnClickListener(new ActionClickListener4(2, activity0, geoPoint));
                        }
                        // The "MY_NAME" file receives the display name plus the raw first and last
                        // names under "1" and "2", through three separate edits.
                        activity0.getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).edit().putString("MY_NAME", name).apply();
                        activity0.getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).edit().putString("1", firstNameFieldString).apply();
                        activity0.getSharedPreferences("MY_NAME", Context.MODE_PRIVATE).edit().putString("2", lastNameFieldString).apply();
                        activity0.userName.setText(firstNameFieldString);
                        activity0.userLastName.setText(lastNameFieldString);
                        // The shared Profile gets the first name as name, the full display name as
                        // email, pendingId as phone and userPref as avatar.
                        profile.name = firstNameFieldString;
                        profile.email = name;
                        profile.phone = activity0.pendingId;
                        profile.avatar = activity0.userPref;

                    } else {
                        // A null name means the login, location, name preferences and datePicker
                        // steps are all skipped.
                        name = null;
                    }
                    if (activity0.pendingId != null) {
                        activity0.getSharedPreferences("i", Context.MODE_PRIVATE).edit().putString("i", activity0.pendingId).apply();
                    }
                    // Written on every load, even when the value is null.
                    activity0.getSharedPreferences("e", Context.MODE_PRIVATE).edit().putString("e", phoneNumberFieldString).apply();
                    if (backupId != null) {
                        // value1 receives only fields that are present or defaulted. The donor and
                        // ready flags below always get an entry.
                        activity0.value1.put("PP", backupId);
                    }

                    if (height != null) {
                        try {
                            activity0.height.setText(height);
                            double centimeter = Double.parseDouble(height);
                            // The height is read as centimetres. For example, "170" gives feet
                            // (int)(170 / 30.48) = 5 and inch (int)((170 - 152.5) / 2.5) = 7.
                            int feet = (int) (centimeter / 30.48);
                            int inch = (int) ((centimeter - (30.5 * feet)) / 2.5);
                            String heightMeasuredValue = String.valueOf(feet);
                            String heightInches = String.valueOf(inch);
                            activity0.feet.setText(heightMeasuredValue);
                            activity0.inch.setText(heightInches);
                            activity0.value1.put("h", height);
                        } catch (NumberFormatException nfex) {
                            // The raw height text is already on screen by this point, but "h" is
                            // not put into value1.
                            HospitalUtils.showShortToast(activity0.activity1, "Wrong format");
                        }
                    } else {
                        // A missing height shows "0" and is not put into value1. The "0" is still
                        // passed on to datePicker.
                        height = "0";
                        activity0.height.setText(height);
                    }
                    String weightMeasuredValue;
                    if (weight != null) {
                        weightMeasuredValue = weight;
                        activity0.weight.setText(weightMeasuredValue);
                        activity0.value1.put("w", weightMeasuredValue);
                    } else {
                        weightMeasuredValue = "0";
                        weight = "0";
                        activity0.weight.setText(weightMeasuredValue);
                    }
                    if (birthDateStamp != null) {
                        String mili = activity0.min = birthDateStamp;
                        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy", new Locale("US"));
                        activity0.userBirthDate.setText((simpleDateFormat.format(Long.parseLong(mili))));
                        activity0.userAge.setText((CommonProfile.customFormat(Long.valueOf(Long.parseLong(activity0.min)))));
                        activity0.value1.put("A", activity0.min);
                    } else {
                        activity0.min = "0";
                    }
                    if (occupationString != null) {
                        activity0.profession.setText(occupationString);
                        activity0.value1.put("o", occupationString);
                    }
                    // Only an exact "Y" checks each box. Any other value, null included, is stored
                    // as "N".
                    if (stringAbsent != null && stringAbsent.equals("Y")) {
                        activity0.value1.put("d", stringAbsent);
                        activity0.donor.setChecked(true);
                    } else {
                        activity0.value1.put("d", "N");
                        activity0.donor.setChecked(false);
                    }
                    if (available != null && available.equals("Y")) {
                        activity0.value1.put("r", available);
                        activity0.readyToDonate.setChecked(true);
                    } else {
                        activity0.value1.put("r", "N");
                        activity0.readyToDonate.setChecked(false);
                    }
                    if (activity0.preferredBlood != null) {
                        activity0.userBloodGroup.setVisibility(View.VISIBLE);
                        activity0.userBloodGroup.setText(activity0.preferredBlood);
                    } else {
                        activity0.userBloodGroup.setVisibility(View.GONE);
                    }
                    if (genderGroup != null) {
                        // Values other than "M" or "F" leave both radio buttons as they were.
                        if (genderGroup.equals("M")) {
                            activity0.maleRadioButton.setChecked(true);
                        } else if (genderGroup.equals("F")) activity0.femaleRadioButton.setChecked(true);
                    }
                    // userId is used both as the object path and as the token query value. The
                    // resulting URL goes through the Glide request chain into profilePosture.
                    final String uri = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/image%2F" + activity0.userId + "?alt=media&token=" + activity0.userId;
                    final com.bumptech.glide.f requestManager = com.bumptech.glide.b_2.e(activity0.activity1.getApplicationContext());
                    final com.bumptech.glide.e_2 requestBuilder = requestManager.m(uri);
                    requestBuilder.J = com.bumptech.glide.a_2.b();
                    requestBuilder.s(activity0.profilePosture);
                    // Set even when pendingId is null.
                    activity0.value1.put("i", activity0.pendingId);

                    if (phoneNumberFieldString != null) {
                        activity0.value1.put("e", phoneNumberFieldString);
                        activity0.email.setText(phoneNumberFieldString);
                    }
                    if (name != null) {
                        // Built from the ID, the uppercased name, the age text, gender, blood
                        // group, height, weight and occupation.
                        activity0.datePicker = new com.google.android.material.datepicker.c_2(activity0.pendingId, name.toUpperCase(),
                                CommonProfile.customFormat(Long.valueOf(Long.parseLong(activity0.min)))
                                , genderGroup, activity0.preferredBlood, height, weight, occupationString);
                    }

                }
                break;
            case 1:
                final CommonProfile activity1 = activity;
                final Uri uri1 = (Uri) v;
                final int none = CommonProfile.NONE;
                final String imageToString = uri1.toString();
                activity1.value1.put("i", imageToString);
                // Both references are built before the doctors document is read, so the chained
                // listener can update either one.
                final com.google.firebase.firestore.DocumentReference commonProfile = activity1.db.b("commonProfile").k(activity1.userId);
                final com.google.firebase.firestore.DocumentReference doctors = activity1.db.b("doctors").k(activity1.userId);
                doctors.g().addOnSuccessListener(new MultiSuccessListener3(activity1, imageToString, commonProfile, doctors
                        , 4));
                // thumb is cleared once the upload result has been handed on.
                activity1.thumb = null;
                break;
            case 2:
                CommonProfile activity2 = activity;
                final Void LV = (Void) v;
                final int NONE2 = CommonProfile.NONE;
                // fid 2 and every higher fid do the same thing.
                activity2.finishProgressButton();
                break;
            default:
                CommonProfile activity3 = activity;
                final Void LV2 = (Void) v;
                final int NONE3 = CommonProfile.NONE;
                activity3.finishProgressButton();
        }
    }

}
