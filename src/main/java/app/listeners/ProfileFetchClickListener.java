/*
 * Handles a dialog button by showing a "Getting profile info..." progress dialog and starting a
 * lookup on the firestore chain with "commonProfile" and myId. UserLookupListener is attached as
 * the success listener and receives the name, phone, flag and progress dialog. The button index
 * argument is ignored.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import org.telnovel.activity.MainActivity;

public final class ProfileFetchClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String name;
    public final String phone;
    public final boolean flag;

    public ProfileFetchClickListener(String name, String phone, MainActivity activity, boolean flag) {
        this.activity = activity;
        this.name = name;
        this.phone = phone;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MainActivity this_ = this.activity;
        String name = this.name;
        String phone = this.phone;
        boolean flag = this.flag;

        // The last two arguments make the progress dialog indeterminate and cancelable, so the
        // user can back out while the lookup runs.
        ProgressDialog progress = ProgressDialog.show(
                this_.context,
                "",
                "Getting profile info...",
                true, true
        );
        progress.show();
        // The progress dialog goes to the listener together with the caller's name, phone and
        // flag; nothing here closes it.
        this_.firestore.b("commonProfile")
                .k(this_.myId)
                .g()
                .addOnSuccessListener(
                        new UserLookupListener(
                                this_,
                                name,
                                progress,
                                flag,
                                phone
                        )
                );
    }

}
