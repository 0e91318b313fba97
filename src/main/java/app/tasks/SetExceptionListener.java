/*
 * Relays a task failure into a TaskCompletionSource: onFailure hands the exception to
 * setException, failing the source's task; kind is stored, but the single default branch ignores
 * it.
 */
package app.tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SetExceptionListener implements OnFailureListener {
   public final TaskCompletionSource source;
   public final int kind;

   public SetExceptionListener(int kind, TaskCompletionSource source) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final void onFailure(Exception exception) {
      switch(this.kind) {
      default:
         this.source.setException(exception);
         return;
      }
   }
}
