// Stand-in for Firebase Realtime Database's ChildKey: one key of a path (name, and a under its shrunk name).
package com.google.firebase.database.snapshot;

public final class ChildKey {
    public final String name;
    public final String a;

    public ChildKey(String name) {
        this.name = name;
        this.a = name;
    }
}
