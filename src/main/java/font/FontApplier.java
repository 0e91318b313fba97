/*
 * Walks a view tree depth-first and sets one typeface on every TextView it meets, including
 * subclasses such as buttons and edit texts.
 */
package font;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets one typeface on every text view in a view tree.
 */
public final class FontApplier {
    private FontApplier() {
    }

    /** Applies the typeface to the view itself when it shows text, and to every view under it. */
    public static void apply(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each child is handled by a recursive call, so the stack grows one frame per level of
            // nesting; a null view matches neither check and is ignored.
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), typeface);
            }
        }
    }
}
