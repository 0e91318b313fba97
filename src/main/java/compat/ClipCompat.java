/*
 * Static wrapper that passes a rectangle to Canvas.clipOutRect and returns its result; the private
 * constructor stops anyone creating an instance.
 */
package compat;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Canvas clipping (API 26) used by the text-field shape drawable.
 */
public final class ClipCompat {

    private ClipCompat() {
    }

    public static boolean clipOutRect(Canvas canvas, RectF rect) {
        return canvas.clipOutRect(rect);
    }
}
