/*
 * Passes result points to a PointCollector once one is set; until then, points are dropped.
 */
package app.scan.decode;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

public final class PointForwarder implements ResultPointCallback {
    public PointCollector collector;

    @Override
    public final void foundPossibleResultPoint(ResultPoint point) {
        PointCollector collector = this.collector;
        if (collector != null) {
            collector.foundPossibleResultPoint(point);
        }
    }
}
