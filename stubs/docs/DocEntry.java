// Stand-in for Cloud Firestore's internal Document, under its renamed name (named only by library-internal branches).
package docs;

public interface DocEntry {
}
