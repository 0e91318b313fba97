package org.telnovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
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
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) texts.addAll(Launcher.texts(dialog.getWindow().getDecorView()));
        }
        assertTrue(texts.toString(), texts.contains("Doctor registration"));
        assertTrue(texts.toString(), texts.contains("Patient registration"));
        assertTrue(texts.toString(), texts.contains("I have an account"));
    }
}
