// Stand-in for Firebase Messaging's registrar: the messaging client component.
package com.google.firebase.messaging;

import components.DependencyContainer;

public class FirebaseMessagingRegistrar {
    public static Object a(DependencyContainer container) {
        return FirebaseMessaging.getInstance();
    }
}
