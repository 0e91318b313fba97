/*
 * All six branches end in the same dismiss of the dialog passed to the constructor. They differ
 * only in which activity class's static field each reads, so the kind value does not change the
 * visible effect.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import org.telnovel.activity.AddChamber;
import org.telnovel.activity.AddICU;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.ICUProfile;
import org.telnovel.activity.Reply;

/* Click listener that dismisses the given dialog. */
public final class DialogDismissListener implements View.OnClickListener {
    /**
     * Selects a branch: 0 to 4 each name one activity's constant, and any other value falls to the
     * Reply branch.
     */
    public final int kind;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every branch dismisses the same stored dialog; none of them reads the clicked view.
        switch (this.kind) {
            case 0:
                AlertDialog alertDialog = this.dialog;
                int i = AddChamber.REQUEST_LOCATION;
                alertDialog.dismiss();
                return;
            case 1:
                AlertDialog alertDialog2 = this.dialog;
                int i2 = AddICU.LOCATION_REQUEST_CODE;
                alertDialog2.dismiss();
                return;
            case 2:
                AlertDialog alertDialog3 = this.dialog;
                int i3 = ChatBox.DEFAULT_FLAG;
                alertDialog3.dismiss();
                return;
            case 3:
                AlertDialog alertDialog4 = this.dialog;
                int i4 = DiagnosticTestList.DEFAULT_CODE;
                alertDialog4.dismiss();
                return;
            case 4:
                AlertDialog alertDialog5 = this.dialog;
                int i5 = ICUProfile.DEFAULT_FLAG;
                alertDialog5.dismiss();
                return;
            default:
                AlertDialog alertDialog6 = this.dialog;
                int i6 = Reply.defaultIndex;
                alertDialog6.dismiss();
                return;
        }
    }
}
