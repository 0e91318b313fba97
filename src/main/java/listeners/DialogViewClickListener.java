package listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import org.telnovel.bkash.BkashActivity;

/**
 * The call button of the "Payment successful!" dialog: kind 8 closes the dialog and returns to
 * the doctor's screen with a paid result, where the call goes on.
 */
public final class DialogViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final AlertDialog dialog;

    public DialogViewClickListener(int kind, Object target, AlertDialog dialog) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 8: {
                BkashActivity bkash = (BkashActivity) target;
                dialog.dismiss();
                bkash.setResult(Activity.RESULT_OK);
                bkash.finish();
                break;
            }
        }
    }
}
