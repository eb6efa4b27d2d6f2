/*
 * Process-wide backoff for reconnect delays, reset by each publish and by onAppStateOk.
 */
package com.dradafen.smart.manager.mqtt;

import com.dradafen.smart.common.LogUtil;

public class RetryCounter {

    private static final RetryCounter INSTANCE = new RetryCounter();

    private long retryTime = -1;
    long retryBaseTime = 3000;

    private RetryCounter() {
    }

    public static RetryCounter getInstance() {
        return INSTANCE;
    }

    public void reset() {
        retryTime = -1;
        LogUtil.mqttLog("MQRetryCounter", "重置 close RetryTime 为: " + retryTime);
    }

    /**
     * Returns half the doubled value: from reset the delays are 0, 750, 1500, 3000, 6000, 12000
     * and 24000 ms; retryTime is then 48000, above 30000, so later calls return 48000.
     */
    public long getRetryTime2() {
        LogUtil.mqttLog("MQRetryCounter", "getRetryTime() called retryTime=" + retryTime);
        if (retryTime > 30000) {
            return retryTime;/*超过30秒后不再增长*/
        }
        if (retryTime == -1)
            retryTime = 0;
        else if (retryTime == 0)
            retryTime = 1500;
        else
            retryTime = retryTime << 1;/*每次都是重试时长的2倍*/
        return retryTime >> 1;/*要除以2*/
    }

    public long getMaxRetryTime() {
        return 10 * 1000;
    }
}
