/*
 * Receives per-device OTA events, registered through ICommon.registerDeviceListOTAListener. Each
 * event carries the device id, OTA type and an isMesh flag, plus progress, a delay time or a
 * failure code.
 */
package com.dradafen.sdk.user;

public interface OnDeviceOTAListener {

    /**
     * 开始OTA
     */


    void onOTAStart(int deviceId, int otaType, boolean isMesh);

    /**
     * 升级进度
     */
    void onOTAProgress(int deviceId, int otaType, int progress, boolean isMesh);

    /**
     * 升级成功
     */
    void onOTAOnceSuccess(int deviceId, int otaType, int delayTime, boolean isMesh);

    /**
     * 升级失败
     */
    void onOTAOnceFail(int deviceId, int otaType, int code, boolean isMesh);


}
