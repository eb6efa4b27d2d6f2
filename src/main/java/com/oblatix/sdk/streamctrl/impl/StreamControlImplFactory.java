/*
 * Picks the stream controller for a business type: PLAYBACK gets the playback one, and any other
 * value, null included, gets preview.
 */
package com.oblatix.sdk.streamctrl.impl;

/**
 * Stream control implementation by business type.
 */
public class StreamControlImplFactory {

    public static StreamControlImplAbstract createBy(BusinessTypeEnum type, String deviceSerial, int cameraNo) {
        if (type == BusinessTypeEnum.PLAYBACK) {
            return new StreamControlImplForPlayback(deviceSerial, cameraNo);
        }
        return new StreamControlImplForPreview(deviceSerial, cameraNo);
    }
}
