/*
 * Sends "Doctor has arrived" turn notifications through the chamber's sendTurnNotification,
 * reposting itself on the main looper after each pending appointment until position reaches the
 * list's size. The list size is read on every step, and the caller starts the run once.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import org.telnovel.activity.ChamberAppointments;

// Walks the pending appointments one step every 500 ms, notifying each new user once.
public final class ArrivalNotifier implements Runnable {
    public final ChamberAppointments chamber;
    public int position = 0;
    /**
     * Null before the first step, so the first entry is always notified; a later entry is skipped
     * when its mi equals the previous entry's mi.
     */
    public String lastDoctorId;

    public ArrivalNotifier(ChamberAppointments chamberAppointments) {
        this.chamber = chamberAppointments;
    }

    @Override
    public final void run() {
        if (this.position < this.chamber.pendingAppointments.size()) {
            if (!this.chamber.pendingAppointments.get(this.position).mi.equals(this.lastDoctorId)) {
                ChamberAppointments chamberAppointments = this.chamber;
                String uid = chamberAppointments.pendingAppointments.get(this.position).u;
                chamberAppointments.sendTurnNotification(uid, chamberAppointments.pendingAppointments.get(this.position).di, chamberAppointments.chamberId, chamberAppointments.shiftKey, chamberAppointments.doctorName, "Doctor has arrived", null, null);
            }
            this.lastDoctorId = this.chamber.pendingAppointments.get(this.position).mi;
            this.position++;
            // A new main-looper Handler is made at each step, so with 4 entries the last
            // notification goes out about 1.5 s after the first.
            new Handler(Looper.getMainLooper()).postDelayed(this, 500);
        }
    }
}
