// Stand-in for ZXing's MultiFormatWriter under a renamed name (the real class is final): hands on to it.
package barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

public final class QrWriter {
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) throws WriterException {
    return new MultiFormatWriter().encode(contents, format, width, height, hints);
  }
}
