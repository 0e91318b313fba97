// Stand-in for Firebase Storage's component registrar: the component it creates is the storage.
package com.google.firebase.storage;

import app.tasks.RealtimeDb;

public final class StorageRegistrar {
    private StorageRegistrar() {
    }

    public static Object a(StorageRegistrar registrar, Object container) {
        return RealtimeDb.getInstance();
    }
}
