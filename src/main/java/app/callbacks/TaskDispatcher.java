/*
 * Forwards each token event to a Firebase listener by wrapping the listener and the event in a
 * p0_2 task tagged 8 and submitting it to the supplied executor, so dispatch itself never calls
 * the listener.
 */
package app.callbacks;

import androidx.fragment.app.p0_2;

import authinterop.TokenListener;
import authstate.TokenEvent;

import com.google.firebase.database.core.p_2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class TaskDispatcher implements TokenListener {
    public final ExecutorService executor;
    public final p_2.b_2 listener;

    public TaskDispatcher(ExecutorService executor, p_2.b_2 callback) {
        this.executor = executor;
        this.listener = callback;
    }

    @Override
    public final void dispatch(TokenEvent event) {
        Executor exec = this.executor;
        p_2.b_2 callback = this.listener;
        exec.execute(new p0_2(8, callback, event));
    }
}
