/*
 * Handles the buttons of the package payment dialog on PackageActivationBkash. Mode 0 sends an
 * "Admin" push to userKey saying myId declined payment for the chamber package, then calls
 * cancelTransaction(). Any other mode only finishes the activity.
 */
package app.wallet.ui;

import android.content.DialogInterface;

import org.telnovel.bkash.PackageActivationBkash;

import app.common.HospitalUtils;

public final class PackageDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final PackageActivationBkash activity;

    public PackageDialogClickListener(PackageActivationBkash packageActivationBkash, int i) {
        this.mode = i;
        this.activity = packageActivationBkash;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                PackageActivationBkash packageActivationBkash = this.activity;
                HospitalUtils.sendPushNotification(packageActivationBkash.activity, "Admin", "User declined payment", packageActivationBkash.myId + " declined payment for chamber package purchase", packageActivationBkash.userKey);
                // The decline notice is sent before the transaction is cancelled.
                this.activity.cancelTransaction();
                return;
            default:
                this.activity.finish();
                return;
        }
    }
}
