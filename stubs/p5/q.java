// Stand-in for Play services' Preconditions (R8 name), handing on to basement's real one.
package p5;

import com.google.android.gms.common.internal.Preconditions;

public class q {
    public static <T> T i(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    public static <T> T j(T reference, Object message) {
        return Preconditions.checkNotNull(reference, message);
    }

    public static String g(String message, String string) {
        return Preconditions.checkNotEmpty(string, message);
    }

    public static String f(String string) {
        return Preconditions.checkNotEmpty(string);
    }

    public static void a(String message, boolean expression) {
        Preconditions.checkArgument(expression, message);
    }

    public static void k(String message, boolean expression) {
        Preconditions.checkState(expression, message);
    }
}
