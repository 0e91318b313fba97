// Stand-in for Firebase Installations' registrar: the installations component.
package com.google.firebase.installations;

import components.DependencyContainer;

public class FirebaseInstallationsRegistrar {
    public static Object a(DependencyContainer container) {
        return new a_2();
    }
}
