/*
 * Snapshot callback that shows how long ago a document changed: it reads the string field "T",
 * formats it with HospitalUtils.formatTimeAgo and writes "Last updated " plus that result into the
 * bound TextView. Kind 0 serves DiagnosticTestList and any other kind HospitalDoctorList, but both
 * branches do the same work.
 */
package app.listeners;

import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;

import app.common.HospitalUtils;
import org.telnovel.activity.DiagnosticTestList;
import org.telnovel.activity.HospitalDoctorList;

public final class LastUpdatedTextListener implements app.firestore.SnapshotCallback {
    public final TextView textView;
    public final int kind;

    public LastUpdatedTextListener(TextView textView, int kind) {
        this.kind = kind;
        this.textView = textView;
    }

    @Override
    public final void onEvent(Object object, FirebaseFirestoreException firebaseFirestoreException) {
        TextView textView = this.textView;
        // The event object is cast before any check. A null snapshot or a missing "T" returns
        // without touching the text, and the exception argument is never read.
        DocumentSnapshot snapshot = (DocumentSnapshot) object;
        String timeString;
        switch (this.kind) {
            case 0 : {
                int defaultCode = DiagnosticTestList.DEFAULT_CODE;
                if (snapshot != null) {
                    timeString = snapshot.j("T");
                    if (timeString != null) {
                        // The label changes only when "T" is present, so an earlier value stays on
                        // screen until a later snapshot carries the field.
                        textView.setText("Last updated " + HospitalUtils.formatTimeAgo(timeString));
                        return;
                    }
                    return;
                }
                return;
            }
            default : {
                int defaultSpinnerIndex = HospitalDoctorList.defaultSpinnerIndex;
                if (snapshot != null) {
                    timeString = snapshot.j("T");
                    if (timeString != null) {
                        textView.setText("Last updated " + HospitalUtils.formatTimeAgo(timeString));
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
