// Stand-in for ZXing's Writer under a renamed name, with the hints narrowed to an EnumMap as its implementer has them.
package bridge;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;

public interface ProtoBridgeApi {
  BitMatrix encode(String contents, BarcodeFormat format, int width, int height, EnumMap hints) throws WriterException;
}
