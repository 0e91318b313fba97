/*
 * Cancels the pending SSL error when a dialog button is pressed, so the WebView does not load the
 * page that raised it; every mode branch does the same.
 */
package app.listeners;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

public final class SslErrorCancelListener implements DialogInterface.OnClickListener
{
    public final int mode;
    public final SslErrorHandler handler;

    public SslErrorCancelListener(SslErrorHandler handler, int mode)
    {
        this.mode = mode;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        switch (mode)
        {
            case 0:
                handler.cancel();
                break;
            case 1:
                handler.cancel();
                break;
            default:
                handler.cancel();
                break;
        }
    }
}
