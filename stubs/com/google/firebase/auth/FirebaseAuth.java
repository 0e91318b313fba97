// Stand-in for Firebase Auth: signs in no one by itself. A user exists only after the app's own
// sign-in flow handed a credential in; phone verification sends its code to a local SMS inbox.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;

import app.auth.FirebaseUser;
import app.results.TaskResult;
import app.verification.VerificationTask;
import verification.AuthCredential;
import verification.ResendToken;

public class FirebaseAuth implements authinterop.TokenProvider, p8.TokenSource {
    private static final FirebaseAuth DEFAULT = new FirebaseAuth();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The SMS inbox of this device: the last code sent to each phone number. */
    private static final Map<String, String> SMS_INBOX = new HashMap<>();
    private static final Map<String, VerificationTask> PENDING = new HashMap<>();

    /** The signed-in user, or null. */
    public FirebaseUser f;
    private final java.util.List<authinterop.TokenListener> tokenListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    /** Runs the callbacks of phone verification on the main thread. */
    public final Executor v = command -> new Handler(Looper.getMainLooper()).post(command);

    public static FirebaseAuth getInstance() {
        return DEFAULT;
    }

    public static FirebaseAuth getInstance(b8.e_2 app) {
        // Ignores app and returns the one shared instance, whereas the SDK keeps a separate
        // FirebaseAuth for each FirebaseApp.
        return DEFAULT;
    }

    /** signInWithCredential: completes with the user the Google ID token names. */
    public Task<FirebaseUser> d(o8.j_2 credential) {
        // Reads uid, email and name from the token's payload, whereas the SDK sends the credential
        // to the Auth backend; a token with no sub claim gives an invalid credential.
        JSONObject claims = claims(credential.idToken);
        String uid = claims == null ? "" : claims.optString("sub", "");
        if (uid.isEmpty()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                    "The supplied auth credential is malformed or has expired."));
        }
        f = new FirebaseUser(uid, claims.optString("email", null), claims.optString("name", null),
                credential.idToken, b8.e_2.current());
        tokenChanged();
        return Tasks.forResult(f);
    }

    /** getIdToken. */
    public Task<TaskResult> f(FirebaseUser user, boolean forceRefresh) {
        if (user == null || user != f) {
            return Tasks.forException(new FirebaseAuthException("ERROR_NO_SIGNED_IN_USER", "Please sign in before trying to get a token."));
        }
        // Returns the token from sign-in and ignores forceRefresh, whereas the SDK fetches a new
        // token when it is forced or the old one has expired.
        return Tasks.forResult(new TaskResult(user.idToken));
    }

    /** signOut. */
    public void e() {
        f = null;
        tokenChanged();
    }

    @Override
    public Task<auth.AccessTokenResult> getToken(boolean forceRefresh) {
        return f(f, forceRefresh).continueWith(task -> task.getResult());
    }

    /** getUid. */
    @Override
    public String getToken() {
        FirebaseUser user = f;
        return user == null ? null : user.uid;
    }

    @Override
    public void addIdTokenListener(authinterop.TokenListener listener) {
        tokenListeners.add(listener);
    }

    private void tokenChanged() {
        authstate.TokenEvent event = new authstate.TokenEvent(f == null ? null : f.idToken);
        for (authinterop.TokenListener listener : tokenListeners) {
            listener.dispatch(event);
        }
    }

    /** verifyPhoneNumber: sends a fresh six-digit code to the number's inbox and reports onCodeSent. */
    public static void j(VerificationTask task) {
        // Sends no SMS, unlike the SDK: the code goes only into SMS_INBOX, where readSms reads it
        // back.
        task.executor.execute(() -> {
            if (task.phoneNumber == null || !task.phoneNumber.matches("\\+[1-9][0-9]{7,14}")) {
                task.callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_PHONE_NUMBER",
                        "The format of the phone number provided is incorrect."));
                return;
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            String verificationId = UUID.randomUUID().toString();
            task.verificationId = verificationId;
            synchronized (SMS_INBOX) {
                SMS_INBOX.put(task.phoneNumber, code);
                PENDING.put(task.phoneNumber, task);
            }
            task.callbacks.onCodeSent(verificationId, new ResendToken());
        });
    }

    /** The last code sent to a number, as the phone's SMS inbox would show it; null if none. */
    public static String readSms(String phoneNumber) {
        synchronized (SMS_INBOX) {
            return SMS_INBOX.get(phoneNumber);
        }
    }

    /**
     * The device's SMS retriever read a code for a number under verification: a code equal to the
     * one sent completes the verification, any other code fails it.
     */
    public static void receiveSms(String phoneNumber, String code) {
        VerificationTask task;
        String sent;
        synchronized (SMS_INBOX) {
            task = PENDING.get(phoneNumber);
            sent = SMS_INBOX.get(phoneNumber);
        }
        // This method is not in the SDK. A wrong code fails but leaves the number pending, so a
        // later matching code still completes the verification.
        if (task == null) {
            return;
        }
        task.executor.execute(() -> {
            if (sent != null && sent.equals(code)) {
                synchronized (SMS_INBOX) {
                    PENDING.remove(phoneNumber);
                }
                task.callbacks.onVerificationCompleted(new AuthCredential(task.verificationId, code));
            } else {
                task.callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                        "The sms verification code used to create the phone auth credential is invalid."));
            }
        });
    }

    /** The claims of a JWT ID token, or null when the token is not one. */
    private static JSONObject claims(String idToken) {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.");
        if (parts.length != 3) {
            return null;
        }
        try {
            return new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), "UTF-8"));
        } catch (IllegalArgumentException | JSONException | java.io.UnsupportedEncodingException e) {
            return null;
        }
    }
}
