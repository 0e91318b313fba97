// Stand-in for androidx.core internal TypefaceCompat implementation holder, handed on to TypefaceCompat, named only by merged library branches of androidx/activity/h_2.
package graphics;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

import fontloader.FontResult;

public final class TypefaceHelper {
    private TypefaceHelper() {
    }

    public static final Impl impl = new Impl();

    public static final class Impl {
        /** createFromFontInfo. */
        public Typeface b(Context context, FontResult[] fonts, int style) {
            FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts.length];
            for (int i = 0; i < fonts.length; i++) {
                // Index 0, weight 400 and no italic are fixed here, whereas real font infos carry
                // the provider's values.
                infos[i] = new FontsContractCompat.FontInfo(fonts[i].uri, 0, 400, false, fonts[i].resultCode);
            }
            return TypefaceCompat.createFromFontInfo(context, null, infos, style);
        }
    }
}
