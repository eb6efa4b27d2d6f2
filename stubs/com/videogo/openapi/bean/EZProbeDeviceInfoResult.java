package com.videogo.openapi.bean;

import com.videogo.exception.BaseException;

/**
 * Stand-in for the camera open SDK's probe result (com.videogo.openapi.bean.EZProbeDeviceInfoResult):
 * the device's probe info, the exception that tells why it cannot be added as it is, or both.
 */
public class EZProbeDeviceInfoResult {
    private EZProbeDeviceInfo probeDeviceInfo;
    private BaseException baseException;

    public EZProbeDeviceInfoResult(EZProbeDeviceInfo probeDeviceInfo, BaseException baseException) {
        this.probeDeviceInfo = probeDeviceInfo;
        this.baseException = baseException;
    }

    public EZProbeDeviceInfo getEZProbeDeviceInfo() {
        return probeDeviceInfo;
    }

    public BaseException getBaseException() {
        return baseException;
    }
}
