/*
 * Reacts to Firestore query snapshots by kind. Kind 2 adds each followed chamber id to the shared
 * topics list and calls f on FirebaseMessaging for that id.
 */
package ba;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import org.telnovel.activity.MainActivity;

import app.firestore.SnapshotCallback;

/**
 * The app's snapshot listener of (kind, activity, topics): 2 watches the chambers the user
 * follows (commonProfile/myId/T) and subscribes to each one's push topic once.
 */
public final class r_2 implements SnapshotCallback<QuerySnapshot> {
    public final int kind;
    public final MainActivity activity;
    public final List<String> topics;

    public r_2(int kind, MainActivity activity, List<String> topics) {
        this.kind = kind;
        this.activity = activity;
        this.topics = topics;
    }

    @Override
    public void onEvent(QuerySnapshot snapshot, FirebaseFirestoreException error) {
        switch (kind) {
            case 2:
                // A failed listen delivers a null snapshot. The error is not shown, and the event
                // is dropped.
                if (snapshot == null) {
                    return;
                }
                for (DocumentSnapshot followed : snapshot.getDocuments()) {
                    // The check against topics keeps repeated snapshots from acting twice on the
                    // same id. Ids that leave the query are never removed from topics here.
                    if (!topics.contains(followed.getId())) {
                        topics.add(followed.getId());
                        FirebaseMessaging.getInstance().f(followed.getId());
                    }
                }
                break;
        }
    }
}
