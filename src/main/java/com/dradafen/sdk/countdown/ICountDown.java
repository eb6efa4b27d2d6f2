/*
 * Countdown timers addressed by device id: read the current countdown, stop it, or set one from a
 * duration and an ordered map of commands, each reporting through a callback.
 */
package com.dradafen.sdk.countdown;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

import java.util.LinkedHashMap;

public interface ICountDown {

    void getCountDownByDeviceId(int deviceId, ResultCallBack<CountDownModel> mResultCallBack);

    void stopCountDown(int deviceId, ResultCallBack mResultCallBack);

    void setCountDown(int deviceId, int duration, LinkedHashMap<String, String> cmdMap, ResultCallBack<CountDownModel> mResultCallBack);
}
