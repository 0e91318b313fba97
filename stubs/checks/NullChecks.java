// Stand-in for Play services internal Preconditions null check, named only by merged library branches of app/dispatch2/DispatchRunnable.
package checks;

public final class NullChecks {
    private NullChecks() {
    }

    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
