package com.videogo.openapi.bean;

/**
 * Stand-in for the camera open SDK's probe answer (com.videogo.openapi.bean.EZProbeDeviceInfo):
 * supportAP tells how the device joins Wi-Fi (2 means AP mode).
 */
public class EZProbeDeviceInfo {
    private int supportAP;

    public EZProbeDeviceInfo(int supportAP) {
        this.supportAP = supportAP;
    }

    public int getSupportAP() {
        return supportAP;
    }
}
