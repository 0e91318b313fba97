/*
 * Chooses one of two UI actions on ChamberAppointments, using the type given to the constructor.
 * Because it is a Runnable, the caller can post it to run later on the UI thread. Each run
 * performs only the action for its type.
 */
package app.listeners;

import android.graphics.Color;
import android.text.TextUtils;

import org.telnovel.activity.ChamberAppointments;

import app.common.HospitalUtils;

/*
    Starts the marquee on the package text
    or shows the doctor-not-in-chamber warning
*/

public final class ChamberMarqueeTask implements Runnable {
    public final int type;
    public final ChamberAppointments appointments;


    @Override
    public final void run() {
        switch (type) {
            case 0:
                //Package name
                appointments.packageInfo.setEllipsize(TextUtils.TruncateAt.MARQUEE);//marquee
                // A repeat limit of -1 makes the marquee repeat without end. A marquee only
                // scrolls while its TextView is selected.
                appointments.packageInfo.setMarqueeRepeatLimit(-1);
                break;

            default:
                //No chamber
                HospitalUtils.showCustomToast(appointments, "Doctor is not in chamber", Color.parseColor("#ff2200"), 80);
                break;
        }
    }

    public ChamberMarqueeTask(final ChamberAppointments appointments, final int type) {
        this.type = type;
        this.appointments = appointments;
    }
}
