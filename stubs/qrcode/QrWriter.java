// Stand-in for Firestore internal Assert (misnamed by the renamer), named only by merged library branches of androidx/activity/h_2 and b_2.
package qrcode;

public final class QrWriter {
    private QrWriter() {
    }

    public static void checkState(boolean condition, String message, Object... args) {
        if (!condition) {
            // Throws IllegalStateException; Firestore's Assert throws AssertionError.
            throw new IllegalStateException("INTERNAL ASSERTION FAILED: " + String.format(message, args));
        }
    }
}
