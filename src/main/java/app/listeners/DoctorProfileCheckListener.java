/*
 * Shows the target text view only while four flags on the doctor profile are all true: isPaid,
 * isRequested, isCalling and isFinished. Otherwise the view is hidden with View.GONE (8). Kind 0
 * writes the checkbox state into isPaid, and every other kind writes it into isFinished; both then
 * re-check the full set.
 */
package app.listeners;

import android.widget.CompoundButton;
import android.widget.TextView;
import android.view.View;

import org.telnovel.activity.DoctorProfile;

public final class DoctorProfileCheckListener implements CompoundButton.OnCheckedChangeListener {
public final int kind;
public final TextView targetView;
public final DoctorProfile profile;

public DoctorProfileCheckListener(int n, TextView textView, DoctorProfile doctorProfile) {
    this.kind = n;
    this.profile = doctorProfile;
    this.targetView = textView;
}

@Override
public final void onCheckedChanged(CompoundButton button, boolean checked) {
    int n = this.kind;
    DoctorProfile doctorProfile = this.profile;
    TextView textView = this.targetView;
    switch (n) {
        // For kinds other than 0 the new state is isFinished, so the check reads isPaid and the
        // other two flags from the profile.
        default: {
            doctorProfile.isFinished = checked;
            if (doctorProfile.isPaid) {
                n = (int)(doctorProfile.isRequested ? 1 : 0);
                if (n != 0) {
                    n = (int)(doctorProfile.isCalling ? 1 : 0);
                    if (n != 0) {
                        n = (int)(checked ? 1 : 0);
                        if (n != 0) {
                            textView.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
            n = 8;
            textView.setVisibility(n);
            return;
        }
        case 0: 
    }

    // Kind 0 falls through to here; unchecking hides the view at once, without reading the other
    // flags.
    doctorProfile.isPaid = checked;
    if (checked) {
        n = (int)(doctorProfile.isRequested ? 1 : 0);
        if (n != 0) {
            n = (int)(doctorProfile.isCalling ? 1 : 0);
            if (n != 0) {
                n = (int)(doctorProfile.isFinished ? 1 : 0);
                if (n != 0) {
                    textView.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }
    n = 8;
    textView.setVisibility(n);
}

}
