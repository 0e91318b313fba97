// Stand-in for Firebase Realtime Database's connection token callback (shrunk names), reached only from library branches of the app's dispatcher classes.
package com.google.firebase.database.connection;

public final class a_2 {
    private a_2() {
    }

    /** GetTokenCallback: a = onSuccess. */
    public interface a_3 {
        void a(String token);

        void onError(String error);
    }
}
