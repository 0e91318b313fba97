// Stand-in for Cloud Firestore's ResourcePath (R8 name ga.j_2): a slash-separated document path.
package ga;

public final class j_2 {
    private final String path;

    /**
     * Keeps the string whole and unchecked, whereas Firestore's ResourcePath.fromString splits it
     * into segments and rejects a path containing //.
     */
    private j_2(String path) { this.path = path; }

    /** fromString(path). */
    public static j_2 v(String path) { return new j_2(path); }

    @Override
    public String toString() { return path; }
}
