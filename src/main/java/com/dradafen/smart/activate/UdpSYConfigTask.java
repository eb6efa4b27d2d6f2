/*
 * Broadcasts device bind packets over UDP on its own thread until it is stopped. Once the looper
 * is prepared, onLooperPrepared waits six seconds and builds a packet list from either the SSID or
 * the comma-separated pid list, depending on configType. It then loops, sending every packet
 * through UdpManager's shared receiver to the broadcast address. The running flag is the only
 * thing that ends the loop; stopTask clears it, wakes any sleep and drops pending messages on the
 * caller's handler.
 */
package com.dradafen.smart.activate;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.command.syconfig.SyConfigCmdBuilder;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.dradafen.smart.manager.udp.BroadcastListener;
import com.dradafen.smart.manager.udp.UdpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class UdpSYConfigTask extends HandlerThread {

    private BrandResult brandResult;
    private int configType;
    private String ssid, pidList;
    private int sleepIntervalMillis = 500;
    private int port = 13859;
    // The search goes to the LAN broadcast address unless the udp.broadcast setting names another.
    private String broadcastIp = System.getProperty("udp.broadcast", "255.255.255.255");

    private AtomicBoolean running = new AtomicBoolean(false);
    private Handler handler;

    public UdpSYConfigTask(String ssid, Handler handler, int configType, String pidList, BrandResult brandResult) {
        super("UdpSYConfigTask");
        LogUtil.d("UdpSYConfigTask", "UdpSYConfigTask() called with: ssid = [" + ssid + "], handler = [" + handler + "], type = [" + configType + "], pidList = [" + pidList + "]");
        this.configType = configType;
        this.ssid = ssid;
        this.handler = handler;
        this.pidList = pidList;
        this.brandResult = brandResult;
    }

    /**
     * Appends one QR-code bind packet per comma-separated pid, in list order. If a brand list was
     * given and the pid's first four characters match a brand code, the brand name goes into the
     * QR info; otherwise the pid is used alone. An empty or null pidList throws, which escapes
     * onLooperPrepared and ends the thread before anything is sent.
     */
    private void buildPackets(List<byte[]> packets) {
        if (!TextUtils.isEmpty(pidList)) {
            String[] split = pidList.split(",");
            for (int i = 0; i < split.length; i++) {
                QRInfo qrInfo;
                if (brandResult != null) {
                    String brandName = findBrandName(split[i]);
                    if (brandName != null) {
                        qrInfo = QRInfo.toQRInfo(split[i], brandName);
                    } else {
                        qrInfo = QRInfo.toQRInfo(split[i]);
                    }
                } else {
                    qrInfo = QRInfo.toQRInfo(split[i]);
                }
                byte[] bytes = SyConfigCmdBuilder.buildQrCodeBindPacket(qrInfo);
                packets.add(bytes);
            }
        } else {
            throw new IllegalArgumentException("手动配网、或ap配网 pidList不能为空");
        }
    }

    /**
     * This runs on this thread before its looper starts looping, and it returns only after running
     * turns false, so the looper handles no messages while packets are being sent.
     */
    @Override
    protected void onLooperPrepared() {
        LogUtil.i("UdpSYConfigTask", "UdpSYConfigTask--开始 设备的 ssid=[" + ssid + "]");
        running.set(true);
        try {
            HandlerThread.sleep(6000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        List<byte[]> packets = new ArrayList<>();
        // Type 1 uses the SSID and falls back to the pid list when the SSID is empty; types 2, 3
        // and 4 always use the pid list. Any other type only logs, so the list stays empty and
        // each round of the loop below just sleeps.
        if (configType == 1) {

            if (!TextUtils.isEmpty(ssid)) {
                packets.add(SyConfigCmdBuilder.buildSsidBindPacket(ssid));
            } else {
                buildPackets(packets);
            }
        } else if (configType == 3 ||
                configType == 2 ||
                configType == 4) {

            buildPackets(packets);
        } else {
            LogUtil.e("UdpSYConfigTask", "mConfigType=[" + configType + "] 不符合要求");
        }
        while (running.get()) {
            BroadcastListener receiver = UdpManager.getInstance()
                    .getReceiver();
            if (receiver != null) {
                for (int i = 0; i < packets.size(); i++) {
                    receiver.send(port, broadcastIp, packets.get(i), packets.get(i).length);
                    try {
                        // The pause grows with the packet count: three packets give 500 + 3 × 100
                        // = 800 ms after each packet, plus another 800 ms after the round, so one
                        // round takes 3.2 s. Interrupts are swallowed because the running check
                        // decides whether to go on.
                        HandlerThread.sleep(sleepIntervalMillis + (packets.size() * 100));
                    } catch (InterruptedException e) {
                    }
                }
            }
            try {
                HandlerThread.sleep(sleepIntervalMillis + (packets.size() * 100));
            } catch (InterruptedException e) {
            }
        }
        LogUtil.i("UdpSYConfigTask", "UdpSYConfigTask--结束");
    }

    /**
     * Requires brandResult to be non-null, which buildPackets checks first. Only pids longer than
     * four characters are looked up, and the first brand whose code equals those four characters
     * supplies the name, so "ABCDE" looks for code "ABCD". Short pids, empty pids and pids with no
     * match give null.
     */
    public String findBrandName(String pid) {
        if (!TextUtils.isEmpty(pid) && pid.length() > 4) {
            String brandCode = pid.substring(0, 4);
            for (BrandResult.BrandBean bean : brandResult.getBrandList()) {
                if (bean.getBrandCode().equals(brandCode)) {
                    return bean.getBrandName();
                }
            }
        }
        return null;
    }

    /**
     * The flag is cleared first, so the interrupted sleep falls straight through to a failing loop
     * check. The handler is the caller's, so removeCallbacksAndMessages(null) drops every pending
     * message on it, not only the ones this task posted.
     */
    public void stopTask() {
        running.set(false);
        this.interrupt();
        this.quit();
        handler.removeCallbacksAndMessages(null);
    }

}
