// Stand-in for Firebase's throttled executor: a semaphore released after each task.
package sync;

import java.util.concurrent.Semaphore;

public class SemaphoreTask {
    public final Semaphore semaphore;

    public SemaphoreTask(int permits) {
        semaphore = new Semaphore(permits);
    }
}
