/*
 * Click listener for dialog buttons that picks one of thirty branches by an integer fixed at
 * construction. Each branch reads a static int from one of fifteen activity classes and discards
 * it. The dialog and the clicked-button index passed to onClick never influence which branch runs;
 * only the selector does, and several selector values lead to the same field.
 */
package app.listeners;

import android.content.DialogInterface;

import org.telnovel.activity.AddChamber;
import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.CommonProfile;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.MainActivity;
import org.telnovel.activity.MyAppointmentsAndAdminPanel;
import org.telnovel.activity.NotificationActivity;
import org.telnovel.activity.ProfilePromote;

public final class ActivityClickDispatcher implements DialogInterface.OnClickListener {
    /**
     * Chooses the switch branch. Values 0 to 28 each have their own case, and any other value,
     * negative or above 28, lands in default, which reads ProfilePromote.ZERO just as 28 does.
     */
    public final int selector;

    public ActivityClickDispatcher(int selector) {
        this.selector = selector;
    }

    // Each case only reads a static field of the matching activity; the click does nothing else.
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Dispatch depends on the selector alone, so dialogInterface and i go unused.
        switch (selector) {
            case 0: {
                int ignored1 = AddChamber.REQUEST_LOCATION;
                break;
            }
            case 1: {
                int ignored1 = BMDCVerificationSubmit.NO_FLAG;
                break;
            }
            // Selectors 2 through 8 all read ChamberAppointments.defaultZero, so for example 2 and
            // 8 behave identically.
            case 2: {
                int ignored1 = ChamberAppointments.defaultZero;
                break;
            }
            case 3: {
                int ignored1 = ChamberAppointments.defaultZero;
                break;
            }
            case 4: {
                int ignored1 = ChamberAppointments.defaultZero;
                break;
            }
            case 5: {
                int ignored1 = ChamberAppointments.defaultZero;
                break;
            }
            case 6: {
                int ignored1 = ChamberAppointments.defaultZero;
                break;
            }
            case 7: {
                int ignored1 = ChamberAppointments.defaultZero;
                break;
            }
            case 8: {
                int ignored1 = ChamberAppointments.defaultZero;
                break;
            }
            // Selectors 9 and 10 share ChatBox.DEFAULT_FLAG.
            case 9: {
                int ignored1 = ChatBox.DEFAULT_FLAG;
                break;
            }
            case 10: {
                int ignored1 = ChatBox.DEFAULT_FLAG;
                break;
            }
            case 11: {
                int ignored1 = CommonProfile.NONE;
                break;
            }
            case 12: {
                int ignored1 = DiagnosticTestList.DEFAULT_CODE;
                break;
            }
            // Selectors 13 through 16 all read DoctorProfile.DEFAULT_FLAG.
            case 13: {
                int ignored1 = DoctorProfile.DEFAULT_FLAG;
                break;
            }
            case 14: {
                int ignored1 = DoctorProfile.DEFAULT_FLAG;
                break;
            }
            case 15: {
                int ignored1 = DoctorProfile.DEFAULT_FLAG;
                break;
            }
            case 16: {
                int ignored1 = DoctorProfile.DEFAULT_FLAG;
                break;
            }
            case 17: {
                int ignored1 = EditProfile.DEFAULT_CODE;
                break;
            }
            // Selectors 18 and 19 both read Forum.initialValue.
            case 18: {
                int ignored1 = Forum.initialValue;
                break;
            }
            case 19: {
                int ignored1 = Forum.initialValue;
                break;
            }
            case 20: {
                int ignored1 = HospitalProfile.initialMode;
                break;
            }
            case 21: {
                int ignored1 = HospitalProfileEdit.DEFAULT_FLAG;
                break;
            }
            // Selectors 22, 23 and 24 read MainActivity.DEFAULT_ZERO.
            case 22: {
                int ignored1 = MainActivity.DEFAULT_ZERO;
                break;
            }
            case 23: {
                int ignored1 = MainActivity.DEFAULT_ZERO;
                break;
            }
            case 24: {
                int ignored1 = MainActivity.DEFAULT_ZERO;
                break;
            }
            // Selectors 25 and 26 read MyAppointmentsAndAdminPanel.INITIAL_INDEX.
            case 25: {
                int ignored1 = MyAppointmentsAndAdminPanel.INITIAL_INDEX;
                break;
            }
            case 26: {
                int ignored1 = MyAppointmentsAndAdminPanel.INITIAL_INDEX;
                break;
            }
            case 27: {
                int ignored1 = NotificationActivity.UNSET;
                break;
            }
            case 28: {
                int ignored1 = ProfilePromote.ZERO;
                break;
            }
            // Reached for any selector outside 0 to 28. For example, a selector of 29 or -1 reads
            // ProfilePromote.ZERO here, matching case 28.
            default: {
                int ignored1 = ProfilePromote.ZERO;
                break;
            }
        }
    }
}
