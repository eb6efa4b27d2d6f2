package com.google.zxing.client.android;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Stand-in for the capture library's CaptureActivityHandler (a customised ZXing Android capture
 * library, not served by any registry). It lives on the main thread, starts the preview and asks
 * the camera for frames; each frame is decoded with ZXing core for the requested formats, hints and
 * character set, a found code goes to handleDecode and otherwise the next frame is asked for.
 * Message 1002 restarts scanning.
 */
public final class CaptureActivityHandler extends Handler {

    private static final int RESTART_PREVIEW = 1002;
    private static final int DECODE = 1003;

    private final CaptureActivityInterface activity;
    private final CameraManager cameraManager;
    private final MultiFormatReader reader = new MultiFormatReader();
    private boolean running = true;

    public CaptureActivityHandler(CaptureActivityInterface activity, Collection<BarcodeFormat> decodeFormats,
                                  Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.cameraManager = cameraManager;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (baseHints != null) {
            hints.putAll(baseHints);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats == null || decodeFormats.isEmpty()
                ? EnumSet.allOf(BarcodeFormat.class) : decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        reader.setHints(hints);
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == RESTART_PREVIEW) {
            restartPreviewAndDecode();
        } else if (message.what == DECODE && message.obj instanceof byte[]) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        }
    }

    /** Frames come as NV21: the luminance plane is the first width * height bytes. */
    private void decode(byte[] data, int width, int height) {
        Result result = null;
        PlanarYUVLuminanceSource source = null;
        try {
            source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            // No code in this frame.
        } finally {
            reader.reset();
        }
        if (result == null) {
            cameraManager.requestPreviewFrame(this, DECODE);
            return;
        }
        // The frame goes along as a mutable thumbnail, since the screen draws the result points on it.
        int[] pixels = source.renderThumbnail();
        int thumbnailWidth = source.getThumbnailWidth();
        int thumbnailHeight = source.getThumbnailHeight();
        Bitmap barcode = Bitmap.createBitmap(pixels, 0, thumbnailWidth, thumbnailWidth, thumbnailHeight, Bitmap.Config.ARGB_8888)
                .copy(Bitmap.Config.ARGB_8888, true);
        activity.handleDecode(result, barcode, (float) thumbnailWidth / width);
    }

    private void restartPreviewAndDecode() {
        cameraManager.requestPreviewFrame(this, DECODE);
        activity.drawViewfinder();
    }

    public void quitSynchronously() {
        running = false;
        cameraManager.stopPreview();
        removeMessages(DECODE);
        removeMessages(RESTART_PREVIEW);
    }
}
