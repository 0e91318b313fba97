package app.auth;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.HashMap;

import app.common.HospitalUtils;
import app.tasks.TaskResultHandler;

import verification.AuthCredential;
import verification.ResendToken;
import verification.VerificationCallbacks;

import org.telnovel.R;
import org.telnovel.auth.PhoneAuth;

/**
 * Phone verification callbacks that update the {@link PhoneAuth} screen.
 */
public final class PhoneAuthCallbacks extends VerificationCallbacks {

    public final PhoneAuth phoneAuth;

    public static final int defaultCode;

    static {
        defaultCode = 0;
    }

    public PhoneAuthCallbacks(final PhoneAuth phoneAuth) {
        this.phoneAuth = phoneAuth;
    }


    /**
     * Fills the code fields from the credential and looks up the wallet
     * document of the saved id.
     *
     * @param phoneAuthCredential the completed credential.
     */
    @Override
    public final void onVerificationCompleted(
            final AuthCredential phoneAuthCredential) {
        // Extract the SMS code from the AuthCredential object.
        final String code = phoneAuthCredential.smsCode;
        // The credential carries a code
        if (code != null) {
            // The code must have at least six characters or substring throws; any characters past
            // the fifth all go into the sixth field.
            phoneAuth.otpDigit1.setText(code.substring(0, 1));
            phoneAuth.otpDigit2.setText(code.substring(1, 2));
            phoneAuth.otpDigit3.setText(code.substring(2, 3));
            phoneAuth.otpDigit4.setText(code.substring(3, 4));
            phoneAuth.otpDigit5.setText(code.substring(4, 5));
            phoneAuth.otpDigit6.setText(code.substring(5));
            final HashMap<String, Object> userData = new HashMap<>();
            // The map stores the screen's verificationCode under "b", not the SMS code read above.
            userData.put("b", phoneAuth.verificationCode);
            final FirebaseFirestore firestoreInstance = FirebaseFirestore.d();
            final String uid = phoneAuth.savedId;
            // Only a success listener is attached, so a failed read gets no response from this
            // class, and the progress bar is left as it is.
            firestoreInstance.b("wallet").k(uid).g()
                    .addOnSuccessListener(
                            new TaskResultHandler(10,
                                    this, firestoreInstance, userData));
        }
        // No code in the credential
        else {
            // Show error message
            HospitalUtils.showShortToast(phoneAuth.activity,
                    phoneAuth.getString(R.string.code_not_sent));
            // Hide the progress bar
            phoneAuth.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the error message and, for an invalid number or an exceeded
     * quota, a snackbar.
     *
     * @param e the verification failure.
     */
    @Override
    public final void onVerificationFailed(
            final FirebaseException e) {
        // The toast appears for every failure type, before any type-specific snackbar.
        Toast.makeText(phoneAuth.activity, e.getMessage(),
                Toast.LENGTH_SHORT).show();
        // Hide the progress bar
        phoneAuth.progressBar.setVisibility(View.GONE);
        // Exception types other than these two get only the toast.
        if (e instanceof FirebaseAuthInvalidCredentialsException) {
            Snackbar.make((phoneAuth.findViewById(android.R.id.content)),
                    "Invalid phone number", Snackbar.LENGTH_SHORT).show();
        } else if (e instanceof FirebaseTooManyRequestsException) {
            Snackbar.make((phoneAuth.findViewById(android.R.id.content)),
                    "Quota exceeded.", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Marks the number as valid and hides the progress bar.
     */
    @Override
    public final void onCodeSent(final String num,
                                 final ResendToken currToken) {
        // The number counts as valid once a code was sent, before the user enters it; the id and
        // token passed in are not kept.
        phoneAuth.numberValid = true;
        phoneAuth.progressBar.setVisibility(View.GONE);
    }
}
