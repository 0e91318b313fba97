/*
 * Clears past appointments out of a shift by deleting every document that the watched query
 * returns. The query is built by the caller. Each event deletes what it sees, and the deletes
 * change the query's result, so later events shrink until none are left.
 */
package store;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;

import org.telnovel.activity.ChamberAppointments;

import app.firestore.SnapshotCallback;

/**
 * Watches the shift's appointments dated before today ("ad" below today's prefix) while today is
 * shown: mode 1 removes them, so the shift only keeps appointments from today on.
 */
public final class PastAppointmentsListener implements SnapshotCallback<QuerySnapshot> {
    public final int mode;
    public final ChamberAppointments chamber;
    public final String shift;

    public PastAppointmentsListener(int mode, ChamberAppointments chamber, String shift) {
        this.mode = mode;
        this.chamber = chamber;
        this.shift = shift;
    }

    @Override
    public void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException error) {
        switch (mode) {
            case 1:
                // A null snapshot comes with an error, and nothing is deleted.
                if (snapshot == null) {
                    return;
                }
                for (DocumentSnapshot past : snapshot.getDocuments()) {
                    // Each document is deleted in its own write, without waiting; one failed
                    // delete does not stop the others.
                    past.getReference().delete();
                }
                break;
        }
    }
}
