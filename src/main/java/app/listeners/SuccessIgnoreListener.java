/*
 * Success callback that ignores its result for every type it is built with.
 */
package app.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessIgnoreListener implements OnSuccessListener {

    public final int type;

    public SuccessIgnoreListener(int row) {
        this.type = row;
    }

    @Override
    public final void onSuccess(Object note) {
        // The result is ignored
    }
}
