// Stand-in for Firestore's default callback executor: runs callbacks on the main thread.
package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class AppExecutors {
    public static final Executor EXECUTOR = command -> new Handler(Looper.getMainLooper()).post(command);
}
