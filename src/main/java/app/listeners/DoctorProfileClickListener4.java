/*
 * Routes clicks on a doctor's profile screen to one action per `action` code. The actions are
 * opening validation, bookmarking, audio calls, toggling admin buttons, opening history, opening
 * chat, opening maps navigation, and picking a date. Each action reads and sometimes writes state
 * held on the shared `DoctorProfile` instance, such as `doctorId`, `myId` and `isReady`. Several
 * actions check that state first (`isSuperAdmin`, `myId`, `myName`) and fall back to a prompt when
 * it is missing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import java.util.HashMap;
import java.util.Locale;

import org.telnovel.R;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.HistoryActivity;
import org.telnovel.activity.ValidationActivity;

import app.common.HospitalUtils;
import app.compat.PlatformCompat;

public final class DoctorProfileClickListener4 implements View.OnClickListener {
    /**
     * Selects the branch in `onClick`. Codes 0 to 6 have their own cases, and any other value
     * opens the date picker.
     */
    public final int action;
    public final DoctorProfile profile;

    public DoctorProfileClickListener4(DoctorProfile doctorProfile, int action) {
        this.action = action;
        this.profile = doctorProfile;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0:
                // Only super admins get this action. If no doctor id is set, their own id is used
                // and stored back on the profile for later clicks.
                if (profile.isSuperAdmin) {
                    if (profile.doctorId == null) {
                        profile.doctorId = profile.myId;
                    }

                    profile.startActivity(
                            new Intent(profile.activity, ValidationActivity.class)
                                    .putExtra("doctors_ID", profile.doctorId)
                                    .putExtra("usage", "doctors")
                                    .putExtra("C", profile.extraString));
                }
                break;
            case 1:
                // A null `myId` means no signed-in user, so the `else` branch asks the user to
                // sign in instead.
                if (profile.myId != null) {
                    // `doctorId` must be non-null here, because `replace` is called on it below.
                    String str = profile.doctorId;
                    // `isBusy` chooses between two writes on the same `commonProfile/<myId>/B/i`
                    // path. The key is always the doctor id with dots turned into colons, for
                    // example `"a.b"` becomes `"a:b"`.
                    if (profile.isBusy) {
                        HashMap<String, Object> noPrefs = new HashMap<>();
                        noPrefs.put(str.replace(".", ":"), values.FieldValues.a);

                        if (profile.myId != null) {
                            (profile.firebaseFirestore.b("commonProfile").k(profile.myId).d("B").k("i")).k(noPrefs).addOnSuccessListener(new DoctorProfileSuccessListener2(profile, 1));
                        }
                    } else {
                        // In this path, `doctorData` is built first and handed to
                        // `DoctorProfileSaveListener`. That listener runs only after the `g()`
                        // task on the same path succeeds.
                        HashMap doctorData = android.support.v4.media.c_2.z(str.replace(".", ":"), "doctors");

                        if (profile.myId != null) {
                            (profile.firebaseFirestore.b("commonProfile").k(profile.myId).d("B").k("i")).g().addOnSuccessListener(new DoctorProfileSaveListener(profile, doctorData, 0));
                        }

                        // Offer to add a home screen shortcut
                        AlertDialog.Builder createShortCutMessage = new AlertDialog.Builder(profile.activity)
                                .setMessage("Save a short cut to home page?")
                                .setPositiveButton(android.R.string.ok, new DialogActionClickListener(profile, str, 0));
                        // The shortcut offer appears right away and does not wait for the
                        // Firestore task above to finish.
                        createShortCutMessage.show();
                    }
                } else {
                    // Button ids -1 and -2 are `AlertDialog`'s positive and negative buttons: sign
                    // in and later.
                    AlertDialog errorMessage2 = new AlertDialog.Builder(profile.activity).create();
                    errorMessage2.setMessage(profile.activity.getString(R.string.requestSignIn));
                    errorMessage2.setButton(-1, profile.activity.getString(R.string.signin), new ActivityDialogListener(profile.activity, 1));
                    errorMessage2.setButton(-2, profile.activity.getString(R.string.later), new DialogClickListener3(7));
                    errorMessage2.show();
                }
                break;
            case 2:
                if (profile.myName != null) {
                    DoctorProfile activity = profile.activity;
                    int i = HospitalUtils.ZERO;
                    // Runtime permissions exist from API 23, so older devices skip the check. A
                    // result of 0 means `PERMISSION_GRANTED`.
                    if (Build.VERSION.SDK_INT < 23 || PlatformCompat.checkRecordAudioPermission(activity) == 0) {
                        if (profile.isSuperAdmin) {
                            profile.showCallMenu(profile.videoCallButton, "AUDIO_CALL");
                        } else {
                            profile.sendCallRequest("AUDIO_CALL");
                        }
                    } else {
                        // Request code 5 identifies this `RECORD_AUDIO` request when the
                        // permission result comes back to the activity.
                        HospitalUtils.showPermissionDialog(profile.activity, profile.getString(R.string.audio_permission_alert), new String[]{"android.permission.RECORD_AUDIO"}, 5);
                    }
                } else {
                    profile.showCreateProfileDialog();
                }
                break;
            case 3:
                // Each click flips `isReady` and swaps the visibility of the edit, promote and
                // location buttons together. From false, the buttons are hidden and `isReady`
                // becomes true; the next click shows them again.
                if (profile.isSuperAdmin) {
                    if (!profile.isReady) {
                        profile.editProfileButton.setVisibility(View.GONE);
                        profile.promoteProfileView.setVisibility(View.GONE);

                        profile.updateLocationButton.setVisibility(View.GONE);

                        profile.isReady = true;
                    } else {
                        profile.editProfileButton.setVisibility(View.VISIBLE);
                        profile.promoteProfileView.setVisibility(View.VISIBLE);

                        profile.updateLocationButton.setVisibility(View.VISIBLE);

                        profile.isReady = false;
                    }
                }
                break;
            case 4:
                profile.startActivity(new Intent(profile.activity, HistoryActivity.class).putExtra("history_tab", "M_Pt"));
                break;
            case 5:
                // Passes the chat screen the doctor's name, image, recipient uid, id and emergency
                // flag. The verification status is always sent as `"Y"`.
                profile.startActivity(new Intent(profile.activity, ChatBox.class)
                        .putExtra("DOCTORS_NAME", profile.doctorDisplayName)
                        .putExtra("i", profile.doctorImageUrl).putExtra("U", profile.recipientUid)
                        .putExtra("verification_status", "Y")
                        .putExtra("doctors_ID", profile.doctorId)
                        .putExtra("e", profile.emergencyFlag));
                break;
            case 6:
                // `Locale.ENGLISH` keeps the decimal point in the coordinates, for example
                // `daddr=23.810000,90.410000`. A locale that writes a decimal comma would break
                // the URL.
                String amapString2 = String.format(Locale.ENGLISH, "http://maps.google.com/maps?daddr=%f,%f (%s)", Double.valueOf(profile.latLngFirst.a), Double.valueOf(profile.latLngFirst.b), "Where the party is at");
                Intent ampIntent2 = new Intent("android.intent.action.VIEW", Uri.parse(amapString2));
                PackageManager pm = profile.getPackageManager();
                boolean result = true;
                // `getPackageInfo` throws `NameNotFoundException` when the Maps package is absent.
                // Flag 1 is `GET_ACTIVITIES`. Only the exception matters here: it clears `result`.
                try {
                    pm.getPackageInfo("com.google.android.apps.maps", 1);
                } catch (PackageManager.NameNotFoundException e) {
                    result = false;
                }
                if (result) {
                    // Pinning the intent to the Maps package means no other app handles the VIEW
                    // intent.
                    ampIntent2.setPackage("com.google.android.apps.maps");
                    profile.startActivity(ampIntent2);
                } else {
                    HospitalUtils.showShortToast(profile.activity, "Google map is not installed");
                }
                break;
            default:
                profile.showDatePicker(profile.startDateView, 1);
                break;
        }
    }
}
