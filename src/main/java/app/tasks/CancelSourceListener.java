/*
 * Relays a task's cancellation to a CancellationTokenSource: onCanceled calls cancel on the stored
 * source, and kind changes nothing because the switch has only a default branch.
 */
package app.tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCanceledListener;

public final class CancelSourceListener implements OnCanceledListener {
   public final CancellationTokenSource source;
   public final int kind;

   public CancelSourceListener(CancellationTokenSource source, int kind) {
      this.kind = kind;
      this.source = source;
   }

   @Override
   public final void onCanceled() {
      switch(this.kind) {
      default:
         this.source.cancel();
         return;
      }
   }
}
