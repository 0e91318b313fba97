/*
 * Reacts to a dialog closing in one of three ways picked by mode, with the owner cast to the
 * activity that mode expects: refreshing DoctorProfile's chamber list, scheduling MainActivity
 * task 6 after 300 ms, or installing a new drug click callback on PrescriptionAdapter.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import app.compat.CallbackDispatcher;

import java.util.Objects;

import adapters.PrescriptionAdapter;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.Prescription;

public final class DialogDismissListener4 implements DialogInterface.OnDismissListener
{
    private final int mode;
    private final Activity owner;

    public DialogDismissListener4(Activity owner, int mode)
    {
        this.mode=mode;
        this.owner=owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog)
    {
        switch(mode)
        {
        //Refresh the chamber list
        case 0:
            ((DoctorProfile) owner).chamberAdapter.notifyDataSetChanged();
        break;
        //Run a main screen task after a short delay
        case 1:
            MainActivity mainActivity=(MainActivity) owner;
            Handler handler=new Handler(Looper.getMainLooper());
            MainActivity context=mainActivity.context;
            // A null context throws here, before anything is posted.
            Objects.requireNonNull(context);
            Runnable run=new MainActivityRunnable(context, 6);
            handler.postDelayed(run, 300);
        break;
        //Register the drug click callback
        default:
            Prescription prescription=(Prescription) owner;
            // drugClickListener is a static field, so every PrescriptionAdapter instance shares
            // this callback and any earlier one is replaced.
            PrescriptionAdapter.drugClickListener=new CallbackDispatcher(prescription, 16);
        break;
        }
    }
}
