/*
 * The constructor fixes a scan filter from the params. startScan2 feeds found devices through
 * findProductBean and the failed-address list, stops the scan, and hands one device to
 * startActivate2. Both activation outcomes schedule startScan2 again after 200 ms on the given
 * handler. Scan and activation callbacks share failedAddresses and bindSuccess. Bound devices
 * reach the screen through MeshDeviceAddRunnable and the end state through
 * MeshConfigResultRunnable; both take the listener cast to MeshBleConfigListener, so that is the
 * type that must be set.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.os.Handler;
import android.text.TextUtils;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.resource.VendorManager;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a loop of scan, activate one device, then rescan. The run reports its end only when a scan
 * finishes without a usable device or fails. Addresses that failed to bind are skipped until restartScan2 or
 * destroy.
 */
public class MeshBatchAddController {
    private Handler handler;
    private AddDeviceParams params;
    private ScanParameter scanParameter;
    private MeshBatchAddListener listener;
    /**
     * Bluetooth addresses whose bind did not reach state 3; onFind and hasUsableDevice skip them.
     */
    List<String> failedAddresses = new ArrayList<>();
    /**
     * Becomes true on the first bind with state 3 and then stays true for the controller's life;
     * it picks the success or failure view at the end.
     */
    private boolean bindSuccess;

    public MeshBatchAddController(AddDeviceParams params, Handler mHandler) {
        this.params = params;
        this.handler = mHandler;
        this.scanParameter = new ScanParameter();
        scanParameter.setScanBrandList(VendorManager.getInstance().getBrandCodes());
        // A non-empty device id selects cid 424 and uses its comma-separated values as the pid
        // filter; otherwise cid 353 is used with the pids below.
        if (!TextUtils.isEmpty(params.getDeviceId())) {
            scanParameter.setScanIncludeCid(424);
            scanParameter.setScanIncludePid(params.getDeviceId().split(","));
        } else {
            scanParameter.setScanIncludeCid(353);
            if (!TextUtils.isEmpty(params.getWifiPassword())) {
                String[] pids = params.getWifiPassword().split(",");
                for (int i = 0; i < pids.length; i++) {
                    // A 12-character pid gets "01" appended, so "ABCDEF123456" becomes
                    // "ABCDEF12345601"; pids of any other length pass unchanged.
                    if (pids[i].length() == 12) {
                        pids[i] += "01";
                    }
                }
                scanParameter.setScanIncludePid(pids);
            } else {
                // With neither list set, the filter is the single value from params.getWifiName().
                scanParameter.setScanIncludePid(new String[]{params.getWifiName()});
            }
        }
        LogUtils.debug("BatchAddMeshDevice", "startScan() called 过滤的pids= " +
                Arrays.toString(scanParameter.getScanIncludePid()));
        // Each scan is limited to 30 000 ms.
        scanParameter.setScanTime(30 * 1000);
    }

    public void setOnBatchAddDeviceListener(MeshBatchAddListener listener) {
        this.listener = listener;
    }

