// Stand-in for androidx.core internal InputConnectionCompat.OnCommitContentListener, named only by merged library branches of app/compat/CallbackDispatcher.
package inputmethod;

import android.os.Bundle;

public interface CommitContentListener {
    boolean onCommitContent(CommittedContent inputContentInfo, int flags, Bundle opts);
}
