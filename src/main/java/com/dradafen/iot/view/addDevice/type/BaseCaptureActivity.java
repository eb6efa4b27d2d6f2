/*
 * Hosts a ZXing barcode scanner for the add-device flow, where subclasses supply the SurfaceView,
 * an optional ViewfinderView and what to do with a decoded result. Each onResume builds a fresh
 * CameraManager and reads scan options from the intent. It then opens the camera at once if the
 * surface already exists, or later from surfaceCreated, and hasSurface decides which path runs.
 * Opening the camera creates a CaptureActivityHandler, which runs preview and decoding and calls
 * back into handleDecode; that method marks result points on the captured bitmap before handing it
 * to onDecodeResult. onPause tears down the handler and then the camera, the reverse of the order
 * they were set up in.
 */
package com.dradafen.iot.view.addDevice.type;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.CaptureActivityHandler;
import com.google.zxing.client.android.DecodeFormatManager;
import com.google.zxing.client.android.DecodeHintManager;
import com.google.zxing.client.android.IntentSource;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.CaptureActivityInterface;
import com.lorretra.applib.utils.AppLogUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

public abstract class BaseCaptureActivity extends BaseAddDeviceActivity implements SurfaceHolder.Callback, CaptureActivityInterface {

    private static final String TAG = BaseCaptureActivity.class.getSimpleName();
    /**
     * Null until initCamera2 opens the camera, and null again after onPause; getHandler and
     * restartPreview treat null as meaning no live preview.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * Replaced by a new instance on every onResume, so a reference taken before a pause points to
     * a driver that onPause has closed.
     */
    public CameraManager cameraManager;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume opens the
     * camera directly or waits for the callback, and whether onPause must unregister that
     * callback.
     */
    private boolean hasSurface;
    private BeepManager inactivityTimer;

    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private ViewfinderView viewfinderView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 保持屏幕亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hasSurface = false;
        inactivityTimer = new BeepManager(this);
        //设置屏幕方向
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            //横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The handler is stopped before the driver is closed, so decoding stops before the camera
        // is released.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        // cameraManager is created only in onResume, so this relies on onResume having run first.
        cameraManager.closeDriver();

        inactivityTimer.close();

        // If the surface never arrived, the callback added in onResume is still registered.
        // Removing it keeps a late surfaceCreated from opening the camera while the activity is
        // paused.
        if (!hasSurface) {
            SurfaceView surfaceView = getSurfaceView();
            if (surfaceView == null) {
                throw new RuntimeException("SurfaceView can not be null");
            }
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 初始化 CameraManager
        cameraManager = new CameraManager(getApplication());
        this.viewfinderView = createViewfinderView();
        if (null != viewfinderView) {
            viewfinderView.setCameraManager(cameraManager);
        }
        // Cleared so initCamera2 builds a handler bound to this resume's cameraManager.
        captureHandler = null;
        Intent intent = getIntent();
        decodeFormats = null;
        characterSet = null;
        inactivityTimer.updatePrefs();
        if (intent != null) {
            String action = intent.getAction();
            if ("com.google.zxing.client.android.SCAN".equals(action)) {
                IntentSource source = IntentSource.NATIVE_APP_INTENT;
                decodeFormats = DecodeFormatManager.parseDecodeFormats(intent);
                decodeHints = DecodeHintManager.parseDecodeHints(intent);

                // The framing size is applied only when both extras exist and both are positive;
                // for example, 600 by 0 is ignored and the default frame is kept.
                if (intent.hasExtra("SCAN_WIDTH") && intent.hasExtra("SCAN_HEIGHT")) {
                    int width = intent.getIntExtra("SCAN_WIDTH", 0);
                    int height = intent.getIntExtra("SCAN_HEIGHT", 0);
                    if (width > 0 && height > 0) {
                        cameraManager.setManualFramingRect(width, height);
                    }
                }

                if (intent.hasExtra("SCAN_CAMERA_ID")) {
                    int cameraId = intent.getIntExtra("SCAN_CAMERA_ID", -1);
                    // Negative ids, including the -1 fallback for a missing extra, leave camera
                    // selection as it was.
                    if (cameraId >= 0) {
                        cameraManager.setManualCameraId(cameraId);
                    }
                }
            }
            // Read for every intent, not only for SCAN actions.
            characterSet = intent.getStringExtra("CHARACTER_SET");
        }
        SurfaceView surfaceView = getSurfaceView();
        if (surfaceView == null) {
            throw new RuntimeException("SurfaceView can not be null");
        }
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Here hasSurface is true only if the surface survived the pause. Otherwise surfaceCreated
        // calls initCamera2 once the surface is ready.
        if (hasSurface) {
            // surface 已存在，直接初始化 camera
            initCamera2(surfaceHolder);
        } else {
            // 等待 surfaceCreated() 来初始化 camera
            surfaceHolder.addCallback(this);
        }
    }

