/*
 * Dispatches on kind to one of two actions, casting the stored activity and payload to what that
 * case needs. A kind other than 6 or 7 does nothing, and a kind paired with the wrong objects
 * throws ClassCastException when run() executes.
 */
package androidx.fragment.app;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import org.telnovel.activity.MainActivity;
import org.telnovel.activity.Reply;

import app.dispatch.DispatchRunnable;

/**
 * The app's merged Runnable of (kind, activity, first, second): 6 slides the main screen's social
 * panel in, 7 tells the post's other commenters about the reply just saved (key, text).
 */
public final class f implements Runnable {
    public final int kind;
    public final Object activity;
    public final Object first;
    public final Object second;

    public f(int kind, Object activity, Object first, Object second) {
        this.kind = kind;
        this.activity = activity;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6: {
                MainActivity main = (MainActivity) activity;
                MainActivity.animateVisibility((Animation) first, main.socialHolder, View.VISIBLE, (Interpolator) second);
                break;
            }
            case 7: {
                // The work runs synchronously on the current thread through DispatchRunnable kind
                // 16, given the reply screen and second.
                new DispatchRunnable(16, (Reply) activity, second).run();
                break;
            }
        }
    }
}
