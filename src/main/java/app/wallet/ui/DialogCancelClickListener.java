/*
 * Cancels the dialog whose button was pressed. Both modes do the same thing, so the mode value
 * changes nothing.
 */
package app.wallet.ui;

import android.content.DialogInterface;

public final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public DialogCancelClickListener(int i) {
        this.mode = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.mode) {
            case 0:
                dialogInterface.cancel();
                return;
            default:
                dialogInterface.cancel();
                return;
        }
    }
}
