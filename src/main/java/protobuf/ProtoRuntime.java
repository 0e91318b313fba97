/*
 * Abstract base that pairs a one-dimensional barcode encoder with many abstract hooks for schemas,
 * readers, writers, paths and fonts that subclasses implement. Encoding runs from encode to the
 * subclass's encodeToBits; the resulting module pattern is scaled and centered into a BitMatrix.
 * fillRuns builds such patterns from run lengths. Optional hooks default to null or do nothing,
 * and getDefaultMargin sets the quiet zone.
 */
package protobuf;

import android.graphics.Path;
import android.graphics.Typeface;

import bridge.ProtoBridgeApi;

import com.google.firebase.firestore.local.IndexManager;
import com.google.protobuf.ByteString;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import account.ProtoDocument;

import functions.ValueSupplier;

import io.grpc.Status;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.EnumMap;

import local.DefaultPool;
import local.ProtoReader;
import local.ProtoSchema;
import local.ProtoWriter;
import local.ReaderFactory;
import local.SchemaFactory;
import local.WriterFactory;

import com.google.zxing.common.BitMatrix;

import registry.ExtensionRegistryRef;

public abstract class ProtoRuntime implements ProtoBridgeApi {
    public static ExtensionRegistryRef registry;

    /**
     * Writes alternating runs into bits from start: arr {2,1,3} with isBlack true gives true,
     * true, false, true, true, true and returns 6, the count written. bits needs room for start
     * plus the sum of arr, or the write throws.
     */
    public static int fillRuns(boolean[] bits, int start, int[] arr, boolean isBlack) {
        int length = arr.length;
        int total = 0;
        for (int i = 0; i < length; i++) {
            int runLength = arr[i];
            for (int j = 0; j < runLength; j++) {
                bits[start] = isBlack;
                start++;
            }
            total += runLength;
            isBlack = !isBlack;
        }
        return total;
    }

    /**
     * Rejects interfaces and abstract classes with UnsupportedOperationException naming the class,
     * since neither can be constructed; a concrete class returns silently.
     */
    public static void checkInstantiable(Class<?> cls) {
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            throw new UnsupportedOperationException(android.support.v4.media.c_2.t("Interface can't be instantiated! Interface name: ").append(cls.getName()).toString());
        }
        if (Modifier.isAbstract(modifiers)) {
            throw new UnsupportedOperationException(android.support.v4.media.c_2.t("Abstract class can't be instantiated! Class name: ").append(cls.getName()).toString());
        }
    }
    @Override // bridge.ProtoBridgeApi
    public BitMatrix encode(String contents, BarcodeFormat barcodeFormat, int width, int height, EnumMap hints) {
        // Empty contents and negative sizes are rejected before any work; a zero width or height
        // is allowed and grown below.
        if (contents.isEmpty()) {
            throw new IllegalArgumentException("Found empty contents");
        }
        if (width < 0 || height < 0) {
            throw new IllegalArgumentException("Negative size is not allowed. Input: " + width + "x" + height);
        }
        int margin = getDefaultMargin();
        if (hints != null) {
            EncodeHintType marginKey = EncodeHintType.MARGIN;
            if (hints.containsKey(marginKey)) {
                // A MARGIN hint overrides the default through its string form, so a non-numeric
                // value throws NumberFormatException.
                margin = Integer.parseInt(hints.get(marginKey).toString());
            }
        }
        boolean[] code = encodeToBits(contents);
        int length = code.length;
        // With 20 modules, margin 10 and width 100: fullWidth is 30, outputWidth 100, multiple 3
        // and left (100 - 60) / 2 = 20, so the code spans columns 20 to 79. A width below 30
        // becomes 30 with multiple 1, and height 0 becomes 1.
        int fullWidth = margin + length;
        int outputWidth = Math.max(width, fullWidth);
        int outputHeight = Math.max(1, height);
        int multiple = outputWidth / fullWidth;
        int left = (outputWidth - (length * multiple)) / 2;
        BitMatrix bitMatrix = new BitMatrix(outputWidth, outputHeight);
        int i = 0;
        while (i < length) {
            // Each true module paints a full-height band multiple columns wide, false modules
            // leave theirs clear, and left advances either way.
            if (code[i]) {
                bitMatrix.setRegion(left, 0, multiple, outputHeight);
            }
            i++;
            left += multiple;
        }
        return bitMatrix;
    }

    public abstract Object createInstance(Class cls) throws IllegalAccessException, InvocationTargetException;

    public abstract ProtoSchema getSchema();

    public abstract ProtoReader newReader(ProtoDocument protoDocument);

    public abstract IndexManager newIndexManager(ProtoDocument protoDocument);

    public abstract ProtoWriter newWriter(ProtoDocument protoDocument, IndexManager indexManager);

    public abstract SchemaFactory getSchemaFactory();

    public abstract Path createPath(float f2, float f3, float f4, float f5);

    public abstract ReaderFactory getReaderFactory();

    public abstract WriterFactory getWriterFactory();

    public abstract DefaultPool getDefaultPool();

    public abstract boolean isEnabled();

    public abstract void setLevel(int i);

    public abstract void setFlags(int i);

    public abstract void setTypeface(Typeface typeface, boolean z);

    public abstract Object lookup(String str, ValueSupplier supplier);

    public abstract void post(String str, Runnable runnable);

    public abstract void release();

    public abstract void writeBytes(ByteString byteString);

    public abstract void writeDouble(double d);

    public abstract void clear();

    public abstract void writeRawBytes(int i, int i2, byte[] bArr) throws IOException;

    public abstract void writeFixed64(long value);

    public abstract void writeString(String str);

    public abstract boolean[] encodeToBits(String str);

    /**
     * Quiet-zone width in modules, used when no MARGIN hint is given.
     */
    public int getDefaultMargin() {
        return 10;
    }

    /**
     * These getters default to null and the two callbacks below to no-ops, so subclasses override
     * only what they need.
     */
    public String getLabel() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public void onStatusChanged(Status status) {
    }

    public void onTimestamp(long timestamp) {
    }
    public static final int DEFAULT_FLAGS = 0;
}
