/*
 * Launches a caller-built Intent unchanged and wraps the returned result code and data Intent into
 * an ActivityResult without interpreting them.
 */
package app.activity.contract;

import checks.Assertions;

import android.content.Intent;

import androidx.activity.ComponentActivity;

public final class IntentPassThroughContract extends ResultContract<Intent, androidx.activity.result.ActivityResult> {
    @Override
    public Intent createIntent(ComponentActivity context, Object input) {
        Intent intent = (Intent) input;
        Assertions.checkParameterNotNull(context, "context");
        Assertions.checkParameterNotNull(intent, "input");
        return intent;
    }

    @Override
    public Object parseResult(Intent intent, int i) {
        // The raw result code is kept as is, and no success check is made here.
        return new androidx.activity.result.ActivityResult(i, intent);
    }
}
