/*
 * Runs one of five closing actions on a target object, chosen by the action code given at
 * construction, so one Runnable type can be posted for several screens. The target must be of the
 * type that its code's case casts it to, or run throws ClassCastException.
 */
package app.listeners;

import android.widget.FrameLayout;

import app.auth.PhoneAuthCallbacks;

import org.telnovel.R;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.bkash.ProfilePromoteBkash;

public final class ActivityActionRunnable implements Runnable
{
    private final int action;
    private final Object target;

    public ActivityActionRunnable(Object target, int action)
    {
        this.action=action;
        this.target=target;
    }

    @Override
    public final void run()
    {
        switch (action)
        {
        case 0:
            SendAgoraAudio audioActivity=(SendAgoraAudio) target;
            audioActivity.endCall();
        break;

        case 1:
            SendAgoraAudio.CallEventHandler audioHandler=(SendAgoraAudio.CallEventHandler) target;
            audioHandler.outer.endCall();
        break;

        case 2:
            SendAgoraVideo.CallEventHandler videoHandler=(SendAgoraVideo.CallEventHandler) target;
            SendAgoraVideo outer2=videoHandler.outer;
            // The remote video container is emptied before endCall, so no remote views remain in
            // the layout when the call ends.
            FrameLayout layout=outer2.findViewById(R.id.remoteView);
            layout.removeAllViews();
            outer2.endCall();
        break;

        case 3:
            PhoneAuthCallbacks callbacks=(PhoneAuthCallbacks) target;
            callbacks.phoneAuth.finish();
        break;

        // Any code other than 0 to 3 lands here, so the target must then be a ProfilePromoteBkash.
        default:
            ProfilePromoteBkash bkash=(ProfilePromoteBkash) target;
            bkash.finish();
        break;
        }
    }
}
