/*
 * Handles a dialog button press by switching on an option code fixed at construction rather than
 * on the pressed button index. Each branch copies one static int from an activity class into a
 * local variable and then returns or breaks, so a press changes no field, view or stored data
 * whatever the code is.
 */
package app.listeners;

import android.content.DialogInterface;

import org.telnovel.activity.BMDCVerificationSubmit;
import org.telnovel.activity.ChamberAppointments;
import org.telnovel.activity.ChatBox;
import org.telnovel.activity.DoctorProfile;
import org.telnovel.activity.EditProfile;
import org.telnovel.activity.Forum;
import org.telnovel.activity.HistoryActivity;
import org.telnovel.activity.HospitalProfile;
import org.telnovel.activity.HospitalProfileEdit;
import org.telnovel.activity.MapActivity;
import org.telnovel.activity.NewFeatureSetUp;
import org.telnovel.activity.ReceiveAgoraVideo;
import org.telnovel.activity.Reply;
import org.telnovel.activity.ScanNid;
import org.telnovel.activity.SendAgoraAudio;
import org.telnovel.activity.SendAgoraVideo;
import org.telnovel.activity.ValidationActivity;

public final class DialogClickListener3 implements DialogInterface.OnClickListener {
    /**
     * Option code chosen by the creator; values 0 to 27 each have a case label, and anything else
     * goes to default.
     */
    public final int which;


    /**
     * The dialog and the button index i are not read; only which decides the branch.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Every option leaves the click without further action
        switch (which) {
            // Codes group by the class whose constant is read: 0 BMDCVerificationSubmit, 2 and 3
            // ChamberAppointments, 4 and 5 ChatBox, 7 to 9 DoctorProfile, 10 and 11 EditProfile,
            // 12 and 13 Forum, 20 and 21 Reply, 25 to 27 ValidationActivity.
            case 0: {
                int i3 = BMDCVerificationSubmit.NO_FLAG;
                return;
            }
            // Code 1 reads no constant and breaks out of the switch, which ends the method just as
            // a return would.
            case 1:
                break;
            case 2: {
                int i11 = ChamberAppointments.defaultZero;
                break;
            }
            case 3: {
                int i2 = ChamberAppointments.defaultZero;
                return;
            }
            case 4: {
                int c2 = ChatBox.DEFAULT_FLAG;

                return;

            }
            case 5: {
                int i3 = ChatBox.DEFAULT_FLAG;
                return;
            }
            // Code 7 has no return, so after reading its constant it falls through into the code 6
            // branch and returns there.
            case 7: {
                int i2 = DoctorProfile.DEFAULT_FLAG;
            }
            case 6: {
                return;
            }
            case 8: {
                int i5 = DoctorProfile.DEFAULT_FLAG;
                return;
            }
            case 9: {
                int i6 = DoctorProfile.DEFAULT_FLAG;
                return;
            }
            case 10: {
                int i10 = EditProfile.DEFAULT_CODE;
                return;
            }
            case 11: {
                int i11 = EditProfile.DEFAULT_CODE;
                return;
            }
            case 12: {
                int i12 = Forum.initialValue;
                return;
            }
            case 13: {
                int i13 = Forum.initialValue;
                return;
            }
            case 14: {
                int i14 = HistoryActivity.defaultMode;
                return;
            }
            case 15: {
                int i15 = HospitalProfile.initialMode;
                return;
            }
            case 16: {
                int i16 = HospitalProfileEdit.DEFAULT_FLAG;
                return;
            }
            case 17: {
                int i17 = MapActivity.ZERO;
                return;
            }
            case 18: {
                int i18 = NewFeatureSetUp.INITIAL_VALUE;
                return;
            }
            case 19: {
                int i19 = ReceiveAgoraVideo.DEFAULT_CODE;
                return;
            }
            case 20: {
                int i20 = Reply.defaultIndex;
                return;
            }
            case 21: {
                int i21 = Reply.defaultIndex;
                return;
            }
            case 22: {
                int i22 = ScanNid.DEFAULT_FLAG;
                return;
            }
            case 23: {
                int i23 = SendAgoraAudio.ZERO;
                return;
            }
            case 24: {
                int i24 = SendAgoraVideo.ZERO_VALUE;
                return;
            }
            case 25: {
                int i25 = ValidationActivity.DEFAULT_FLAG;
                return;
            }
            case 26: {
                int i26 = ValidationActivity.DEFAULT_FLAG;
                return;
            }
            case 27: {
                int i27 = ValidationActivity.DEFAULT_FLAG;
                return;
            }
            // Any code outside 0 to 27, including negatives, reads the same constant as codes 25
            // to 27.
            default:  {
                int i31 = ValidationActivity.DEFAULT_FLAG;
                return;
            }
        }
    }


    /**
     * The option code is the only state and never changes after construction.
     */
    public DialogClickListener3(int opt) {

        this.which = opt;
    }

}
