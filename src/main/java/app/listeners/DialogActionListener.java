/*
 * Runs one of two dialog-button actions. Type 0 removes a drug from a Prescription and closes its
 * dialog, and any other type handles an SSL error in the PackageActivationBkash payment WebView.
 * value and extra are cast differently in each branch.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import org.telnovel.activity.Prescription;
import org.telnovel.bkash.PackageActivationBkash;

public final class DialogActionListener implements DialogInterface.OnClickListener {

  public final int type;
  public final Object target;
  public final Object value;
  public final Object extra;

  public DialogActionListener(int p1, Object p2, Object p3, Object p4) {

    type = p1;

    target = p2;

    value = p3;

    extra = p4;

  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {

    switch (type) {

      case 0:
        var self = (Prescription) target;
        var index = (String) value;
        var alertDialog = (AlertDialog) extra;

        // Integer.parseInt yields an int, so remove treats it as a position rather than a value to
        // find; resetting the adapter then redraws the list.
        self.savedDrugs.remove(Integer.parseInt(index));
        self.drugView.setAdapter(self.drugAdapter);
        alertDialog.dismiss();
        break;

      default:
        var self2 = (PackageActivationBkash.PaymentWebViewClient) target;
        var handler = (SslErrorHandler) value;
        var sslError = (SslError) extra;
        
        int DEFAULT_CODE = PackageActivationBkash.PaymentWebViewClient.DEFAULT_CODE;

        self2.getClass();

        // The pending load is cancelled first, and then the error's URL is loaded again in the
        // same WebView.
        handler.cancel();
        
        self2.outer.paymentWebView.loadUrl(sslError.getUrl());

        break;

    }

  }

}
