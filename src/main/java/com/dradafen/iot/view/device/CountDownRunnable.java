package com.dradafen.iot.view.device;

import com.dradafen.smart.manager.model.CountDownModel;

/**
 * Passes a CountDownModel to TimerActivity when run. It holds the callback only to reach its
 * activity.
 */
class CountDownRunnable implements Runnable {
    final TimerActivity.CountDownCallback owner;
    final CountDownModel model;

    CountDownRunnable(TimerActivity.CountDownCallback countDownCallback, CountDownModel countDownModel) {
        this.owner = countDownCallback;
        this.model = countDownModel;
    }

    @Override
    public void run() {
        TimerActivity.access$7000(this.owner.timerActivity, this.model);
    }
}
