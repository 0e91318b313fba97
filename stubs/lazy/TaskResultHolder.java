// Stand-in for Firebase components' LazySet: results, and pending providers until they are read.
package lazy;

import java.util.ArrayList;
import java.util.List;

import provider.PendingResult;

public class TaskResultHolder {
    public List<Object> results;
    public final List<PendingResult> pendingResults = new ArrayList<>();
}
