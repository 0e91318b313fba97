// Stand-in for Firebase Realtime Database's QuerySpec: the path (and query parameters) a listener watches.
package specs;

import app.path.NodePath;

public final class QuerySpec {
    public final NodePath path;
    public final Object params;

    public QuerySpec(NodePath path, Object params) {
        this.path = path;
        this.params = params;
    }
}
