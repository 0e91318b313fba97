/*
 * Constraint helper that copies its own visibility to the views it references and adds its
 * elevation to their translationZ. It does this only when the matching styled attributes were set.
 * Method i reads the attributes into two flags, and onAttachedToWindow applies them once the
 * helper sits inside a ConstraintLayout. After each change, setVisibility and setElevation pass
 * the parent layout to f, and g also delegates to f.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.core.widgets.h_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import styleable.ConstraintStyleable;

/**
 * Helper that can apply its own visibility and elevation to the views it
 * references in its parent ConstraintLayout when attached.
 */
public abstract class ReferencedViewHelper extends androidx.constraintlayout.widget.a_2 {

    /**
     * Both flags default to false and are only ever set to true in i.
     */
    public boolean applyElevation;

    public boolean applyVisibility;


    /**
     * Constructor
     *
     * @param context Context within the helper is being constructed
     * @param attrs   The set of attributes to initialize the helper with
     */
    public ReferencedViewHelper(final Context context,
                                final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void g(final ConstraintLayout container) {
        f(container);
    }


    @Override
    public void l(final h_2 container,
                  final int layoutMode,
                  final int flags) {
    }

    @Override
    public void i(final AttributeSet set) {
        super.i(set);
        // With no attribute set there is nothing to read, so both flags stay false.
        if (set == null) return;
        final TypedArray array =
                getContext().obtainStyledAttributes(set, ConstraintStyleable.ATTRS);
        final int count = array.getIndexCount();
        for (int i = 0; i < count; i++) {
            final int attr = array.getIndex(i);
            // Index 6 turns on visibility syncing, index 22 elevation syncing
            if (attr == 6) {
                applyVisibility = true;
            } else if (attr == 22) {
                applyElevation = true;
            }
        }
        // The TypedArray is recycled after the loop and must not be read again afterwards.
        array.recycle();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Does nothing unless at least one flag is set, and nothing if the parent is not a
        // ConstraintLayout.
        if (applyVisibility || applyElevation) {
            final ViewParent parent = getParent();
            if (parent instanceof ConstraintLayout) {
                final ConstraintLayout container = (ConstraintLayout) parent;
                final int visibility = getVisibility();
                final float elevation = getElevation();
                // Walks the first b entries of a as view ids and skips any id with no matching
                // view in the parent.
                for (int i = 0; i < b; i++) {
                    final int id = a[i];
                    final View view = container.getViewById(id);
                    if (view == null) {
                        continue;
                    }
                    if (applyVisibility) {
                        view.setVisibility(visibility);
                    }
                    // Elevation is added to the existing translationZ, not set over it, and only
                    // when positive. For example, a helper elevation of 4 on a view at
                    // translationZ 2 gives 6.
                    if (applyElevation && (elevation > 0)) {
                        view.setTranslationZ(view.getTranslationZ() + elevation);
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(final float elevation) {
        super.setElevation(elevation);
        final ViewParent parent = getParent();
        // Only a ConstraintLayout parent is passed to f. A detached helper or any other parent
        // skips the call.
        if ((parent != null) && (parent instanceof ConstraintLayout)) {
            f((ConstraintLayout) parent);
        }
    }

    @Override
    public void setVisibility(final int visibility) {
        super.setVisibility(visibility);
        final ViewParent parent = getParent();
        if ((parent != null) && (parent instanceof ConstraintLayout)) {
            f((ConstraintLayout) parent);
        }
    }
}
