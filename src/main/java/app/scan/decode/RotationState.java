package app.scan.decode;

import android.view.WindowManager;

/**
 * Shared with RotationListener; rotation holds the last display rotation reported.
 */
public final class RotationState {
    public int rotation;
    public RotationCallback rotationCallback;
    public WindowManager windowManager;
    public RotationListener orientationListener;
}
