package com.google.zxing.client.android.camera;

import android.content.Context;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Stand-in for the capture library's CameraManager (a customised ZXing Android capture library,
 * not served by any registry). This machine has no camera: openDriver fails with IOException, the
 * manager stays closed, and no preview frame ever comes. Framing, camera choice and torch have
 * nothing to act on.
 */
public final class CameraManager {

    private boolean open;

    public CameraManager(Context context) {
    }

    public synchronized boolean isOpen() {
        return open;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("No camera on this device");
    }

    public synchronized void closeDriver() {
        open = false;
    }

    public synchronized void startPreview() {
    }

    public synchronized void stopPreview() {
    }

    /**
     * Asks for the next preview frame, sent to handler as message what with the NV21 bytes as obj
     * and width and height as arg1 and arg2. Without a camera none is sent.
     */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
    }

    public synchronized void setManualFramingRect(int width, int height) {
    }

    public synchronized void setManualCameraId(int cameraId) {
    }

    public synchronized void setTorch(boolean newSetting) {
    }
}
