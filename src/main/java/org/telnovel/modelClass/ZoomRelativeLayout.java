/*
 * Keeps the zoom and pan state for a layout. Its ScaleGestureDetector updates scale through
 * onScale, while ZoomTouchListener tracks panning and applies scale and translation to the first
 * child. The layout only stores numbers and never moves or redraws a view itself.
 */
package org.telnovel.modelClass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

/**
 * Registers itself both as the scale listener and, through ZoomTouchListener, as the owner of its
 * own touch handling.
 */
public class ZoomRelativeLayout extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {
    public Mode mode;
    public float scale;
    public float lastScaleFactor;

    // These two variables keep track of the X and Y coordinate of the finger when it first
// touches the screen
    public float startX;
    public float startY;


// These two variables keep track of the amount we need to translate the canvas along the X
// and the Y coordinate

    public float translateX;
    public float translateY;


// These two variables keep track of the amount we translated the X and Y coordinates, the last time we
// panned.
    public float previousTranslateX;
    public float previousTranslateY;


    public ZoomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mode = Mode.NONE;

// initialise the scale, translateX and translateY to 1, 0 and 0 respectively

        scale = 1.f;

        // 0 marks that no scale factor has been seen yet; onScaleEnd does nothing, so the last
        // factor carries over into the next gesture.
        lastScaleFactor = 0;

        startX = 0.f;
        startY = 0.f;
        translateX = 0.f;
        translateY = 0.f;
        previousTranslateX = 0.f;
        previousTranslateY = 0.f;

        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(getContext(), this);


        setOnTouchListener(new ZoomTouchListener(this, scaleDetector));
    }


    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        // For example, scale 3.5 times factor 1.5 gives 5.25, which is clamped to 4, and scale 1.2
        // times 0.5 gives 0.6, which is clamped to 1.
        float scaleFactor = detector.getScaleFactor();

// If lastScaleFactor is 0, it means we're starting a scale event.
        if (lastScaleFactor != 0) {

            // If the direction changes, the scale is left unchanged for this event.
            if (Math.signum(scaleFactor) != Math.signum(lastScaleFactor)) {
                lastScaleFactor = 0;

            } else {
                scale *= scaleFactor;

                // Zoom stays between 1x and 4x, so the content can never shrink below its normal
                // size.
                scale = Math.max(1, Math.min(scale, 4.0f));

                lastScaleFactor = scaleFactor;
            }
        } else {
            scale *= scaleFactor;

            scale = Math.max(1, Math.min(scale, 4.0f));

            lastScaleFactor = scaleFactor;
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {


    }

    public enum Mode {
        NONE,
        DRAG,
        ZOOM
    }
}
