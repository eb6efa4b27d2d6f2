/*
 * Handles the answer to a daylight-saving query for TimezoneSettingActivity. On error it hides the
 * progress indicator, passes the failure string to CommonUtils.exceedsDefaultUtf8Bytes, and writes
 * that failure into the device-time text on the UI thread. On success it stores the DayLight on
 * the activity and posts DeviceTimeRefreshTask.
 */
package com.dradafen.iot.view.device.settings.timezone;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.DayLight;

import java.util.Locale;

class DaylightQueryCallback implements ResultCallBack {
    final TimezoneSettingActivity activity;

    DaylightQueryCallback(TimezoneSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String error) {
        activity.dismissProgress();
        androidx.constraintlayout.motion.widget.CommonUtils.exceedsDefaultUtf8Bytes(App.getInstance().getString(R.string.device_page_get_daylight_failure));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any exception from formatting or setText is printed and swallowed, so a bad
                // template cannot crash the UI thread.
                try {
                    activity.mTvDeviceTime.setText(AppHelper.formatLocale(Locale.ENGLISH, App.getInstance().getString(R.string.timezone_device_time), App.getInstance().getString(R.string.device_page_get_daylight_failure)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onSuccess(Object data) {
        DayLight dayLight = (DayLight) data;
        activity.dismissProgress();
        // A null result keeps the activity's earlier dayLight and skips the refresh, but the
        // progress indicator has already been dismissed above.
        if (dayLight != null) {
            activity.dayLight = dayLight;
            activity.runOnUiThread(new DeviceTimeRefreshTask(this));
        }
    }
}
