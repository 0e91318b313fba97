// Stand-in for Firebase Realtime Database's FirebaseDatabase: every instance reads and writes the one in-memory tree.
package com.google.firebase.database;

import app.path.NodePath;

import com.google.firebase.database.core.Repo;

import database.DoctorLookupListener;

public class FirebaseDatabase {
    protected FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        // Makes a new object on each call, whereas the SDK returns one instance per app.
        return new FirebaseDatabase();
    }

    public DoctorLookupListener getReference() {
        return DatabaseReference.at(Repo.getInstance(), NodePath.EMPTY);
    }

    public DoctorLookupListener getReference(String path) {
        return DatabaseReference.at(Repo.getInstance(), NodePath.of(path));
    }
}
