/*
 * Pairs a ZXing Result with the frame it was decoded from; toString returns the decoded text.
 */
package app.scan.decode;

import com.google.zxing.Result;

public final class DecodeResult {
    public SourceData source;
    public Result text;

    @Override
    public final String toString() {
        return text.getText();
    }

    public DecodeResult(Result zxingResult, SourceData source) {
        this.text = zxingResult;
        this.source = source;
    }
}