    /**
     * Reached from both onResume and surfaceCreated, so it must cope with being called when the
     * camera is already open.
     */
    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // When cameraManager.isOpen() is true, nothing is opened and no handler is built.
        if (cameraManager.isOpen()) {
            Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        // If openDriver throws, the catch blocks only log and captureHandler stays null, so no
        // preview or decoding starts before the next resume.
        try {
            // 打开Camera硬件设备
            cameraManager.openDriver(surfaceHolder);
            // 创建一个handler来打开预览
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
                AppLogUtil.debug(TAG, "initCamera() new CaptureActivityHandler called with: " + "surfaceHolder = [" + surfaceHolder + "]");
            } else {
                AppLogUtil.debug(TAG, "initCamera() handler!=null CaptureActivityHandler");
            }
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
        } catch (RuntimeException e) {
            Log.w(TAG, "\u542f\u52a8\u6444\u50cf\u673a\u672a\u77e5\u9519\u8bef", e);
        }
    }

    // 有 surface 时向 handler 发送消息 1002
    public void restartPreview() {
        if (hasSurface) {
            Handler handler = getHandler();
            // The handler is null before the camera opens, after onPause, or after a failed open;
            // the message is then not sent.
            if (handler != null) {
                Message.obtain(handler, 1002).sendToTarget();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A null holder is only logged here; initCamera2 then throws IllegalStateException for it.
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Guards against a repeated surfaceCreated opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera2(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a new surface instead of opening the
        // camera on the old one.
        hasSurface = false;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Subclasses override this to supply a viewfinder. With the default null, drawViewfinder() does nothing.
     */
    public ViewfinderView createViewfinderView() {
        return null;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        // A null bitmap skips the drawing, but onDecodeResult still runs.
        boolean fromLiveScan = barcode != null;
        if (fromLiveScan) {
            // 在扫描图上绘制结果点
            ResultPoint[] resultPoints = rawResult.getResultPoints();
            if (resultPoints != null && resultPoints.length > 0) {
                // Points are drawn onto the same bitmap that goes to onDecodeResult, scaled by
                // scaleFactor; with 0.5, a point at (200, 100) lands at (100, 50).
                Canvas canvas = new Canvas(barcode);
                Paint paint = new Paint();
                paint.setColor(getResources().getColor(R.color.__zxinglite_result_points));
                // Two points give one line of width 4. Four points from UPC-A or EAN-13 give two
                // lines at the paint's default stroke width. Any other count is drawn as dots of
                // width 10.
                if (resultPoints.length == 2) {
                    paint.setStrokeWidth(4.0f);
                    drawResultLine(canvas, paint, resultPoints[0], resultPoints[1], scaleFactor);
                } else if (resultPoints.length == 4
                        && (rawResult.getBarcodeFormat() == BarcodeFormat.UPC_A || rawResult
                        .getBarcodeFormat() == BarcodeFormat.EAN_13)) {
                    // Hacky special case -- draw two lines, for the barcode and metadata
                    drawResultLine(canvas, paint, resultPoints[0], resultPoints[1], scaleFactor);
                    drawResultLine(canvas, paint, resultPoints[2], resultPoints[3], scaleFactor);
                } else {
                    paint.setStrokeWidth(10.0f);
                    for (ResultPoint point : resultPoints) {
                        if (point != null) {
                            canvas.drawPoint(scaleFactor * point.getX(), scaleFactor * point.getY(), paint);
                        }
                    }
                }
            }
        }
        onDecodeResult(rawResult, barcode, scaleFactor);
    }

    /**
     * Skips the line when either end is null.
     */
    private static void drawResultLine(Canvas canvas, Paint paint, ResultPoint a, ResultPoint b, float scaleFactor) {
        if (a != null && b != null) {
            canvas.drawLine(scaleFactor * a.getX(), scaleFactor * a.getY(), scaleFactor * b.getX(), scaleFactor * b.getY(), paint);
        }
    }

    @Override
    public void drawViewfinder() {
        if (viewfinderView != null) {
            viewfinderView.drawViewfinder();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Called on every decode, after any result points have been drawn, and barcode may be null.
     */
    public abstract void onDecodeResult(Result rawResult, Bitmap barcode, float scaleFactor);

    /**
     * Must return non-null whenever onResume runs, and whenever onPause runs without a surface;
     * otherwise those methods throw RuntimeException.
     */
    public abstract SurfaceView getSurfaceView();

}
