package dialogs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.modelClass.UserDataModel;

import adapters.AppointmentAdapter;

/**
 * A row picked in the "select test" search dialog: the dialog closes and the add/edit dialog of
 * that test opens, marked as already added when the hospital's list holds it.
 */
public final class DiagnosticDialogListener implements AppointmentAdapter.RowClickListener {
    public final DiagnosticTestList list;
    public final AlertDialog dialog;

    public DiagnosticDialogListener(DiagnosticTestList list, AlertDialog dialog) {
        this.list = list;
        this.dialog = dialog;
    }

    @Override
    public final void onRowClick(ProgressBar progressBar, RelativeLayout layout, int position) {
        String name = list.filteredAppointments.get(position).n;
        boolean added = false;
        for (UserDataModel test : list.allTests) {
            if (name.equals(test.getName()) || name.equals(test.getId())) {
                added = true;
            }
        }
        dialog.dismiss();
        ProgressDialog pd = ProgressDialog.show(list.activity, "", "Loading...", true, true);
        list.showEditTestDialog(position, name, pd, added, null, list.filteredAppointments);
    }
}
