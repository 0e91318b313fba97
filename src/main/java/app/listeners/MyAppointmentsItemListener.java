/*
 * Opens the matching screen for a tapped row in the appointments panel. Mode 0 reads the panel's
 * appointments list and routes by the numeric usage string. Any other mode reads the bookmarked
 * list and routes by the row's kind. position indexes whichever list the mode selects.
 */
package app.listeners;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import adapters.AppointmentAdapter;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.ValidationActivity;

public final class MyAppointmentsItemListener implements AppointmentAdapter.RowClickListener {

    public final MyAppointmentsAndAdminPanel panel;
    public final int mode;

    public MyAppointmentsItemListener(MyAppointmentsAndAdminPanel panel, int mode) {
        this.mode = mode;
        this.panel  = panel;
    }

    @Override
    public final void onRowClick(ProgressBar progressBar, RelativeLayout layout, int position) {
        switch (mode) {
            case 0:
                // usage must parse as an int. The values 1, 3, 4 and 5 open a screen; any other
                // number makes the tap do nothing.
                switch (Integer.parseInt(panel.usage)) {
                    case 1:
                        // The doctor id is passed with its first 8 characters removed, while cases
                        // 3 to 5 pass di whole. The row's ci, dm, c and me go along under their
                        // own extra keys, with singleton set to N.
                        panel.startActivity(new Intent(panel, ChamberAppointments.class).putExtra("doctors_ID", panel.appointments.get(position).di.substring(8)).putExtra("chamber_ID", panel.appointments.get(position).ci).putExtra("DAY_OF_MONTH", panel.appointments.get(position).dm).putExtra("scrollToPosition", panel.appointments.get(position).c).putExtra("morning_evening", panel.appointments.get(position).me).putExtra("singleton", "N").putExtra("usage", "doctors_ID"));
                        break;
                    case 3:
                    case 4:
                        panel.startActivity(new Intent(panel, ValidationActivity.class).putExtra("doctors_ID", panel.appointments.get(position).di).putExtra("usage", "doctors").putExtra("C", panel.appointments.get(position).u));
                        break;
                    case 5:
                        panel.startActivity(new Intent(panel, CommonProfile.class)
                                .putExtra("doctors_ID", panel.appointments.get(position).di));
                        break;
                }
                break;
            default:
                String kind = panel.bookmarkedAppointments.get(position).g;

                // Only the exact strings doctors and Hospital open a profile; any other kind is
                // ignored. The same di field is sent as doctors_ID for a doctor and as hospital_id
                // for a hospital.
                if (kind.equals("doctors")) {
                    String doctorsUID = panel.bookmarkedAppointments.get(position).di;
                    panel.startActivity(new Intent(panel, DoctorProfile.class).putExtra("doctors_ID", doctorsUID));
                } else if (kind.equals("Hospital")) {
                    String doctorsUID = panel.bookmarkedAppointments.get(position).di;
                    panel.startActivity(new Intent(panel, HospitalProfile.class).putExtra("hospital_id", doctorsUID));
                }
        }
    }
}
