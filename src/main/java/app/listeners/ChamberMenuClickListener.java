/*
 * Routes a choice from the chamber menu dialog in ChamberAppointments by kind: 0 shows the
 * deactivation dialog, 1 opens the in-app Browser on a fixed policy page passed as the "value"
 * extra, and any other kind opens CommonProfile.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import org.telnovel.activity.Browser;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.CommonProfile;

public final class ChamberMenuClickListener implements DialogInterface.OnClickListener {

    private final int kind;
    private final ChamberAppointments appointments;

    public ChamberMenuClickListener(ChamberAppointments appointments, int kind) {
        this.kind = kind;
        this.appointments = appointments;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is ignored, so the action is fixed when the listener is constructed.
        switch (kind) {
            case 0:
                ChamberAppointments appointments = this.appointments;
                appointments.showDeactivationDialog();
                break;

            case 1:
                appointments = this.appointments;
                appointments.startActivity(new Intent(appointments.activity, Browser.class).putExtra("value", "https://clinic.example/return-policy.html"));
                break;

            default:
                appointments = this.appointments;
                appointments.startActivity(new Intent(appointments.activity, CommonProfile.class));
        }
    }
}
