/*
 * Creates a message object from the structure value that a MessageInfo returns.
 */
package protobuf;

import androidx.datastore.preferences.protobuf.y_2;

public interface InstanceCreator {
    Object newInstance(y_2 info);
}
