/*
 * A scanner view that recolors its corner marks and scan line with the app's accent color. Both
 * Paint objects are built again in the constructor; the overrides pass straight through to
 * AutoScannerView.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.google.zxing.client.android.AutoScannerView;
import com.google.zxing.client.android.camera.CameraManager;
import com.meshsmart.iot.R;

public class CustomAutoScannerView extends AutoScannerView {

    public CustomAutoScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only the two-argument constructor exists, so the view is made from a layout with
        // attributes.
        triAngleColor = getResources().getColor(R.color.colorAccent);
        scanLineColor = getResources().getColor(R.color.colorAccent);
        // New Paint objects are needed here; changing the color fields alone would not change a
        // Paint that already holds a color.
        triAnglePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        triAnglePaint.setColor(triAngleColor);
        triAnglePaint.setStrokeWidth(triAngleWidth);
        triAnglePaint.setStyle(Paint.Style.STROKE);
        scanLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scanLinePaint.setColor(scanLineColor);
    }

    @Override
    public void setCameraManager(CameraManager cameraManager) {
        super.setCameraManager(cameraManager);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
