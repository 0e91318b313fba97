// Stand-in for Firebase Cloud Messaging's service: an Android Service whose message callbacks the
// app overrides; messages reach it only through onMessageReceived (d) calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    /** onMessageReceived. */
    public void d(ta.u_2 message) {
    }

    /** onDeletedMessages. */
    public void e() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
