// Stand-in for Cloud Firestore's internal ExponentialBackoff (named only by library-internal branches).
package com.google.firebase.firestore.util;

public class ExponentialBackoff {
    public long lastAttemptTime;
}
