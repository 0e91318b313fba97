package t1;

import android.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.telnovel.activity.MainActivity;

import adapters.AppointmentAdapter;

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
                activity.openProfile("doctors", activity.searchResults.get(position).di, activity.context, activity.progressDialog);
                break;
        }
    }
}
