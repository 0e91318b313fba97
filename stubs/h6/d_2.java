// Stand-in for the Maps SDK's MapStyleOptions (R8 name). O0 is loadRawResourceStyle with the
// resource id folded in by R8; the res holds no such style, so the style carries no JSON.
package h6;

import android.content.Context;

/**
 * O0 ignores its context and always gives a style whose JSON is null, whereas the Maps SDK's
 * loadRawResourceStyle reads the raw resource's JSON.
 */
public class d_2 {
    public final String json;

    public d_2(String json) {
        this.json = json;
    }

    public static d_2 O0(Context context) {
        return new d_2(null);
    }
}
