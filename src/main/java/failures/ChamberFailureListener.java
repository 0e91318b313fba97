/*
 * Failure callback for an AddOnlineChamber save. Mode 3 toasts the exception's message on the
 * chamber's activity and leaves the editor's state as it was; other modes do nothing.
 */
package failures;

import com.google.android.gms.tasks.OnFailureListener;

import org.telnovel.activity.AddOnlineChamber;

import app.common.HospitalUtils;

/**
 * The online chamber could not be saved: mode 3 says why, so the editor can be sent again.
 */
public final class ChamberFailureListener implements OnFailureListener {
    public final AddOnlineChamber chamber;
    public final int mode;

    public ChamberFailureListener(AddOnlineChamber chamber, int mode) {
        this.chamber = chamber;
        this.mode = mode;
    }

    @Override
    public final void onFailure(Exception e) {
        switch (mode) {
            case 3:
                // The text comes straight from the exception, so the user sees the library's own
                // wording.
                HospitalUtils.showShortToast(chamber.activity, e.getMessage());
                break;
        }
    }
}
