/*
 * Confirmation dialog handler whose kind selects both the host activity type and the action taken
 * on the list item at position. Kind 0 opens a doctor profile from HistoryActivity. Kind 1 removes
 * a moderator from HospitalProfileEdit and from its stored hospital record. Any other kind opens a
 * doctor's profile from PromoteAdmin behind a progress dialog. The activity is cast per kind, so
 * kind and activity must be paired correctly.
 */
package app.listeners;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import java.util.Arrays;

import org.telnovel.activity.HistoryActivity;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.PromoteAdmin;

import values.FieldValues;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener
{
    public final int kind;

    public final Activity activity;
    public final int position;

    public ConfirmDialogListener(Activity activity, int position, int kind)
    {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        int position = this.position;
        int $;

        switch(kind)
        {
            case 0:
            {
                HistoryActivity historyActivity = (HistoryActivity) activity;
                $ = HistoryActivity.defaultMode;
                historyActivity.openDoctorProfile(position);
            }
            break;

            case 1:
            {
                HospitalProfileEdit profileEdit = (HospitalProfileEdit) activity;
                // The moderator value is read before the list removal, because afterwards position
                // would point at the next entry.
                String moderator = profileEdit.appointments.get(position).di;
                profileEdit.appointments.remove(position);
                // Notifying after the removal keeps the adapter's item count equal to the list
                // size. For example, removing position 2 of 5 leaves 4 rows, with the later rows
                // shifting up.
                profileEdit.moderatorAdapter.notifyItemRemoved(position);
                com.google.firebase.firestore.DocumentReference hospitalDocument = profileEdit.firestore.b("Hospital").k(profileEdit.hospitalId);
                Object[] elements = {moderator};
                FieldValues.Sentinel sentinel = FieldValues.SENTINEL;
                // The update names field "M" on the "Hospital" document for hospitalId and wraps
                // the single moderator in an ArrayValue. ProfileSnapshotListener kind 1 runs only
                // on success, while the local list has already changed whatever the outcome.
                hospitalDocument.j(new FieldValues.ArrayValue(Arrays.asList(elements)), "M").addOnSuccessListener(new ProfileSnapshotListener(profileEdit, 1));
            }
            break;

            default:
            {
                PromoteAdmin promoteAdmin = (PromoteAdmin) activity;
                $ = position;
                ProgressDialog progressDialog = ProgressDialog.show(promoteAdmin.activity, "", "Getting profile...", true, true);

                // The "doctors" source and the uid of the entry at position identify the profile,
                // and the progress dialog is passed along with promoteAdmin's activity.
                new MainActivity().openProfile("doctors", promoteAdmin.historyList.get($).uid, promoteAdmin.activity, progressDialog);
            }
        }
    }
}
