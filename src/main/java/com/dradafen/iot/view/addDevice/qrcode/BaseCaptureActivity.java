/*
 * Runs a ZXing camera preview and barcode decode loop for an add-device screen, leaving the
 * preview surface, an optional viewfinder and result handling to subclasses. onCreate locks the
 * orientation and creates the beep manager. onResume builds a fresh CameraManager, applies scan
 * options from the launching intent, and either opens the camera at once or waits for
 * surfaceCreated. initCamera2 opens the driver and starts a CaptureActivityHandler, which calls
 * back into handleDecode with each decoded result. onPause tears this down in reverse order.
 */
package com.dradafen.iot.view.addDevice.qrcode;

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
import com.google.zxing.client.android.CaptureActivityInterface;
import com.google.zxing.client.android.camera.CameraManager;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

public abstract  class BaseCaptureActivity extends BaseAddDeviceActivity
		implements SurfaceHolder.Callback, CaptureActivityInterface {

	private static final String TAG = BaseCaptureActivity.class.getSimpleName();

	/**
	 * Non-null only while decoding runs: set in initCamera2 and cleared in onResume and onPause.
	 * getHandler exposes it, so callers receive null between a pause and the camera opening.
	 */
	private CaptureActivityHandler handler4;
	private ViewfinderView viewfinderView;
	/**
	 * Whether the preview surface currently exists; onResume uses it to choose between opening the
	 * camera now and registering for surfaceCreated.
	 */
	private boolean hasSurface;
	private Collection<BarcodeFormat> decodeFormats;
	private Map<DecodeHintType,?> decodeHints;
	private String characterSet;
	/**
	 * Created once in onCreate, refreshed with updatePrefs on each resume and closed on each
	 * pause.
	 */
	private BeepManager ambientLightManager;
	/**
	 * Replaced by a new instance on every onResume because onPause closes its driver; a reference
	 * held across a pause points to a closed camera.
	 */
	public CameraManager cameraManager;

	/**
	 * Throws on a null holder, and returns early on a second open, since both onResume and
	 * surfaceCreated can reach this. An IOException or RuntimeException from opening is only
	 * logged, which leaves handler4 null so later rescans do nothing.
	 */
	private void initCamera2(SurfaceHolder surfaceHolder) {
		if (surfaceHolder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		}
		if (cameraManager.isOpen()) {
			Log.w(TAG, "initCamera() while already open -- late SurfaceView callback?");
			return;
		}
		try {
			cameraManager.openDriver(surfaceHolder);
			// The handler is built only after openDriver succeeds, because it works with the
			// opened camera; an existing handler is kept rather than replaced.
			if (handler4 == null) {
				handler4 = new CaptureActivityHandler(this, decodeFormats, decodeHints, characterSet, cameraManager);
				LogUtils.debug(TAG, "initCamera() new CaptureActivityHandler called with: surfaceHolder = [" + surfaceHolder + "]");
			} else {
				LogUtils.debug(TAG, "initCamera() handler!=null CaptureActivityHandler");
			}
		} catch (IOException ioe) {
			Log.w(TAG, ioe);
		} catch (RuntimeException e) {
			Log.w(TAG, "启动摄像机未知错误", e);
		}
	}


	/**
	 * Restarts scanning by posting message 1002 to the capture handler; it is skipped when there
	 * is no surface or no handler yet.
	 */
	public void reScan2() {
		LogUtils.debug(TAG, "reScan() called hasSurface=" + hasSurface);
		if (hasSurface) {
			final Handler scannerViewHandler = getHandler();
			if (scannerViewHandler != null) {

				final Message scanRestartMessage = Message.obtain(scannerViewHandler, 1002);
				scanRestartMessage.sendToTarget();
			}
		}

	}

	@Override
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	@Override
	public CameraManager getCameraManager() {
		return cameraManager;
	}

	@Override
	public Handler getHandler() {
		return handler4;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		hasSurface = false;
		ambientLightManager = new BeepManager(this);

		// Lock the orientation to the current one
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onPause() {
		// The handler is stopped synchronously before closeDriver, so its decode thread no longer
		// uses the camera when the camera is released.
		if (handler4 != null) {
			handler4.quitSynchronously();
			handler4 = null;
		}
		cameraManager.closeDriver();
		ambientLightManager.close();
		// Without a surface, the callback added in onResume is still attached and is removed here.
		// With a surface it stays attached, and surfaceDestroyed later clears the flag.
		if (!hasSurface) {
			SurfaceView surfaceView = getSurfaceView();
			if (surfaceView != null) {
				SurfaceHolder surfaceHolder = surfaceView.getHolder();
				surfaceHolder.removeCallback(this);
			} else {
				throw new RuntimeException("SurfaceView can not be null");
			}

		}
		LogUtils.debug(TAG,"onPause() called hasSurface="+hasSurface);
		super.onPause();
	}

	/**
	 * Must return a non-null view on both resume and pause; either method throws RuntimeException
	 * otherwise.
	 */
	public abstract SurfaceView getSurfaceView();

	/**
	 * Returns null by default, in which case no viewfinder receives the camera manager and
	 * drawViewfinder does nothing.
	 */
	public ViewfinderView createViewfinderView(){
		return null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		cameraManager = new CameraManager(getApplication());
		viewfinderView = createViewfinderView();
		if (viewfinderView!=null){
			viewfinderView.setCameraManager(cameraManager);
		}
		handler4 = null;
		Intent intent = getIntent();
		// Clears format and charset values so that settings from an earlier intent do not carry
		// into this resume.
		decodeFormats = null;
		characterSet = null;

		ambientLightManager.updatePrefs();

		if (intent != null) {
			String action = intent.getAction();
			if ("com.google.zxing.client.android.SCAN".equals(action)) {
				// Scan the formats the intent requested.
				IntentSource source = IntentSource.NATIVE_APP_INTENT;
				decodeFormats = DecodeFormatManager.parseDecodeFormats(intent);
				decodeHints = DecodeHintManager.parseDecodeHints(intent);

				// A custom framing size applies only when both extras are present and positive; a
				// missing or zero value keeps the CameraManager default.
				if (intent.hasExtra("SCAN_WIDTH")
						&& intent.hasExtra("SCAN_HEIGHT")) {
					int width = intent.getIntExtra("SCAN_WIDTH", 0);
					int height = intent.getIntExtra("SCAN_HEIGHT", 0);
					if (width > 0 && height > 0) {
						cameraManager.setManualFramingRect(width, height);
					}
				}

				if (intent.hasExtra("SCAN_CAMERA_ID")) {
					int cameraId = intent.getIntExtra("SCAN_CAMERA_ID", -1);
					// Negative IDs, including the -1 default for a missing extra, leave camera
					// selection to CameraManager.
					if (cameraId >= 0) {
						cameraManager.setManualCameraId(cameraId);
					}
				}
			}
			// Read for any intent, not just SCAN ones; null when the extra is absent.
			characterSet = intent.getStringExtra("CHARACTER_SET");

		}
		SurfaceView surfaceView = getSurfaceView();
		if (surfaceView != null) {
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			// If the surface survived from before, the camera opens now; otherwise surfaceCreated
			// opens it once the callback fires.
			if (hasSurface) {
				initCamera2(surfaceHolder);
			} else {
				surfaceHolder.addCallback(this);
			}
		} else {
			throw new RuntimeException("SurfaceView can not be null");
		}

		LogUtils.debug(TAG,"onResume() called hasSurface="+hasSurface);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		// A null holder is only logged here; if hasSurface was false, initCamera2 then throws
		// IllegalStateException for it.
		if (surfaceHolder == null) {
			Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
		}
		if (!hasSurface) {
			hasSurface = true;
			initCamera2(surfaceHolder);
		}
		LogUtils.debug(TAG,"surfaceCreated() called hasSurface="+hasSurface);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
		LogUtils.debug(TAG,"surfaceDestroyed() called hasSurface="+hasSurface);
	}

	/**
	 * A valid barcode has been found: draw its points on the image, if any, and pass the result on.
	 *
	 * @param rawResult The contents of the barcode.
	 * @param barcode   A greyscale bitmap of the camera data which was decoded.
	 * @param scaleFactor amount by which thumbnail was scaled
	 */
	@Override
	public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
		// A non-null bitmap marks a frame from the live camera, and its result points are painted
		// into that bitmap before drawResult receives it.
		boolean fromLiveScan = barcode != null;
		if (fromLiveScan) {
			drawResultPoints(barcode, scaleFactor, rawResult);
		}
		drawResult(rawResult, barcode, scaleFactor);
	}

	/**
	 * Skips the line when either point is missing. Coordinates are multiplied by scaleFactor, so
	 * point (100, 40) with factor 0.5 is drawn at (50, 20).
	 */
	private static void drawLine(Canvas canvas, Paint paint, ResultPoint a, ResultPoint b, float scaleFactor) {
		if (a != null && b != null) {
			canvas.drawLine(scaleFactor * a.getX(), scaleFactor * a.getY(), scaleFactor * b.getX(), scaleFactor * b.getY(), paint);
		}
	}

	/**
	 * Superimpose a line for 1D or dots for 2D to highlight the key features of the barcode.
	 *
	 * @param barcode     A bitmap of the captured image.
	 * @param scaleFactor amount by which thumbnail was scaled
	 * @param rawResult   The decoded results which contains the points to draw.
	 */
	private void drawResultPoints(Bitmap barcode, float scaleFactor, Result rawResult) {
		// Two points become a 4-pixel line, and four points of a UPC-A or EAN-13 code become two
		// lines at the default stroke width. Any other count becomes 10-pixel dots; the bitmap is
		// modified in place.
		ResultPoint[] points = rawResult.getResultPoints();
		if (points != null && points.length > 0) {
			Canvas canvas = new Canvas(barcode);
			Paint paint = new Paint();
			paint.setColor(getResources().getColor(R.color.__zxinglite_result_points));
			if (points.length == 2) {
				paint.setStrokeWidth(4.0f);
				drawLine(canvas, paint, points[0], points[1], scaleFactor);
			} else if (points.length == 4 &&
					(rawResult.getBarcodeFormat() == BarcodeFormat.UPC_A ||
							rawResult.getBarcodeFormat() == BarcodeFormat.EAN_13)) {
				// Hacky special case -- draw two lines, for the barcode and metadata
				drawLine(canvas, paint, points[0], points[1], scaleFactor);
				drawLine(canvas, paint, points[2], points[3], scaleFactor);
			} else {
				paint.setStrokeWidth(10.0f);
				for (ResultPoint point : points) {
					if (point != null) {
						canvas.drawPoint(scaleFactor * point.getX(), scaleFactor * point.getY(), paint);
					}
				}
			}
		}

	}

	/**
	 * Handles a decoded result.
	 *
	 * @param rawResult   the decoded result
	 * @param barcode     the decoded image, may be null
	 * @param scaleFactor amount by which the image was scaled
	 */
	public abstract void drawResult(Result rawResult, Bitmap barcode, float scaleFactor);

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
}
