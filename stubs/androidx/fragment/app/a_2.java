// Stand-in for androidx.fragment internal BackStackRecord (R8 name a_2), handed on to the public FragmentTransaction, named only by merged library branches of app/dispatch/DispatchRunnable.
package androidx.fragment.app;

public final class a_2 {
    private final FragmentTransaction transaction;

    public a_2(FragmentManager manager) {
        transaction = manager.beginTransaction();
    }

    /** doAddOp. */
    public void e(int containerViewId, Fragment fragment, String tag, int opcmd) {
        // Always adds and ignores opcmd; the real doAddOp records the given command.
        transaction.add(containerViewId, fragment, tag);
    }

    /** commitInternal. */
    public int d(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
