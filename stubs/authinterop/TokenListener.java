// Stand-in for Firebase Auth's IdTokenListener (auth interop).
package authinterop;

import authstate.TokenEvent;

public interface TokenListener {
    void dispatch(TokenEvent event);
}
