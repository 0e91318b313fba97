/*
 * Refreshes the booked row after a booking on ChamberAppointments. Only kind 2 acts, and it reads
 * just the chamber's adapter and the row position.
 */
package runnables;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.modelClass.PostAppointment;

/**
 * Runs after a booking on the chamber screen: kind 2 redraws the booked row.
 */
public final class AppointmentRunnable implements Runnable {
    public final ChamberAppointments chamber;
    public final int position;
    public final int kind;
    public final PostAppointment appointment;

    public AppointmentRunnable(ChamberAppointments chamber, int position, int kind, PostAppointment appointment) {
        this.chamber = chamber;
        this.position = position;
        this.kind = kind;
        this.appointment = appointment;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2:
                // notifyItemChanged redraws only that row, so position must still index the
                // adapter's current list when this runs.
                chamber.appointmentAdapter.notifyItemChanged(position);
                break;
        }
    }
}
