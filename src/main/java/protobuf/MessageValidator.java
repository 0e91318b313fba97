/*
 * Exposes a message's default instance and whether it is fully initialized.
 */
package protobuf;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;

public interface MessageValidator {
    GeneratedMessageLite getDefaultInstance();

    boolean isInitialized();
}
