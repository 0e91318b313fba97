// Stand-in for Cloud Firestore's FieldPath, under the renamed name FieldKeys (R8 ba.h_2) that the app uses.
package app.firestore;

public final class FieldKeys {
    private final String path;

    private FieldKeys(String path) { this.path = path; }

    /**
     * Unlike Firestore's FieldPath.of, which throws IllegalArgumentException, an empty name is
     * accepted here.
     */
    public static FieldKeys of(String field) { return new FieldKeys(field); }

    public static FieldKeys key(String field) { return of(field); }

    public static FieldKeys path(String field) { return of(field); }

    public static FieldKeys toKey(String field) { return of(field); }

    @Override
    public String toString() { return path; }

    @Override
    public boolean equals(Object o) { return o instanceof FieldKeys && ((FieldKeys) o).path.equals(path); }

    @Override
    public int hashCode() { return path.hashCode(); }
}
