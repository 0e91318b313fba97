/*
 * Launches the app's first screen under Robolectric with native graphics, so the window draws real
 * pixels. It then writes the visible texts of the screen and of every open dialog to standard
 * output and saves a PNG of the screen.
 */
package org.telnovel;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The README's start command: `mvn -q test -Dtest=StartApp`. Prints what the first screen shows and saves target/start.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity activity = Launcher.start();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + activity.getClass().getName());
        for (String text : Launcher.texts(screen)) System.out.println("  screen: " + text);
        // getShownDialogs keeps every dialog that was ever shown, including dismissed ones, so
        // only those still showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            for (String text : Launcher.texts(dialog.getWindow().getDecorView())) System.out.println("  dialog: " + text);
        }
        Launcher.savePng(screen, new File("target/start.png"));
        System.out.println("Saved target/start.png");
    }
}
