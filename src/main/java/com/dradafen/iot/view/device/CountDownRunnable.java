/*
 * When run, hands the owning callback's activity and the stored countdown model to
 * TimerActivity.updateCountDown, so the countdown display is updated whenever this runnable is
 * executed.
 */
package com.dradafen.iot.view.device;

import com.dradafen.smart.manager.model.CountDownModel;

class CountDownRunnable implements Runnable {
    final CountDownCallback owner;
    final CountDownModel model;

    CountDownRunnable(CountDownCallback countDownCallback, CountDownModel countDownModel) {
        this.owner = countDownCallback;
        this.model = countDownModel;
    }

    @Override
    public void run() {
        TimerActivity.updateCountDown(this.owner.activity, this.model);
    }
}
