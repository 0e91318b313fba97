// Stand-in for Cloud Firestore's internal schedulers holder (R8 name local.a_2; named only by library-internal branches).
package com.google.firebase.firestore.local;

public class a_2 {
    /** Something that starts: a scheduler. */
    public interface Scheduler { void start(); }

    /** The persistence that runs transactions. */
    public Persistence a;
    public Scheduler b;
    public Scheduler c;

    public interface Persistence { Object x(String action, Object task); }
}
