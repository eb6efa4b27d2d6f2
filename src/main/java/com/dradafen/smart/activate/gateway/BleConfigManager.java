/*
 * Keeps one process-wide list of configuration listeners and forwards stage, progress and
 * completion events to each of them in registration order. Config tasks register in their
 * constructors and remove themselves in stop. The manager also turns raw progress codes into
 * coarse step numbers for those tasks.
 */
package com.dradafen.smart.activate.gateway;

import com.dradafen.iot.data.result.BleInfo;

import java.util.ArrayList;
import java.util.List;

public class BleConfigManager {
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BleConfigManager instance;
    private List<BleConfigListener> listeners = new ArrayList<>();

    private BleConfigManager() {
    }

    public static BleConfigManager getInstance() {
        if (instance == null) {
            synchronized (BleConfigManager.class) {
                if (instance == null) {
                    instance = new BleConfigManager();
                }
            }
        }
        return instance;
    }

    public void removeListener(BleConfigListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Checks the special code first, so it wins even inside a range, then fixed ranges: 3 gives 1,
     * 7 gives 2, 12 gives 3, and anything outside them, such as 14, gives 5.
     */
    public int getDeviceType(int type) {
        if (type == BleConfigConstants.SPECIAL_DEVICE_TYPE) return 4;
        if (type >= 1 && type <= 5) return 1;
        if (type >= 6 && type <= 9) return 2;
        if (type >= 10 && type <= 13) return 3;
        return 5;
    }

    public void addListener(BleConfigListener listener) {
        if (listener == null) {
            return;
        }
        // Compares with equals, so registering the same listener twice keeps a single entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Walks the live list, so a listener must not add or remove listeners from inside onProcess;
     * notifyStage has the same rule.
     */
    public void notifyProcess(int process, String msg) {
        for (BleConfigListener listener : listeners) {
            listener.onProcess(process, msg);
        }
    }

    public void notifyComplete(BleInfo o, int gatewayId, int status, Object error) {
        // listeners may remove themselves while being notified
        for (BleConfigListener listener : new ArrayList<>(listeners)) {
            listener.onComplete(o, gatewayId, status, error);
        }
    }

    public void notifyStage(int status) {
        for (BleConfigListener listener : listeners) {
            listener.onStage(status);
        }
    }

    public interface BleConfigListener<T> {

        void onStage(int status);

        void onProcess(int process, String msg);

        void onComplete(T o, int gatewayId, int status, Object error);

    }

}
