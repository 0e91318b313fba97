// Stand-in for Cloud Firestore's internal QueryView, under its renamed name (named only by library-internal branches).
package scope;

public class ListenView {
    public int targetId;
}
