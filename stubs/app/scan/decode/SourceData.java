// Stand-in for journeyapps' SourceData as the copied decoder in app/scan/decode reads it: one camera frame
// (NV21 bytes, size, rotation) and the crop to decode.
package app.scan.decode;

import android.graphics.Rect;

public final class SourceData {
  public final byte[] data;
  public final int dataWidth;
  public final int dataHeight;
  public final int rotation;
  public Rect cropRect;

  public SourceData(byte[] data, int dataWidth, int dataHeight, int rotation) {
    this.data = data;
    this.dataWidth = dataWidth;
    this.dataHeight = dataHeight;
    this.rotation = rotation;
  }
}
