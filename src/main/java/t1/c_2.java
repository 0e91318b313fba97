/*
 * Handles a row tap in the main screen's search-by-name dialog. Kind 7 closes the dialog and
 * queries the doctors collection for the chosen name. It hands the result, with the same row
 * position, to MainSuccessListener, which places the doctors on the map.
 */
package t1;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import org.telnovel.activity.MainActivity;

import adapters.AppointmentAdapter;
import app.listeners.MainSuccessListener;

/**
 * The app's row listener of (kind, activity, dialog): 7 shows the doctor picked in the main
 * screen's search-by-name dialog on the map and closes the dialog.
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
                // The dialog is dismissed first, and the activity's own progress bar is shown
                // instead of the row's progressBar argument.
                dialog.dismiss();
                // A NameIndex row holds the doctor's first and last name ("1", "2"); the doctors
                // found are put on the map.
                activity.progressBar.setVisibility(View.VISIBLE);
                // searchResults is read at position twice, and position also goes to
                // MainSuccessListener, so the list must not change before the query returns.
                activity.firestore.b("doctors").j(activity.searchResults.get(position).mi, "1").j(activity.searchResults.get(position).g, "2").c()
                        .addOnSuccessListener(new MainSuccessListener(activity, position));
                break;
        }
    }
}
