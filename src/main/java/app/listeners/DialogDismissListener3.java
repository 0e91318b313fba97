/*
 * Dialog button handler that finishes the host activity whichever button was pressed. Kind 0 and
 * every other kind reach the same finish call, so any kind value gives the same visible result.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;

import app.common.HospitalUtils;

import org.telnovel.activity.DoctorProfile;

public final class DialogDismissListener3 implements DialogInterface.OnClickListener
{
    public final int kind;

    public final Activity activity;

    public DialogDismissListener3(Activity activity, int kind)
    {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        switch(kind)
        {
            case 0:
            {
                int $;
                $ = DoctorProfile.DEFAULT_FLAG;
                activity.finish();
            }
            break;

            default:
                int $;
                $ = HospitalUtils.ZERO;
                activity.finish();
        }
    }
}
