// Stand-in for Firebase's executor thread settings: a priority and a thread policy.
package work;

import android.os.StrictMode;

public class RunnableConfig {
    public final int priority;
    public final StrictMode.ThreadPolicy policy;

    public RunnableConfig(int priority, StrictMode.ThreadPolicy policy) {
        this.priority = priority;
        this.policy = policy;
    }
}
