/*
 * Keeps one process-wide list of observers and relays gateway BLE progress to them. process
 * forwards each intermediate state and message, and end forwards the final BleInfo result, both in
 * registration order. getStep turns a raw state into a coarse progress step.
 */
package com.dradafen.iot.manager.gateway;

import com.dradafen.iot.data.result.BleInfo;

import java.util.ArrayList;
import java.util.List;

public class AddGatewayBleManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    private static volatile AddGatewayBleManager instance;
    private List<GatewayReceiverObserver> mObservers = new ArrayList<>();

    private AddGatewayBleManager() {

    }

    public static AddGatewayBleManager getInstance() {
        if (instance == null) {
            synchronized (AddGatewayBleManager.class) {
                if (instance == null) {
                    instance = new AddGatewayBleManager();
                }
            }
        }
        return instance;
    }

    public void addObserver(GatewayReceiverObserver observer) {
        if (observer == null) {
            return;
        }
        // Duplicates are ignored, so an observer registered twice still gets one call per event.
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public void removeObserver(GatewayReceiverObserver observer) {
        if (observer == null) {
            return;
        }
        mObservers.remove(observer);
    }

    public void process(int state, String message) {
        for (GatewayReceiverObserver observer : mObservers) {
            observer.process(state, message);
        }
    }
    public void end(BleInfo body, int state) {
        for (GatewayReceiverObserver observer : mObservers) {
            observer.end(body, state);
        }
    }

    /**
     * Declared generic, but the manager's end passes a BleInfo through the raw type, so
     * implementers receive a BleInfo as T.
     */
    public interface GatewayReceiverObserver<T> {

        void process(int state, String message);

        void end(T data, int state);

    }

    // Maps a BLE state reported by the gateway to a progress step (5 for unknown states)
    public int getStep(int state) {
        // Example: BSS_COMPLETE is 0, so state 0 gives 4, state 3 gives 1, state 8 gives 2, state
        // 11 gives 3, and state 14 falls through to 5.
        int step = 5;
        if (state == BleState.BSS_COMPLETE) {
            step = 4;
        } else if (state >= BleState.BSS_CHECK_MESH && state <= BleState.BSS_SET_ADDR) {
            step = 1;
        } else if (state >= BleState.BSS_CURRENT_MESH && state <= BleState.BSS_PAIR_NEW_DEV_FINISHED) {
            step = 2;
        } else if (state >= 10 && state <= 13) {
            step = 3;
        }
        return step;
    }
}
