/*
 * Touch listener with two uses chosen by kind. Kind 0 opens the dropdown when a finger lifts off
 * the field and records the time so that a popup closed by that same tap is not reopened. Any
 * other kind sets up pinch-zoom on a prescription container. It always returns false, so the view
 * still receives the event.
 */
package app.ui.textinput;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import org.telnovel.activity.Prescription;
import org.telnovel.modelClass.ZoomRelativeLayout;
import org.telnovel.modelClass.ZoomTouchListener;

public final class DropdownTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public DropdownTouchListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                DropdownEndIconDelegate dropdownEndIconDelegate = (DropdownEndIconDelegate) target;
                dropdownEndIconDelegate.getClass();
                // Action 1 is MotionEvent.ACTION_UP, so only the finger lifting counts as a tap.
                if (motionEvent.getAction() == 1) {
                    long elapsed = System.currentTimeMillis() - dropdownEndIconDelegate.lastDismissTime;
                    // A tap within 0 to 300 ms of the last dismissal keeps dismissed true. For
                    // example, a dismissal at 1000 ms and a lift at 1200 ms give 200, inside the
                    // window. A later tap, or a negative gap after a clock change, resets the flag
                    // before showDropdown runs.
                    if (!(elapsed >= 0 && elapsed <= 300)) {
                        dropdownEndIconDelegate.dismissed = false;
                    }
                    dropdownEndIconDelegate.showDropdown();
                    // After each tap, dismissed is set and the time is recorded again, so a second
                    // tap within 300 ms is treated as just after a dismissal.
                    dropdownEndIconDelegate.dismissed = true;
                    dropdownEndIconDelegate.lastDismissTime = System.currentTimeMillis();
                }
                return false;
            default:
                Prescription prescription = (Prescription) target;
                ZoomRelativeLayout zoomRelativeLayout = prescription.zoomContainer;
                Prescription context = prescription.self;
                zoomRelativeLayout.getClass();
                // Every touch builds a new detector and installs a new ZoomTouchListener,
                // replacing this listener on the container. The first touch is passed on and is
                // not used for zooming.
                ScaleGestureDetector scaleGestureDetector = new ScaleGestureDetector(context, zoomRelativeLayout);
                zoomRelativeLayout.setOnTouchListener(new ZoomTouchListener(zoomRelativeLayout, scaleGestureDetector));
                return false;
        }
    }
}
