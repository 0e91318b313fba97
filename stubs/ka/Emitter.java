// Stand-in for Firestore internal credentials change Listener, named only by merged library branches of app/dispatch3/ResultDispatcher.
package ka;

public interface Emitter<T> {
    void emit(T value);
}
