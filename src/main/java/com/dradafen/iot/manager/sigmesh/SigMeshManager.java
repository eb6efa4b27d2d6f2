package com.dradafen.iot.manager.sigmesh;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ScanParameters;
import com.telink.sig.mesh.model.DeviceInfo;

import app.sdk.impl.MeshManager2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Mesh scanning and node removal for the add and settings pages. Scan results and the scan
 * timeout arrive as the mesh events "com.telink.sig.mesh.ScanEvent.LE_SCAN" and
 * "com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT" to listeners added with App.addEventListener.
 */
public class SigMeshManager {

    private static final String TAG = "SigMeshManager";

    /**
     * How long kickOut waits for the node's reset answer; the mesh layer itself gives up after
     * 3 s and then removes the node locally.
     */
    private static final long KICK_OUT_WAIT_MILLIS = 5 * 1000;

    private static volatile SigMeshManager instance = null;

    private SigMeshManager() {
    }

    public static SigMeshManager getInstance() {
        if (instance == null) {
            synchronized (SigMeshManager.class) {
                if (instance == null) {
                    instance = new SigMeshManager();
                }
            }
        }
        return instance;
    }

    /**
     * Scans for unprovisioned nodes for 10 s; callers start it again on SCAN_TIMEOUT.
     */
    public void startScan() {
        ScanParameters parameters = ScanParameters.getDefault(false, false);
        parameters.setScanTimeout(10 * 1000L);
        MeshService.getInstance().startScan(parameters);
    }

    public void stopScan() {
        MeshService.getInstance().stopScan();
    }

    /**
     * Resets the node with this MAC and removes it from the mesh. Blocks until the node answers
     * or the mesh layer times out, so it must not run on the main thread. False when the MAC is
     * not in the mesh, or no answer came in time.
     */
    public boolean kickOut(String mac) {
        Mesh mesh = MeshManager2.getInstance().getMesh2();
        DeviceInfo deviceInfo = mesh == null ? null : mesh.getDeviceByMacAddress(mac);
        if (deviceInfo == null) {
            LogUtil.d(TAG, "kickOut() device not in mesh mac=" + mac);
            return false;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final AtomicBoolean success = new AtomicBoolean(false);
        SYSdk.getSigMeshInstance().deleteDevice(deviceInfo.meshAddress, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                success.set(true);
                latch.countDown();
            }

            @Override
            public void onError(String code, String msg) {
                LogUtil.d(TAG, "kickOut() onError called with: s = [" + code + "], s1 = [" + msg + "]");
                latch.countDown();
            }
        });
        try {
            latch.await(KICK_OUT_WAIT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return success.get();
    }
}
