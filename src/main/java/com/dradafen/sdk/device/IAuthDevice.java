/*
 * Callback-based operations on devices obtained through authorization: adding and reading cameras,
 * third-party login, binding and product lists, and per-device music and smart-screen settings.
 * Methods with a typed ResultCallBack deliver that model; the rest use the raw type, so their
 * result has no compile-time type.
 */
package com.dradafen.sdk.device;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.WisdomSet;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.bean.result.SmartScreenHistory;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

/**
 * 授权获取的设备接口
 */
public interface IAuthDevice {

    void addCamera(String code, String name, ResultCallBack<DeviceModel> mResultCallBack);

    void getCameraInfo(String deviceId, ResultCallBack<CameraBean> mResultCallBack);

    void getThirdPartyList(int pageType, ResultCallBack mResultCallBack);

    void thirdPartyLogin(String accessToken, String openId, String refreshToken, ResultCallBack mResultCallBack);

    /**
     * deviceName is typed Object, not String, so any value compiles here.
     */
    void thirdPartyBind(String plugInModel, String imei, String userId, Object deviceName, ResultCallBack mResultCallBack);

    void thirdPartyUnBind(String plugInModel, String imei, ResultCallBack mResultCallBack);

    void getMiProductList(ResultCallBack mResultCallBack);

    /**
     * All ids arrive in a single String rather than a list.
     */
    void addAuthDevice(String deviceIds, ResultCallBack mResultCallBack);

    void getMusicWisdom(int deviceId, int milanConfig, ResultCallBack<List<WisdomModel>> mResultCallBack);

    void setMusicWisdom(int deviceId, List<WisdomSet> stringObjectMap, ResultCallBack mResultCallBack);

    void getSmartScreenDisplay(int deviceId, int pageId, ResultCallBack<List<DisplayData>> mResultCallBack);

    /**
     * Pairs with getSmartScreenDisplay: both address a screen by deviceId and pageId and use
     * List<DisplayData>.
     */
    void setSmartScreenDisplay(int deviceId, int pageId, List<DisplayData> stringObjectMap, ResultCallBack mResultCallBack);

    void getSmartScreenHistory(int deviceId, int dataType, ResultCallBack<SmartScreenHistory> mResultCallBack);
}
