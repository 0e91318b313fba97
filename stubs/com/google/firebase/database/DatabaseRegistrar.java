// Stand-in for Firebase Realtime Database's component registrar: the component it creates is the database.
package com.google.firebase.database;

public final class DatabaseRegistrar {
    private DatabaseRegistrar() {
    }

    public static Object a(Object container) {
        return FirebaseDatabase.getInstance();
    }
}
