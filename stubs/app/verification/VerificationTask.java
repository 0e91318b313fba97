// Stand-in for Firebase Auth's PhoneAuthOptions, as verifyPhoneNumber takes it.
package app.verification;

import android.app.Activity;

import com.google.firebase.auth.FirebaseAuth;

import java.util.concurrent.Executor;

import verification.VerificationCallbacks;

public class VerificationTask {
    public final FirebaseAuth auth;
    public final Long timeoutSeconds;
    public final VerificationCallbacks callbacks;
    public final Executor executor;
    public final String phoneNumber;
    public final Activity activity;
    public String verificationId;

    /**
     * Stores every value unchecked, whereas PhoneAuthOptions is built through a builder that
     * validates them.
     */
    public VerificationTask(FirebaseAuth auth, Long timeoutSeconds, VerificationCallbacks callbacks, Executor executor,
                            String phoneNumber, Activity activity) {
        this.auth = auth;
        this.timeoutSeconds = timeoutSeconds;
        this.callbacks = callbacks;
        this.executor = executor;
        this.phoneNumber = phoneNumber;
        this.activity = activity;
    }
}
