/*
 * Runs one of three UI updates on ChamberAppointments, chosen by mode. Mode 0 makes the closure
 * notice scroll as a marquee. Mode 1 shows a green toast at the bottom saying the doctor arrived
 * at shiftWindow. Any other mode calls initShiftView.
 */
package app.listeners;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import app.common.HospitalUtils;
import org.telnovel.activity.ChamberAppointments;

public final class UiRunnable implements Runnable {
    public final int mode;
    public final ChamberAppointments chamber;

    public UiRunnable(ChamberAppointments chamber, int mode) {
        this.mode = mode;
        this.chamber = chamber;
    }
    @Override
    public final void run() {
        ChamberAppointments activity;
        switch (mode){
            default:
                activity = this.chamber;
                activity.initShiftView();
                return;
            case 1:
                activity = this.chamber;
                HospitalUtils.showCustomToast(activity, "Doctor Arrived at " + activity.shiftWindow, Color.GREEN, Gravity.BOTTOM);
                return;
            case 0:
                activity = this.chamber;
                activity.closureNotice.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                // A repeat limit of -1 repeats the marquee forever. A TextView marquee also moves
                // only while the view is selected or focused.
                activity.closureNotice.setMarqueeRepeatLimit(-1);
                return;
        }
    }
}
