/*
 * Deferred UI task for MyAppointmentsAndAdminPanel. Mode 0 fills the specialist spinner from the
 * panel's speciality names and current speciality; any other mode empties the four suspension text
 * fields and then calls a method on the submit control.
 */
package app.listeners;

import org.telnovel.activity.MyAppointmentsAndAdminPanel;

public final class PanelRefreshRunnable implements Runnable {
    public final int mode;
    public final MyAppointmentsAndAdminPanel panel;

    public PanelRefreshRunnable(MyAppointmentsAndAdminPanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MyAppointmentsAndAdminPanel panel = this.panel;
                panel.setupSpinner(panel.specialistSpinner, panel.specialityNames, panel.speciality);
                break;
            default:
                MyAppointmentsAndAdminPanel panel2 = this.panel;
                // Null text is set on each field, which a TextView displays as empty.
                panel2.suspendStatus.setText(null);
                panel2.suspendText.setText(null);
                panel2.suspendUrl.setText(null);
                panel2.suspendPackage.setText(null);
                panel2.suspendSubmit.b();
                break;
        }
    }
}
