/*
 * Builds the childPlayTime argument map: a sub-device MAC plus start and end times, stored as
 * plain strings with no format check.
 */
package com.dradafen.iot.helper.params;

public class PlayTimeParams extends BaseParams {

    /**
     * @param devMac 路由子设备的mac地址
     */
    public PlayTimeParams setDevMac(String devMac) {
        putString("devMac", devMac);
        return this;
    }

    /**
     * @param startTime 开始时间
     */
    public PlayTimeParams setStartTime(String startTime) {
        // Calling a setter again replaces the earlier value under the same key.
        putString("startTime", startTime);
        return this;
    }


    /**
     * @param endTime 结束时间
     */
    public PlayTimeParams setEndTime(String endTime) {
        putString("endTime", endTime);
        return this;
    }
}
