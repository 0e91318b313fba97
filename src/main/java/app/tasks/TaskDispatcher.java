/*
 * Delivers a StorageUpload outcome to a listener whose type depends on kind, after removing the
 * upload from TaskRegistry.instance. dispatch casts the untyped listener to the matching callback
 * interface, so a listener of the wrong type for kind throws ClassCastException.
 */
package app.tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class TaskDispatcher implements CursorUtil.DatabaseFunction {
    public final int kind;
    public final StorageUpload task;

    // Kind 0 delivers a success result, any other kind a cancellation.
    @Override
    public final void dispatch(Object listener, StorageUpload.Result result) {
        switch (this.kind) {
            case 0:
                StorageUpload storageUpload = this.task;
                OnSuccessListener onSuccessListener = (OnSuccessListener) listener;
                // Unregistering comes before the callback, so the upload is already out of the
                // registry when onSuccess runs.
                TaskRegistry.instance.unregister(storageUpload);
                onSuccessListener.onSuccess(result);
                break;
            default:
                StorageUpload storageUpload2 = this.task;
                OnCanceledListener onCanceledListener = (OnCanceledListener) listener;
                TaskRegistry.instance.unregister(storageUpload2);
                onCanceledListener.onCanceled();
                break;
        }
    }

    public TaskDispatcher(StorageUpload storageUpload, int i) {
        this.kind = i;
        this.task = storageUpload;
    }
}
