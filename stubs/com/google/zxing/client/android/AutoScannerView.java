/*
 * Draws a fixed frame: a centred square, two thirds of the view's shorter side, with corner marks
 * and a still line across its middle; the stored camera manager plays no part in drawing.
 */
package com.google.zxing.client.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.client.android.camera.CameraManager;

/**
 * Stand-in for the capture library's AutoScannerView (a customised ZXing Android capture library,
 * not served by any registry): the scanning frame drawn over the preview, a centred square marked
 * by its four corners with a scan line across it. Subclasses may replace the colours and paints.
 */
public class AutoScannerView extends View {

    protected int triAngleColor = Color.GREEN;
    protected int scanLineColor = Color.GREEN;
    protected int triAngleWidth = 6;
    protected int triAngleLength = 40;
    protected Paint triAnglePaint;
    protected Paint scanLinePaint;
    private CameraManager cameraManager;

    public AutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        triAnglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        triAnglePaint.setColor(triAngleColor);
        triAnglePaint.setStrokeWidth(triAngleWidth);
        triAnglePaint.setStyle(Paint.Style.STROKE);
        scanLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanLinePaint.setColor(scanLineColor);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight()) * 2 / 3;
        if (size <= 0) {
            return;
        }
        int left = (getWidth() - size) / 2;
        int top = (getHeight() - size) / 2;
        int right = left + size;
        int bottom = top + size;
        canvas.drawLine(left, top, left + triAngleLength, top, triAnglePaint);
        canvas.drawLine(left, top, left, top + triAngleLength, triAnglePaint);
        canvas.drawLine(right, top, right - triAngleLength, top, triAnglePaint);
        canvas.drawLine(right, top, right, top + triAngleLength, triAnglePaint);
        canvas.drawLine(left, bottom, left + triAngleLength, bottom, triAnglePaint);
        canvas.drawLine(left, bottom, left, bottom - triAngleLength, triAnglePaint);
        canvas.drawLine(right, bottom, right - triAngleLength, bottom, triAnglePaint);
        canvas.drawLine(right, bottom, right, bottom - triAngleLength, triAnglePaint);
        int lineY = top + size / 2;
        canvas.drawRect(left, lineY - 1, right, lineY + 1, scanLinePaint);
    }
}
