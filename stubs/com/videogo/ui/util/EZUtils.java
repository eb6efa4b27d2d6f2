package com.videogo.ui.util;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

/**
 * Stand-in for the camera open SDK's screen helpers (com.videogo.ui.util.EZUtils): the channel at
 * an index of a device, or null.
 */
public class EZUtils {

    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int index) {
        if (deviceInfo == null) {
            return null;
        }
        List<EZCameraInfo> cameraInfos = deviceInfo.getCameraInfoList();
        if (cameraInfos == null || index < 0 || index >= cameraInfos.size()) {
            return null;
        }
        return cameraInfos.get(index);
    }
}
