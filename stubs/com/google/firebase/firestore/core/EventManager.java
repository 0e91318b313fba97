// Stand-in for Cloud Firestore's internal EventManager (named only by library-internal branches).
package com.google.firebase.firestore.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventManager {
    public final Map<Query, QueryListenersInfo> queries = new HashMap<>();
    public SyncEngine syncEngine;

    public static class QueryListenersInfo {
        public final List<QueryListener> listeners = new ArrayList<>();
    }
}
