/*
 * Sync adapter created with auto-initialize on; its sync pass does nothing, so each run ends
 * without reading the provider or reporting to SyncResult.
 */
package adapters;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

public final class ScheduleSyncAdapter extends AbstractThreadedSyncAdapter {

    public ScheduleSyncAdapter(Context context) {
        super(context, true);
        // The AccountManager returned here is not kept.
        AccountManager.get(context);
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {}
}
