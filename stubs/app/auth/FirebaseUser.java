// Stand-in for Firebase Auth's FirebaseUser: the user a sign-in credential named.
package app.auth;

public class FirebaseUser {
    public final String uid;
    public final String email;
    public final String displayName;
    /**
     * Firebase Auth gives ID tokens through getIdToken as a Task, not as a field.
     */
    public final String idToken;
    private final b8.e_2 app;

    public FirebaseUser(String uid, String email, String displayName, String idToken, b8.e_2 app) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.idToken = idToken;
        this.app = app;
    }

    public String getUid() {
        return uid;
    }

    public b8.e_2 getApp() {
        return app;
    }
}
