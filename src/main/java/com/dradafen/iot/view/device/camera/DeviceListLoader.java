/*
 * Background thread that fetches up to 1000 devices from EZOpenSDK in one page and stores them in
 * CameraManager2's shared cache.
 */
package com.dradafen.iot.view.device.camera;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.common.CommonUtil;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

class DeviceListLoader extends Thread {
    final CameraManager2 cameraManager;

    DeviceListLoader(CameraManager2 cameraManager2) {
        cameraManager = cameraManager2;
    }

    @Override
    public void run() {
        try {
            List<EZDeviceInfo> deviceInfos = EZOpenSDK.getInstance().getDeviceList(0, 1000);
            LogUtils.debug("DeviceCameraManager", "getEZDeviceList() called deviceInfos=" + deviceInfos);
            // A null result keeps the previous cache and ready flag; exceptions are only printed.
            if (deviceInfos == null) {
                return;
            }
            CameraManager2.deviceInfos.clear();
            CameraManager2.deviceInfos.addAll(deviceInfos);
            // Set only after the list is filled, and then an EventBus event announces the update.
            cameraManager.deviceListReady.set(true);
            EventBus.getDefault().post(CommonUtil.createColorHolder(22222));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
