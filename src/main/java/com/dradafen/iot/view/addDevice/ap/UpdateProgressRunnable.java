/*
 * Updates APConfigActivity's progress text and countdown, built with the elapsed and remaining
 * time it is given; meant to be run where the views may be touched.
 */
package com.dradafen.iot.view.addDevice.ap;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;

import java.util.Locale;

class UpdateProgressRunnable implements Runnable{

    final APConfigActivity activity;
    /**
     * Used as the remaining percentage: with timeoutSeconds 120 and elapsed 30, (120 - 30) * 100.0
     * / 120 = 75.0, shown as 75.
     */
    final int elapsed;
    final int timeLeft;


    UpdateProgressRunnable(APConfigActivity activity, int elapsed, int timeLeft){
        this.activity = activity;
        this.elapsed = elapsed;
        this.timeLeft = timeLeft;
    }

    @Override
    public void run() {
        // 更新进度条、倒计时
        activity.tvProgress.setText(new StringBuilder("").append((int) ((activity.timeoutSeconds - elapsed) * 100.0 / activity.timeoutSeconds)).toString());
        String tmpText=App.getInstance().getString(R.string.add_device_need_time);
        // The string resource is a format template filled with timeLeft under Locale.ENGLISH.
        activity.tvTimeLeft.setText(AppHelper.formatLocale(Locale.ENGLISH,tmpText,timeLeft));
    }

}
