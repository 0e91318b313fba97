// Stand-in for androidx.emoji2 (not served) internal MetadataListReader (R8 name m_2), named only by merged library branches of androidx/activity/h_2.
package androidx.emoji2.text;

import java.nio.ByteBuffer;

public final class m_2 {
    private m_2() {
    }

    /** read: the metadata list, here the font buffer itself. */
    public static ByteBuffer a(ByteBuffer buffer) {
        // Copies; the real read parses metadata.
        return buffer.duplicate();
    }
}
