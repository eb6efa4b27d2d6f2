/*
 * Polls the gateway for BLE results from a separate thread: it sends the poll body every five
 * seconds, at most twelve times, and stops early once cancelled. Poll replies are not handled
 * here, since no callback is passed; interruption is swallowed and the loop continues.
 */
package com.dradafen.smart.activate.gateway;

import com.dradafen.smart.manager.CmdSender;

public class GatewayPollTask implements Runnable {
    private volatile int pollCount = 0;
    private volatile boolean cancelled = false;
    private int maxPolls = 12;


    private int gatewayId;


    private String pollInfo;

    public GatewayPollTask(int gatewayId, String pollInfo) {
        this.gatewayId = gatewayId;
        this.pollInfo = pollInfo;
    }

    public void cancel() {
        this.cancelled = true;
        // Pushing the count past maxPolls makes both loop checks fail even if a sleeping thread
        // misses the flag.
        this.pollCount = maxPolls + 1;
    }

    @Override
    public void run() {
        pollCount = 0;
        while (!cancelled && pollCount < maxPolls) {
            try {
                Thread.sleep(5 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!cancelled && pollCount < maxPolls) {
                CmdSender.getInstance().sendPollingBle(gatewayId, pollInfo, null);
            }
            pollCount++;
        }
    }
}
