/*
 * Click handler that closes the dialog it was built with; every kind value, from 0 to 8 and
 * anything else, ends in the same dismiss call. The kind only chooses which screen class's
 * constant is read into a local before that call, so one listener class can serve dialogs on many
 * screens without changing what a click does.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.View;

import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.Prescription;
import org.telnovel.bkash.MyWallet;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    /**
     * Selects the switch branch in onClick; any value outside 0 to 8 falls to the default branch,
     * which behaves exactly like 8.
     */
    public final int kind;

    public DismissDialogClickListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Cases 2 and 3 are identical, as are 6 and 7, and 8 and default, so a new kind can rely
        // on the default branch when all it needs is a dismiss.
        switch (this.kind) {
            case 0 : {
                int defaultZero = ChamberAppointments.defaultZero;
                // Dismissing is the only visible effect, and the dialog comes from construction
                // rather than from the clicked view, so the listener must be created after its
                // dialog exists.
                this.dialog.dismiss();
                return;
            }
            case 1 : {
                int defaultCode = DiagnosticTestList.DEFAULT_CODE;
                this.dialog.dismiss();
                return;
            }
            case 2 : {
                int defaultFlag = DoctorProfile.DEFAULT_FLAG;
                this.dialog.dismiss();
                return;
            }
            case 3 : {
                int defaultFlag = DoctorProfile.DEFAULT_FLAG;
                this.dialog.dismiss();
                return;
            }
            case 4 : {
                int initialValue = Forum.initialValue;
                this.dialog.dismiss();
                return;
            }
            case 5 : {
                int defaultFlag = HospitalProfileEdit.DEFAULT_FLAG;
                this.dialog.dismiss();
                return;
            }
            case 6 : {
                int unset = Prescription.UNSET;
                this.dialog.dismiss();
                return;
            }
            case 7 : {
                int unset = Prescription.UNSET;
                this.dialog.dismiss();
                return;
            }
            case 8 : {
                int zeroCode = MyWallet.ZERO_CODE;
                this.dialog.dismiss();
                return;
            }
            default : {
                int zeroCode = MyWallet.ZERO_CODE;
                this.dialog.dismiss();
                return;
            }
        }
    }
}