    public void startScan2() {
        LogUtils.debug("BatchAddMeshDevice", "startScan() called aliPid=" + params.getDeviceId());
        SYSdk.getSigMeshInstance().startScan(scanParameter, new MeshDeviceScanCallBack() {

            @Override
            public void onFind(SigMeshDevice sigMeshDevice) {
                LogUtils.debug("BatchAddMeshDevice", "onFind() called with: sigMeshDevice = [" + sigMeshDevice + "]");
                try {
                    // A device whose pid maps to no product, or whose address failed earlier, is
                    // ignored and the scan keeps running.
                    if (findProductBean(sigMeshDevice) == null) return;
                    if (isInFailedList(sigMeshDevice)) {
                        return;
                    }
                    // The scan is stopped before activation, and activation starts 200 ms later on
                    // the handler rather than inside this callback.
                    SYSdk.getSigMeshInstance().stopScan();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivate2(sigMeshDevice);
                        }
                    }, 200);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish(List<SigMeshDevice> list) {
                LogUtils.debug("BatchAddMeshDevice", "onFinish() called with: list = [" + list + "]");
                // A list with no usable device ends the run. bindSuccess tells the screen whether any
                // device was bound.
                if (list == null || list.isEmpty() || !hasUsableDevice(list)) {
                    MeshBleConfigListener configListener = (MeshBleConfigListener) listener;
                    configListener.activity.runOnUiThread(new MeshConfigResultRunnable(configListener, bindSuccess));
                }
            }

            @Override
            public void onFail(int i) {
                // A scan failure also ends the run, showing success only if an earlier device was
                // bound.
                AppHelper.logMessage("onFail() called with: i = [", i, "]", "BatchAddMeshDevice");
                MeshBleConfigListener configListener = (MeshBleConfigListener) listener;
                configListener.activity.runOnUiThread(new MeshConfigResultRunnable(configListener, bindSuccess));
            }
        });
    }

    /**
     * Clearing the failed list lets devices that failed earlier be tried again.
     */
    public void restartScan2() {
        LogUtils.debug("BatchAddMeshDevice", "restartScan() called");
        failedAddresses.clear();
        startScan2();
    }

    private boolean hasUsableDevice(List<SigMeshDevice> list) {
        // An exception while checking one device, such as a pid that Integer.parseInt rejects, is
        // swallowed, and that device counts as unusable.
        for (SigMeshDevice device : list) {
            try {
                if (findProductBean(device) != null && !isInFailedList(device)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private boolean isInFailedList(SigMeshDevice sigMeshDevice) {
        // A device without an inner device object has no address to compare, so it is never
        // treated as failed.
        if (sigMeshDevice != null && sigMeshDevice.device != null) {
            return failedAddresses.contains(sigMeshDevice.device.getAddress());
        }
        return false;
    }

    public void startActivate2(SigMeshDevice sigMeshDevice) {
        LogUtils.debug("BatchAddMeshDevice", "startActivate() called with: sigMeshDevice = [" + sigMeshDevice + "]");
        // startMeshActivate takes a list; this one always holds just the found device.
        List<SigMeshDevice> list = new ArrayList<>();
        list.add(sigMeshDevice);
        MeshActivateParameter activateParameter = new MeshActivateParameter();

        //是否绑定云端
        if (!TextUtils.isEmpty(params.getDeviceId())) {
            LogUtils.debug("BatchAddMeshDevice", "initVariables() called setActivateCloudEnable(true)");
            activateParameter.setActivateCloudEnable(true);
        } else {
            LogUtils.debug("BatchAddMeshDevice", "initVariables() called setActivateCloudEnable(false)");
            activateParameter.setActivateCloudEnable(false);
        }
        // Each activation may take up to 60 000 ms.
        activateParameter.setActivateTimeout(60 * 1000);

        SYSdk.getSigMeshInstance().startMeshActivate(list, activateParameter, new MeshActivateCallBack() {
            @Override
            public void onFail(int i) {
                LogUtils.debug("BatchAddMeshDevice", "onFail() called with: i = [" + i + "]");
                // On failure the device is not added to failedAddresses, so a later scan can pick
                // it again.
                SYSdk.getSigMeshInstance().stopMeshActivate();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScan2();
                    }
                }, 200);
            }

            @Override
            public void onFinish(List<SigMeshDevice> list) {
                // Only the first entry is read, matching the one-device list passed in; an empty
                // list goes straight to the rescan.
                if (list.size() > 0) {
                    LogUtils.error("BatchAddMeshDevice", "onFinish() called with: list = [" + list.get(0) + "] 绑定状态:" + list.get(0).isBindState);
                    // Bind state 3 is the success path: the device's cached status is cleared, it
                    // is recorded with ScanDeviceDataManager, and it is posted to the screen. Any
                    // other state blacklists its address for the rest of the run.
                    if (list.get(0).isBindState == 3) {

                        DeviceState.clearCacheStatus(list.get(0).did);
                        ScanDeviceDataManager.getInstance().addSuccessDevice2(String.valueOf(list.get(0).did));
                        bindSuccess = true;
                        MeshBleConfigListener configListener = (MeshBleConfigListener) listener;
                        configListener.activity.runOnUiThread(new MeshDeviceAddRunnable(configListener, list.get(0)));
                    } else {
                        failedAddresses.add(list.get(0).device.getAddress());
                    }
                }

                // Success and failure both stop the session and rescan after 200 ms, so the loop
                // ends only from the scan callbacks.
                SYSdk.getSigMeshInstance().stopMeshActivate();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startScan2();
                    }
                }, 200);
            }

            @Override
            public void onProgress(int totalCount, int index, int currentProgress) {
                AppHelper.appendAndLog(AppHelper.buildString("onProgress() called with: i = [", totalCount, "], i1 = [", index, "], i2 = ["), currentProgress, "]", "BatchAddMeshDevice");
            }
        });
    }

    private ProductItemBean findProductBean(SigMeshDevice sigMeshDevice) {
        ProductItemBean item;
        // Devices flagged isAliProduct carry a numeric pid that is looked up by id;
        // Integer.parseInt throws on a non-numeric pid, and the callers catch it.
        if (sigMeshDevice.isAliProduct) {
            item = com.dradafen.iot.helper.AppHelper.getProductModelByAliId(Integer.parseInt(sigMeshDevice.pid));
        } else {
            item = com.dradafen.iot.helper.AppHelper.findProductByPid(sigMeshDevice.pid);
        }
        if (item == null) {
            LogUtils.debug("BatchAddMeshDevice", "扫描到的设备的pid找不到对应的产品: " + sigMeshDevice.device.getAddress() + " pid = " + sigMeshDevice.pid + " aliPid=" + sigMeshDevice.isAliProduct);
            return null;
        }
        return item;
    }


    public void destroy() {
        LogUtils.debug("BatchAddMeshDevice", "onDestroy() called");
        SYSdk.getSigMeshInstance().stopScan();
        SYSdk.getSigMeshInstance().stopMeshActivate();
        failedAddresses.clear();
    }

    /**
     * Declares no methods; the callbacks cast the listener to MeshBleConfigListener to reach the
     * activity.
     */
    public interface MeshBatchAddListener {
    }
}
