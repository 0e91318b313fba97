/*
 * View click callback that treats the target as a BkashActivity when the kind is 8. It closes the
 * given dialog, opens the video or audio call screen according to callType, forwards every extra
 * from the payment screen's own intent, and finishes the payment screen.
 */
package listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.bkash.BkashActivity;

/**
 * The call button of the "Payment successful!" dialog: kind 8 closes the dialog and starts the
 * paid call with the extras the doctor's screen gave the payment screen.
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
                // Only the exact string VIDEO_CALL picks video. Any other callType, including a
                // different letter case, opens audio, and a null callType throws.
                bkash.startActivity(new Intent(bkash, bkash.callType.equals("VIDEO_CALL") ? SendAgoraVideo.class : SendAgoraAudio.class).putExtras(bkash.getIntent()));
                bkash.finish();
                break;
            }
        }
    }
}
