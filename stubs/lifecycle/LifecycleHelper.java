// Stand-in for Firestore internal activity-scope fragment helpers, named only by merged library branches of app/dispatch/DispatchRunnable.
package lifecycle;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class LifecycleHelper {
    private LifecycleHelper() {
    }

    public static <T> T castFragment(Class<T> type, Fragment fragment, String tag) {
        if (fragment == null) {
            return null;
        }
        if (!type.isInstance(fragment)) {
            throw new IllegalStateException("Fragment with tag '" + tag + "' is a " + fragment.getClass().getName() + " but should be a " + type.getName());
        }
        return type.cast(fragment);
    }

    public static final class ListenerSet {
        public final List<Runnable> listeners = new ArrayList<>();
    }

    /**
     * This stub has no onStop, unlike Firestore's stop-listener fragment, so no listener here ever
     * runs.
     */
    public static class LifecycleFragment extends Fragment {
        public final ListenerSet listenerSet = new ListenerSet();
    }
}
