// Stand-in for Firebase internal shared static value, named only by merged library branches of app/work/CallbackHub.
package dialogs;

public final class SharedState {
    private SharedState() {
    }

    public static Object value;
}
