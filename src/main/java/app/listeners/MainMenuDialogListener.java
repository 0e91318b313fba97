/*
 * Runs the action behind a MainActivity dialog button, chosen by the mode given at construction.
 * Mode 0 composes an issue email, 1 starts an app-data reset, 2 updates the rooted-device record,
 * 3 opens a pending link, 4 opens CommonProfile, and any other value opens DoctorProfile. Each
 * handler receives the dialog arguments, but none uses them. The reset keeps a progress dialog
 * open and hands it to the success listener it registers.
 */
package app.listeners;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.MainActivity;

public final class MainMenuDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainMenuDialogListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void sendIssueMail(DialogInterface dialogInterface, int i) {
        MainActivity activity = this.activity;
        int flag = MainActivity.DEFAULT_ZERO;
        // SENDTO with a mailto URI limits the chooser to email apps; each part is URI-encoded so
        // spaces and newlines survive, and the body ends with the user's id.
        Intent mailIntent = new Intent("android.intent.action.SENDTO");
        mailIntent.setData(
                Uri.parse(
                        "mailto:" + Uri.encode("issue@clinic.example") +
                                "?subject=" + Uri.encode("New issue") +
                                "&body=" + Uri.encode("Write here:\n\n\nUser ID: " + activity.myId)
                )
        );
        activity.startActivity(Intent.createChooser(mailIntent, "Send mail..."));
    }

    private void resetAppData(DialogInterface dialogInterface, int i) {
        MainActivity activity = this.activity;
        Context context = activity.context;
        // Indeterminate and not cancelable, so the user cannot dismiss it while the reset runs;
        // ActionSuccessListener in mode 10 receives it.
        Dialog progressDialog = ProgressDialog.show(context,"" , "Clearing data...",true, false);
        progressDialog.show();
        String str = activity.myId;
        // The reset carries a single entry keyed by the user id, with the current time in
        // milliseconds as its string value.
        Map<String, String> map = new HashMap<>();
        map.put(str, "" + System.currentTimeMillis());
        // Success, completion and failure each get their own listener; the completion and failure
        // listeners are built in mode 1 on this activity.
        activity.firestore.b("AppReset").k(activity.myId)
        .h(map).addOnSuccessListener(new ActionSuccessListener(10, activity, progressDialog))
        .addOnCompleteListener(new LocationSettingsListener(activity,1))
        .addOnFailureListener(new MainActivityFailureListener(activity,1));
    }

    private void resetDoctorRecords(DialogInterface dialogInterface, int i) {
        MainActivity actv = this.activity;
        int flag = MainActivity.DEFAULT_ZERO;
        new DoctorProfile();
        // The static call passes "N" together with the current user id.
        DoctorProfile.updateRootedDevice(actv.context, "N", actv.myId);
    }

    private void openPendingLink(DialogInterface dialogInterface, int i) {
        MainActivity actv = this.activity;

        // Nothing opens when no pending link is set; otherwise the string is parsed as a URI and
        // opened with a view intent.
        if (actv.pendingTitle != null) {
            actv.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(actv.pendingTitle)));
        }
    }

    private void openCommonProfile(DialogInterface dialogInterface, int i) {
        MainActivity actv = this.activity;
        int flag = MainActivity.DEFAULT_ZERO;
        Intent intent = new Intent(actv.context, CommonProfile.class);
        actv.startActivity(intent);
    }

    private void openDoctorProfile(DialogInterface dialogInterface, int i) {
        MainActivity activity = this.activity;
        int flag = MainActivity.DEFAULT_ZERO;
        Intent intent = new Intent(activity.context, DoctorProfile.class);
        activity.startActivity(intent);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                sendIssueMail(dialogInterface, i);
                break;
            case 1:
                resetAppData(dialogInterface, i);
                break;
            case 2:
                resetDoctorRecords(dialogInterface, i);
                break;
            case 3:
                openPendingLink(dialogInterface, i);
                break;
            case 4:
                openCommonProfile(dialogInterface, i);
                break;
            default:
                openDoctorProfile(dialogInterface, i);
                break;
        }
    }
}
