/*
 * Bound service whose binder is that of one ScheduleSyncAdapter, kept in a static field and shared
 * by every instance of the service.
 */
package org.telnovel.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import adapters.ScheduleSyncAdapter;

public class ContactService extends Service {
    public static final Object lock = new Object();
    public static ScheduleSyncAdapter syncAdapter;

    @Override
    public final void onCreate() {
        // The lock ensures that concurrent onCreate calls build only one adapter. Being static,
        // the adapter outlives any single service instance.
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new ScheduleSyncAdapter(getApplicationContext());
            }
        }
    }

    @Override
    public final IBinder onBind(final Intent intent) {
        // This depends on onCreate having filled syncAdapter, which Android runs before onBind.
        return syncAdapter.getSyncAdapterBinder();
    }
}
