/*
 * Tracks whether mesh devices are still alive with a timer per address on its own handler thread.
 * setMeshHeartbeat resets a device's miss count to 0 and arms a 16000 ms timeout. Each timeout
 * that fires before the next reset raises the count. At 1 it requests the device state, at 2 it
 * sets the device's on/off publication, and at 3 it drops the device and dispatches an offline
 * event through MeshManager. The handler and the synchronized methods share the instance lock, so
 * timeoutMap is changed by one thread at a time.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.MeshManager;
import com.telink.sig.mesh.event.MeshEvent;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.PublishModel;
import com.telink.sig.mesh.model.SigMeshModel;
import com.telink.sig.mesh.model.message.config.PubSetMessage;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.HashMap;
import java.util.Map;

public class MeshHeartbeat {
    private static final String TAG = "MeshHeartbeat";

    private int heartTimeOut = 16000;

    private int heartInterval = 13000;

    /**
     * Miss count per mesh address; a message whose address is absent from the map does nothing, as
     * after clearMeshHeartbeat.
     */
    private Map<Integer, Integer> timeoutMap = new HashMap<>();

    private Handler timeoutHandler;

    private Mesh mMesh;

    public MeshHeartbeat(Mesh mesh) {
        mMesh = mesh;
        // meshAddress heartbeat
        HandlerThread timeoutThread = new HandlerThread("heartbeat timeout thread");
        timeoutThread.start();
        // A message's what is the mesh address itself, so removeMessages(address) cancels only
        // that device's timer.
        timeoutHandler = new Handler(timeoutThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                synchronized (MeshHeartbeat.this) {
                try {
                    int meshAddress = msg.what;
                    Integer value = timeoutMap.get(meshAddress);
                    if (value != null) {
                        Integer timeoutCount = value;
                        timeoutCount++;
                        TelinkLog.d("MeshHeartbeat timeoutHandler : meshAddress -- " + meshAddress + " timeoutCount -- " + timeoutCount);
                        if (timeoutCount == 1) {
                            // The requests in steps 1 and 2 are sent only when the service's
                            // action mode is 3, but the count still rises and the timer is rearmed
                            // either way.
                            if (MeshService.getInstance().getActionMode() == 3) {
                                // 获取状态
                                MeshCommandManager.getInstance().getState(meshAddress);
                            }
                            timeoutMap.put(meshAddress, timeoutCount);
                            sendEmptyMessageDelayed(meshAddress, heartTimeOut);
                        } else if (timeoutCount == 2) {
                            if (MeshService.getInstance().getActionMode() == 3) {
                                // 设置发布述描
                                setPublication(meshAddress);
                            }
                            timeoutMap.put(meshAddress, timeoutCount);
                            sendEmptyMessageDelayed(meshAddress, heartTimeOut);
                        } else if (timeoutCount >= 3) {
                            // 删除定时器
                            timeoutMap.remove(meshAddress);
                            removeMessages(meshAddress);
                            // For example, a device last refreshed at 0 ms is declared offline at
                            // about 48000 ms, after three timeouts of 16000 ms each.
                            DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(meshAddress);
                            MeshEvent meshEvent = new MeshEvent(MeshManager.getInstance(), "com.telink.sig.mesh.EVENT_TYPE_DEVICE_OFFLINE", deviceInfo);
                            MeshManager.getInstance().dispatchEvent(meshEvent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
            }
        };
    }

    public synchronized void clearMeshHeartbeat() {
        timeoutMap.clear();
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Cancels the timer but keeps the address at count 0 without rearming it, so no offline event
     * follows until setMeshHeartbeat is called again.
     */
    public synchronized void deleteMeshHeartbeat(int meshAddress) {
        timeoutHandler.removeMessages(meshAddress);
        timeoutMap.put(meshAddress, 0);
    }

    /**
     * Called on each sign of life. Cancelling first keeps one timer per address, so repeated calls
     * push the deadline out instead of stacking timeouts.
     */
    public synchronized void setMeshHeartbeat(int meshAddress) {
        TelinkLog.d("MeshHeartbeat setMeshHeartbeat : meshAddress -- " + meshAddress);
        timeoutHandler.removeMessages(meshAddress);
        timeoutMap.put(meshAddress, 0);
        timeoutHandler.sendEmptyMessageDelayed(meshAddress, heartTimeOut);
    }

    // 设置发布述描
    public void setPublication(int meshAddress) {
        int appKeyIndex = MeshService.getInstance().appKeyIndex;
        short modelId = SigMeshModel.SIG_MD_G_ONOFF_S.modelId;
        // Publishes from the generic on/off server model to 0xffff, the Bluetooth mesh all-nodes
        // address, with heartInterval as the period.
        PublishModel publishModel = new PublishModel(meshAddress, modelId, 0xffff, heartInterval);
        PubSetMessage pubSetMessage = PubSetMessage.createDefault(
                meshAddress,
                publishModel.address,
                appKeyIndex,
                publishModel.period,
                publishModel.modelId,
                true);
        // The result is only logged. Whether it succeeded or not, the next timeout still leads to
        // the offline step.
        boolean result = MeshService.getInstance().setPublication(meshAddress, pubSetMessage, null);
        TelinkLog.d("MeshHeartbeat setPublication : adr -- " + meshAddress + " result -- " + result);
    }

    public void updateMesh(Mesh mesh) {
        mMesh = mesh;
    }
}
