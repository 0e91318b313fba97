/*
 * Dialog button handler that picks one of three actions from the kind fixed at construction and
 * ignores which button was pressed. Kind 0 closes the host activity, kind 1 starts the GoogleAuth
 * screen from it, and any other kind opens the system date and time settings.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import app.common.HospitalUtils;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.auth.GoogleAuth;

public final class ActivityDialogListener implements DialogInterface.OnClickListener
{
    public final int kind;

    public final Activity activity;

    public ActivityDialogListener(Activity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch(kind)
        {
            case 0:
            {
                int $;
                $ = ChamberAppointments.defaultZero;
                activity.finish();
            }
            break;

            case 1:
            {
                int $;
                $ = DoctorProfile.DEFAULT_FLAG;
                activity.startActivity(new Intent(activity, GoogleAuth.class));
            }
            break;

            default:
            {
                int $;
                $ = HospitalUtils.ZERO;
                // This uses the platform's ACTION_DATE_SETTINGS action, so no app component is
                // named; the activity only supplies the context for starting it.
                activity.startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
            }
        }
    }
}
