/*
 * Serves as the button handler for several dialogs; mode chooses the action, and three untyped
 * arguments are cast to whatever that mode needs. Modes 0, 1, 4 and the default cancel an
 * SslErrorHandler held by one of four WebView clients, so the page with the certificate error does
 * not load. Mode 2 removes a diagnostic test entry through one Firestore batch of three writes,
 * with a progress dialog shown during the work. Mode 3 starts the ProfilePromoteBkash activity
 * with the amount, the account and the promotion details as intent extras.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import java.util.HashMap;

import app.common.HospitalUtils;
import batch.BatchWriter;
import values.FieldValues;
import validation.AmountValidator;
import org.telnovel.activity.Browser;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.ProfilePromote;
import org.telnovel.bkash.ChamberOnlineCall_Bkash;
import org.telnovel.bkash.ProfilePromoteBkash;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Argument order differs from field order: the second parameter becomes thirdArg, which every
     * mode casts to its owning object (a web view client or an activity).
     */
    public DialogClickHandler2(int mode, Object thirdArg, Object firstArg, Object secondArg) {
        this.mode = mode;
        this.thirdArg = thirdArg;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                BrowserWebViewClient browserWebViewClient = (BrowserWebViewClient) this.thirdArg;
                SslErrorHandler sslErrorHandler = (SslErrorHandler) this.firstArg;
                SslError sslError = (SslError) this.secondArg;
                browserWebViewClient.getClass();
                // Cancelling refuses the SSL error, so the WebView does not go on loading the
                // page; the SslError itself is never read.
                sslErrorHandler.cancel();
                return;

            case 1:
                Browser.BrowserWebViewClient browserWebViewClient2 = (Browser.BrowserWebViewClient) this.thirdArg;
                SslErrorHandler sslErrorHandler2 = (SslErrorHandler) this.firstArg;
                SslError sslError2 = (SslError) this.secondArg;
                int no_flags = Browser.BrowserWebViewClient.DEFAULT_CODE;
                browserWebViewClient2.getClass();
                sslErrorHandler2.cancel();
                return;

            case 2:
                DiagnosticTestList diagnosticTestList = (DiagnosticTestList) this.thirdArg;
                String str = (String) this.firstArg;
                AlertDialog create = (AlertDialog) this.secondArg;
                // The progress dialog is indeterminate and not cancelable. It stays open until the
                // commit finishes, and the failure path below dismisses it.
                ProgressDialog show = ProgressDialog.show(diagnosticTestList.activity, "", "Deleting...", true, false);
                show.show();
                // usageRef and timeRef are built the same way and differ only in the last key, "i"
                // versus "T". testRef is keyed by the test id str under geoCollection.
                com.google.firebase.firestore.DocumentReference usageRef = diagnosticTestList.rootRef.b("Hospital").k(diagnosticTestList.hospitalId).d(diagnosticTestList.usage).k("i");
                com.google.firebase.firestore.DocumentReference timeRef = diagnosticTestList.rootRef.b("Hospital").k(diagnosticTestList.hospitalId).d(diagnosticTestList.usage).k("T");
                com.google.firebase.firestore.DocumentReference testRef = diagnosticTestList.rootRef.b(diagnosticTestList.geoCollection).k(str);
                HashMap hashMap = new HashMap();
                // The "T" value is built from System.currentTimeMillis() as text.
                hashMap.put("T", android.support.v4.media.c_2.t("").append(System.currentTimeMillis()).toString());
                HashMap hashMap2 = new HashMap();
                FieldValues.ArrayOp arrayOp = FieldValues.DELETE;
                // Both maps use the same FieldValues.DELETE op, keyed by the test id for usageRef
                // and by the hospital id for testRef.
                hashMap2.put(str, arrayOp);
                HashMap hashMap3 = new HashMap();
                hashMap3.put(diagnosticTestList.hospitalId, arrayOp);
                // The three writes go on one batch, and only a successful commit reaches
                // MultiResultListener; a failed commit dismisses the progress dialog and shows a message.
                BatchWriter batchWriter = diagnosticTestList.rootRef.a();
                batchWriter.update(usageRef, hashMap2);
                batchWriter.update(testRef, hashMap3);
                batchWriter.set(timeRef, hashMap);
                batchWriter.commit().addOnSuccessListener(new MultiResultListener(diagnosticTestList, create, show, str))
                        .addOnFailureListener(e -> {
                            show.dismiss();
                            HospitalUtils.showShortToast(diagnosticTestList.activity, "Delete failed");
                        });
                return;

            case 3:
                ProfilePromote profilePromote = (ProfilePromote) this.thirdArg;
                String str2 = (String) this.firstArg;
                String str3 = (String) this.secondArg;
                // extraText is overwritten only when locationEdit has text, so an empty field
                // keeps whatever extraText held before.
                if (AmountValidator.textLength(profilePromote.locationEdit) != 0) {
                    profilePromote.extraText = profilePromote.locationEdit.getText().toString();
                }

                // str2 and str3 come from the creator of the dialog and are sent as AMOUNT and
                // ACCOUNT. The days, region, price and extra text come from the screen's own
                // fields.
                profilePromote.startActivity(new Intent(profilePromote.activity, ProfilePromoteBkash.class)
                        .putExtra("AMOUNT", str2)
                        .putExtra("ACCOUNT", str3)
                        .putExtra("days", profilePromote.days)
                        .putExtra("G", profilePromote.regionText)
                        .putExtra("B", profilePromote.priceText)
                        .putExtra("L", profilePromote.extraText));
                return;

            case 4:
                ChamberOnlineCall_Bkash.PaymentWebViewClient paymentWebViewClient = (ChamberOnlineCall_Bkash.PaymentWebViewClient) this.thirdArg;
                SslErrorHandler sslErrorHandler3 = (SslErrorHandler) this.firstArg;
                SslError sslError3 = (SslError) this.secondArg;
                int no_flags3 = ChamberOnlineCall_Bkash.PaymentWebViewClient.DEFAULT_CODE;
                paymentWebViewClient.getClass();
                sslErrorHandler3.cancel();
                return;

            // Every mode above 4 lands here and treats thirdArg as a
            // ProfilePromoteBkash.PromoteWebViewClient.
            default:
                ProfilePromoteBkash.PromoteWebViewClient promoteWebViewClient = (ProfilePromoteBkash.PromoteWebViewClient) this.thirdArg;
                SslErrorHandler sslErrorHandler4 = (SslErrorHandler) this.firstArg;
                SslError sslError4 = (SslError) this.secondArg;
                int no_flags4 = ProfilePromoteBkash.PromoteWebViewClient.NO_FLAGS;
                promoteWebViewClient.getClass();
                sslErrorHandler4.cancel();
                return;
        }
    }
}
