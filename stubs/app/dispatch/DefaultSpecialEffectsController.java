// Stand-in for androidx.fragment internal DefaultSpecialEffectsController (package-private in the served fragment 1.3.6; R8 names), named only by merged library branches of app/dispatch/DispatchRunnable.
package app.dispatch;

public final class DefaultSpecialEffectsController {
    private DefaultSpecialEffectsController() {
    }

    /** SpecialEffectsInfo. */
    public static class b_2 {
        /** completeSpecialEffect. */
        public void a() {
        }
    }

    /** TransitionInfo. */
    public static class c_2 extends b_2 {
    }
}
