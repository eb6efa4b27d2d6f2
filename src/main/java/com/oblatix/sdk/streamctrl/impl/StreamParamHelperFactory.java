package com.oblatix.sdk.streamctrl.impl;

import com.videogo.stream.EZStreamParamHelp;

/**
 * Stream parameters by business type: source 0 for preview, 1 for playback.
 */
public class StreamParamHelperFactory {

    public static EZStreamParamHelp createBy(BusinessTypeEnum type, String deviceSerial, int cameraNo) {
        int streamSource = type == BusinessTypeEnum.PLAYBACK ? 1 : 0;
        return new EZStreamParamHelp(deviceSerial, cameraNo, streamSource);
    }
}
