/*
 * Answers dialog buttons on the ChamberAppointments screen, and the mode set at construction
 * decides the action, not the pressed button. Modes 0 and 2 close the screen. Mode 1 opens an
 * email draft about a suspended physician profile with the physician id in its body, and mode 3 or
 * any other value opens CommonProfile.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.CommonProfile;

public final class ChamberDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final ChamberAppointments chamber;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        if (mode == 0) {
            ChamberAppointments chamberAppointments = this.chamber;
            chamberAppointments.finish();
        } else if (mode == 1) {
            ChamberAppointments chamberAppointments2 = this.chamber;
            // If no app can handle the mailto link, startActivity throws
            // ActivityNotFoundException.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("mailto:issue@support.example"));
            intent.putExtra("android.intent.extra.SUBJECT", "Physician Profile suspended");
            // The body starts with three blank lines, followed by the physician id line.
            intent.putExtra("android.intent.extra.TEXT", "\n\n\nPhysician ID: " + chamberAppointments2.myId);
            chamberAppointments2.startActivity(intent);
        } else if (mode == 2) {
            ChamberAppointments chamberAppointments3 = this.chamber;
            chamberAppointments3.finish();
        } else if (mode == 3) {
            ChamberAppointments chamberAppointments4 = this.chamber;
            chamberAppointments4.startActivity(new Intent(chamberAppointments4, CommonProfile.class));
        } else {
            ChamberAppointments chamberAppointments5 = this.chamber;
            // Opens the same screen as mode 3, but uses the activity field as the context instead
            // of this activity.
            chamberAppointments5.startActivity(new Intent(chamberAppointments5.activity, CommonProfile.class));
        }
    }

    public ChamberDialogClickListener2(ChamberAppointments chamberAppointments, int i) {
        this.mode = i;
        this.chamber = chamberAppointments;
    }
}
