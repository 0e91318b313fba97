// Stand-in for androidx.core internal InputContentInfoCompat holder, named only by merged library branches of app/compat/CallbackDispatcher.
package inputmethod;

import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class CommittedContent {
    public final InputContentInfoCompat impl;

    public CommittedContent(InputContentInfoCompat impl) {
        this.impl = impl;
    }
}
