// Stand-in for Cloud Firestore's internal Datastore (R8 name d_2): the header names it logs.
package com.google.firebase.firestore.remote;

import java.util.Collections;
import java.util.Set;

public class d_2 {
    public static final Set<String> e = Collections.emptySet();
}
