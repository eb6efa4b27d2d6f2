package com.videogo.stream;

import com.ez.stream.InitParam;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;

/**
 * Stand-in for the camera open SDK's stream parameter helper (com.videogo.stream.EZStreamParamHelp):
 * checks that the camera can be streamed and builds the stream client's InitParam.
 */
public class EZStreamParamHelp {
    protected final String deviceSerial;
    protected final int cameraNo;
    protected final int streamSource;

    public EZStreamParamHelp(String deviceSerial, int cameraNo, int streamSource) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
        this.streamSource = streamSource;
    }

    /**
     * Fails with BaseException 400002 without an access token.
     */
    public void readyParamInfo() throws BaseException {
        if (!EZOpenSDK.getInstance().isLogin()) {
            throw new BaseException("no access token", EZOpenSDK.ERROR_NO_TOKEN);
        }
    }

    public void updateCameraInfoEx() throws BaseException {
        readyParamInfo();
    }

    public InitParam getInitParam() {
        InitParam initParam = new InitParam();
        initParam.szDevSerial = deviceSerial;
        initParam.iChannelNumber = cameraNo;
        initParam.iStreamSource = streamSource;
        return initParam;
    }
}
