// Stand-in for Firebase Auth's InternalAuthProvider (auth interop): the signed-in user's ID token
// for other Firebase clients, and listeners told when it changes.
package authinterop;

import com.google.android.gms.tasks.Task;

import auth.AccessTokenResult;

public interface TokenProvider {
    Task<AccessTokenResult> getToken(boolean forceRefresh);

    void addIdTokenListener(TokenListener listener);
}
