// Stand-in for Cloud Firestore's internal IndexOffset (R8 name model.b_2; named only by library-internal branches).
package com.google.firebase.firestore.model;

import model.DocKey;
import model.Version;

public class b_2 implements Comparable<b_2> {
    public final Version c;
    public final DocKey d;
    public final int e;

    public b_2(Version readTime, DocKey key, int largestBatchId) {
        this.c = readTime;
        this.d = key;
        this.e = largestBatchId;
    }

    @Override
    public int compareTo(b_2 other) { return Integer.compare(e, other.e); }
}
