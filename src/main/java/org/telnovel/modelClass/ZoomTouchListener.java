/*
 * Turns raw touch events into pan and zoom for a ZoomRelativeLayout. It updates the layout's mode
 * and translation fields, forwards each event to the scale detector, which may change scale, and
 * then clamps the translation and applies scale and translation to the layout's first child. The
 * layout needs at least one child, since index 0 is read for its size and receives the transform.
 */
package org.telnovel.modelClass;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public final class ZoomTouchListener implements View.OnTouchListener {
    public final ZoomRelativeLayout zoomLayout;

    public final ScaleGestureDetector scaleDetector;

    public ZoomTouchListener(ZoomRelativeLayout zoomLayout, ScaleGestureDetector scaleDetector) {
        this.zoomLayout = zoomLayout;
        this.scaleDetector = scaleDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ScaleGestureDetector detector = scaleDetector;
        ZoomRelativeLayout relativeLayout = zoomLayout;
        // Captured before the switch, so ACTION_MOVE pans only if dragging was already active when
        // the event arrived.
        ZoomRelativeLayout.Mode mode = relativeLayout.mode;
        ZoomRelativeLayout.Mode zoom = ZoomRelativeLayout.Mode.ZOOM;
        ZoomRelativeLayout.Mode drag = ZoomRelativeLayout.Mode.DRAG;

        // Arrow cases do not fall through, so each action updates only its own fields.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN -> {
                // At scale 1 there is nothing to pan, so a single touch stays in NONE mode.
                if (relativeLayout.scale > 1f) {
                    relativeLayout.mode = drag;

                    // We assign the current X and Y coordinate of the finger to startX and startY for minimal movement
                    relativeLayout.startX = event.getX() - relativeLayout.previousTranslateX;
                    // Subtracting the previous offset lets a new drag continue from where the last
                    // one ended: with previous 30 and a touch at 100, startX is 70, and moving to
                    // 150 gives translateX 80.
                    relativeLayout.startY = event.getY() - relativeLayout.previousTranslateY;
                }
            }

            // A second finger switches to zoom, so moves stop panning until a finger is lifted.
            case MotionEvent.ACTION_POINTER_DOWN -> relativeLayout.mode = zoom;

            case MotionEvent.ACTION_MOVE -> {
                if (mode == drag) {

                    // A difference of the current X and Y co-ordinates and the start co-ordinates gives us the distance to translate.
                    relativeLayout.translateX = event.getX() - relativeLayout.startX;
                    relativeLayout.translateY = event.getY() - relativeLayout.startY;
                }
            }

            // Saving the offsets here is what lets the next ACTION_DOWN resume from them.
            case MotionEvent.ACTION_UP -> {
                // All fingers went up, so let's save the value of translateX and translateY into previousTranslateX and
                // previousTranslate
                relativeLayout.mode = ZoomRelativeLayout.Mode.NONE;
                relativeLayout.previousTranslateX = relativeLayout.translateX;

                relativeLayout.previousTranslateY = relativeLayout.translateY;
            }

            // Lifting one of two fingers returns to drag, even if the gesture began at scale 1.
            case MotionEvent.ACTION_POINTER_UP -> relativeLayout.mode = drag;

        }
        // Runs after the mode update on every event, and may change the layout's scale through
        // onScale.
        detector.onTouchEvent(event);

        // While scaling or translating, to prevent parents from intercepting the touch event.
        if ((relativeLayout.mode == drag && relativeLayout.scale >= 1) || relativeLayout.mode == zoom) {

            // Since scale never drops below 1, every DRAG state passes the check, as does ZOOM.
            relativeLayout.getParent().requestDisallowInterceptTouchEvent(true);

            // The limit keeps the scaled child's edges from moving past the layout: width 400 at
            // scale 2 gives (400 - 200) / 2 * 2 = 200, and at scale 1 the limit is 0, so no
            // panning is possible.
            float maxDx = (relativeLayout.getChildAt(0).getWidth() -
                    (relativeLayout.getChildAt(0).getWidth() / relativeLayout.scale)) / 2 * relativeLayout.scale;

            float maxDy = (relativeLayout.getChildAt(0).getHeight() -
                    (relativeLayout.getChildAt(0).getHeight() / relativeLayout.scale)) / 2 * relativeLayout.scale;

            // Clamping overwrites translateX, so the next saved offset is also the clamped value.
            relativeLayout.translateX = Math.min(Math.max(relativeLayout.translateX, -maxDx), maxDx);
            relativeLayout.translateY = Math.min(Math.max(relativeLayout.translateY, -maxDy), maxDy);


            // Applied only in drag or zoom mode; at ACTION_UP the mode is NONE and the child keeps
            // its last transform.
            relativeLayout.getChildAt(0).setScaleX(relativeLayout.scale);
            relativeLayout.getChildAt(0).setScaleY(relativeLayout.scale);
            relativeLayout.getChildAt(0).setTranslationX(relativeLayout.translateX);
            relativeLayout.getChildAt(0).setTranslationY(relativeLayout.translateY);
        }
        // Always consumes the event, so the layout's children never receive these touches through
        // this listener.
        return true;
    }
}
