// Stand-in for Firebase Auth's InternalAuthProvider as Firestore's credentials read it (R8 package):
// getToken = getUid, the signed-in user's id or null.
package p8;

public interface TokenSource {
    String getToken();

    /** addIdTokenListener: a source whose token never changes keeps no listener. */
    default void addListener(authinterop.TokenListener listener) {
    }
}
