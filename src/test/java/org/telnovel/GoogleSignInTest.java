/*
 * Drives the Google sign-in screen under Robolectric by tapping its sign-in view, answering the
 * Google sign-in request it starts with a hand-made result, and then checking what the screen
 * kept. The helpers pass a single GoogleAuth instance along a fixed sequence: tapSignIn, then
 * answer, then reading the preferences back with stored. A good answer carries an account whose ID
 * token is a JWT built locally. Cancelled results and results with a malformed token are expected
 * to leave both preference files empty and the screen open.
 */
package org.telnovel;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import java.util.Base64;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.telnovel.activity.MainActivity;
import org.telnovel.auth.GoogleAuth;

/** The Google sign-in screen: the account picked in Google's sign-in screen becomes the app's user. */
@RunWith(RobolectricTestRunner.class)
public class GoogleSignInTest {

    @Before
    public void signedOut() {
        FirebaseAuth.getInstance().e();
    }

    @Test
    public void pickedAccountIsStoredAsTheUser() {
        GoogleAuth screen = tapSignIn();
        // The progress bar is already visible once the tap is made, before any result returns.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progress_bar).getVisibility());

        // The account id and the token's "sub" are both uid-ann, so the result is consistent
        // whichever source the screen reads the uid from.
        answer(screen, Activity.RESULT_OK, account("uid-ann", idToken("uid-ann", "ann@example.com")));

        // The email is present only inside the token payload, so this value can only have come
        // from decoding that payload.
        assertEquals("ann@example.com", stored("my_ID"));
        assertEquals("uid-ann", stored("U"));
        // The next activity started must be MainActivity, and the sign-in screen must finish
        // itself after starting it.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelledOrRejectedSignInStoresNoUser() {
        // The user backs out of Google's account picker.
        GoogleAuth cancelled = tapSignIn();
        // A cancelled result arrives with no data intent at all.
        answer(cancelled, Activity.RESULT_CANCELED, null);
        assertEquals("Login cancelled", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, cancelled.findViewById(R.id.progress_bar).getVisibility());

        // An account comes back, but Firebase refuses its ID token.
        GoogleAuth rejected = tapSignIn();
        // The string not-a-jwt has no dot-separated segments, so the token cannot be decoded.
        answer(rejected, Activity.RESULT_OK, account("uid-bob", "not-a-jwt"));
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, rejected.findViewById(R.id.progress_bar).getVisibility());

        assertNull(FirebaseAuth.getInstance().f);
        // Neither failed attempt wrote the two preference files that a successful sign-in fills.
        assertNull(stored("my_ID"));
        assertNull(stored("U"));
        // After a failed sign-in the screen stays open so the user can try again.
        assertFalse(rejected.isFinishing());
    }

    private static GoogleAuth tapSignIn() {
        // setup() runs create, start, resume and visible, so the sign-in view is laid out and can
        // take a click.
        GoogleAuth screen = Robolectric.buildActivity(GoogleAuth.class).setup().get();
        screen.findViewById(R.id.sign_in).performClick();
        return screen;
    }

    /** Google's sign-in screen returns to the request GoogleAuth started. */
    private static void answer(GoogleAuth screen, int resultCode, Intent data) {
        // This removes the pending request from the shadow's queue, so answer works once per tap.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", request.intent.getAction());
        // The result is delivered against the request's own intent, so its request code matches
        // the one GoogleAuth used.
        shadowOf(screen).receiveResult(request.intent, resultCode, data);
        // Running the paused main looper lets posted work finish before the test asserts, such as
        // the toast and the preference writes.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent account(String id, String idToken) {
        // The account travels in the data intent under the "googleSignInAccount" extra.
        return new Intent().putExtra("googleSignInAccount", new GoogleSignInAccount(id, idToken, null, null));
    }

    /** A Google ID token (JWT) naming the user; the signature is not checked on the device. */
    private static String idToken(String uid, String email) {
        // The encoder is URL-safe Base64 with no padding, which is how JWT segments are encoded.
        Base64.Encoder base64 = Base64.getUrlEncoder().withoutPadding();
        // The result is header.payload.signature with a fixed third segment. The uid and email are
        // placed into the JSON without escaping, so an argument containing a quote would produce
        // invalid JSON.
        return base64.encodeToString("{\"alg\":\"RS256\"}".getBytes(UTF_8)) + "."
                + base64.encodeToString(("{\"sub\":\"" + uid + "\",\"email\":\"" + email + "\"}").getBytes(UTF_8)) + ".c2ln";
    }

    private static String stored(String name) {
        // The same name serves as both the preference file name and the key; mode 0 is
        // MODE_PRIVATE, and the result is null when nothing was stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).getString(name, null);
    }
}
