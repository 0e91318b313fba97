// Stand-in for Cloud Firestore's internal Stream (named only by library-internal branches).
package com.google.firebase.firestore.remote;

public interface Stream {
    enum State { Initial, Starting, Open, Healthy, Error, Backoff }
}
