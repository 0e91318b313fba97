// Stand-in for Cloud Firestore's internal User, under its renamed name (named only by library-internal branches).
package account;

public class ProtoDocument {
    public String id;
}
