/*
 * Relays a task's success value into a TaskCompletionSource: onSuccess passes the object to
 * setResult, completing the source's task; with only a default branch, kind has no effect.
 */
package app.tasks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SetResultListener implements OnSuccessListener {
   public final TaskCompletionSource source;
   public final int kind;

   public SetResultListener(int kind, TaskCompletionSource source) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final void onSuccess(Object object) {
      switch(this.kind) {
      default:
         this.source.setResult(object);
         return;
      }
   }
}
