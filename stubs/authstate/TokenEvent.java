// Stand-in for Firebase Auth's InternalTokenResult: the new ID token, or null when signed out.
package authstate;

public class TokenEvent {
    private final String token;

    public TokenEvent(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
