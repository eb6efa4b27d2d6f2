package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for BGA QRCode's scanner view base (library not served by any registry). There is no
 * camera here: the view shows no preview, startCamera reports onScanQRCodeOpenCameraError, and the
 * torch calls do nothing. A picture handed to decodeQRCode is really decoded by the subclass and its
 * text (null when it holds no code) goes to onScanQRCodeSuccess on the main thread.
 */
public abstract class QRCodeView extends View {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Delegate delegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (delegate != null) delegate.onScanQRCodeOpenCameraError();
            }
        });
    }

    public void stopCamera() {
    }

    /** Recognition of preview frames; with no camera no frame ever comes. */
    public void startSpotAndShowRect() {
    }

    public void startSpotDelay(int delay) {
    }

    public void openFlashlight() {
    }

    public void closeFlashlight() {
    }

    public void onDestroy() {
        stopCamera();
        handler.removeCallbacksAndMessages(null);
        delegate = null;
    }

    /**
     * Decodes the picture at picturePath off the main thread.
     */
    public void decodeQRCode(final String picturePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                Bitmap bitmap = picturePath == null ? null : BitmapFactory.decodeFile(picturePath);
                if (bitmap != null) {
                    text = processBitmapData(bitmap);
                }
                final String result = text;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) delegate.onScanQRCodeSuccess(result);
                    }
                });
            }
        }).start();
    }

    /** The code's text in the bitmap, or null when there is none. */
    protected abstract String processBitmapData(Bitmap bitmap);

    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }
}
