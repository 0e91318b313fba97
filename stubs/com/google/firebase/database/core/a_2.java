// Stand-in for Firebase Realtime Database's token completion listener (shrunk name): hands the token to the connection on its executor.
package com.google.firebase.database.core;

import com.google.firebase.database.connection.a_2.a_3;

import java.util.concurrent.Executor;

public final class a_2 implements p_2.a_2 {
    public final Executor a;
    public final a_3 b;

    public a_2(Executor executor, a_3 callback) {
        this.a = executor;
        this.b = callback;
    }

    /** onSuccess(token). */
    public void a(String token) {
        a.execute(() -> b.a(token));
    }
}
