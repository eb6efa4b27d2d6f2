/*
 * Keeps the dialog's working color, its lightness label and its preview in step with the light
 * slider, both while it moves and when it is released. The color is rebuilt from the hue arc and
 * this slider, so this listener and the arc listener share one formula and one color field on the
 * dialog.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import android.graphics.Color;
import android.widget.SeekBar;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;

class AlertColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final AlertColorDialog dialog;

    AlertColorSeekBarListener(AlertColorDialog alertColorDialog) {
        this.dialog = alertColorDialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The label is the tip string followed by the percentage that
        // CommonUtils.saturationPercent derives from the dialog's color, then a percent sign.
        this.dialog.mItemLightness.setText(App.getInstance().getString(R.string.scene_dialog_tip2) + CommonUtils.saturationPercent(this.dialog.color) + "%");
        // Same HSV formula as the arc listener: slider progress 40 gives saturation 0.4, a pale
        // tint of the arc's hue, since value stays at 1.
        this.dialog.color = Color.HSVToColor(new float[]{(((float) this.dialog.mArcSeekBar.getProgress()) / 100.0f) * 360.0f, ((float) this.dialog.mSbLight.getProgress()) / 100.0f, 1.0f});
        this.dialog.mItemCurrentColor.setImageDrawable(this.dialog.createColorDrawable(this.dialog.color));
    }

    /* 开始滑动时触发 */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /* 停止滑动时触发 */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Repeats the three steps of onProgressChanged, so the label, color and preview match the
        // slider's final position.
        this.dialog.mItemLightness.setText(App.getInstance().getString(R.string.scene_dialog_tip2) + CommonUtils.saturationPercent(this.dialog.color) + "%");
        this.dialog.color = Color.HSVToColor(new float[]{(((float) this.dialog.mArcSeekBar.getProgress()) / 100.0f) * 360.0f, ((float) this.dialog.mSbLight.getProgress()) / 100.0f, 1.0f});
        this.dialog.mItemCurrentColor.setImageDrawable(this.dialog.createColorDrawable(this.dialog.color));
    }
}
