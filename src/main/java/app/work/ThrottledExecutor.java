/*
 * Limits how many submitted tasks run at once on a delegate executor. Tasks wait in an unbounded
 * queue, and each one handed to the delegate first takes a permit from a fair semaphore sized to
 * the given concurrency.
 */
package app.work;

import app.dispatch.DispatchRunnable;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

public final class ThrottledExecutor implements Executor {
    public final Executor delegate;
    public final LinkedBlockingQueue<Runnable> pending = new LinkedBlockingQueue<>();
    public final Semaphore permits;

    public ThrottledExecutor(int i, Executor executor) {
        boolean positive = true;
        if (i <= 0) {
            positive = false;
        }
        if (!positive) {
            throw new IllegalArgumentException("concurrency must be positive.");
        }
        this.delegate = executor;
        this.permits = new Semaphore(i, true);
    }

    // Hands queued tasks to the delegate while a permit is free.
    public final void drain() {
        while (this.permits.tryAcquire()) {
            Runnable runnable = this.pending.poll();
            // When the queue is empty, the permit just taken is returned so idle capacity is not
            // lost. For example, with concurrency 2 and no queued tasks, both permits stay free.
            if (runnable == null) {
                this.permits.release();
                return;
            } else {
                this.delegate.execute(new DispatchRunnable(8, this, runnable));
            }
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        this.pending.offer(runnable);
        drain();
    }
}
