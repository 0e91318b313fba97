// Stand-in for androidx.core internal TypefaceCompatUtil.mmap, handed on to it, named only by merged library branches of androidx/activity/h_2.
package graphics;

import android.content.Context;
import android.net.Uri;

import androidx.core.graphics.TypefaceCompatUtil;

import java.nio.MappedByteBuffer;

public final class BufferUtils {
    private BufferUtils() {
    }

    public static MappedByteBuffer mapFile(Context context, Uri uri) {
        return (MappedByteBuffer) TypefaceCompatUtil.mmap(context, null, uri);
    }
}
