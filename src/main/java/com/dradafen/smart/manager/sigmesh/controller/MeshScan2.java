/*
 * Scans for Bluetooth mesh devices directly with BluetoothAdapter.startLeScan, filtering on one
 * service UUID and using this object as the scan callback. startScan resets the state and stores
 * the filters, and notifyScanStated posts a timeout on the main looper that stops the scan and
 * hands deviceList to onFinish. onLeScan skips repeated MACs and MACs outside macInclude. It then
 * applies the same cid modes as MeshScan, with an extra brand and device-code check when a brand
 * list is set. stopScan cancels the pending timeout, so no onFinish follows it.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.pid.PidParser;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.util.Arrays;
import com.telink.sig.mesh.util.TelinkLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

public class MeshScan2 implements BluetoothAdapter.LeScanCallback {
    private static final String TAG = MeshScan2.class.getSimpleName();
    /**
     * When getScanProvision() is true the proxy UUID is scanned; otherwise the provisioning UUID
     * is.
     */
    public static final UUID PROXY_SERVICE_UUID = UUID.fromString("00001828-0000-1000-8000-00805f9b34fb");
    public static final UUID PROVISION_SERVICE_UUID = UUID.fromString("00001827-0000-1000-8000-00805f9b34fb");

    private BluetoothAdapter mBluetoothAdapter;

    protected List<SigMeshDevice> deviceList = new ArrayList<>();


    public Context mContext;
    /**
     * Written by startScan, stopScan and the timeout runnable on the main thread, and read by
     * IsScaning.
     */
    private AtomicBoolean isScaning = new AtomicBoolean(false);

    private Handler handler = new Handler(Looper.getMainLooper());

    private int timeOutMillis;
    private MeshDeviceScanCallBack callback;

    private String[] pidInclude = null;
    private int cid;
    private String[] macInclude;
    /**
     * MACs already handled in this scan. onLeScan checks this set first, so each device is
     * processed once.
     */
    private Set<String> macList = new HashSet<>();
    private List<String> brandList;


    public MeshScan2(Context context) {
        mContext = context.getApplicationContext();
        mBluetoothAdapter = LeBluetooth.getInstance().getAdapter(context);
    }

    public boolean IsScaning() {
        return isScaning.get();
    }

    public void notifyScanStated() {
        // A timeout of zero or less posts nothing, and the scan runs until stopScan. Pending
        // runnables are removed first, so only one timeout is live.
        if (timeOutMillis > 0) {
            removeHandlerMsg();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isScaning.set(false);
                    mBluetoothAdapter.stopLeScan(MeshScan2.this);
                    // callback is called here without a null check, so it must be set.
                    callback.onFinish(deviceList);
                }
            }, timeOutMillis);
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        TelinkLog.w("scan:" + device.getName() + " --mac: " + device.getAddress() + " --record: " + Arrays.bytesToHexString(scanRecord, ":"));
        //如果没有通过, 则 return:
        if (macList.contains(device.getAddress())){
            return;
        }
        // A MAC outside macInclude is rejected before it is recorded, so it is checked again on
        // each later result.
        if (macInclude != null && !java.util.Arrays.asList(macInclude).contains(device.getAddress())){
            return;
        }
        // The MAC is recorded before the cid filter runs, so a device rejected below is also
        // skipped for the rest of the scan.
        macList.add(device.getAddress());
        SigMeshDevice sigMeshDevice = new SigMeshDevice(device, rssi, scanRecord);

        //根据广播过滤
        /*******************************    全部显示      **********************************/
        if (cid == 0) {
            // cid 0 accepts every device; a cid other than 0, 0x0161 or 0x01A8 accepts none.
            deviceList.add(sigMeshDevice);
            if (null != callback) {
                callback.onFind(sigMeshDevice);
            }

        } /*******************************   根据广播cid过滤   **********************************/
        else if (cid == 0x0161) {
            String pid = MeshRecordParse.parsePid(scanRecord);
            int did = MeshRecordParse.parseDid(scanRecord);
            LogUtil.d(TAG, "SigMeshDevice() called with: did = [" + did + "], pid = [" + pid + "], mac = [" + device.getAddress() + "]");
            // With a brand list set, a device needs the brand code of its pid to be in brandList.
            // Its device code must also equal that of some pidInclude entry, or pidInclude must be
            // null. An empty brandList accepts no device.
            if (null != brandList) {
                String brandCode = PidParser.getInstance().getBrandCode(pid);
                boolean mCheckbrand = false;
                for (String s : brandList) {
                    if (s.equals(brandCode)) {
                        mCheckbrand = true;
                        break;
                    }
                }
                boolean mChecktype = false;
                String deviceCode = PidParser.getInstance().getDeviceCode(pid);
                if (pidInclude != null) {
                    for (String s : pidInclude) {
                        if (PidParser.getInstance().getDeviceCode(s).equals(deviceCode)) {
                            mChecktype = true;
                            break;
                        }
                    }
                } else {
                    mChecktype = true;
                }
                if (mCheckbrand && mChecktype) {
                    deviceList.add(sigMeshDevice);
                    if (null != callback) {
                        callback.onFind(sigMeshDevice);
                    }
                } else {
                    LogUtil.d(TAG, "performed: pidInclude=" + java.util.Arrays.toString(pidInclude) + " 扫描到的但被过滤掉的设备的pid=" + pid);
                }

            } else if (pidInclude == null || java.util.Arrays.asList(pidInclude).contains(pid)) {
                // Without a brand list, the whole pid string must be in pidInclude, or pidInclude
                // must be null.
                deviceList.add(sigMeshDevice);
                if (null != callback) {
                    callback.onFind(sigMeshDevice);
                }
            } else {
                LogUtil.d(TAG, "performed: pidInclude=" + java.util.Arrays.toString(pidInclude) + " 扫描到的但被过滤掉的设备的pid=" + pid);
            }
        }
        /*******************************   根据广播cid和pid过滤   **********************************/
        else if (cid == 0x01A8) {
            // The pid is matched as decimal text, as in MeshScan; a null or empty pidInclude
            // accepts every device.
            int pid = MeshRecordParse.parseAliProductId(scanRecord);
            if (pidInclude != null && pidInclude.length != 0) {
                if (java.util.Arrays.asList(pidInclude).contains("" + pid)) {
                    LogUtil.d(TAG, "SigMeshDevice() called with: pid = [" + pid + "], mac = [" + device.getAddress() + "]");
                    deviceList.add(sigMeshDevice);
                    if (null != callback) {
                        callback.onFind(sigMeshDevice);
                    }
                } else {
                    LogUtil.d(TAG, "performed: pidInclude=" + java.util.Arrays.toString(pidInclude) + " 扫描到的但被过滤掉的设备的pid=" + pid);
                }
            } else {
                LogUtil.d(TAG, "SigMeshDevice() called with: pid = [" + pid + "], mac = [" + device.getAddress() + "]");
                deviceList.add(sigMeshDevice);
                if (null != callback) {
                    callback.onFind(sigMeshDevice);
                }
            }
        }
    }

    public void removeHandlerMsg(){
        // The null token removes every runnable and message on this handler; the only thing posted
        // to it is the timeout.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 开启扫描
     */
    public synchronized boolean startScan(ScanParameter scanParameter, MeshDeviceScanCallBack callback) {

        deviceList.clear();
        this.macList.clear();
        this.callback = callback;
        // The scan time is used as milliseconds and narrowed to int.
        this.timeOutMillis = (int) scanParameter.getScanTime();
        this.cid = scanParameter.getScanIncludeCid();
        this.pidInclude = scanParameter.getScanIncludePid();
        this.macInclude = scanParameter.getScanIncludeMac();
        this.brandList = scanParameter.getScanBrandList();
        scanParameter.getScanIncludeMac();
        UUID provisionService = PROVISION_SERVICE_UUID;
        if (scanParameter.getScanProvision()) {
            provisionService = PROXY_SERVICE_UUID;
        }
        boolean isScanSuc = mBluetoothAdapter.startLeScan(
                // 需要搜索的BLE服务的UUID
                new UUID[]{provisionService},
                this);
        LogUtil.i(TAG, "startScan suc: " + isScanSuc + " uuid: " + provisionService);
        // A started scan sets the flag and arms the timeout. On failure, onFail receives an error
        // code and any timeout left from an earlier scan is cleared.
        if (isScanSuc) {
            isScaning.set(true);
            notifyScanStated();
        } else {
            callback.onFail(com.dradafen.sdk.common.Error.ERROR_107.getCode());
            removeHandlerMsg();
        }
        return isScanSuc;
    }


    public synchronized void stopScan() {
        // Removing the timeout first keeps it from calling onFinish after the scan has been
        // stopped.
        removeHandlerMsg();
        mBluetoothAdapter.stopLeScan(this);
        isScaning.set(false);
    }

}
