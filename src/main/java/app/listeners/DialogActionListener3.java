/*
 * Dispatches dialog button presses for several unrelated screens. The target passed in is cast to
 * the class its mode expects, and then that screen's action runs. Modes 0 to 8 each expect one
 * target type, and any other mode expects ProfilePromoteBkash. A target whose class does not match
 * its mode therefore throws ClassCastException on click. Actions include opening or finishing an
 * activity, starting a profile submit, requesting a permission, and resolving a pending payment.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.firebase.firestore.FirebaseFirestore;

import app.compat.PermissionRequester;
import app.common.HospitalUtils;
import app.wallet.ui.AppointmentPaymentListener;
import org.telnovel.activity.Browser;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.bkash.AppointmentPayBkash;
import org.telnovel.bkash.BkashActivity;
import org.telnovel.bkash.MyWallet;
import org.telnovel.bkash.PackageActivationBkash;
import org.telnovel.bkash.ProfilePromoteBkash;

public final class DialogActionListener3 implements DialogInterface.OnClickListener {

    public final Object target;
    public final int mode;

    public DialogActionListener3(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                ChatBox box = (ChatBox) target;
                box.startActivity(new Intent(box.context, MyWallet.class));
                break;
            case 1:
                CommonProfile profile = (CommonProfile) target;
                boolean getImage = true;
                // Storage read permission is requested only on API 23 and above, and only when it
                // is not already granted; request code 1 identifies the response. The image picker
                // opens immediately only when no request was needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && profile.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    PermissionRequester.request(profile.activity1, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1);
                    getImage = false;
                }
                if (getImage) {
                    profile.selectImage();
                }
                break;
            case 2:
                EditProfile editProfile = (EditProfile) target;
                // The loading state is shown before submitProfile starts, so the button reflects
                // the save while it runs.
                editProfile.submitButton.startLoading();
                editProfile.submitProfile();
                break;
            case 3:
                Forum forum = (Forum) target;
                forum.finish();
                break;
            case 4:
                MyAppointmentsAndAdminPanel myAppoint = (MyAppointmentsAndAdminPanel) target;
                myAppoint.startActivity(new Intent(myAppoint.activity, Browser.class)
                        .putExtra("value", "https://app.example/return-policy.html"));
                break;
            case 5:
                AppointmentPayBkash bkashActivity = (AppointmentPayBkash) target;
                bkashActivity.finish();
                break;
            case 6:
                AppointmentPayBkash.PaymentWebViewClient webViewClient = (AppointmentPayBkash.PaymentWebViewClient) target;
                AppointmentPayBkash activity = webViewClient.outer;
                // The dialog is indeterminate and not cancelable, so the user cannot dismiss it.
                // It is passed on to whichever branch runs next.
                final ProgressDialog progressDialog = ProgressDialog.show(activity.activity, "", "Redirecting to play store...", true, false);
                progressDialog.show();
                // With an invoiceId, a task built from the transactions path and that id gets
                // AppointmentPaymentListener in mode 1 for success. Without an invoiceId,
                // queryTopic takes the same progress dialog.
                if (activity.invoiceId != null) {
                    FirebaseFirestore.d().b("transactions").k(activity.invoiceId).e().addOnSuccessListener(new AppointmentPaymentListener(activity, progressDialog, 1));
                } else {
                    activity.queryTopic(progressDialog);
                }
                break;
            case 7:
                BkashActivity bkash = (BkashActivity) target;
                // The admin notification is sent before declinePayment, and its text names both
                // myId and doctorsId.
                HospitalUtils.sendPushNotification(bkash.activityContext, "Admin", "User declined payment",
                        bkash.myId + " declined payment for " + bkash.doctorsId, bkash.doctorsImageUrl);
                bkash.declinePayment();
                break;
            case 8:
                PackageActivationBkash.PaymentWebViewClient packageActivationWebViewClient = (PackageActivationBkash.PaymentWebViewClient) target;
                PackageActivationBkash packageActivationBkash = packageActivationWebViewClient.outer;
                // A pending invoiceNumber is cancelled through cancelTransaction. With no invoice,
                // the activity simply finishes.
                if (packageActivationBkash.invoiceNumber != null) {
                    packageActivationBkash.cancelTransaction();
                } else {
                    packageActivationBkash.finish();
                }
                break;
            default:
                ProfilePromoteBkash promoteBkash = (ProfilePromoteBkash) target;
                promoteBkash.declinePayment();
        }
    }
}
