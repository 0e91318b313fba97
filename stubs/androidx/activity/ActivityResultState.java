// Stand-in for androidx.activity internal ComponentActivity's saved-state provider (private there), named only by merged library branches of androidx/activity/d_2.
package androidx.activity;

import android.os.Bundle;

public final class ActivityResultState {
    private ActivityResultState() {
    }

    /** The activity result registry's state. */
    public static Bundle d(ComponentActivity activity) {
        Bundle outState = new Bundle();
        activity.getActivityResultRegistry().onSaveInstanceState(outState);
        return outState;
    }
}
