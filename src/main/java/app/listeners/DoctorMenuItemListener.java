/*
 * Handles the popup menu for one chamber row on DoctorProfile, where the row is fixed by the
 * position given at construction. Item 0 opens the chamber editor, item 1 asks to confirm deleting
 * the chamber, and item 2 asks to block or unblock the appointment system. Each path indexes
 * chamberList or chamberIds at that position, so the lists must still match the row when the item
 * is picked.
 */
package app.listeners;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.Collections;
import java.util.List;

import org.telnovel.activity.DoctorProfile;

public final class DoctorMenuItemListener implements PopupMenu.OnMenuItemClickListener {

    public final DoctorProfile doctorProfile;
    public final int position;

    public DoctorMenuItemListener(DoctorProfile doctorProfile, int position){
        this.doctorProfile = doctorProfile;
        this.position = position;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        DoctorProfile doctorProfile = this.doctorProfile;
        int position = this.position;
        switch (menuItem.getItemId()) {
            case 0:
                String chamberAdminsFlag = doctorProfile.adminsFlag;
                // Only an adminsFlag of exactly "Y" uses the record's doctorId. A null or any
                // other value uses doctorId.
                if (chamberAdminsFlag != null && chamberAdminsFlag.equals("Y")) {
                    doctorProfile.openAddChamber(doctorProfile.chamberList.get(position).id, doctorProfile.chamberList.get(position).doctorId);
                } else {
                    doctorProfile.openAddChamber(doctorProfile.chamberList.get(position).id, doctorProfile.doctorId);
                }
                return true;
            case 1:
                //delete chamber
                List<String> currentChamberIds = doctorProfile.chamberIds;
                // Counts how often the id at this position occurs across chamberIds; an id listed
                // twice gives a count of 2. That count is passed to ChamberDeleteListener along
                // with the position.
                String chamberId = currentChamberIds.get(position);
                int count = Collections.frequency(currentChamberIds, chamberId);
                AlertDialog chamberDeleteDialog = new AlertDialog.Builder(doctorProfile.activity).create();
                chamberDeleteDialog.setMessage("Delete chamber " + doctorProfile.chamberList.get(position).chamberName + " ?");
                chamberDeleteDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Delete", new ChamberDeleteListener(doctorProfile, position, count));
                chamberDeleteDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogClickListener3(9));
                // The dialog is shown only while the activity is not finishing, so no window is
                // attached to a closing activity.
                if (!doctorProfile.isFinishing())
                    chamberDeleteDialog.show();
                return true;
            case 2:
                // A null pendingValue2 offers Block and any non-null value offers Unblock. Each
                // choice is confirmed by a different listener class.
                if (doctorProfile.pendingValue2 == null)
                    new AlertDialog.Builder(doctorProfile.activity).setMessage("Block Appointment System?").setPositiveButton("Block", new ActionDialogListener(doctorProfile, position, 2))
                            .setNegativeButton("Cancel", new ActivityConstantDialogClickListener(14)).show();
                else
                    new AlertDialog.Builder(doctorProfile.activity).setMessage("Unblock Appointment System?").setPositiveButton("Unblock", new DoctorProfileDialogClickListener(doctorProfile, position, 0))
                            .setNegativeButton("Cancel", new ActivityClickDispatcher(15)).show();
                return true;
        }
        // Item ids outside 0 to 2 are also reported as handled.
        return true;
    }
}
