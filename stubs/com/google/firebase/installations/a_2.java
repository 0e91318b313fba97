// Stand-in for Firebase Installations (R8 name): nothing is registered with a server.
package com.google.firebase.installations;

public class a_2 {
    /** doRegistrationOrRefresh. */
    public void b(boolean forceRefresh) {
    }
}
