/*
 * Robolectric tests of the app's start through Launcher.start. The first test reads the start
 * dialogs and checks the three registration choices. The other two first write a config map to the
 * Firestore document searchTopic/i, then start the app and check which dialogs show and which
 * intents are fired. Dialog text is gathered from ShadowDialog's record of shown dialogs, keeping
 * only those still showing. The main looper is idled after each start so queued callbacks run
 * before anything is read.
 */
package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Shadows;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: the manifest's launcher intent opens MainActivity, which offers a new user registration. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {
    @Test
    public void launcherStartsMainActivityAndOffersANewUserRegistration() throws Exception {
        Activity activity = Launcher.start();
        assertEquals("org.telnovel.activity.MainActivity", activity.getClass().getName());

        List<String> texts = new ArrayList<>();
        // getShownDialogs also holds dialogs that were dismissed since, so isShowing keeps only
        // the ones on screen now. The failure message prints every text collected.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) texts.addAll(Launcher.texts(dialog.getWindow().getDecorView()));
        }
        assertTrue(texts.toString(), texts.contains("Doctor registration"));
        assertTrue(texts.toString(), texts.contains("Patient registration"));
        assertTrue(texts.toString(), texts.contains("I have an account"));
    }

    @Test
    public void configWithAShareLinkStartsCleanlyAndShowsTheNewFeatureOnce() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("URL", "https://play.example/store/apps/details?id=org.telnovel");
        config.put("FT", "Video calls");
        config.put("Ft", "Call your doctor from his profile");
        config.put("ft", "1765000000000");
        config.put("tc", "1E88E5");
        config.put("Tu", "D"); // for doctors only
        FirebaseFirestore.getInstance().collection("searchTopic").document("i").set(config);
        try {
            // On this first start Tu is D, and the feature text must not show. The document is
            // then rewritten with Tu as P and the same feature fields.
            Activity patient = Launcher.start();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertFalse(shownTexts().contains("Call your doctor from his profile"));
            config.put("Tu", "P");
            FirebaseFirestore.getInstance().collection("searchTopic").document("i").set(config);

            // The second start must show the feature. Each showing dialog that has a done view is
            // closed by clicking it before the refer button is tapped.
            Activity first = Launcher.start();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shownTexts().toString(), shownTexts().contains("Call your doctor from his profile"));
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.done) != null) dialog.findViewById(R.id.done).performClick();
            }
            first.findViewById(R.id.refer).performClick();
            // The refer tap starts a chooser that wraps the real share intent in EXTRA_INTENT.
            // That intent's EXTRA_TEXT must equal the config's URL value unchanged.
            Intent shared = Shadows.shadowOf(first).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("https://play.example/store/apps/details?id=org.telnovel", shared.getStringExtra(Intent.EXTRA_TEXT));

            // A third start with the same config must not show the feature again, so one showing
            // is remembered across starts.
            Launcher.start();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertFalse(shownTexts().contains("Call your doctor from his profile"));
        } finally {
            // The config is emptied in finally, so it is reset even when an assertion fails.
            FirebaseFirestore.getInstance().collection("searchTopic").document("i").set(new HashMap<>());
        }
    }

    @Test
    public void configWithOnlyAForcedUpdateStartsCleanlyAndItsUpdateOpensTheStore() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("URL", "https://play.example/store/apps/details?id=org.telnovel");
        config.put("V", "121");
        config.put("F", "Y");
        config.put("M", "Please update");
        FirebaseFirestore.getInstance().collection("searchTopic").document("i").set(config);
        try {
            Activity main = Launcher.start();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // The update dialog is found by its message text rather than by position, because
                // other dialogs may be showing too. Its positive button is the one clicked.
                if (dialog.isShowing() && Launcher.texts(dialog.getWindow().getDecorView()).contains("Please update")) {
                    ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                }
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            // The store is expected to open as an ACTION_VIEW intent whose data string is the
            // config's URL.
            Intent update = Shadows.shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, update.getAction());
            assertEquals("https://play.example/store/apps/details?id=org.telnovel", update.getDataString());
        } finally {
            FirebaseFirestore.getInstance().collection("searchTopic").document("i").set(new HashMap<>());
        }
    }

    /**
     * Texts of every dialog that is still showing, in the order ShadowDialog recorded them,
     * gathered the same way as in the first test.
     */
    private static List<String> shownTexts() {
        List<String> texts = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) texts.addAll(Launcher.texts(dialog.getWindow().getDecorView()));
        }
        return texts;
    }
}
