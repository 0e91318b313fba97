/*
 * Dismisses the AlertDialog it was built with when a dialog button is clicked. Both branches of
 * the mode switch do the same thing, so neither mode nor the clicked button changes the result.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogDismissListener2 implements DialogInterface.OnClickListener {

    public DialogDismissListener2(AlertDialog dialog , int caseNumber) {
        mode = caseNumber;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (mode) {
            default:
                dialog.dismiss();
                break;

            case 0:
                dialog.dismiss();
                break;
        }
    }

    public final Dialog dialog;
    public final int mode;
}
