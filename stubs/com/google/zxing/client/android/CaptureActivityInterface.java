package com.google.zxing.client.android;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;

/**
 * Stand-in for the capture library's activity contract (a customised ZXing Android capture
 * library, not served by any registry): what CaptureActivityHandler needs from the screen that
 * scans.
 */
public interface CaptureActivityInterface {

    ViewfinderView getViewfinderView();

    Handler getHandler();

    CameraManager getCameraManager();

    /** A code was found; barcode is the frame it was found in (null when there is none). */
    void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    void drawViewfinder();

    /** A preview frame, as a bitmap, for the screen to look at (for example its brightness). */
    void onPreviewFrame(Bitmap bitmap);

    Activity getActivity();
}
