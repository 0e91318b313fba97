package app.listeners;

import android.content.DialogInterface;

/**
 * The button does nothing extra. AlertDialog still dismisses itself after the click.
 */
public final class ActivityConstantDialogClickListener implements DialogInterface.OnClickListener {
    public final int code;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // No code does more than let the dialog close.
    }

    public ActivityConstantDialogClickListener(int code) {
        this.code = code;
    }

}
