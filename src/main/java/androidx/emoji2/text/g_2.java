/*
 * Runs one of two main-thread actions chosen by kind, using the activity and two payload objects
 * fixed at construction. Each case casts activity, first and second to the types it expects, so a
 * caller must pair the kind with matching objects or run() throws ClassCastException. Any other
 * kind does nothing.
 */
package androidx.emoji2.text;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import org.telnovel.activity.MainActivity;
import org.telnovel.activity.SendAgoraAudio;

import app.common.HospitalUtils;

/**
 * The app's merged Runnable of (kind, activity, first, second): 8 slides the main screen's info
 * bar in, 9 mails the callee that they missed a call.
 */
public final class g_2 implements Runnable {
    public final int kind;
    public final Object activity;
    public final Object first;
    public final Object second;

    public g_2(int kind, Object activity, Object first, Object second) {
        this.kind = kind;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 8: {
                MainActivity main = (MainActivity) activity;
                MainActivity.animateVisibility((Animation) first, main.infoScroller, View.VISIBLE, (Interpolator) second);
                break;
            }
            case 9: {
                SendAgoraAudio audio = (SendAgoraAudio) activity;
                // The caller's uid is read from the activity itself, while the two strings come
                // from the payload in order, first then second.
                HospitalUtils.sendNoReplyEmail(audio, audio.callerUid, (String) first, (String) second);
                break;
            }
        }
    }
}
