/*
 * Saves validation data once a read of the primary document has finished. The read's result
 * decides whether the primary data is applied to the existing document or written as a new one.
 * The secondary data is always set in the same batch. After one commit succeeds, control passes to
 * a FirestoreSuccessListener with tag 13, carrying the activity and user id. All inputs are
 * captured at construction, so the batch and data maps must be ready before the read completes.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;
import java.util.Map;

import batch.BatchWriter;

import org.telnovel.activity.ValidationActivity;

public final class ValidationSaveListener implements OnSuccessListener {
    public final ValidationActivity activity;
    public final BatchWriter batch;
    public final com.google.firebase.firestore.DocumentReference primaryDoc;
    public final Map primaryData;
    public final com.google.firebase.firestore.DocumentReference secondaryDoc;
    public final Map secondaryData;
    public final String userId;

    @Override
    public final void onSuccess(Object snapshot) {
        ValidationActivity activity = this.activity;
        BatchWriter batch = this.batch;
        com.google.firebase.firestore.DocumentReference primaryDoc = this.primaryDoc;
        Map primaryData = this.primaryData;
        com.google.firebase.firestore.DocumentReference secondaryDoc = this.secondaryDoc;
        Map secondaryData = this.secondaryData;
        String userId = this.userId;
        DocumentSnapshot diffs = (DocumentSnapshot) snapshot;
        int n = ValidationActivity.DEFAULT_FLAG;
        activity.getClass();
        // An existing primary document is updated, a missing one is written fresh
        if (diffs.a()) {
            batch.update(primaryDoc, primaryData);
        } else {
            batch.set(primaryDoc, primaryData);
        }
        // The secondary document is written with set whatever the read returned, and both writes
        // go out in the single commit below.
        batch.set(secondaryDoc, secondaryData);
        // Follow-up work runs only on a successful commit; no failure listener is attached here.
        batch.commit().addOnSuccessListener(new FirestoreSuccessListener(13, activity, userId));
    }

    public ValidationSaveListener(ValidationActivity activity, BatchWriter batch, com.google.firebase.firestore.DocumentReference primaryDoc, HashMap primaryData, com.google.firebase.firestore.DocumentReference secondaryDoc, HashMap secondaryData, String userId) {
        this.activity = activity;
        this.batch = batch;
        this.primaryDoc = primaryDoc;
        this.primaryData = primaryData;
        this.secondaryDoc = secondaryDoc;
        this.secondaryData = secondaryData;
        this.userId = userId;
    }
}
