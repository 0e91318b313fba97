// Stand-in for Cloud Firestore's EventListener, under the renamed name SnapshotCallback (R8 ba.f) that the app's listeners implement.
package app.firestore;

import com.google.firebase.firestore.FirebaseFirestoreException;

public interface SnapshotCallback<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
