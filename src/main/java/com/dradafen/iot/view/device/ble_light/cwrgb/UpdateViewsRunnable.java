/*
 * Refreshes the colour and white light activity's controls from the control model's current device
 * state. It checks or cancels loading depending on whether the light is on and online, then shows
 * the state text. It maps colour temperature, lightness and saturation onto their seek bars and
 * converts the packed HSL value to an RGB colour for the colour view. Last, it redraws the
 * lightness and saturation tracks. Any exception is caught and printed, so a failure part way
 * through leaves the views partly updated.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;

import android.graphics.Color;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.core.content.ContextCompat;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.LightValueTextHelper;

class UpdateViewsRunnable implements Runnable {
    final BleCWRGBLightActivity activity;

    UpdateViewsRunnable(BleCWRGBLightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.controlModel.isModelExist();
            if (activity.controlModel.isOn() && activity.controlModel.isOnline()) {
                activity.checkOnlineState();
            } else {
                activity.cancelLoadingDialog();
            }
            activity.tvState.setText(activity.controlModel.getStateDescription());
            if (!activity.controlModel.isOnline()) {
                // Only the offline case changes the temperature track drawable here.
                activity.sbTemp.setProgressDrawable(ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_color_disable));
            }
            activity.showLoadingDialog();

            // Colour temperature is mapped onto the seek bar in steps of 100 starting at 800
            int progress = (activity.controlModel.getCurrentDeviceState().getTemp() - 800) / 100;
            // Integer division truncates, e.g. 2700 gives (2700 - 800) / 100 = 19.
            activity.sbTemp.setProgress(progress);
            LightValueTextHelper.showLightValue(activity.ptvTemp, activity.sbTemp.getProgress(), 2);
            activity.updateControlIcon(activity.ivIcon, activity.controlModel.isOn() && activity.controlModel.isOnline());

            int[] hslRgb = CommonUtils.packedHslToRgb(activity.controlModel.getCurrentDeviceState().getHsl());
            int color = Color.rgb(hslRgb[0], hslRgb[1], hslRgb[2]);
            LogUtils.debug(activity.tag, "cwrglight updateViews() called color = [" + color + "] Hsl_lightness=[" + activity.controlModel.getCurrentDeviceState().getHsl_lightness() + "[ saturation=[" + activity.controlModel.getCurrentDeviceState().getHsl_Saturation() + "]");
            LogUtils.debug(activity.tag, "cwrglight updateViews() called Hsl=[" + activity.controlModel.getCurrentDeviceState().getHsl() + "[ r=[" + Color.red(color) + "]" + "   g=[" + Color.green(color) + "] b=[" + Color.blue(color) + "]");

            if (activity.controlModel.isMeshControlable()) {
                // Here the stored values are treated as 0 to 65535 and scaled to 0 to 100: 65534
                // gives 65535 * 100 / 65535 = 100, and 0 gives 0.
                int lightLightness = (int) ((activity.controlModel.getCurrentDeviceState().getHsl_lightness() + 1) * 100.0 / 65535.0);
                activity.mSbColorLightness.setProgress(lightLightness);
                int hslSaturation = (int) ((activity.controlModel.getCurrentDeviceState().getHsl_Saturation() + 1) * 100.0 / 65535.0);
                activity.mSbSaturation.setProgress(hslSaturation);
            } else {
                // Otherwise the stored lightness and saturation go to the bars unscaled.
                activity.mSbColorLightness.setProgress(activity.controlModel.getCurrentDeviceState().getHsl_lightness());
                activity.mSbSaturation.setProgress(activity.controlModel.getCurrentDeviceState().getHsl_Saturation());
            }
            // A colour of exactly 0 is replaced by 0xff0000 before it reaches the colour view.
            if (color == 0) {
                activity.mColorView.updateColor(0xff0000);
            } else {
                activity.mColorView.updateColor(color);
            }

            activity.updateColorLightnessUI();
            activity.updateSaturationUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
