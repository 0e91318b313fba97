// Stand-in for androidx.fragment internal SpecialEffectsController (package-private in the served fragment 1.3.6; R8 member names), named only by merged library branches of app/dispatch/DispatchRunnable.
package app.dispatch;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public abstract class SpecialEffectsController {
    /** Pending operations. */
    public final ArrayList<Operation> b = new ArrayList<>();

    public static class Operation {
        /** Final state. */
        public State a;
        /** The fragment the operation runs on. */
        public Fragment c;

        public enum State {
            REMOVED, VISIBLE, GONE, INVISIBLE;

            /** applyState. */
            public void d(View view) {
                if (this == REMOVED) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                } else {
                    view.setVisibility(this == VISIBLE ? View.VISIBLE : this == GONE ? View.GONE : View.INVISIBLE);
                }
            }
        }
    }

    /** FragmentStateManagerOperation. */
    public static class a_2 extends Operation {
    }
}
