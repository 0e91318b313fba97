/*
 * Handles two buttons on the hospital profile. Mode 0 toggles a bookmark of the hospital in the
 * user's Firestore profile; any other mode copies the hospital code to the clipboard. Bookmarking
 * needs a signed-in user, so a null myId shows a sign-in prompt instead. Adding reads the user's
 * "B"/"i" document and hands the new entry to TaskSuccessHandler, then offers a home-page
 * shortcut. Removing updates that document directly and lets BookmarkSuccessListener react. The
 * bookmarked flag is only read here.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import java.util.HashMap;

import app.common.HospitalUtils;
import values.FieldValues;
import org.telnovel.R;
import org.telnovel.activity.HospitalProfile;

public final class HospitalProfileClickListener implements View.OnClickListener {

    public final HospitalProfile profile;
    public final int mode;

    public HospitalProfileClickListener(HospitalProfile profile, int mode) {
        this.mode = mode;
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {

        switch (mode) {
            case 0:
                // With no user id there is no profile document to write, so the method returns
                // before any Firestore call.
                if (profile.myId == null) {
                    final Context context;
                    context = profile.hostActivity;
                    AlertDialog signInAlert = new AlertDialog.Builder(context).create();
                    signInAlert.setMessage(context.getString(R.string.requestSignIn));
                    // The positive button goes to DialogActionHandler mode 6 and the negative to
                    // ActivityConstantDialogClickListener mode 17.
                    signInAlert.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.signin), new DialogActionHandler(context, 6));
                    signInAlert.setButton(AlertDialog.BUTTON_NEGATIVE, context.getString(R.string.later), new ActivityConstantDialogClickListener(17));
                    signInAlert.show();
                    return;
                }

                final String keyToBookmark = profile.hospitalId;
                HashMap<String, String> data;
                HashMap<String, Object> map;
                if (!profile.bookmarked) {
                    int i = HospitalUtils.ZERO;
                    data = new HashMap<>();
                    // Dots become colons, e.g. "a.b" is stored as "a:b". This keeps the key a
                    // single field name, since Firestore's update() reads dots in map keys as
                    // nested paths.
                    data.put(keyToBookmark.replace(".", ":"), "Hospital");
                    if (profile.myId != null) {
                        // The document is read, not written, here; TaskSuccessHandler mode 3
                        // receives the snapshot together with data.
                        profile.firestore.collection("commonProfile").document(profile.myId).collection("B").document("i").get()
                                .addOnSuccessListener(new TaskSuccessHandler(3, profile, data));
                    }
                    //show confirm dialog
                    final AlertDialog confirmDialog = new AlertDialog.Builder(profile.hostActivity)
                            .setMessage("Save a short cut to home page?")
                            .setPositiveButton(android.R.string.ok, new DialogConfirmListener(1, profile, keyToBookmark)).show();
                } else {
                    map = new HashMap<>();
                    int i = HospitalUtils.ZERO;
                    // The key must be built exactly as when adding, or the update targets a
                    // different field; FieldValues.DELETE is the value sent for it.
                    map.put(keyToBookmark.replace(".", ":"), FieldValues.DELETE);
                    if (profile.myId != null) {
                        profile.firestore.collection("commonProfile").document(profile.myId).collection("B").document("i").update(map)
                                .addOnSuccessListener(new BookmarkSuccessListener(profile, 0));
                    }
                }
                break;
            default:
                // Copies the code field, not the hospitalId used as the bookmark key.
                HospitalUtils.copyToClipboard(profile.hostActivity, profile.hospitalCode);
                break;
        }
    }
}
