// Stand-in for androidx.fragment internal FragmentActivity's saved-state provider owner (R8 name n_2), named only by merged library branches of androidx/activity/d_2.
package androidx.fragment.app;

import android.os.Bundle;

public class n_2 extends FragmentActivity {
    /** The saved-state provider: fragment state is kept by the FragmentManager itself. */
    public static Bundle j(n_2 activity) {
        // Always empty, unlike the real saved state.
        return new Bundle();
    }
}
