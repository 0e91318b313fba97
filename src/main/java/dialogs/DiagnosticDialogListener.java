/*
 * Row-click handler for a search dialog over DiagnosticTestList's filtered list. It takes the
 * picked row's value, closes the dialog and shows a cancellable loading spinner, then starts a
 * lookup whose success goes to DocumentSnapshotListener along with the position, that value and
 * the spinner.
 */
package dialogs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.telnovel.activity.DiagnosticTestList;

import adapters.AppointmentAdapter;
import app.listeners.DocumentSnapshotListener;

/**
 * A row picked in the "select test" search dialog: the dialog closes, the test's geo index
 * document is read, and DocumentSnapshotListener opens the add/edit dialog of that test.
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
        // The position indexes the filtered list, not the full one, so it has to match the rows
        // the dialog's adapter shows.
        String name = list.filteredAppointments.get(position).n;
        dialog.dismiss();
        ProgressDialog pd = ProgressDialog.show(list.activity, "", "Loading...", true, true);
        list.rootRef.b(list.geoCollection).k(name).g().addOnSuccessListener(new DocumentSnapshotListener(list, position, name, pd));
    }
}
