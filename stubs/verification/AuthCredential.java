// Stand-in for Firebase Auth's PhoneAuthCredential: a verification id and the SMS code read for it.
package verification;

public class AuthCredential {
    public final String verificationId;
    public final String smsCode;

    public AuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }
}
