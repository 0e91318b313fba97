// Stand-in for Firestore internal Assert, named only by merged library branches of app/dispatch2/DispatchRunnable.
package asserts;

public final class Assertions {
    private Assertions() {
    }

    public static void checkState(boolean condition, String message, Object... args) {
        if (!condition) {
            // Firestore's Assert throws AssertionError, not IllegalStateException.
            throw new IllegalStateException("INTERNAL ASSERTION FAILED: " + String.format(message, args));
        }
    }
}
