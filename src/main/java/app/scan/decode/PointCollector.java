/*
 * Collects the possible result points that ZXing reports while decoding. It also holds the Reader
 * that DecodeHandler uses, which clears the list before each frame and copies it afterwards.
 */
package app.scan.decode;

import com.google.zxing.MultiFormatReader;
import com.google.zxing.Reader;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.ArrayList;

public final class PointCollector implements ResultPointCallback {
    public Reader resultReader;

    /**
     * Points accumulate until DecodeHandler clears them before the next decode.
     */
    public ArrayList points = new ArrayList();

    public PointCollector(MultiFormatReader multiReader) {
        this.resultReader = multiReader;
    }

    @Override
    public final void foundPossibleResultPoint(ResultPoint point) {
        this.points.add(point);
    }
}
