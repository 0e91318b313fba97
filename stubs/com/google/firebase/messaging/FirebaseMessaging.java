// Stand-in for Firebase Cloud Messaging's client: keeps the topics the app subscribes to and a
// local registration token; there is no messaging server.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    /** The app whose data collection default applies to auto-init. */
    public b8.e_2 a;
    public final a_2 g = new a_2(this);
    /** The topics subscriber, as a task (topicsSubscriberTask). */
    public final Task<TopicsSubscriber> i = Tasks.forResult(new TopicsSubscriber());
    /**
     * A fresh random UUID for each process here, while FCM's token comes from its server and is
     * kept across launches.
     */
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        if (instance.a == null) {
            instance.a = b8.e_2.current();
        }
        return instance;
    }

    public static FirebaseMessaging c() {
        return getInstance();
    }

    /** subscribeToTopic. */
    public Task<Void> f(String topic) {
        // No topic name is checked here, while FCM throws IllegalArgumentException for an invalid
        // topic name.
        return i.onSuccessTask(subscriber -> subscriber.subscribeToTopic(topic));
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }

    /** startSyncIfNecessary: topics are kept locally, so there is nothing to sync. */
    public void e() {
    }

    /** AutoInit: an explicit flag, else the app's data collection default. */
    public static class a_2 {
        public final FirebaseMessaging this$0;
        public Boolean c;
        private boolean initialized;

        a_2(FirebaseMessaging messaging) {
            this$0 = messaging;
        }

        /** initialize: reads the manifest's firebase_messaging_auto_init_enabled once. */
        public synchronized void a() {
            if (initialized || this$0.a == null) {
                return;
            }
            initialized = true;
            try {
                android.os.Bundle meta = this$0.a.a.getPackageManager().getApplicationInfo(this$0.a.a.getPackageName(),
                        android.content.pm.PackageManager.GET_META_DATA).metaData;
                if (c == null && meta != null && meta.containsKey("firebase_messaging_auto_init_enabled")) {
                    c = meta.getBoolean("firebase_messaging_auto_init_enabled");
                }
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                // no manifest flag
            }
        }
    }
}
