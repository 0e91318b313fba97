/*
 * Chains Firestore steps for one document reference and one field map. Mode 0 ignores its result
 * and attaches a CounterUpdateListener in mode 1 to the task from documentRef.g(). Any other mode
 * checks a fetched snapshot to choose between two write calls on the same reference.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.HashMap;
import java.util.Map;

import org.telnovel.activity.Reply;
import org.telnovel.activity.ValidationActivity;

public final class DocumentWriteHandler implements OnSuccessListener {
    public final int mode;
    public final com.google.firebase.firestore.DocumentReference documentRef;
    public final Map dataMap;

    public DocumentWriteHandler(com.google.firebase.firestore.DocumentReference documentRef, HashMap hashMap, int i) {
        this.mode = i;
        this.documentRef = documentRef;
        this.dataMap = hashMap;
    }

    @Override
    public final void onSuccess(Object result) {
        switch (mode) {
            case 0:
                int flag = Reply.defaultIndex;
                this.documentRef.g().addOnSuccessListener(new CounterUpdateListener(this.documentRef, this.dataMap, 1));
                return;
            default:
                com.google.firebase.firestore.DocumentReference docRef = this.documentRef;
                Map dataMap = this.dataMap;
                DocumentSnapshot documentSnapshot = (DocumentSnapshot) result;
                int i = ValidationActivity.DEFAULT_FLAG;
                // For a missing document, "c" is set to 1 in the shared map, so the caller's
                // HashMap gains it too, before h is called. An existing document gets k with the
                // map unchanged.
                if (!documentSnapshot.exists()) {
                    dataMap.put("c", 1);
                    docRef.h(dataMap);
                    return;
                }
                docRef.k(dataMap);
                return;
        }
    }
}
