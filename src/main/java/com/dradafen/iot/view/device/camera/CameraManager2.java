/*
 * Keeps one shared manager for the EZOpenSDK camera side of the app: it sets up the SDK, checks or
 * fetches a per-home access token, and caches the account's camera list. Login goes through SYSdk,
 * which returns a CameraBean. Its token is installed in EZOpenSDK and cached under a key built
 * from the current home id, and isAccessTokenValid reuses that cache until it expires. With a
 * token in place, DeviceListLoader fills the static deviceInfos list on its own thread and sets
 * deviceListReady, and the lookup methods read that list.
 */
package com.dradafen.iot.view.device.camera;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.EzvizApplication;
import com.videogo.ICamera;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Process-wide singleton holding the Oblatix access token state and a shared cache of the account's
 * Oblatix devices. The cache is static, so every caller sees the same list.
 */
public class CameraManager2 {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile CameraManager2 instance;
    /**
     * Static and shared by all callers; DeviceListLoader replaces its whole contents, and the
     * lookups scan it in order.
     */
    static final List<EZDeviceInfo> deviceInfos = new ArrayList<>();
    /**
     * False until a DeviceListLoader run stores a non-null list; setDeviceListReady can reset it.
     */
    AtomicBoolean deviceListReady = new AtomicBoolean(false);
    private OblatixBroadcastReceiver broadcastReceiver;

    private CameraManager2() {
    }

    /**
     * Each call starts a new loader thread, so overlapping calls each replace the list when their
     * own fetch returns.
     */
    private void loadDeviceList() {
        new DeviceListLoader(this).start();
    }

