// Stand-in for Firebase Realtime Database's AuthTokenProvider (shrunk names), implemented by the app's TokenProviderBridge.
package com.google.firebase.database.core;

import events.EventTarget;

public interface p_2 {
    /** addTokenChangeListener. */
    void a(EventTarget executor, b_2 listener);

    /** getToken. */
    void b(boolean forceRefresh, com.google.firebase.database.core.a_2 callback);

    /** GetTokenCompletionListener. */
    interface a_2 {
    }

    /** TokenChangeListener. */
    interface b_2 {
    }
}
