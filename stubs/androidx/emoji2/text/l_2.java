// Stand-in for androidx.emoji2 (not served) internal FontRequestEmojiCompatConfig (R8 name l_2), named only by merged library branches of androidx/activity/h_2.
package androidx.emoji2.text;

import android.content.Context;

import fontloader.FontResult;

public class l_2 {
    /** FontProviderHelper. */
    public static class a_2 {
    }

    /** FontRequestMetadataLoader. */
    public static class b_2 {
        /** Context. */
        public Context a;
        /** Font provider helper. */
        public a_2 c;
        /** Lock. */
        public final Object d = new Object();
        /** Load callback. */
        public f.h_2 h;
        /** The fetched font. */
        public FontResult fontResult;

        public b_2(Context context) {
            this.a = context;
        }

        /** retrieveFontInfo. */
        public FontResult d() {
            // Returns only the stored fontResult; the real retrieveFontInfo fetches the font from
            // the provider.
            return fontResult;
        }

        /** cleanUp. */
        public void b() {
            synchronized (d) {
                h = null;
            }
        }
    }
}
