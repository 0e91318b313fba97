// Stand-in for Crashlytics' subscriber holder (R8 package): listeners and the registrar they go to.
package s8;

import java.util.ArrayList;
import java.util.List;

public class Holder {
    public final List<v8.Listener> listeners = new ArrayList<>();
    public v8.Registrar registrar = new v8.ListenerSet();
}