    public static CameraManager2 getInstance() {
        if (instance == null) {
            synchronized (CameraManager2.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // building two instances.
                if (instance == null) {
                    instance = new CameraManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Looks up the CameraInfo cached for the current home and returns false when none is cached,
     * when its expire time (compared with epoch milliseconds) has passed, or when any step throws.
     * On success it also installs the cached token into EZOpenSDK, so a true result means the SDK
     * already holds a token.
     */
    public boolean isAccessTokenValid() {
        int currentHomeId = SYSdk.getCacheInstance().getCurrentHomeId();
        try {
            CameraBean.CameraInfo dd = (CameraBean.CameraInfo) CommonUtils.getCache(CommonUtil.getEzAccessTokenKey(currentHomeId), CameraBean.CameraInfo.class);
            if (dd==null){
                return false;
            }
            if (dd.getExpireTime() < System.currentTimeMillis())
                return false;
            EZOpenSDK.getInstance().setAccessToken(dd.getAccessToken());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void clearAccessToken() {
        try {
            EZOpenSDK.getInstance().setAccessToken(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initSdk(Application application) {
        // Turns on SDK logging and P2P streaming before the library is initialized with the
        // application.
        EZOpenSDK.showSDKLog(true);
        //设置是否支持P2P取流
        EZOpenSDK.enableP2P(true);
        //APP_KEY请替换成自己申请的
        EZOpenSDK.initLib(application, "YOUR_OBLATIX_APP_KEY");
        // The SDK asks this callback for device names and for the settings screen; names come from
        // the SYSdk device cache, and unknown ids get an empty string.
        EzvizApplication.setCamera(new ICamera() {
            @Override
            public String getDeviceName(int deviceId) {
                DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(deviceId);
                if (null != deviceForId) {
                    return deviceForId.getDeviceName();
                }
                return "";
            }

            @Override
            public Class getDeviceSettingsClass() {
                return CameraSettingsActivity.class;
            }
        });
        // The receiver is registered on the application context for the SDK's add-device success
        // and OAuth success broadcasts and for connectivity changes.
        broadcastReceiver = new OblatixBroadcastReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("com.videogo.action.ADD_DEVICE_SUCCESS_ACTION");
        mFilter.addAction("com.videogo.action.OAUTH_SUCCESS_ACTION");
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        application.registerReceiver(broadcastReceiver, mFilter);

    }

    public boolean getDeviceListReady() {
        try {
            return deviceListReady.get();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public void setDeviceListReady(boolean value) {
        deviceListReady.set(value);
    }

    /**
     * Linear scan that compares serials without regard to case, so "abc123" finds "ABC123";
     * returns null when nothing matches, including before any list has loaded.
     */
    public EZDeviceInfo getDeviceBySerial(String serial) {
        for (int i = 0; i < deviceInfos.size(); i++) {
            if (deviceInfos.get(i).getDeviceSerial().equalsIgnoreCase(serial)) {
                return deviceInfos.get(i);
            }
        }
        return null;
    }

    /**
     * The cached camera whose serial is the device's MAC; same lookup as getDeviceBySerial.
     */
    public EZDeviceInfo getCameraDevice(String mac) {
        return getDeviceBySerial(mac);
    }

    /**
     * The parameter shadows the static cache, so this deletes the given devices on the platform
     * but leaves deviceInfos as it is. Each deletion runs on its own thread in no set order, and
     * failures are only printed, so the caller gets no result back.
     */
    public void removeDevices(List<EZDeviceInfo> deviceInfos) {
        for (int i = 0; i < deviceInfos.size(); i++) {
            // Copied to a final local so that the anonymous thread can capture the loop position.
            final int index = i;
            new Thread() {
                @Override
                public void run() {
                    try {
                        EZOpenSDK.getInstance().deleteDevice(deviceInfos.get(index).getDeviceSerial());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }.start();

        }
    }

    /**
     * With a valid cached token the list is reloaded in the background. Otherwise a login is
     * attempted, and the list is loaded once it succeeds.
     */
    public void refreshDeviceList() {
        LogUtils.debug("DeviceCameraManager", "getEZDeviceList() called");
        int currentHomeId = SYSdk.getCacheInstance().getCurrentHomeId();
        if (isAccessTokenValid()) {
            new DeviceListLoader(this).start();
        } else {
            // Login failures go to the app's shared network-error handling. On success the token
            // is already installed, so the list load can start at once.
            loginOblatixPlatform(new ResultCallBack() {
                @Override
                public void onError(String code, String msg) {
                    AppHelper.processNetworkError2(code, msg);
                }

                @Override
                public void onSuccess(Object result) {
                    CameraBean v = (CameraBean) result;
                    loadDeviceList();
                }
            });
        }
    }

    /**
     * Requests camera credentials from SYSdk. The home id is read before the request, so the token
     * is cached under the home that was current when the call began, even if the home changes
     * before the reply. The token is installed and cached before the caller's onSuccess runs;
     * errors are passed through unchanged.
     */
    public void loginOblatixPlatform(ResultCallBack<CameraBean> callBack) {
        final int homeId = SYSdk.getCacheInstance().getCurrentHomeId();
        LogUtils.debug("DeviceCameraManager", "loginEZPlatform() called with: hid = [" + homeId + "]");
        SYSdk.getAuthDeviceInstance().getCameraInfo("YS", new ResultCallBack() {
            @Override
            public void onSuccess(Object result) {
                CameraBean v = (CameraBean) result;
                LogUtils.debug("DeviceCameraManager", "loginEZPlatform() called with: hid = [" + homeId + "] cameraBean=" + v);
                EZOpenSDK.getInstance().setAccessToken(v.getCameraInfo().getAccessToken());
                CommonUtils.putCache(CommonUtil.getEzAccessTokenKey(homeId), v.getCameraInfo());
                callBack.onSuccess(v);
            }

            @Override
            public void onError(String code, String msg) {
                callBack.onError(code, msg);
                LogUtils.debug("DeviceCameraManager", "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
            }
        });
    }

    public void initOblatixCameraSdk(final boolean needGetCameraDeviceList) {
        // 初始化摄像头
        final List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
        // With no cached devices there is nothing to log in for, so the method returns and
        // needGetCameraDeviceList is ignored.
        if (deviceModels == null || deviceModels.size() == 0) {
            LogUtils.debug("DeviceCameraManager", "initEZCameraSDK() called with: needGetCameraDeviceList = [" + needGetCameraDeviceList + "] deviceModels == null || deviceModels.size() == 0");
            return;
        }
        boolean hasCamera = false;
        // Stops at the first device whose product type string equals "07", ignoring case; login
        // happens only when such a device is found.
        for (int i = 0; i < deviceModels.size(); i++) {
            DeviceModel deviceModel = deviceModels.get(i);
            if ("07".equalsIgnoreCase(SYSdk.getResourceManager().getProductTypeStringNo0x(deviceModel.getProductId()))) {
                hasCamera = true;
                break;
            }
        }
        LogUtils.debug("DeviceCameraManager", "initEZCameraSDK() called hasCamera=" + hasCamera);
        if (hasCamera) {
            int currentHomeId = SYSdk.getCacheInstance().getCurrentHomeId();
            loginOblatixPlatform(new ResultCallBack() {
                @Override
                public void onSuccess(Object result) {
                    CameraBean cameraBean = (CameraBean) result;
                    // Login happens either way, but the list is fetched only when the caller asked
                    // for it; login errors are only logged.
                    if (needGetCameraDeviceList) {
                        loadDeviceList();
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    LogUtils.debug("DeviceCameraManager", "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
                }
            });
        }
    }

    /**
     * Checks the SYSdk device cache, not the camera list, matching MACs without regard to case; a
     * null list or any other exception gives false.
     */
    public boolean hasDeviceWithMac(String strMac) {
        try {
            List<DeviceModel> deviceModels = SYSdk.getCacheInstance().getDeviceList();
            for (int i = 0; i < deviceModels.size(); i++) {
                DeviceModel deviceModel = deviceModels.get(i);
                if (deviceModel.getDeviceMac().equalsIgnoreCase(strMac)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
