// Stand-in for Firestore internal cached Document, named only by merged library branches of app/work/ComponentCallbacks.
package documents;

public interface CachedDocument {
    boolean isFound();

    boolean isKnownMissing();
}
