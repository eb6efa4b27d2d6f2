/*
 * Background thread that repeatedly broadcasts one QR-code bind packet per product entry to port
 * 13859 on 255.255.255.255. Sending goes through UdpManager's shared receiver until stopTask
 * clears running. Packets are built once in the constructor; with an empty list none are built and
 * the loop only sleeps.
 */
package com.dradafen.smart.activate;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.command.syconfig.SyConfigCmdBuilder;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.udp.BroadcastListener;
import com.dradafen.smart.manager.udp.UdpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpCheckTask extends HandlerThread {

    private static final String TAG = "UdpCheckTask";

    /**
     * One bind packet per comma-separated QR string, in list order.
     */
    List<byte[]> packets;

    private AtomicBoolean running = new AtomicBoolean(false);

    /**
     * Covers a stopTask that arrives before the looper is ready: onLooperPrepared then skips the
     * loop.
     */
    private final AtomicBoolean stopRequested = new AtomicBoolean(false);

    private String targetIp = "255.255.255.255";


    public UdpCheckTask(String pidList) {
        super("UdpCheckTask");
        packets = new ArrayList<>();

        if (TextUtils.isEmpty(pidList)) {
            LogUtil.udpLog(TAG, "UdpCheckTask--mPidList为空");
            return;
        }

        String[] split = pidList.split(",");
        packets.clear();
        for (int i = 0; i < split.length; i++) {
            QRInfo qrInfo = QRInfo.toQRInfo(split[i]);
            packets.add(SyConfigCmdBuilder.buildQrCodeBindPacket(qrInfo));
        }

        LogUtil.udpLog(TAG, "UdpCheckTask() called with:  setIdIp = [" + targetIp + "]");
    }

    public void stopTask() {
        stopRequested.set(true);
        running.set(false);
        // interrupt cuts short the current sleep so the loop sees running=false sooner.
        interrupt();
        quit();
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.udpLog(TAG, "UdpCheckTask--开始");
        running.set(true);
        if (stopRequested.get()) {
            running.set(false);
        }

        while (running.get()) {
            BroadcastListener broadcastListener = UdpManager.getInstance().getReceiver();
            if (broadcastListener != null) {
                // Each pause is packets.size()*100+500 ms, after every packet and again after each
                // round. With two packets that is 700 ms three times, about 2.1 s per round.
                for (int i = 0; i < packets.size(); i++) {
                    if (running.get()) {
                        broadcastListener.send(13859, targetIp, packets.get(i), packets.get(i).length);
                    }
                    try {
                        sleep(packets.size() * 100 + 500);
                    } catch (InterruptedException e) {

                    }
                }
            }
            try {
                sleep(packets.size() * 100 + 500);
            } catch (InterruptedException e) {

            }
        }
        LogUtil.udpLog(TAG, "UdpCheckTask--结束");
        quit();
    }

}
