// Stand-in for Cloud Firestore's internal OnlineState (named only by library-internal branches).
package com.google.firebase.firestore.core;

public enum OnlineState { UNKNOWN, ONLINE, OFFLINE }
