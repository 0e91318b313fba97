/*
 * Receives a barcode decode result and the possible result points found while scanning.
 */
package app.scan.decode;

import com.google.zxing.ResultPoint;

import java.util.List;

public interface ScanCallback {
    void onDecodeResult(DecodeResult decodeResult);
    void onResultPoints(List<ResultPoint> list);
}
