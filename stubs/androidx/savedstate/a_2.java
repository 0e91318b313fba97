// Stand-in for androidx.savedstate internal SavedStateRegistry (R8 name a_2), named only by merged library branches of androidx/activity/d_2.
package androidx.savedstate;

import android.os.Bundle;

public final class a_2 {
    private a_2() {
    }

    /** SavedStateProvider, handed on to the served one. */
    public interface b_2 extends SavedStateRegistry.SavedStateProvider {
        /** saveState. */
        Bundle a();

        @Override
        default Bundle saveState() {
            return a();
        }
    }
}
