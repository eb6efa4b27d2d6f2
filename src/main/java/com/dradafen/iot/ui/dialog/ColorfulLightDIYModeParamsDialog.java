/*
 * Shows two sliders, brightness and speed, for a light strip's DIY mode. Each change is sent to
 * the device as soon as the user lets go of a slider, through the ControlModel given by
 * setController. The control call used depends on whether the params object passed in is a
 * DIYSceneBean. OK then reports the final values through OnDiyParamsListener as a DiyParams,
 * Cancel reports null, and resetSliders restores the defaults without sending anything.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.view.dialog.BaseDialog;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModel;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.ui.ProgressColorMap;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;

public class ColorfulLightDIYModeParamsDialog extends BaseDialog {
    SeekBar mSbDiyLightness;
    TextView mPtvDiyLightness;
    SeekBar mSbSpeedDiy;
    TextView mPtvSpeedDiy;
    TextView mAlertCancel;
    TextView mAlertOk;
    private OnDiyParamsListener listener;
    /**
     * Must be set through setController before the user releases a slider, because
     * onStopTrackingTouch calls it directly.
     */
    private ControlModel controller;
    /**
     * Only its type is checked: a DIYSceneBean selects controlDiyMode, and anything else, null
     * included, selects controlMixDiyMode.
     */
    private Object params;

    public ColorfulLightDIYModeParamsDialog(Context context, Object params, OnDiyParamsListener listener) {
        super(context);
        this.params = params;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_colorful_diy_mode);
        ButterKnife.bind(this);
        ProgressColorMap colorMap = new ProgressColorMap();
        mSbDiyLightness.setOnSeekBarChangeListener(seekBarListener);
        mSbSpeedDiy.setOnSeekBarChangeListener(seekBarListener);
        // SeekBar.setMin exists only from API 26, so on older versions the bars keep a minimum of
        // 0, which showPercent displays as 1.
        if (AppHelper.isOreoOrLater()) {
            mSbDiyLightness.setMin(1);
            mSbSpeedDiy.setMin(1);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.alert_cancel:
                this.dismiss();
                // Cancel still notifies the listener, with null params, after dismissing.
                listener.onParamsSet(this, null);
                break;
            case R.id.alert_ok:
                if (listener != null) {
                    DiyParams diyParams = new DiyParams();
                    // Brightness becomes a fraction (progress 75 gives 0.75), while speed is
                    // passed as the raw progress.
                    diyParams.brightness = mSbDiyLightness.getProgress() / 100f;
                    diyParams.speed = mSbSpeedDiy.getProgress();
                    listener.onParamsSet(this, diyParams);
                }
                this.dismiss();
                break;
        }
    }



    /**
     * Only onStopTrackingTouch does any work, so a drag sends one command when the finger lifts
     * instead of one per step.
     */
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (params instanceof DIYSceneBean) {
                // Only the released bar's value is filled in; the other value and the first
                // argument stay -1. Brightness is sent as the raw progress, not as the fraction
                // that OK reports.
                int brightness = -1, speed = -1;
                if (seekBar.getId() == R.id.sb_speed_diy) {
                    speed = mSbSpeedDiy.getProgress();
                }
                if (seekBar.getId() == R.id.sb_diy_lightness) {
                    brightness = mSbDiyLightness.getProgress();
                }
                controller.controlDiyMode(-1, brightness, speed);
            } else {
                int brightness = -1, speed = -1;
                if (seekBar.getId() == R.id.sb_speed_diy) {
                    speed = mSbSpeedDiy.getProgress();
                }
                if (seekBar.getId() == R.id.sb_diy_lightness) {
                    brightness = mSbDiyLightness.getProgress();
                }
                controller.controlMixDiyMode(-1, brightness, speed, new EmptyResultCallBack());
            }
            // The percent label is refreshed only for the bar that was released.
            if (seekBar.getId() == R.id.sb_speed_diy) {
                showPercent(mSbSpeedDiy.getProgress(), mPtvSpeedDiy);
            } else if (seekBar.getId() == R.id.sb_diy_lightness) {
                showPercent(mSbDiyLightness.getProgress(), mPtvDiyLightness);
            }
        }
    };

    /**
     * Only type 0 resets anything: brightness goes to 100 and speed to 50. setProgress does not go
     * through onStopTrackingTouch, so no command reaches the device, and the labels are refreshed
     * by hand.
     */
    public void resetSliders(int type) {
        if (type == 0) {
            mSbDiyLightness.setProgress(100);
            mSbSpeedDiy.setProgress(50);
            showPercent(mSbSpeedDiy.getProgress(), mPtvSpeedDiy);
            showPercent(mSbDiyLightness.getProgress(), mPtvDiyLightness);
        }
    }

    public void setController(ControlModel controller) {
        this.controller = controller;
    }

    /**
     * Values of 0 or less are shown as 1, matching the minimum of 1 set on API 26 and later.
     */
    private void showPercent(int percent, TextView textView) {
        app.helper.AppHelper.setTextValue(percent <= 0 ? 1 : percent, "%", textView);
    }

    public interface OnDiyParamsListener {
        void onParamsSet(ColorfulLightDIYModeParamsDialog dialog, DiyParams params);
    }

    /**
     * brightness holds a fraction from 0 to 1 and speed the raw slider progress; onViewClicked is
     * the only code that writes them.
     */
    public static class DiyParams {
        float brightness;
        int speed;

        public float getBrightness() {
            return brightness;
        }

        public int getSpeed() {
            return speed;
        }
    }


}
