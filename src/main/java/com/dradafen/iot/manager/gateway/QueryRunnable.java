/*
 * Polls the gateway for BLE scan results. Every 5 seconds it resends the scan query, at most 12
 * times, until stopQuery is called. It runs on a pool thread started by AddGatewayDeviceManager.
 */
package com.dradafen.iot.manager.gateway;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.manager.SendManager;

public class QueryRunnable implements Runnable {
    private static final String TAG = "QueryRunnable";
    private int mainDid;
    private String scanInfo;

    private volatile int runCount = 0;
    private volatile boolean stopped = false;
    private int runMax = 12;

    public QueryRunnable(int mainDid, String scanInfo) {
        this.mainDid = mainDid;
        this.scanInfo = scanInfo;
    }

    @Override
    public void run() {
        LogUtil.d(TAG, Thread.currentThread().getName() + "正在执行。。。");
        runCount = 0;
        while (!stopped && runCount < runMax) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Checked again after the sleep, so a stop during the 5-second wait sends no further
            // query.
            if (!stopped && runCount < runMax) {
                SendManager.getInstance().gatewayQueryBle(mainDid, scanInfo, null);
            }
            runCount++;
        }
    }

    public void stopQuery() {
        stopped = true;
        // Pushing runCount past the limit also ends the loop. run resets runCount to 0, so if the
        // stop comes before run starts, the stopped flag is what ends it.
        runCount = runMax + 1;
    }
}
