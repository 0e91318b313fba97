/*
 * Watches device orientation and reports only changes in the display rotation. Its state lives in
 * a shared RotationState: the window manager, the callback and the last rotation seen. If either
 * the window manager or the callback is null, the events are ignored.
 */
package app.scan.decode;

import android.content.Context;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.journeyapps.barcodescanner.RotationCallback;

public final class RotationListener extends OrientationEventListener {
    public final RotationState owner;

    public RotationListener(RotationState rotationState, Context context) {
        // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
        super(context, 3);
        this.owner = rotationState;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        WindowManager windowManager = this.owner.windowManager;
        RotationCallback callback = this.owner.rotationCallback;
        if (windowManager == null || callback == null) {
            return;
        }
        int rotation = windowManager.getDefaultDisplay().getRotation();
        RotationState rotationState = this.owner;
        int lastRotation = rotationState.rotation;
        // Orientation events arrive for small angle changes, but the callback fires only when the
        // display rotation constant itself changes.
        if (rotation != lastRotation) {
            rotationState.rotation = rotation;
            callback.onRotationChanged(rotation);
        }
    }
}
