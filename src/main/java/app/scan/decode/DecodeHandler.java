/*
 * Decodes camera preview frames for barcodes. A zxing_decode message carries a SourceData frame,
 * which is cropped to cropRect, rotated upright and decoded through the PointCollector's reader.
 * The outcome is sent to replyHandler as a success with a DecodeResult or as a failure. The points
 * found during the attempt follow in a separate message. While the camera stays open, each handled
 * frame asks the camera thread for the next preview, so frames are decoded one at a time. The
 * constructor must run on the main thread.
 */
package app.scan.decode;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;

import org.telnovel.R;

import app.scan.camera.CameraInstance;
import app.scan.camera.PreviewCallback;
import app.scan.camera.RequestPreviewTask;
import app.scan.util.Util;

public final class DecodeHandler {
    /**
     * Every message returns true, including messages with other codes, which are consumed without
     * any action.
     */
    public final Handler.Callback decodeCallback = new Handler.Callback() {
        @Override
        public final boolean handleMessage(Message message) {
            PlanarYUVLuminanceSource luminanceSource;
            byte[] rotated;
            if (message.what == R.id.zxing_decode) {
                DecodeHandler decodeHandler = DecodeHandler.this;
                SourceData sourceData = (SourceData) message.obj;
                long currentTimeMillis = System.currentTimeMillis();
                Rect rect = decodeHandler.cropRect;
                sourceData.cropRect = rect;
                Result result = null;
                // Without a crop rectangle no decode is tried, and the frame is reported as
                // failed.
                if (rect == null) {
                    luminanceSource = null;
                } else {
                    int rotation = sourceData.rotation;
                    byte[] data = sourceData.data;
                    int width = sourceData.dataWidth;
                    int height = sourceData.dataHeight;
                    // turn the frame so that it is decoded upright
                    if (rotation == 90) {
                        // Only width*height bytes, the luminance plane, are copied. For a 3x2
                        // frame with rows "abc" and "def", the result is "daebfc": rows "da",
                        // "eb", "fc", a clockwise quarter turn.
                        rotated = new byte[width * height];
                        int index = 0;
                        for (int x = 0; x < width; x++) {
                            for (int y = height - 1; y >= 0; y--) {
                                rotated[index] = data[(y * width) + x];
                                index++;
                            }
                        }
                    } else if (rotation == 180) {
                        // Reversing the luminance bytes turns the frame by 180 degrees; rows
                        // "abc","def" become "fed","cba".
                        int size = width * height;
                        rotated = new byte[size];
                        int index = size - 1;
                        for (int i = 0; i < size; i++) {
                            rotated[index] = data[i];
                            index--;
                        }
                    } else if (rotation == 270) {
                        int size = width * height;
                        rotated = new byte[size];
                        // This uses the same traversal as the 90-degree case but fills from the
                        // end. "abc","def" become "cfbead", rows "cf","be","ad": a
                        // counterclockwise quarter turn.
                        int index = size - 1;
                        for (int x = 0; x < width; x++) {
                            for (int y = height - 1; y >= 0; y--) {
                                rotated[index] = data[(y * width) + x];
                                index--;
                            }
                        }
                    } else {
                        // Unrotated frames pass the whole buffer, which PlanarYUVLuminanceSource
                        // reads only up to its luminance size.
                        rotated = data;
                    }
                    // a quarter turn swaps the width and height of the frame
                    if (sourceData.rotation % 180 != 0) {
                        // The crop rectangle is applied in the rotated frame's coordinates.
                        luminanceSource = new PlanarYUVLuminanceSource(rotated, sourceData.dataHeight, sourceData.dataWidth, sourceData.cropRect.left, sourceData.cropRect.top, sourceData.cropRect.width(), sourceData.cropRect.height(), false);
                    } else {
                        luminanceSource = new PlanarYUVLuminanceSource(rotated, sourceData.dataWidth, sourceData.dataHeight, sourceData.cropRect.left, sourceData.cropRect.top, sourceData.cropRect.width(), sourceData.cropRect.height(), false);
                    }
                }
                if (luminanceSource != null) {
                    PointCollector pointCollector = decodeHandler.pointCollector;
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(luminanceSource));
                    // Points are cleared before decoding, so the later message holds only the
                    // points found in this frame.
                    pointCollector.points.clear();
                    try {
                        Reader reader = pointCollector.resultReader;
                        if (reader instanceof MultiFormatReader) {
                            MultiFormatReader multiFormatReader = (MultiFormatReader) reader;
                            // decodeWithState reuses the hints already set on the
                            // MultiFormatReader, whereas plain decode would reset them.
                            result = multiFormatReader.decodeWithState(binaryBitmap);
                        } else {
                            result = reader.decode(binaryBitmap);
                        }
                    } catch (Exception ignored) {
                    } finally {
                        // The reader is reset after every attempt, whether it succeeded or not, so
                        // no state carries over to the next frame.
                        pointCollector.resultReader.reset();
                    }
                }
                Result decoded = result;
                if (decoded != null) {
                    long currentTimeMillis2 = System.currentTimeMillis();
                    StringBuilder builder = android.support.v4.media.c_2.t("Found barcode in ");
                    builder.append(currentTimeMillis2 - currentTimeMillis);
                    builder.append(" ms");
                    Log.d("g", builder.toString());
                    Handler handler = decodeHandler.replyHandler;
                    if (handler != null) {
                        // The success message carries the result, the source frame and an empty
                        // Bundle.
                        Message obtain = Message.obtain(handler, R.id.zxing_decode_succeeded, new DecodeResult(decoded, sourceData));
                        obtain.setData(new Bundle());
                        obtain.sendToTarget();
                    }
                } else {
                    Handler handler2 = decodeHandler.replyHandler;
                    if (handler2 != null) {
                        Message.obtain(handler2, R.id.zxing_decode_failed).sendToTarget();
                    }
                }
                if (decodeHandler.replyHandler != null) {
                    PointCollector pointCollector2 = decodeHandler.pointCollector;
                    // The points are copied because the collector's list is cleared on the next
                    // frame while the receiver may still be reading it.
                    ArrayList arrayList = new ArrayList(pointCollector2.points);
                    Message.obtain(decodeHandler.replyHandler, R.id.zxing_possible_result_points, arrayList).sendToTarget();
                }
                CameraInstance cameraInstance = decodeHandler.cameraInstance;
                boolean open = cameraInstance.open;
                if (open) {
                    PreviewCallback callback = decodeHandler.previewCallback;
                    if (!open) {
                        throw new IllegalStateException("CameraInstance is not open");
                    }
                    // Requesting the next frame only after this one is handled keeps a single
                    // frame in flight at a time.
                    cameraInstance.cameraThread.enqueue(new RequestPreviewTask(cameraInstance, callback));
                }
                return true;
            }
            return true;
        }
    };
    public CameraInstance cameraInstance;
    public Rect cropRect;
    public boolean decoding = false;
    public Handler threadHandler;
    public final Object lock = new Object();
    public PointCollector pointCollector;
    public final PreviewCallback previewCallback = new PreviewCallback() {
    };
    public Handler replyHandler;
    public HandlerThread decodeThread;

    public DecodeHandler(CameraInstance cameraInstance, PointCollector pointCollector, Handler handler) {
        Util.validateMainThread();
        this.cameraInstance = cameraInstance;
        this.pointCollector = pointCollector;
        this.replyHandler = handler;
    }
}
