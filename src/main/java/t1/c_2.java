package t1;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.telnovel.activity.MainActivity;

import adapters.AppointmentAdapter;
import app.listeners.DoctorNavigationListener;

/**
 * The app's row listener of (kind, activity, dialog): 7 opens the doctor picked in the main
 * screen's search-by-name dialog and closes the dialog.
 */
public final class c_2 implements AppointmentAdapter.RowClickListener {
    public final int kind;
    public final MainActivity activity;
    public final AlertDialog dialog;

    public c_2(int kind, MainActivity activity, AlertDialog dialog) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onRowClick(ProgressBar progressBar, RelativeLayout layout, int position) {
        switch (kind) {
            case 7:
                dialog.dismiss();
                // A NameIndex row holds the first and last name ("1", "2") of the doctor.
                activity.progressDialog = ProgressDialog.show(activity.context, "", "Getting profile...", true, true);
                activity.firestore.b("doctors").j(activity.searchResults.get(position).g, "1").j(activity.searchResults.get(position).n, "2").c()
                        .addOnSuccessListener(new DoctorNavigationListener(activity, activity.progressDialog, "doctors", activity.context, 0));
                break;
        }
    }
}
