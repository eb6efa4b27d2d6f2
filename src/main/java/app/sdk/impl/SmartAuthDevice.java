package app.sdk.impl;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.IAuthDevice;
import com.dradafen.smart.bean.WisdomSet;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.bean.result.SmartScreenHistory;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import java.util.List;

/**
 * Implements IAuthDevice by forwarding every call, with its arguments and callback unchanged, to
 * exactly one method on the HttpManager singleton. The class keeps no state, and each result
 * reaches the caller only through the callback passed in, so none of these methods returns data
 * directly.
 */
public class SmartAuthDevice implements IAuthDevice {
    @Override
    public void addAuthDevice(String data, ResultCallBack callBack) {
        // The data string is passed unparsed to HttpManager.addDeviceByQr.
        HttpManager.getInstance().addDeviceByQr(data, callBack);
    }

    @Override
    public void addCamera(String modelCode, String accessCode, ResultCallBack<DeviceModel> callBack) {
        // Adding a camera is a lookup by model code and access code, and the result comes back as
        // a DeviceModel through the callback.
        HttpManager.getInstance().getDeviceByCode(modelCode, accessCode, callBack);
    }

    @Override
    public void getCameraInfo(String modelCode, ResultCallBack<CameraBean> callBack) {
        HttpManager.getInstance().getCameraInfo(modelCode, callBack);
    }

    @Override
    public void getMiProductList(ResultCallBack callBack) {
        HttpManager.getInstance().loadUserSettings(callBack);
    }

    @Override
    public void getMusicWisdom(int deviceId, int values, ResultCallBack<List<WisdomModel>> callBack) {
        // deviceId and values go unchanged to getWisdomModels, and the list of WisdomModel entries
        // arrives in the callback.
        HttpManager.getInstance().getWisdomModels(deviceId, values, callBack);
    }

    @Override
    public void getSmartScreenDisplay(int appId, int did, ResultCallBack<List<DisplayData>> callBack) {
        // appId and did are forwarded as they are, and the display entries come back as a list of
        // DisplayData.
        HttpManager.getInstance().getDisplayData(appId, did, callBack);
    }

    @Override
    public void getSmartScreenHistory(int appId, int did, ResultCallBack<SmartScreenHistory> callBack) {
        // Uses the same appId and did pair as the display query, but the callback receives a
        // single SmartScreenHistory object.
        HttpManager.getInstance().getSmartScreenHistory(appId, did, callBack);
    }

    @Override
    public void getThirdPartyList(int appId, ResultCallBack callBack) {
        HttpManager.getInstance().unbindUser(appId, callBack);
    }

    @Override
    public void setMusicWisdom(int deviceId, List<WisdomSet> voiceClass, ResultCallBack callBack) {
        // The list of WisdomSet entries is handed over as given, without copying or checks here.
        HttpManager.getInstance().setWisdomSets(deviceId, voiceClass, callBack);
    }

    @Override
    public void setSmartScreenDisplay(int cmd, int deviceId, List<DisplayData> displayList, ResultCallBack callBack) {
        // cmd is forwarded together with the device ID and the display list, and saveDisplayData
        // interprets it.
        HttpManager.getInstance().saveDisplayData(cmd, deviceId, displayList, callBack);
    }

    @Override
    public void thirdPartyBind(String devId, String ownerId, String openId, Object time, ResultCallBack callBack) {
        HttpManager.getInstance().updateUserAttrs(devId, ownerId, openId, time, callBack);
    }

    @Override
    public void thirdPartyLogin(String appId, String mid, String openId, ResultCallBack callBack) {
        HttpManager.getInstance().bindOpenAccount(appId, mid, openId, callBack);
    }

    @Override
    public void thirdPartyUnBind(String modelCode, String accessCode, ResultCallBack callBack) {
        HttpManager.getInstance().queryDeviceCode(modelCode, accessCode, callBack);
    }
}
