/*
 * Holds the admin panel and a mode, and when posted it restores the panel's suspend button for
 * mode 1.
 */
package app.listeners;

import org.telnovel.activity.MyAppointmentsAndAdminPanel;

/**
 * Posted after an admin submit has shown its success state: mode 1 turns the suspend button back
 * into a plain button so it can be used again.
 */
public final class DelayedRefreshRunnable implements Runnable {
    public final MyAppointmentsAndAdminPanel panel;
    public final int mode;

    public DelayedRefreshRunnable(MyAppointmentsAndAdminPanel panel, int mode) {
        this.panel = panel;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // Only mode 1 does anything. Any other mode makes the runnable a no-op.
        switch (mode) {
            case 1:
                panel.suspendSubmit.b();
                break;
        }
    }
}
