/*
 * Recomputes the dialog's working color from its hue arc and lightness slider when the user lifts
 * a finger from the arc, then shows that color in the current-color preview. Its other two
 * callbacks do nothing.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.graphics.Color;

import com.gcssloop.widget.ArcColorSeekBar;

class AlertColorArcListener implements ArcColorSeekBar.OnProgressChangeListener {
    final AlertColorDialog dialog;

    AlertColorArcListener(AlertColorDialog alertColorDialog) {
        this.dialog = alertColorDialog;
    }

    /**
     * Only onStopTrackingTouch below recomputes the color. Progress changes and the other
     * callback are ignored.
     */
    @Override
    public void onProgressChanged(ArcColorSeekBar seekbar, float percent, boolean fromUser) {
    }

    /* 按色轮和亮度条的进度重新计算颜色 */
    @Override
    public void onStopTrackingTouch(ArcColorSeekBar seekbar) {
        // Hue is the arc progress scaled to degrees, saturation is the light slider's progress as
        // a fraction, and value stays at 1. For example, arc 50 and slider 100 give HSV (180, 1,
        // 1), which is pure cyan.
        this.dialog.color = Color.HSVToColor(new float[]{(((float) this.dialog.mArcSeekBar.getProgress()) / 100.0f) * 360.0f, ((float) this.dialog.mSbLight.getProgress()) / 100.0f, 1.0f});
        this.dialog.mItemCurrentColor.setImageDrawable(this.dialog.createColorDrawable(this.dialog.color));
    }

    @Override
    public void onStartTrackingTouch(ArcColorSeekBar seekbar) {
    }
}
