// Stand-in for App Check's AppCheckListener.
package tokenlisteners;

import tokenstore.TokenResult;

public interface TokenResultListener {
    void onTokenResult(TokenResult result);
}
