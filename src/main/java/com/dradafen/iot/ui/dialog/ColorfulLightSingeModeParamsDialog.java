/*
 * Shows sliders for the hue, saturation, lightness and speed of a light strip's single-colour
 * mode. Each change is pushed to the device when a slider is released, using the ControlModel from
 * setController. A released speed bar sends only the speed; releasing any of the other three bars
 * sends hue, saturation and lightness together. OK reports the final values through
 * OnSingleParamsListener as a SingleParams, Cancel reports null, and resetSliders restores the
 * defaults without sending anything.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModel;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.ui.ProgressColorMap;

import java.util.LinkedHashMap;

public class ColorfulLightSingeModeParamsDialog extends BaseDialog {
    SeekBar mSbLightColor;
    SeekBar mSbColorLightness;
    SeekBar mSbColorSaturation;
    SeekBar mSbSpeed;
    TextView mPtvColorLightness;
    TextView mPtvTempSaturation;
    TextView mPtvSpeed;
    TextView mAlertCancel;
    TextView mAlertOk;
    private OnSingleParamsListener listener;
    /**
     * onStopTrackingTouch and controlColor call it directly, so setController must run before the
     * user releases a slider.
     */
    private ControlModel controller;

    public ColorfulLightSingeModeParamsDialog(Context context, int type, OnSingleParamsListener listener) {
        super(context);
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_colorful_single_mode);
        ButterKnife.bind(this);
        ProgressColorMap colorMap = new ProgressColorMap();
        mSbLightColor.setOnSeekBarChangeListener(seekBarListener);
        mSbColorSaturation.setOnSeekBarChangeListener(seekBarListener);
        mSbColorLightness.setOnSeekBarChangeListener(seekBarListener);
        mSbSpeed.setOnSeekBarChangeListener(seekBarListener);
        // The hue bar is left out of setMin(1) so that hue can reach 0; the other three bars get a
        // minimum of 1 only from API 26, where setMin exists.
        if (AppHelper.isOreoOrLater()) {
            mSbColorLightness.setMin(1);
            mSbColorSaturation.setMin(1);
            mSbSpeed.setMin(1);
        }
        // The hue bar's track is replaced with a rounded rectangle whose shader comes from
        // GradientShaderFactory, which receives this dialog.
        GradientShaderFactory factory = new GradientShaderFactory(this);
        PaintDrawable drawable = new PaintDrawable();
        RectShape shape = new RectShape();
        drawable.setShape(shape);
        drawable.setCornerRadius(10);
        drawable.setShaderFactory(factory);
        mSbLightColor.setProgressDrawable(drawable);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alert_cancel:
                this.dismiss();
                // Cancel dismisses first, then reports null params if a listener is set.
                if (listener != null) {
                    listener.onParamsSet(this, null);
                }
                break;
            case R.id.alert_ok:
                if (listener != null) {
                    SingleParams singleParams = new SingleParams();
                    // Hue stays in slider units, while saturation and lightness become fractions
                    // (progress 40 gives 0.4); speed is the raw progress.
                    singleParams.hue = mSbLightColor.getProgress();
                    singleParams.saturation = mSbColorSaturation.getProgress() / 100f;
                    singleParams.lightness = mSbColorLightness.getProgress() / 100f;
                    singleParams.speed = mSbSpeed.getProgress();
                    listener.onParamsSet(this, singleParams);
                }
                this.dismiss();
                break;
        }
    }

    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The speed command goes out with an empty map and an EmptyResultCallBack, and only
            // the speed label is refreshed.
            if (seekBar.getId() == R.id.sb_speed) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                int speed = seekBar.getProgress();
                controller.controlSingleSpeed(speed, map, new EmptyResultCallBack());

                showPercent(mSbSpeed.getProgress(), mPtvSpeed);
            } else {
                // Any other bar, the hue bar included, resends the whole colour.
                controlColor();
            }
        }
    };

    /**
     * Reads all three colour bars whatever bar was moved, so hue 120, saturation 50 and lightness
     * 80 give {120.0, 0.5, 0.8}. The percent labels for lightness and saturation are refreshed
     * afterwards; hue has no label.
     */
    private void controlColor() {
        float hue = mSbLightColor.getProgress();
        float saturation = mSbColorSaturation.getProgress() / 100f;
        float value = (mSbColorLightness.getProgress() * 1f) / 100;
        LogUtils.debug("ColorfulLightSingeModeParmasDialog", "controlColor() called with: hue = [" + hue + "] saturation=[" + saturation + "] value=[" + value + "]  color=");
        float[] colorhsl = new float[]{hue, saturation, value};
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        controller.controlColorFulLightStripHSL(colorhsl, map);
        showPercent(mSbColorLightness.getProgress(), mPtvColorLightness);
        showPercent(mSbColorSaturation.getProgress(), mPtvTempSaturation);
    }

    /**
     * Only type 0 resets anything: hue goes to 0, lightness and saturation to 100 and speed to 50.
     * setProgress does not trigger onStopTrackingTouch, so nothing is sent to the device, and the
     * labels are refreshed by hand.
     */
    public void resetSliders(int type) {
        if (type == 0) {
            mSbLightColor.setProgress(0);
            mSbColorLightness.setProgress(100);
            mSbColorSaturation.setProgress(100);
            mSbSpeed.setProgress(50);
            showPercent(mSbColorLightness.getProgress(), mPtvColorLightness);
            showPercent(mSbColorSaturation.getProgress(), mPtvTempSaturation);
            showPercent(mSbSpeed.getProgress(), mPtvSpeed);
        }
    }

    public void setController(ControlModel controller) {
        this.controller = controller;
    }

    /**
     * Values of 0 or less are shown as 1.
     */
    private void showPercent(int percent, TextView textView) {
        app.helper.AppHelper.setTextValue(percent <= 0 ? 1 : percent, "%", textView);
    }

    public interface OnSingleParamsListener {
        void onParamsSet(ColorfulLightSingeModeParamsDialog dialog, SingleParams params);
    }

    /**
     * onViewClicked is the only code that fills it: hue in slider units, saturation and lightness
     * as fractions from 0 to 1, and speed as the raw progress.
     */
    public static class SingleParams {
        float hue;
        float saturation;
        float lightness;
        int speed;

        public float getHue() {
            return hue;
        }

        public float getLightness() {
            return lightness;
        }

        public float getSaturation() {
            return saturation;
        }

        public int getSpeed() {
            return speed;
        }
    }


}
