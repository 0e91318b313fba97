/*
 * Forwards the TextureView surface's size to the camera view. An available surface and a resized
 * surface are treated the same way: both store the new size and then notify the view.
 */
package app.scan.decode;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public final class TextureListener implements TextureView.SurfaceTextureListener {
    public final com.journeyapps.barcodescanner.a_2 cameraView;

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture sfT, int w, int h) {
        // A newly available surface is handled exactly as a resize to its initial dimensions.
        onSurfaceTextureSizeChanged(sfT, w, h);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture sft, int w, int h) {
        com.journeyapps.barcodescanner.a_2 simpleScan = cameraView;
        // The size is stored in the view's field u before g is called.
        simpleScan.u = new Size(w, h);
        simpleScan.g();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture sfT) {
        // Returning false tells TextureView not to release the SurfaceTexture itself, so releasing
        // it is left to the code that owns it.
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture sfT) {
    }

    public TextureListener(com.journeyapps.barcodescanner.a_2 simpleScan) {
        this.cameraView = simpleScan;
    }
}
