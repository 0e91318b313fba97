// Stand-in for Cloud Firestore's internal RemoteStore (named only by library-internal branches).
package com.google.firebase.firestore.remote;

public class RemoteStore {
    public boolean networkEnabled;

    public void restartNetwork() { }

    public void stopListening(int targetId) { }
}
