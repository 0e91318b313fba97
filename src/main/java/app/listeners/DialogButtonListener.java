/*
 * Handles a dialog button press in one of two ways, fixed by which constructor was used. The
 * String[] constructor (mode 1) requests those permissions and then dismisses the dialog. The
 * NotificationActivity constructor (mode 0) deletes the notification at the given list position
 * for the current user and passes the AlertDialog on to ActionSuccessListener with code 12.
 * payload holds either the permission array or the dialog, so its type must match the mode.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import app.common.HospitalUtils;
import app.compat.PermissionRequester;
import org.telnovel.activity.NotificationActivity;

public final class DialogButtonListener implements DialogInterface.OnClickListener{
    public final int mode;
    public final Activity context;
    public final Object payload;
    public final int position;

    /**
     * The permission names go into payload. index is kept in position and passed unchanged as the
     * third argument to PermissionRequester.requestPermissions.
     */
    public DialogButtonListener(Activity context, String[] args, int index){
        this.mode=1;
        this.context=context;
        this.payload = args;
        this.position =index;
    }
    public DialogButtonListener(NotificationActivity activity, int pos, AlertDialog dialog){
        this.mode=0;
        this.context=activity;
        this.position=pos;
        this.payload=dialog;
    }
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.mode){
            default:
                Activity activity = this.context;
                String[] strings = (String[]) this.payload;
                int index =this.position;
                int defaultValue = HospitalUtils.ZERO;
                PermissionRequester.requestPermissions(activity, strings, index);
                dialogInterface.dismiss();
                break;
            case 0:
                NotificationActivity activity2 = (NotificationActivity) this.context;
                int position= this.position;
                AlertDialog dialog2 = (AlertDialog)payload;
                // The position must index into items. The label (the notification id) is read at click time, so the
                // current list decides which entry is used.
                String listId = activity2.items.get(position).label;
                String myId = activity2.myId;
                // The reference is built from "commonProfile", myId, "N" and the label.
                // ActionSuccessListener receives the dialog only when the resulting task succeeds.
                activity2.db.b("commonProfile")
                        .k(myId).d("N")
                        .k(listId).e()
                        .addOnSuccessListener(new ActionSuccessListener(12,activity2,dialog2));
                break;
        }
    }
}
