// Stand-in for Cloud Firestore's internal User, under its renamed name (named only by library-internal branches).
package account;

public class ProtoDocument {
    /** The signed-out user. */
    public static final ProtoDocument EMPTY = new ProtoDocument(null);

    public final String id;

    public ProtoDocument(String uid) { this.id = uid; }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProtoDocument && java.util.Objects.equals(((ProtoDocument) o).id, id);
    }

    @Override
    public int hashCode() { return id == null ? 0 : id.hashCode(); }
}
