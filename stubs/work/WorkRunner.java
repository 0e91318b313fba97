// Stand-in for Room internal query executor holder, handed on to ArchTaskExecutor, named only by merged library branches of androidx/activity/h_2.
package work;

import androidx.arch.core.executor.ArchTaskExecutor;

public final class WorkRunner {
    public final TaskExecutor taskExecutor = new TaskExecutor();

    public static final class TaskExecutor {
        /** executeOnDiskIO. */
        public void f(Runnable runnable) {
            ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
        }
    }
}
