// Stand-in for Firebase Auth's PhoneAuthProvider.ForceResendingToken.
package verification;

public class ResendToken {
}
