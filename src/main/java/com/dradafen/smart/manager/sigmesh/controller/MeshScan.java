/*
 * Runs a Bluetooth mesh scan through MeshService and reports devices to a MeshDeviceScanCallBack.
 * startScan checks the adapter, registers this object on MeshManager2 for the LE_SCAN,
 * SCAN_TIMEOUT and SCAN_FAIL events, stores the filters and starts the scan. performed then
 * handles each event. An LE_SCAN device that passes the cid and pid filter is appended to
 * advertisingDevices and passed to onFind; a cid other than 0, 0x0161 or 0x01A8 drops every
 * device. SCAN_TIMEOUT hands the list to onFinish and SCAN_FAIL reports an error code.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import app.sdk.SmartSdk;
import app.sdk.impl.MeshManager2;

import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.common.LogUtil;
import com.telink.sig.mesh.ble.AdvertisingDevice;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.ScanEvent;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.light.ScanParameters;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 蓝牙 mesh 设备扫描管理
 */

public class MeshScan implements EventListener<String> {
    private static final String TAG = "BluetoothLeManager";
    //扫描回调
    private MeshDeviceScanCallBack bleDeviceScanCallBack;
    //扫描到的设备
    private List<SigMeshDevice> advertisingDevices = new ArrayList<>();
    //过滤的蓝牙pid
    private String[] pidInclude = null;
    //过滤的蓝牙cid
    private int cid;


    //注册扫描事件
    private void registerScanEvent() {
        // performed matches events by these same type strings, so the two sets of strings must
        // stay identical.
        MeshManager2.getInstance().addListener("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT", this);
        MeshManager2.getInstance().addListener("com.telink.sig.mesh.ScanEvent.SCAN_FAIL", this);
        MeshManager2.getInstance().addListener("com.telink.sig.mesh.ScanEvent.LE_SCAN", this);
    }

    //注销扫描事件
    private void unregisterScanEvent() {
        // Removes this listener from all three event types in one call.
        MeshManager2.getInstance().removeListener(this);
    }


    //回调，过滤，将搜索到的蓝牙结果广播
    @Override
    public void performed(Event<String> event) {
        //设备扫描结果事件
        if (event.getType().equals("com.telink.sig.mesh.ScanEvent.LE_SCAN")) {
            //找到设备
            LogUtil.d(TAG, "performed() called with: DEVICE_FOUND advertisingDevices size = " + advertisingDevices.size());
            // A null device in the event is ignored.
            AdvertisingDevice advertisingDevice = ((ScanEvent) event).advertisingDevice;
            LogUtil.d(TAG, "performed() called with: event = [" + advertisingDevice + "]");
            if (advertisingDevice != null) {
                LogUtil.d(TAG, "performed() called with: cid = [" + cid + "]");
                /*******************************    全部显示      **********************************/
                if (cid == 0) {
                    // cid 0 accepts every device. Nothing is de-duplicated, so a device reported
                    // in several events is added several times.
                    SigMeshDevice sigMeshDevice = new SigMeshDevice(advertisingDevice.device, advertisingDevice.rssi, advertisingDevice.scanRecord);
                    advertisingDevices.add(sigMeshDevice);
                    if (bleDeviceScanCallBack != null) {
                        bleDeviceScanCallBack.onFind(sigMeshDevice);
                        LogUtil.d(TAG, "performed() called with: onFind = [" + sigMeshDevice + "]");
                    }
                    LogUtil.d(TAG, "performed() called with: sigMeshDevice = [" + advertisingDevices.size() + "] " + sigMeshDevice);
                } /*******************************   根据广播cid过滤   **********************************/
                else if (cid == 0x0161) {
                    // parsePid needs a 62-byte record and otherwise returns an empty string. That
                    // empty string matches only a null pidInclude or an empty entry.
                    String pid = MeshRecordParse.parsePid(advertisingDevice.scanRecord);
                    int did = MeshRecordParse.parseDid(advertisingDevice.scanRecord);
                    LogUtil.d(TAG, "AdvertisingDevice() called with: did = [" + did + "], pid = [" + pid + "], mac = [" + advertisingDevice.device.getAddress() + "]");

                    // A null pidInclude accepts every device. An empty array rejects every device,
                    // since contains never matches.
                    if (pidInclude == null || Arrays.asList(pidInclude).contains(pid)) {
                        SigMeshDevice sigMeshDevice = new SigMeshDevice(advertisingDevice.device, advertisingDevice.rssi, advertisingDevice.scanRecord);
                        advertisingDevices.add(sigMeshDevice);
                        if (bleDeviceScanCallBack != null) {
                            bleDeviceScanCallBack.onFind(sigMeshDevice);
                        }
                    } else {
                        LogUtil.d(TAG, "performed: pidInclude=" + pidInclude + " 扫描到的但被过滤掉的设备的pid=" + pid);
                    }
                }
                /*******************************   根据广播cid和pid过滤   **********************************/
                else if (cid == 0x01A8) {
                    // The product id is matched against pidInclude as decimal text. For example,
                    // bytes 0x34 and 0x12 give 4660, so the entry must be "4660".
                    int pid = MeshRecordParse.parseAliProductId(advertisingDevice.scanRecord);
                    //程序设置的时候
                    if (pidInclude != null && pidInclude.length != 0) {
                        if (Arrays.asList(pidInclude).contains("" + pid)) {
                            LogUtil.d(TAG, "AdvertisingDevice() called with: pid = [" + pid + "], mac = [" + advertisingDevice.device.getAddress() + "]");
                            SigMeshDevice sigMeshDevice = new SigMeshDevice(advertisingDevice.device, advertisingDevice.rssi, advertisingDevice.scanRecord);
                            advertisingDevices.add(sigMeshDevice);
                            if (bleDeviceScanCallBack != null) {
                                bleDeviceScanCallBack.onFind(sigMeshDevice);
                            }
                        } else {
                            LogUtil.d(TAG, "performed: pidInclude=" + pidInclude + " 扫描到的但被过滤掉的设备的pid=" + pid);
                        }
                    }
                    /*******************************   根据cid过滤   **********************************/
                    else {
                        // A null or empty pidInclude accepts every device with this cid.
                        LogUtil.d(TAG, "AdvertisingDevice() called with: pid = [" + pid + "], mac = [" + advertisingDevice.device.getAddress() + "]");
                        SigMeshDevice sigMeshDevice = new SigMeshDevice(advertisingDevice.device, advertisingDevice.rssi, advertisingDevice.scanRecord);
                        advertisingDevices.add(sigMeshDevice);
                        if (bleDeviceScanCallBack != null) {
                            bleDeviceScanCallBack.onFind(sigMeshDevice);
                        }
                    }
                }
            }

        }
        // 设备扫描结束后的相关处理
        else if (event.getType().equals("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT")) {
            //扫描完成
            LogUtil.d(TAG, "performed() called with: SCAN_TIMEOUT advertisingDevices size = " + advertisingDevices.size());
            // The listeners are removed only when a callback is set; otherwise this object stays
            // registered.
            if (bleDeviceScanCallBack != null) {
                //解除事件绑定
                unregisterScanEvent();
                bleDeviceScanCallBack.onFinish(advertisingDevices);
                LogUtil.d(TAG, "performed() called with: bleDeviceScanCallBack = [" + bleDeviceScanCallBack + "]");

            } else {
                LogUtil.d(TAG, "bleDeviceScanCallBack = null");
            }

        }
        // 扫描失败后的相关处理
        else if (event.getType().equals("com.telink.sig.mesh.ScanEvent.SCAN_FAIL")) {
            // The listeners are removed before the error is reported, and the devices found so far
            // are not passed on.
            LogUtil.d(TAG, "performed() called with: SCAN_FAIL advertisingDevices size = " + advertisingDevices.size());
            //解除事件绑定
            unregisterScanEvent();
            if (bleDeviceScanCallBack != null) {
                bleDeviceScanCallBack.onFail(com.dradafen.sdk.common.Error.ERROR_107.getCode());
            }
        }
    }

