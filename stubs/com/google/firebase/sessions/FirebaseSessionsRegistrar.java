// Stand-in for Firebase Sessions' registrar: the sessions component, which keeps the session events it is given.
package com.google.firebase.sessions;

import java.util.ArrayList;
import java.util.List;

import components.DependencyContainer;

public class FirebaseSessionsRegistrar {
    public final List<jb.SessionEvent> events = new ArrayList<>();

    public static Object a(DependencyContainer container) {
        return new FirebaseSessionsRegistrar();
    }
}
