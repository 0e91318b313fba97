// Stand-in for Firebase Auth's GetTokenResult: the ID token of the signed-in user.
package auth;

public class AccessTokenResult {
    private final String token;

    public AccessTokenResult(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
