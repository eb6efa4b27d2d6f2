/*
 * Posts FetchEvent(80001) with the device id once a minute while counting remainingMinutes down to
 * zero.
 */
package com.dradafen.iot.update2.timer;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.FetchEvent;

import org.greenrobot.eventbus.EventBus;

class TimerRunnable implements Runnable {

    /**
     * Package-private so TimerRunnableManager can set it to 0 to end the loop.
     */
    int remainingMinutes;
    int deviceId;

    @Override
    public void run() {
        LogUtils.debug("TimerRunnable", Thread.currentThread().getName() + "正在执行。。。");
        // A value of zero or less at start makes run return at once without posting.
        while (remainingMinutes > 0){
            try {
                Thread.sleep(60 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Rechecked after the sleep, so a stop that arrives during the sleep posts no further
            // event.
            if (remainingMinutes <= 0) {
                break;
            }
            --remainingMinutes;
            EventMsg event = new FetchEvent(80001);
            event.setObject(deviceId);
            EventBus.getDefault().post(event);
        }
    }
}
