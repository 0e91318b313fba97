/*
 * Shared state for RotationListener: the last display rotation, the callback to notify and the
 * window manager to query.
 */
package app.scan.decode;

import android.view.WindowManager;

import com.journeyapps.barcodescanner.RotationCallback;

public final class RotationState {
    public int rotation;
    public RotationCallback rotationCallback;
    public WindowManager windowManager;
    public RotationListener orientationListener;
}
