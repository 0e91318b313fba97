/*
 * Failure callback that closes the given dialog when its kind is 12; any other kind leaves the
 * dialog open.
 */
package dialogs;

import android.app.Dialog;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A read behind a progress dialog failed: kind 12 (the promote screen's wallet read) closes the
 * dialog so the screen can be used.
 */
public final class DialogDismissListener implements OnFailureListener {
    public final Dialog dialog;
    public final int kind;

    public DialogDismissListener(Dialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (kind) {
            case 12:
                // Dismissing here keeps the progress dialog from staying on screen after the
                // failed read.
                dialog.dismiss();
                break;
        }
    }
}
