package b8;

/**
 * Argument checks the screens make before they hand values to Firestore and location requests.
 */
public final class b_2 {

    private b_2() {
    }

    /** Returns reference, or throws NullPointerException with message when it is null. */
    public static <T> T l(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * Checks a location request priority: 100 high accuracy, 102 balanced, 104 low power, 105
     * passive.
     */
    public static void T0(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
    }
}
