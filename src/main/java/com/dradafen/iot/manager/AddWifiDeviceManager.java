/*
 * Keeps a lazily created singleton with a list of pending scanned devices and a worker thread that
 * polls that list once a second. When the list is empty, the worker blocks on its own Thread
 * object, used as a monitor, until notify is called on it. When an entry exists and the running
 * flag is clear, it sets the flag and reads the head of the list.
 */
package com.dradafen.iot.manager;

import com.dradafen.iot.data.result.DeviceScanInfo;

import java.util.ArrayList;
import java.util.List;

public class AddWifiDeviceManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile AddWifiDeviceManager instance = null;
    private List<DeviceScanInfo> curDeviceAdds = new ArrayList<>();
    Thread addDeviceQueue = new Thread(new Runnable() {
        @Override
        public void run() {
            while (true) {

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Wait until notified when there is nothing queued
                if (curDeviceAdds.size() <= 0) {
                    try {
                        // wait must hold the monitor of the same object, otherwise
                        // IllegalMonitorStateException is thrown.
                        synchronized (addDeviceQueue) {
                            addDeviceQueue.wait();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                if (!isSetIdRunning) {
                    isSetIdRunning = true;
                    DeviceScanInfo curDeviceScanInfo = curDeviceAdds.get(0);
                }
            }
        }
    });
    private int replyByteCounter;
    private boolean isSetIdRunning;

    private AddWifiDeviceManager() {

    }

    public static AddWifiDeviceManager getInstance() {
        if (instance == null) {
            synchronized (AddWifiDeviceManager.class) {
                if (instance == null) {
                    instance = new AddWifiDeviceManager();
                }
            }
        }
        return instance;
    }

}
