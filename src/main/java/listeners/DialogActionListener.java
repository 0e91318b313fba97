/*
 * Dialog button callback holding an untyped target and a kind. Kind 14 casts the target to
 * ChamberOnlineCall_Bkash and calls its declinePayment; other kinds ignore the click.
 */
package listeners;

import android.content.DialogInterface;

import org.telnovel.bkash.ChamberOnlineCall_Bkash;

/**
 * "Yes" of the chamber call payment's "Want to cancel payment process?": kind 14 declines the
 * payment under way.
 */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 14:
                ((ChamberOnlineCall_Bkash) target).declinePayment();
                break;
        }
    }
}
