// Stand-in for App Check's AppCheckTokenResult.
package tokenstore;

import token.Token;

/**
 * Holds only the token string, unlike App Check's AppCheckTokenResult, which can also report an
 * error.
 */
public class TokenResult {
    public final String token;

    private TokenResult(String token) {
        this.token = token;
    }

    public static TokenResult from(Token token) {
        return new TokenResult(token.getValue());
    }
}
