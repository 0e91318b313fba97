// Stand-in for androidx.emoji2 (not served) internal MetadataRepo (R8 name n_2), named only by merged library branches of androidx/activity/h_2.
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public final class n_2 {
    public final Typeface typeface;
    public final ByteBuffer metadata;

    public n_2(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
