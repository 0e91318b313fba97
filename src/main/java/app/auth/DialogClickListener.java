/*
 * Handles dialog clicks with a mode fixed when the listener is built, either cancelling the dialog
 * or leaving it open.
 */
package app.auth;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    // Selects the action: 1 cancels the dialog, any other value does nothing
    public final int which;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reads the field rather than the parameter of the same name, so the index of the clicked
        // button never changes the outcome.
        switch (this.which) {
            case 0:
                break;

            case 1:
                dialog.cancel();
                break;

            default:
                break;
        }
    }

    public DialogClickListener(int which) {
        this.which = which;
    }
}
