// Stand-in for Firebase Realtime Database's ValueEventListener, with each callback name the app's listeners use.
package app.realtime;

public interface MessageListener {
    default void onDataChange(MessageData snapshot) {
    }

    default void onDataChanged(MessageData snapshot) {
    }

    default void onData(MessageData snapshot) {
    }

    default void onMessage(MessageData snapshot) {
    }

    default void onDataReceived(MessageData snapshot) {
    }

    default void onEvent(MessageData snapshot) {
    }

    default void onHistoryLoaded(MessageData snapshot) {
    }

    /** The cancel callbacks: an in-memory database never cancels a listener. */
    default void onCancelled() {
    }

    default void onDetach() {
    }

    default void onComplete() {
    }

    default void onError() {
    }

    default void onHistoryEmpty() {
    }

    /** Hands a value to whichever data callback the listener implements. */
    static void dispatch(MessageListener listener, f9.b_2 snapshot) {
        // A listener overriding more than one of these gets each call, unlike ValueEventListener,
        // which has only onDataChange.
        listener.onDataChange(snapshot);
        listener.onDataChanged(snapshot);
        listener.onData(snapshot);
        listener.onMessage(snapshot);
        listener.onDataReceived(snapshot);
        listener.onEvent(snapshot);
        listener.onHistoryLoaded(snapshot);
        if (listener instanceof f9.r_2) ((f9.r_2) listener).a(snapshot);
    }
}
