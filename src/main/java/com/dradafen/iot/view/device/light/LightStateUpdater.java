/*
 * Applies the activity's current power and brightness fields to its views; LightActivity runs it
 * on the UI thread after each state refresh.
 */
package com.dradafen.iot.view.device.light;

import com.meshsmart.iot.R;

class LightStateUpdater implements Runnable {
    private final LightActivity activity;

    LightStateUpdater(LightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isOn) {
            activity.llBg.setBackgroundResource(R.mipmap.bg_colorlight_open);
            activity.ivIcon.setImageResource(R.mipmap.ic_icon_light_cw);
            activity.tvState.setText(activity.device.getDeviceName() + activity.getString(R.string.color_light_page_open));
        } else {
            activity.llBg.setBackgroundResource(R.mipmap.bg_colorlight_close);
            activity.ivIcon.setImageResource(R.mipmap.ic_icon_light_cw);
            activity.tvState.setText(activity.device.getDeviceName() + activity.getString(R.string.color_light_page_close));
        }

        // Both items show as selected while the light is on. The label uses getProgress, which is
        // the value after the seek bar clamps brightness to its range.
        activity.impOnoff.setSelect(activity.isOn);
        activity.impTimer.setSelect(activity.isOn);
        activity.sbLight.setProgress(activity.brightness);
        activity.showBrightnessLabel(activity.ptvLight, activity.sbLight, activity.sbLight.getProgress());
    }
}
