/*
 * Supplies growing reconnect delays in milliseconds from a single shared counter, and clear resets
 * the sequence.
 */
package com.dradafen.iot.manager.mqtt;

import com.lorretra.applib.utils.LogUtil;

/**
 * 重连时间间隔单例
 */
public class MQRetryCounter {

    private static final String TAG = "MQRetryCounter";
    /**
     * 重连MQTT间隔时间
     */
    private long retryTime = -1;

    private MQRetryCounter() {

    }

    private static final MQRetryCounter RETRY_COUNTER = new MQRetryCounter();

    public static MQRetryCounter getInstance() {
        return RETRY_COUNTER;
    }

    /**
     * Successive calls return 0, 750, 1500, 3000, 6000, 12000, 24000 and then 48000 on every later
     * call. Once the stored value passes 30000 it stops doubling and is returned without halving.
     */
    long getRetryTime() {
        LogUtil.d(TAG, "重连MQTT间隔时间 retryTime=" + retryTime);

        if (retryTime > 30 * 1000) {
            return retryTime;
        } else {
            if (retryTime == -1) {
                retryTime = 0;
            } else if (retryTime == 0) {
                retryTime = 1500;
            } else {
                retryTime = retryTime << 1;
            }
        }
        return retryTime >> 1;
    }

    public void clear() {
        // Minus one marks the start, so the next call returns 0.
        retryTime = -1;
        LogUtil.d(TAG, "重连MQTT间隔时间RetryTime为初始值");
    }
}
