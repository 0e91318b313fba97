// Stand-in for Cloud Firestore's internal AbstractStream, under its renamed name (named only by library-internal branches).
package stream;

import com.google.firebase.firestore.remote.Stream;
import com.google.firebase.firestore.util.AsyncQueue;

public class GrpcStreamHelper {
    public static long timerDelay;

    public Stream.State state = Stream.State.Initial;
    public Listener listener;
    public AsyncQueue.a_2 timer;
    public AsyncQueue queue;
    public AsyncQueue.TimerId timerId;

    /** The stream's callback: a() is onOpen. */
    public interface Listener { void a(); }

    public void start() { state = Stream.State.Starting; }

    /**
     * Backoff counts as stopped here; Firestore's AbstractStream treats it as started.
     */
    public boolean isStarted() { return state != Stream.State.Initial && state != Stream.State.Error && state != Stream.State.Backoff; }

    public void onMessage(Object message) { }

    /** The gRPC call's observer, bound to its stream. */
    public static class HeaderListener {
        public GrpcStreamHelper this$0;
        public GrpcStreamHelper outer;
    }
}
