/*
 * Base for contracts that turn an input into a launch Intent and turn the returned Intent and
 * result code back into an output; a subclass may override getSynchronousResult to answer without
 * launching.
 */
package app.activity.contract;

import checks.Assertions;

import android.content.Intent;

import androidx.activity.ComponentActivity;

public abstract class ResultContract<I, O> {
    public abstract Intent createIntent(ComponentActivity context, Object input);

    public abstract Object parseResult(Intent intent, int resultCode);

    public static final class SynchronousResult<T> {

        public final T value;

        public SynchronousResult(T value) {
            this.value = value;
        }
    }

    // a result available without launching anything, or null when none is
    public SynchronousResult getSynchronousResult(ComponentActivity context, Object input) {
        Assertions.checkParameterNotNull(context, "context");
        return null;
    }
}
