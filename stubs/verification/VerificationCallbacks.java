// Stand-in for Firebase Auth's PhoneAuthProvider.OnVerificationStateChangedCallbacks.
package verification;

import com.google.firebase.FirebaseException;

/**
 * Has no onCodeAutoRetrievalTimeOut, which Firebase Auth's callbacks class gives an empty default
 * body.
 */
public abstract class VerificationCallbacks {
    public abstract void onVerificationCompleted(AuthCredential credential);

    public abstract void onVerificationFailed(FirebaseException e);

    public void onCodeSent(String verificationId, ResendToken token) {
    }
}
