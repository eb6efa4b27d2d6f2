/*
 * Keeps one pending delayed task per device id. Adding a timer cancels and replaces any task
 * already stored for that id, and each new TimerRunnable runs on the app's cached thread pool.
 */
package com.dradafen.iot.manager.timer;

import com.dradafen.iot.App;

import java.util.HashMap;
import java.util.Map;

/**
 * 延迟任务管理
 */
public class TimerManager {

    private static final String TAG = "TimerManager";

    private static volatile TimerManager instance;

    private TimerManager() {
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
     * Maps each device id to the TimerRunnable last started for it; an entry is removed only
     * through stopTimer, even after its task has run.
     */
    private Map<Integer, TimerRunnable> timerMap = new HashMap<>();


    /**
     * 添加一个延迟任务
     * 如果之前已存在，先执行取消
     *
     * @param deviceId  设备Id
     * @param delayTime 延时时间
     */
    public void addTimer(int deviceId, int delayTime) {
        if (timerMap.containsKey(deviceId)) {
            stopTimer(deviceId);
        }
        TimerRunnable runnable = new TimerRunnable(deviceId, delayTime);
        App.getApp().getCacheThreadPool().execute(runnable);
        timerMap.put(deviceId, runnable);
    }


    /***
     * 取消老的延时器
     * @param deviceId 设备Id
     */
    public void stopTimer(int deviceId) {
        if (timerMap.containsKey(deviceId)) {
            // Cancels the stored task before its entry is removed; an id that is not in the map
            // does nothing.
            timerMap.get(deviceId).cancel();
            timerMap.remove(deviceId);
        }
    }
}
