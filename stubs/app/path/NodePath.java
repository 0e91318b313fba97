// Stand-in for Firebase Realtime Database's Path: the keys from the root down to one node.
package app.path;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class NodePath {
    public static final NodePath EMPTY = new NodePath(Collections.<String>emptyList());

    public final List<String> keys;

    private NodePath(List<String> keys) {
        this.keys = Collections.unmodifiableList(keys);
    }

    /** Splits "a/b/c" into its keys; empty keys (leading, trailing or doubled slashes) are dropped. */
    public static NodePath of(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) keys.add(key);
        }
        return new NodePath(keys);
    }

    public NodePath child(String path) {
        List<String> keys = new ArrayList<>(this.keys);
        keys.addAll(of(path).keys);
        return new NodePath(keys);
    }

    public boolean isEmpty() {
        return keys.isEmpty();
    }

    public String getBack() {
        return keys.isEmpty() ? null : keys.get(keys.size() - 1);
    }

    /** True when this path is other or lies under it. */
    public boolean startsWith(NodePath other) {
        return keys.size() >= other.keys.size() && keys.subList(0, other.keys.size()).equals(other.keys);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NodePath && ((NodePath) o).keys.equals(keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", keys);
    }
}
