// Stand-in for journeyapps' CameraInstance.requestPreview task as the copied decoder queues it: asks for the next
// frame while the camera is open (this stand-in has no camera, so no frame comes).
package app.scan.camera;

public final class RequestPreviewTask implements Runnable {
  public final CameraInstance cameraInstance;
  public final PreviewCallback callback;

  public RequestPreviewTask(CameraInstance cameraInstance, PreviewCallback callback) {
    this.cameraInstance = cameraInstance;
    this.callback = callback;
  }

  @Override
  public void run() {
  }
}
