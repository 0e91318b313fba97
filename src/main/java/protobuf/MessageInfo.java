/*
 * Per-type description that ProtoSchemaRegistry branches on: message-set flag, structure and
 * syntax.
 */
package protobuf;

import androidx.datastore.preferences.protobuf.ProtoSyntax;
import androidx.datastore.preferences.protobuf.y_2;

public interface MessageInfo {
    boolean isMessageSet();

    y_2 structure();

    ProtoSyntax syntax();
}
