/*
 * A view that composites two bitmaps in an offscreen layer. destBitmap is drawn first, then
 * srcBitmap over it with the SRC_OVER transfer mode, both at the top-left corner. onLayout records
 * the measured size that bounds the layer. initPaint prepares the paint and transfer mode that
 * onDraw uses.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class SrcTopView extends View {

    private int width, height;
    //源图片
    private Bitmap srcBitmap;
    //目标图片
    private Bitmap destBitmap;

    private PorterDuffXfermode xfermode;

    private Paint paint;

    public SrcTopView(Context context) {
        super(context);
        initPaint();
    }

    public SrcTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SrcTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    // Paint and transfer mode are created for every constructor. onDraw uses both.
    private void initPaint() {
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setDither(true);
        paint.setFilterBitmap(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // saveLayer sends drawing to a separate width-by-height layer, and restoreToCount
        // composites it back. The blend therefore acts only between these two bitmaps, and
        // anything outside the recorded size is clipped.
        int saveCount = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(destBitmap, 0, 0, paint);
        // The transfer mode is set only for the source draw and cleared right after, so the
        // destination bitmap and later uses of the paint draw normally.
        paint.setXfermode(xfermode);
        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs before drawing, so onDraw sees the current measured size.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }
}
