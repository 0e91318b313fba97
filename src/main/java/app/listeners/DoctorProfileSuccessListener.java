/*
 * Success callback for DoctorProfile whose mode decides how the result is read. Mode 0 reads a
 * DocumentSnapshot of version and suspension fields. It saves URL to preferences, shows a
 * non-cancelable notice when this package is the suspended one, and offers an update when V
 * exceeds 120. Mode 1 exposes a link from an UploadSnapshot, mode 2 toasts that online
 * appointments are off, and any other mode reports the doctor to the "Admin" push target.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import app.common.HospitalUtils;
import app.session.DoctorData;
import storage.UploadSnapshot;

import org.telnovel.R;
import org.telnovel.activity.DoctorProfile;

public final class DoctorProfileSuccessListener implements OnSuccessListener {
    public final int mode;
    public final DoctorProfile profile;

    public DoctorProfileSuccessListener(DoctorProfile profile, int mode) {
        this.mode = mode;
        this.profile = profile;
    }

    @Override
    public final void onSuccess(Object t) {
        switch (mode) {
            case 0: {
                DoctorProfile profile = this.profile;
                DocumentSnapshot version = (DocumentSnapshot) t;
                DoctorProfile activity = profile.activity;
                // Each field is read as a string, and an absent field yields null.
                String forceCheck = version.getString("F");
                String message = version.getString("M");
                String min = version.getString("V");
                String url = version.getString("URL");
                // The URL is saved before any check, so it is stored even when no dialog appears,
                // and a missing URL is written as null.
                activity.getSharedPreferences("URL", Context.MODE_PRIVATE).edit().putString("URL", url).apply();
                String suspendStatus = version.getString("SuspendStatus");
                String suspendText = version.getString("Message");
                String suspendUrl = version.getString("newUrl");
                String suspendPackage = version.getString("suspended_package");
                // Suspension requires SuspendStatus "Y" and suspended_package equal to this app's
                // package name; its update button uses newUrl rather than URL.
                if (suspendStatus != null && suspendStatus.equals("Y") && suspendPackage != null && suspendPackage.equals(activity.getApplicationContext().getPackageName())) {
                    final AlertDialog updateDialog = new AlertDialog.Builder(activity).create();
                    updateDialog.setMessage(suspendText);
                    updateDialog.setCancelable(false);
                    updateDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.update), new DialogConfirmListener(4, suspendUrl, activity));
                    updateDialog.show();
                }
                // V is parsed as an int and compared with 120, so "121" prompts and "120" does
                // not; a non-numeric V throws NumberFormatException. This check runs even when the
                // suspension dialog was shown.
                if (min != null && Integer.parseInt(min) > 120) {
                    final AlertDialog updateDialog = new AlertDialog.Builder(activity).create();
                    updateDialog.setMessage(message);
                    // Without F, no update dialog is shown. F equal to "Y" makes it
                    // non-cancelable, any other value makes it cancelable, and it is skipped while
                    // the activity is finishing.
                    if (forceCheck != null) {
                        updateDialog.setCancelable(!forceCheck.equals("Y"));
                        updateDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.update), new DialogConfirmListener(4, url, activity));
                        if (!activity.isFinishing()) updateDialog.show();
                    }
                }
                break;
            }
            case 1: {
                DoctorProfile profile = this.profile;
                UploadSnapshot record = (UploadSnapshot) t;
                // Only a non-null link is kept, as text in linkText; the link view then becomes
                // visible with a mode 4 click listener.
                if (record.getLink() != null) {
                    profile.linkText = record.getLink().toString();
                    profile.profileLinkView.setVisibility(View.VISIBLE);
                    profile.profileLinkView.setOnClickListener(new DoctorProfileClickListener6(profile, 4));
                }
                break;
            }
            case 2: {
                DoctorProfile profile = this.profile;
                HospitalUtils.showShortToast(profile.activity, "Online appointment DeActivated");
                break;
            }
            default: {
                DoctorProfile profile = this.profile;
                // The reported name and image come from the DoctorData singleton while the
                // reporter is profile.myUid; the toast is shown before the push is sent.
                final String name = DoctorData.getInstance().name;
                final String message = android.support.v4.media.c_2.s(new StringBuilder(), profile.myUid, " reported about ", name);
                final String profileImage = DoctorData.getInstance().imageUrl;
                HospitalUtils.showShortToast(profile.activity, profile.getString(R.string.report_submitted));
                HospitalUtils.sendPushNotification(profile.activity, "Admin", "ID reported", message, profileImage);
                break;
            }
        }
    }
}
