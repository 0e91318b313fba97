// Stand-in for androidx.fragment internal FragmentStrictMode (not in the served fragment 1.3.6; R8 names), named only by merged library branches of app/dispatch/DispatchRunnable.
package androidx.fragment.app.strictmode;

public final class FragmentStrictMode {
    private FragmentStrictMode() {
    }

    /** The default policy. */
    public static b_2 a = new b_2();

    /** Policy. */
    public static final class b_2 {
    }
}
