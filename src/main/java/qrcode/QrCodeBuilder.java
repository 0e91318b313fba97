/*
 * Renders text as a square QR code bitmap. The constructor records text and size and marks the
 * builder valid only for non-empty text, and callers may then change the public colors. render
 * encodes through QrWriter and paints one pixel per matrix cell. render returns null instead of
 * throwing when the text is invalid or encoding fails.
 */
package qrcode;

import android.graphics.Color;
import android.graphics.Bitmap;

import barcode.QrWriter;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;

public final class QrCodeBuilder {
    public BarcodeFormat format;
    public int size;
    public int foregroundColor = Color.BLACK;
    public int backgroundColor = -1;
    public boolean valid = false;
    public String contents = null;

    /**
     * Null or empty text leaves contents null and valid false, so render returns null without
     * encoding.
     */
    public QrCodeBuilder(String contents, int size) {
        this.size = size;
        this.format = BarcodeFormat.QR_CODE;
        if (contents != null && contents.length() > 0) {
            this.contents = contents;
        }
        String str = this.contents;
        this.valid = str != null && str.length() > 0;
    }

    public final Bitmap render() {
        if (!this.valid) {
            return null;
        }
        try {
            String str = this.contents;
            String charset = null;
            int i = 0;
            // The loop stops at the first character above 255 and requests UTF-8. "café" (é is
            // 233) gets no hint, while "日本" does.
            while (true) {
                if (i < str.length()) {
                    if (str.charAt(i) > 255) {
                        charset = "UTF-8";
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            EnumMap enumMap = null;
            if (charset != null) {
                enumMap = new EnumMap(EncodeHintType.class);
                enumMap.put(EncodeHintType.CHARACTER_SET, charset);
            }
            // Width and height are both size; when no character above 255 was found, no
            // CHARACTER_SET hint is passed.
            BitMatrix matrix = new QrWriter().encode(this.contents, this.format, this.size, this.size, enumMap);
            int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
            for (int y = 0; y < matrix.getHeight(); y++) {
                // Pixels are row-major: in a 300-wide matrix, cell (2, 1) lands at index 302 and
                // takes the foreground color when set.
                int offset = y * matrix.getWidth();
                for (int x = 0; x < matrix.getWidth(); x++) {
                    pixels[offset + x] = matrix.get(x, y) ? this.foregroundColor : this.backgroundColor;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
            return bitmap;
        } catch (Exception unused) {
            return null;
        }
    }
}
