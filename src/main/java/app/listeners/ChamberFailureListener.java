/*
 * Reports a failed task on ChamberAppointments to the user. Branch 0 shows the exception message
 * after a "Try again" line through showToast; every other branch shows only the message through
 * showShortToast.
 */
package app.listeners;

import com.google.android.gms.tasks.OnFailureListener;

import app.common.HospitalUtils;

import org.telnovel.activity.ChamberAppointments;

public final class ChamberFailureListener implements OnFailureListener {
    public final int branch;
    public final ChamberAppointments appointments;

    @Override
    public void onFailure(Exception e) {
        switch (branch) {
            case 0:
                HospitalUtils.showToast(appointments.activity,"Try again\n" + e.getMessage());
                break;
            default:
                HospitalUtils.showShortToast(appointments.activity, e.getMessage());
                break;
        }
    }

    /**
     * The branch never changes after construction, so one instance always reports failures the
     * same way.
     */
    public ChamberFailureListener(ChamberAppointments appointments, int branch) {
        this.branch = branch;
        this.appointments = appointments;
    }
}
