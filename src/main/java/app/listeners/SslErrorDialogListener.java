/*
 * Answers an SSL error dialog. Each of the four branches calls cancel on the pending
 * SslErrorHandler, so whatever the mode, the page with the certificate error is not loaded.
 */
package app.listeners;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorDialogListener implements DialogInterface.OnClickListener {

    public final SslErrorHandler handler;
    public final int mode;

    public SslErrorDialogListener(SslErrorHandler handler, int mode) {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                handler.cancel();
                break;
            case 1:
                handler.cancel();
                break;
            case 2:
                handler.cancel();
                break;
            default:
                handler.cancel();
        }
    }
}
