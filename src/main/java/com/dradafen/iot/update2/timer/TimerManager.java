/*
 * Keeps at most one CountDownTask per device id and synchronizes both methods, so the plain
 * HashMap is only used under the manager's lock.
 */
package com.dradafen.iot.update2.timer;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.HashMap;
import java.util.Map;

public class TimerManager {

    private volatile static TimerManager                  instance;
    private final          Map<Integer, CountDownTask>    timers;

    private TimerManager() {
        this.timers = new HashMap<>();
    }

    public static TimerManager getInstance() {
        if (instance == null) {
            synchronized (TimerManager.class) {
                if (instance == null) {
                    instance = new TimerManager();
                }
            }
        }
        return instance;
    }

    /**
     * If the device already has a live task with the same target time, this call does nothing. For
     * example, an existing target T and a new target T return at once, while a new target T+60000
     * cancels the old task and starts a new one. A task already cancelled is replaced without
     * being touched.
     */
    public synchronized void addTimer2(int did, CountDownModel countDownModel) {
        LogUtils.verboseIf("TimerManager", "addTimer() called with: did = [" + did + "], countDownModel = [" + countDownModel + "]", false);
        CountDownTask timer = timers.get(did);
        if (timer != null && !timer.isCancelled()) {
            if(timer.getModel().getTargetTime() == countDownModel.getTargetTime()){
                LogUtils.verboseIf("TimerManager", "addTimer() called with: did = [" + did + "] 存在一样的倒计时不再添加", false);
                return;
            }
            LogUtils.verboseIf("TimerManager", "addTimer() called with: did = [" + did + "] 存在不一样的倒计时先取消", false);
            timer.cancel();
        }
        LogUtils.verboseIf("TimerManager", "addTimer() called with: did = [" + did + "] 新建一个倒计时任务", false);
        CountDownTask newTimer = new CountDownTask(did, countDownModel);
        newTimer.start2();
        // Overwrites any earlier entry for the device, so the map always points to the task
        // started last.
        timers.put(did, newTimer);
    }

    /**
     * Cancels the task before dropping it, so its timers stop posting events.
     */
    public synchronized void removeTimer(int did) {
        if (timers.containsKey(did)) {
            CountDownTask timer = timers.get(did);
            timer.cancel();
            timers.remove(did);
        }
    }
}
