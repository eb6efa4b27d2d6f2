package com.videogo.openapi;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.oblatix.sdk.configwifi.EZConfigWifiInfoEnum;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAccessToken;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.openapi.bean.EZStorageStatus;
import com.videogo.openapi.bean.EZUserInfo;
import com.videogo.util.LogUtil;
import com.videogo.wificonfig.APWifiConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the camera open SDK's entry point (com.videogo.openapi.EZOpenSDK). The camera cloud
 * account and its cameras are kept in memory: a camera joins the account when a Wi-Fi
 * configuration of its serial reaches the platform, and leaves it on deleteDevice; a probe of a
 * serial the account does not hold answers as for a camera not yet online (so the app sets it up
 * on Wi-Fi first). There is no login page and no video; calls that need the account throw
 * BaseException 400002 while no access token is set.
 */
public class EZOpenSDK {
    private static final String TAG = "EZOpenSDK";
    /** error code of a call made without an access token */
    public static final int ERROR_NO_TOKEN = 400002;
    /** error code of a call about a serial the account does not hold */
    public static final int ERROR_NO_DEVICE = 120002;

    private static EZOpenSDK instance;

    private String accessToken;
    private final Map<String, EZDeviceInfo> devices = new LinkedHashMap<>();
    private final Map<String, EZStorageStatus> storages = new LinkedHashMap<>();
    private volatile boolean configRunning;
    private volatile boolean apConfigRunning;

    public static synchronized EZOpenSDK getInstance() {
        if (instance == null) {
            instance = new EZOpenSDK();
        }
        return instance;
    }

    public static void showSDKLog(boolean show) {
        LogUtil.d(TAG, "showSDKLog " + show);
    }

    public static void enableP2P(boolean enable) {
        LogUtil.d(TAG, "enableP2P " + enable);
    }

    public static boolean initLib(Application application, String appKey) {
        LogUtil.d(TAG, "initLib " + application);
        return true;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public EZAccessToken getEZAccessToken() {
        return new EZAccessToken(accessToken);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(accessToken);
    }

    public void openLoginPage() {
        LogUtil.i(TAG, "openLoginPage: no login page in this build");
    }

    public EZUserInfo getUserInfo() throws BaseException {
        checkLogin();
        return new EZUserInfo(null);
    }

    public synchronized List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        checkLogin();
        List<EZDeviceInfo> all = new ArrayList<>(devices.values());
        int from = pageIndex * pageSize;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize)));
    }

    public synchronized boolean deleteDevice(String deviceSerial) throws BaseException {
        checkLogin();
        storages.remove(deviceSerial);
        if (devices.remove(deviceSerial) == null) {
            throw new BaseException("no such device " + deviceSerial, ERROR_NO_DEVICE);
        }
        return true;
    }

    public synchronized List<EZStorageStatus> getStorageStatus(String deviceSerial) throws BaseException {
        checkDevice(deviceSerial);
        List<EZStorageStatus> list = new ArrayList<>();
        EZStorageStatus status = storages.get(deviceSerial);
        list.add(status != null ? status : new EZStorageStatus(0, 0, 0));
        return list;
    }

    /**
     * The device formats at once: the storage reads back as normal (status 0) at 100 percent.
     */
    public synchronized boolean formatStorage(String deviceSerial, int partitionIndex) throws BaseException {
        checkDevice(deviceSerial);
        storages.put(deviceSerial, new EZStorageStatus(partitionIndex, 0, 100));
        return true;
    }

    /**
     * A serial the account already holds gives exception 120020; others are not online yet and give
     * exception 120023 with their probe info (supportAP 1).
     */
    public synchronized EZProbeDeviceInfoResult probeDeviceInfo(String deviceSerial, String deviceType) {
        if (!isLogin()) {
            return new EZProbeDeviceInfoResult(null, new BaseException("no access token", ERROR_NO_TOKEN));
        }
        if (devices.containsKey(deviceSerial)) {
            return new EZProbeDeviceInfoResult(null, new BaseException("device already added", 120020));
        }
        return new EZProbeDeviceInfoResult(new EZProbeDeviceInfo(1), new BaseException("device offline, not added", 120023));
    }

    /**
     * The camera with this serial joins the Wi-Fi and the platform on a background thread, giving
     * the three states in order, unless stopConfigWiFi comes first.
     */
    public void startConfigWifi(Context context, final String deviceSerial, String ssid, String password,
                                EZConstants.EZWiFiConfigMode mode, final EZOpenSDKListener.EZStartConfigWifiCallback callback) {
        configRunning = true;
        new Thread("EZOpenSDK config " + deviceSerial) {
            @Override
            public void run() {
                EZConstants.EZWifiConfigStatus[] states = EZConstants.EZWifiConfigStatus.values();
                for (EZConstants.EZWifiConfigStatus status : states) {
                    if (!configRunning) {
                        return;
                    }
                    if (status == EZConstants.EZWifiConfigStatus.DEVICE_PLATFORM_REGISTED) {
                        addDevice(deviceSerial);
                    }
                    if (callback != null) {
                        callback.onStartConfigWifiCallback(deviceSerial, status);
                    }
                }
            }
        }.start();
    }

    public void stopConfigWiFi() {
        configRunning = false;
    }

    /**
     * Same as startConfigWifi for AP mode: onSuccess when the camera took the Wi-Fi, then onInfo
     * with CONNECTED_TO_PLATFORM.
     */
    public void startAPConfigWifiWithSsid(String ssid, String password, final String deviceSerial, String verifyCode,
                                          String apSsid, String apPassword, boolean autoConnect,
                                          final APWifiConfig.APConfigCallback callback) {
        apConfigRunning = true;
        new Thread("EZOpenSDK ap config " + deviceSerial) {
            @Override
            public void run() {
                if (!apConfigRunning || callback == null) {
                    return;
                }
                callback.onSuccess();
                if (!apConfigRunning) {
                    return;
                }
                addDevice(deviceSerial);
                callback.onInfo(EZConfigWifiInfoEnum.CONNECTED_TO_PLATFORM.code,
                        EZConfigWifiInfoEnum.CONNECTED_TO_PLATFORM.description);
            }
        }.start();
    }

    public void stopAPConfigWifiWithSsid() {
        apConfigRunning = false;
    }

    private synchronized void addDevice(String deviceSerial) {
        if (!TextUtils.isEmpty(deviceSerial) && !devices.containsKey(deviceSerial)) {
            devices.put(deviceSerial, new EZDeviceInfo(deviceSerial, deviceSerial, "V1.0.0", "camera"));
        }
    }

    private void checkLogin() throws BaseException {
        if (!isLogin()) {
            throw new BaseException("no access token", ERROR_NO_TOKEN);
        }
    }

    private void checkDevice(String deviceSerial) throws BaseException {
        checkLogin();
        if (!devices.containsKey(deviceSerial)) {
            throw new BaseException("no such device " + deviceSerial, ERROR_NO_DEVICE);
        }
    }
}
