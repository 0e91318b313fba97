// Stand-in for Firebase Auth's GoogleAuthCredential (GoogleAuthProvider.getCredential(idToken, accessToken)).
package o8;

public class j_2 {
    public final String idToken;
    public final String accessToken;

    public j_2(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
