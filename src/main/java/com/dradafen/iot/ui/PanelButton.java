package com.dradafen.iot.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorretra.applib.utils.DensityUtils;

/**
 * Scene key of a wall panel. setCheck(true) marks the key as bound to an automation: the view is
 * selected (for selector backgrounds) and a dot is drawn in its top right corner.
 */
public class PanelButton extends AppCompatTextView {
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean check;

    public PanelButton(Context context) {
        super(context);
        init();
    }

    public PanelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PanelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dotPaint.setColor(0xff26c6a6);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public void setCheck(boolean check) {
        this.check = check;
        setSelected(check);
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (check) {
            float r = DensityUtils.dpToPx(getContext(), 4f);
            canvas.drawCircle(getWidth() - 2 * r, 2 * r, r, dotPaint);
        }
    }
}
