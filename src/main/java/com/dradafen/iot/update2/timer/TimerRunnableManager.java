/*
 * Singleton map from device id to TimerRunnable. Stopping a runnable is cooperative: it has no
 * thread handle, so it ends the loop through the runnable's own counter.
 */
package com.dradafen.iot.update2.timer;

import java.util.HashMap;
import java.util.Map;

public class TimerRunnableManager {

    private volatile static TimerRunnableManager instance;

    private final Map<Integer, TimerRunnable> runnables;

    private TimerRunnableManager() {
        this.runnables = new HashMap<>();
    }

    public static TimerRunnableManager getInstance() {
        if (instance == null) {
            synchronized (TimerRunnableManager.class) {
                if (instance == null) {
                    instance = new TimerRunnableManager();
                }
            }
        }
        return instance;
    }

    /**
     * Setting remainingMinutes to 0 makes the runnable exit after its current sleep, up to a
     * minute later, without posting again. An unknown id is ignored.
     */
    public void stopRunnable(int did) {
        if (runnables.containsKey(did)) {
            TimerRunnable runnable = runnables.get(did);
            runnable.remainingMinutes = 0;
            runnables.remove(did);
        }
    }
}