    //扫描网络
    public void startScan(ScanParameter scanParameter, MeshDeviceScanCallBack callBack) {
        //设备发现和连接之前，需要首先检查设备是否支持蓝牙相关功能。
        if (!LeBluetooth.getInstance().isSupport(SmartSdk.getApplication())) {
            // Support and enabled state are checked before any listener is registered, so an early
            // return leaves nothing registered. Each of the two checks reports its own code.
            callBack.onFail(1000);
            return;
        }
        if (!LeBluetooth.getInstance().isEnabled()) {
            callBack.onFail(1001);
            return;
        }
        LogUtil.d(TAG, "performed() called with: bleDeviceScanCallBack = [" + callBack + "]");
        //事件监听
        registerScanEvent();

        this.bleDeviceScanCallBack = callBack;
        // Clearing the list makes each scan report only the devices found during that scan.
        advertisingDevices.clear();
        this.pidInclude = scanParameter.getScanIncludePid();
        this.cid = scanParameter.getScanIncludeCid();
        //扫描参数
        final ScanParameters parameters = ScanParameters.getDefault(scanParameter.getScanProvision(), scanParameter.getScanSingle());
        //表示参数  扫描的详细信息
        LogUtil.d(TAG, "startScan() called with: scanParameter = [" + scanParameter + "], scanParameter.getScanTime() = [" + scanParameter.getScanTime() + "] pidInclude=[" + Arrays.toString(pidInclude) + "]  cid=[" + cid + "]");
        //设置扫描时间
        parameters.setScanTimeout(scanParameter.getScanTime());
        //设置要过滤的mac
        parameters.setIncludeMacs(scanParameter.getScanIncludeMac());
        // MeshService applies the timeout and the MAC filter through ScanParameters. The cid and
        // pid filters are applied in performed.
        MeshService.getInstance().startScan(parameters);
    }

    public void stopScan() {
        LogUtil.d(TAG, "meshService.idle() called with: stop scan");
        try {
            // Only the MeshService scan is stopped. The listeners stay registered and onFinish is
            // not called. Any exception is printed and swallowed.
            MeshService.getInstance().stopScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
