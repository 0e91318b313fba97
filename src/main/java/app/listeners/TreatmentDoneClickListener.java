/*
 * Handles the treatment done button in a dialog: it opens the activity's cancel dialog with the
 * treatment_done string, then dismisses the current dialog. The two calls differ only in their
 * first argument, m when isMorning is set and e otherwise. Doctor id, slot index, day index and
 * time pass through unchanged, with the flags false, true, false.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import org.telnovel.R;
import org.telnovel.activity.ChamberAppointments;

public final class TreatmentDoneClickListener implements View.OnClickListener
{
    private final AlertDialog dialog;
    private final ChamberAppointments activity;
    private final String doctorId;
    private final int slotIndex;
    private final int dayIndex;
    private final String time;

    public TreatmentDoneClickListener(ChamberAppointments activity, String doctorId, int slotIndex, int dayIndex, String time, AlertDialog dialog)
    {
        this.activity=activity;
        this.doctorId=doctorId;
        this.slotIndex=slotIndex;
        this.dayIndex=dayIndex;
        this.time=time;
        this.dialog=dialog;
    }

    @Override
    public final void onClick(View view)
    {
        ChamberAppointments activity=this.activity;
        String doctorId=this.doctorId;
        int slotIndex=this.slotIndex;
        int dayIndex=this.dayIndex;
        String time=this.time;
        AlertDialog dialog=this.dialog;

        if (activity.isMorning)
        {
            activity.showCancelDialog("m", doctorId, slotIndex, dayIndex, activity.getString(R.string.treatment_done),
                time, false, true, false);
        }
        else
        {
            activity.showCancelDialog("e", doctorId, slotIndex, dayIndex, activity.getString(R.string.treatment_done),
                time, false, true, false);
        }
        // This runs after showCancelDialog, so the follow-up dialog is already requested before
        // this one closes.
        dialog.dismiss();
    }
}
