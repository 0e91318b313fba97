/*
 * A List with extra methods for ByteString input, raw element reads and mutable copies.
 */
package protobuf;

import androidx.datastore.preferences.protobuf.ByteString;

import java.util.List;

public interface ProtoList extends List {
    void writeBytes(ByteString byteString);

    ProtoList mutableClone();

    List<?> mutableCopy();

    Object getRaw(int i);
}
