// Stand-in for App Check's DefaultAppCheckToken: a token with when it was received and how long it lives.
package tokenstore;

import android.util.Base64;

import org.json.JSONObject;

import token.Token;

public class ParsedToken extends Token {
    public final long receivedAtMillis;
    public final long expiresInMillis;

    public ParsedToken(String value, long receivedAtMillis, long expiresInMillis) {
        super(value);
        this.receivedAtMillis = receivedAtMillis;
        this.expiresInMillis = expiresInMillis;
    }

    /** A JWT's iat and exp claims (seconds) as received time and lifetime; zero lifetime when unreadable. */
    public static ParsedToken parse(String jwt) {
        long iat = 0;
        long exp = 0;
        try {
            String[] parts = jwt.split("\\.");
            JSONObject claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8"));
            iat = claims.optLong("iat");
            exp = claims.optLong("exp");
        } catch (Exception e) {
            // not a readable JWT
        }
        return new ParsedToken(jwt, iat * 1000, (exp - iat) * 1000);
    }
}
