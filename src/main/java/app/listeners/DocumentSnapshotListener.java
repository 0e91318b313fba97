/*
 * Takes a fetched document for a DiagnosticTestList row and opens that row's edit dialog. Whatever
 * the snapshot holds, showEditTestDialog is called exactly once with the same index, key, progress
 * dialog and filteredAppointments. Only the boolean differs: it is true only when the first key of
 * the document's map equals the hospital id.
 */
package app.listeners;

import android.app.ProgressDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Iterator;
import java.util.Map;

import org.telnovel.activity.DiagnosticTestList;

public final class DocumentSnapshotListener implements OnSuccessListener {

    public final DiagnosticTestList activity;
    public final int index;
    public final String key;
    public final ProgressDialog progress;

    public DocumentSnapshotListener(DiagnosticTestList activity, int index, String key, ProgressDialog progress) {
        this.activity = activity;
        this.index = index;
        this.key = key;
        this.progress = progress;
    }

    @Override
    public final void onSuccess(Object result) {
        DiagnosticTestList activity = this.activity;
        DocumentSnapshot snapshot = (DocumentSnapshot) result;
        // When a() is false the flag is false and isReady is left unchanged.
        if (snapshot.a()) {
            activity.isReady = true;
            Map<String, Object> map = snapshot.e();
            if (map != null && map.size() != 0) {
                // Only the first stored key is compared with the hospital id
                Iterator<String> iterator = map.keySet().iterator();
                // Always true here, since the map was checked to be non-empty, so the dialog
                // always opens in this branch.
                if (iterator.hasNext()) {
                    String storedKey = iterator.next();
                    activity.showEditTestDialog(this.index, this.key, this.progress,
                            storedKey != null && storedKey.equals(activity.hospitalId), null, activity.filteredAppointments);
                }
            } else {
                activity.showEditTestDialog(this.index, this.key, this.progress, false, null, activity.filteredAppointments);
            }
        } else {
            activity.showEditTestDialog(this.index, this.key, this.progress, false, null, activity.filteredAppointments);
        }
    }
}
