// Stand-in for journeyapps' CameraInstance as the copied decoder in app/scan/decode uses it: whether the camera is
// open, and the background camera thread that camera work is queued on.
package app.scan.camera;

import android.os.Handler;
import android.os.HandlerThread;

public class CameraInstance {
  public boolean open;
  public final CameraThread cameraThread = new CameraThread();

  /** A background thread that runs the queued camera tasks in order. */
  public static final class CameraThread {
    private Handler handler;

    /**
     * Never quits the thread; journeyapps' stops it when no camera is open.
     */
    public synchronized void enqueue(Runnable task) {
      if (handler == null) {
        HandlerThread thread = new HandlerThread("CameraThread");
        thread.start();
        handler = new Handler(thread.getLooper());
      }
      handler.post(task);
    }
  }
}
