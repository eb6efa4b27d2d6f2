package com.dradafen.iot.manager.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.data.request.DeviceAddNew;
import com.dradafen.iot.data.result.DeviceScanInfo;
import com.dradafen.iot.data.result.OssInfo;
import com.dradafen.iot.data.type.ClassType;
import com.dradafen.iot.manager.OSSManager;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Server calls that several places share. Each one builds its body with RequestBodyManager, posts
 * it through RetrofitHelper's service with the signed-in user's token, and hands the reply to a
 * RequestCallback.
 */
public class HttpManager {
    private static final String TAG = "HttpManager";

    private static HttpManager instance;

    private HttpManager() {
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Asks the server for new OSS credentials. On success the reply is cached as the OSS token and
     * handed to OSSManager, then the callback gets true. The returned call can be cancelled.
     */
    public Call<String> requestOssToken(final ResultCallBack<Boolean> callback) {
        String token = GoodTimeSmartSDK.getInstance().getToken();
        Call<String> call = RetrofitHelper.getInstance().getService()
                .getAliOssToken(RequestBodyManager.getEmptyBodyWithToken(token));
        call.enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                if (t == null) {
                    try {
                        OssInfo ossInfo = new Gson().fromJson(response, OssInfo.class);
                        if (ossInfo != null) {
                            GoodTimeSmartSDK.getInstance().setOssToken(response);
                            OSSManager.getInstance().setOssInfo(ossInfo);
                            if (callback != null) {
                                callback.onSuccess(true);
                            }
                            return;
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    if (callback != null) {
                        callback.onError("0", errorMsg);
                    }
                } else {
                    LogUtil.d(TAG, "requestOssToken() failed: code = [" + response + "], msg = [" + errorMsg + "]");
                    if (callback != null) {
                        callback.onError(response, errorMsg);
                    }
                }
            }
        });
        return call;
    }

    /**
     * Registers a device found behind a gateway, with the password set on it and the token the
     * gateway returned, in the current home and default room.
     */
    public Call<String> addDevice(DeviceScanInfo deviceScanInfo, String pwd, String token, RequestCallback callback) {
        DeviceAddNew deviceAddNew = new DeviceAddNew();
        deviceAddNew.setClassification(ClassType.BLUETOOTH.getIndex());
        deviceAddNew.setPid(deviceScanInfo.getDeviceProduct());
        deviceAddNew.setDeviceName(deviceScanInfo.getDeviceName());
        deviceAddNew.setDeviceAddress(deviceScanInfo.getDeviceMac());
        deviceAddNew.setDeviceVersion(deviceScanInfo.getDeviceVersion());
        deviceAddNew.setMainDeviceId(deviceScanInfo.getMainDeviceId());
        deviceAddNew.setDeviceToken(token);
        deviceAddNew.setDevicePasswd(pwd);
        deviceAddNew.sethId(GoodTimeSmartSDK.getInstance().getHomeId());
        deviceAddNew.setRoomId(GoodTimeSmartSDK.getInstance().getDefaultRoomId());
        List<DeviceAddNew> deviceAddNews = new ArrayList<>();
        deviceAddNews.add(deviceAddNew);
        Call<String> call = RetrofitHelper.getInstance().getService()
                .addDeviceNew(RequestBodyManager.addDeviceNew(GoodTimeSmartSDK.getInstance().getToken(), deviceAddNews));
        call.enqueue(callback);
        return call;
    }

    /**
     * Reads the newest app version published for appId in the given service region.
     */
    public Call<String> getAppVersion(String appId, String serviceRegionCode, RequestCallback callback) {
        Call<String> call = RetrofitHelper.getInstance().getService()
                .appVersion(RequestBodyManager.appVersion(appId, serviceRegionCode, GoodTimeSmartSDK.getInstance().getToken()));
        call.enqueue(callback);
        return call;
    }
}
