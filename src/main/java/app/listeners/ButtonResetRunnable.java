/*
 * Runnable that holds a CircularProgressButton and calls its b() method when run, so that call can
 * be posted to run later.
 */
package app.listeners;

import br.com.simplepass.loading_button_lib.customViews.CircularProgressButton;

public final class ButtonResetRunnable implements Runnable {
    public final int mode;
    public final CircularProgressButton button;

    @Override
    public void run() {
        button.b();
    }

    public ButtonResetRunnable(CircularProgressButton button, int i) {
        mode = i;
        this.button = button;
    }
}
