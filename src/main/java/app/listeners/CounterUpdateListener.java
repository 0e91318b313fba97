/*
 * Handles a document read for one DocumentReference and map. Both switch branches behave
 * identically: when the snapshot's a() is true, the map goes unchanged to ref.k. Otherwise the map
 * first gets "c" set to 1 and goes to ref.h.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

public final class CounterUpdateListener implements OnSuccessListener {
    public final int mode;
    public final com.google.firebase.firestore.DocumentReference docRef;
    public final Map data;

    public CounterUpdateListener(com.google.firebase.firestore.DocumentReference newlocationref, Map geolocationPostObject, int mode) {
        this.mode = mode;
        this.docRef = newlocationref;
        this.data = geolocationPostObject;
    }

    @Override
    public final void onSuccess(Object __unused) {
        switch (mode) {
            case 0:
                com.google.firebase.firestore.DocumentReference ref = docRef;
                Map map = data;
                final DocumentSnapshot unused = (DocumentSnapshot) __unused;

                if (unused.a()) {
                    ref.k(map);
                } else {
                    // The caller's map is modified in place, so it keeps the "c" entry after this
                    // call.
                    map.put("c", 1);


                    ref.h(map);
                }
                return;

            default:
                com.google.firebase.firestore.DocumentReference ref1 = docRef;
                Map map1 = data;
                final DocumentSnapshot unused1 = (DocumentSnapshot) __unused;
                if (unused1.a()) {
                    ref1.k(map1);
                } else {
                    map1.put("c", 1);


                    ref1.h(map1);
                }
        }
    }
}
