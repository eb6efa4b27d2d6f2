package com.dradafen.iot.manager.timer;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.common.EventMsgObjFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * A device's delayed task. It waits delayTime minutes and then posts 22009 (countdown data
 * changed) with the device id, so the timer pages read the timer again. cancel() ends the wait
 * without posting.
 */
class TimerRunnable implements Runnable {

    private final int deviceId;
    private final int delayTime;
    private boolean cancelled;

    TimerRunnable(int deviceId, int delayTime) {
        this.deviceId = deviceId;
        this.delayTime = delayTime;
    }

    @Override
    public void run() {
        long endTime = System.currentTimeMillis() + delayTime * 60 * 1000L;
        synchronized (this) {
            long remaining;
            while (!cancelled && (remaining = endTime - System.currentTimeMillis()) > 0) {
                try {
                    wait(remaining);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            if (cancelled) {
                return;
            }
        }
        LogUtils.debug("TimerRunnable", "run() timer end deviceId=" + deviceId);
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22009).append(deviceId));
    }

    public synchronized void cancel() {
        cancelled = true;
        notifyAll();
    }
}
