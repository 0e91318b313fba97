/*
 * Dismisses the stored AlertDialog when run, for example after being posted to a Handler. The
 * branch value has no effect because the switch has only a default case.
 */
package app.listeners;

import android.app.AlertDialog;

public final class DialogDismissRunnable implements Runnable {

    public final AlertDialog dialog;
    public final int branch;


    public DialogDismissRunnable(AlertDialog dialog, int branch) {

        this.branch = branch;
        this.dialog = dialog;
    }

    @Override
    public final void run() {

        switch (branch) {


            default:
                dialog.dismiss();

        }

    }
}
