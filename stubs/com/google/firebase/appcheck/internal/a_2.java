// Stand-in for App Check's DefaultFirebaseAppCheck (R8 name): token state and listeners.
package com.google.firebase.appcheck.internal;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import token.Token;
import tokenstore.RefreshPolicy;

public class a_2 {
    public final ArrayList<Object> b = new ArrayList<>();
    public final ArrayList<Object> c = new ArrayList<>();
    public final RefreshPolicy e = new RefreshPolicy();
    public final Executor g = Executors.newSingleThreadExecutor();
    public Token j;
}
