/*
 * Central singleton that holds the app id and the HTTP and MQTT server addresses in static fields
 * and exposes login state kept in the SPUtil key-value store. Setup methods return this so they
 * can be chained before use. Login writes the account, user id, token and country into that store
 * and saves the user to the database, and clearAppData tears down the device, TCP, data and upload
 * managers and removes those values again. It also runs a version check whose forced-update result
 * is posted on the default EventBus, starts network configuration through an async task, and
 * reports Wi-Fi state.
 */
package com.dradafen.iot.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.AssetsFilesUtils;
import com.lorretra.applib.utils.FileUtil;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.VersionUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.DB;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.model.UserModel;
import com.dradafen.iot.data.result.AppVersionInfo;
import com.dradafen.iot.manager.OSSManager;
import com.dradafen.iot.manager.ResourceManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.data.RoomDataManager;
import com.dradafen.iot.manager.mqtt.GoodtimeWifiDevice;
import com.dradafen.iot.manager.mqtt.MQTTManager;
import com.dradafen.iot.manager.retrofit.HttpManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.manager.socket.TcpManager;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.iot.task.EsptouchAsyncTask;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

public class GoodTimeSmartSDK {
    private static final String TAG = "GoodTimeSmartSDK";
    public static class ServerType{
        public static final int DEV = 0x01;
        public static final int PRD = 0x02;
        public static final int NVC_DEV = 0x03;
        public static final int NVC_PRD = 0x04;
    }
    /**
     * Created lazily by getInstance with a check, a lock on the class, and a second check so that
     * only one thread constructs it.
     */
    private static GoodTimeSmartSDK instance;

    private static  Application mApplication;

    /**
     * These three are static, so every reference to the singleton sees the same values, and a
     * reset through one call is seen everywhere.
     */
    private static String APP_ID = "";
    private static String MQTT_SERVER_URL = ""; //    MQTT服务器地址
    private static String SERVER_URL = ""; //    请求url

    /**
     * Instance flag, set to true by the version check callback and readable or resettable through
     * the accessors below.
     */
    private boolean isCheckedUpdate;

    public static GoodTimeSmartSDK getInstance() {
        if(instance == null)
            synchronized (GoodTimeSmartSDK.class) {
                if(instance == null) {
                    instance = new GoodTimeSmartSDK();
                }
            }
        return instance;
    }

    private GoodTimeSmartSDK() { }

    /** 设置appId
     */
    public GoodTimeSmartSDK startWithAppId(String appId) {
        // Rejects null or empty ids first, then any id whose length is not exactly 32, throwing
        // IllegalArgumentException in both cases and leaving APP_ID unchanged.
        if(TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException("appId is empty");
        }
        if(appId.length() != 32) {
            throw new IllegalArgumentException("appId len not 32");
        }
        APP_ID = appId;
        return this;
    }



    public GoodTimeSmartSDK startWithServerType(String serverUrl,String mqttServerUrl) {
        // Both values are stored as given with no validation, and either may be null.
        SERVER_URL= serverUrl;
        MQTT_SERVER_URL = mqttServerUrl;
        LogUtil.i(TAG,"当前的"+"SERVER_URL=["+SERVER_URL+"] MQTT_SERVER_URL=["+MQTT_SERVER_URL+"]");
        return this;
    }

    /**
     * 重新设置 http服务器地址
     */
    public GoodTimeSmartSDK resetServerHttpInfo(String server) {
        SERVER_URL = server;
        // The Retrofit helper is reset right after the URL changes, so requests built afterwards
        // use the new address.
        RetrofitHelper.getInstance().reset();
        return this;
    }

    /**
     * 重新设置 mqtt信息
     */
    public GoodTimeSmartSDK resetMqttInfo(MqttInfo mqttInfo) {
        // Returns without any change if the info, its address or its port is null, so the old MQTT
        // URL stays in place.
        if(mqttInfo == null || mqttInfo.getAddr() == null || mqttInfo.getPort() == null) {
            return this;
        }
        StringBuffer sb = new StringBuffer();
        if(!mqttInfo.getAddr().contains("tcp://")) {
            sb.append("tcp://");
        }
        MQTT_SERVER_URL = sb.append(mqttInfo.getAddr()).append(":").append(mqttInfo.getPort()).toString();
        // The MQTT manager is updated after the URL field is rebuilt, so the stored URL and the
        // manager change together.
        MQTTManager.getInstance().resetMqttInfo(mqttInfo);
        LogUtil.d(TAG,"resetMqttInfo() called with: mqttInfo = [" + mqttInfo + "] MQTT_SERVER_URL="+MQTT_SERVER_URL);
        return this;
    }

    public String getServerUrl() {
        return SERVER_URL;
    }

    public String getMqttServerUrl() {
        return MQTT_SERVER_URL;
    }

    /** 设置日志
     */
    public GoodTimeSmartSDK startWithLog(String logPath,boolean isPrint) {
        LogUtil.initLog(logPath,isPrint);
        return this;
    }

    public boolean isLogin(){
        // Login state is just a non-empty stored token; an empty or missing token means logged
        // out.
        return !TextUtils.isEmpty(getToken());
    }

    /**
     *  检查版本
     */
    public void checkUpgrade(){
        HttpManager.getInstance().getAppVersion("", "0", new RequestCallback() {
            @Override
            public void callback(Throwable e, String respone, String error) {
                try {
                    // The flag is set before parsing, so it becomes true even if the response
                    // cannot be parsed.
                    isCheckedUpdate= true;
                    AppVersionInfo info = new Gson().fromJson(respone,new TypeToken<AppVersionInfo>(){}.getType());
                    if (info != null) {
                        String serverVersion = info.getVersionNum();
                        String localVersion = VersionUtil.getVersionName(getApplication());
                        int status = VersionUtil.compareVersion(localVersion, serverVersion);
                        // When compareVersion returns a negative status and forceUpdate is 1,
                        // event 22302 is posted with the version info attached; a negative status
                        // without a forced update posts nothing.
                        if (status >= 0) {
                            LogUtil.d(TAG, "");
                        } else if(info.getForceUpdate() ==1){
                            getEventBus().post(EventMsgObjFactory.createEventMsgObj(22302).append(info));
                        }
                    }
                } catch (JsonSyntaxException e1) {
                    // Only JSON syntax errors are caught here; the version check ends silently
                    // after printing the trace.
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * 开始 Esptouch配网
     *
     */
    public void startEsptouchConfig(String apSsid, String apBssid, String apPassword) {
        // SSID, BSSID and password are passed to the async task in that order as its execute
        // arguments.
        new EsptouchAsyncTask().execute(apSsid,apBssid, apPassword);
    }

    /**
     * 关闭
     */
    public void stopEsptouchConfig() { }

    /** 获取Application
     */
    public static synchronized Application getApplication() {
        // Synchronized, so the first caller fills the cached Application through reflection and
        // later callers get the cached value.
        if (mApplication == null) {
            mApplication = getSystemApp();
        }
        return mApplication;
    }


    private static Application getSystemApp(){
        try {
            // Reflection reads the mInitialApplication field of the object returned by the static
            // currentActivityThread method on android.app.ActivityThread; any failure falls into
            // the catch and returns the current cached value.
            Class<?> forName = Class.forName("android.app.ActivityThread");
            Method declaredMethod = forName.getDeclaredMethod("currentActivityThread", new Class[0]);
            Field declaredField = forName.getDeclaredField("mInitialApplication");
            declaredField.setAccessible(true);
            return (Application) declaredField.get(declaredMethod.invoke((Object) null, new Object[0]));
        } catch (Exception e) {
            return mApplication;

        }

    }

    /**
     * 监听
     */
    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }


    /**
     *  清除数据
     */
    public void clearAppData() {
        // The Wi-Fi device is torn down and the first-init flag is raised before any stored data
        // is removed.
        GoodtimeWifiDevice.getInstance().onDestroy();
        App.getApp().isFirstInitDevice = true;
        try {
            // The user id must be read before clearUserDateCache removes "data_user_uid"; in the
            // reverse order the lookup would see the default 0 and the avatar file would not be
            // found.
            int userId = getInstance().getUserId();
            UserModel userModel = DB.getInstance().getUser(userId);
            if (userModel != null) {
                FileUtil.deleteAvatarImageFile(getApplication(), userModel.getIconUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored session values are removed before the TCP, device, room and upload managers are
        // cleared.
        clearUserDateCache();
        TcpManager.getInstance().cleanTcpData();
        DeviceDataManager.getInstance().clear();
        RoomDataManager.getInstance().clear();
        OSSManager.getInstance().onDestory();
    }


    public void initServerResources() {
        String key = CacheKeys.getServerResourceCacheKey();
        // Reads the cached resource string from the "server_request_key" store under the key from
        // CacheKeys, with an empty string as the default.
        String cache = (String) MMKVUtils.getValue("server_request_key", key, "");

        // Only when nothing is cached is the bundled asset file read and written back, so a value
        // already cached is never overwritten here.
        if(TextUtils.isEmpty(cache)) {
            cache = AssetsFilesUtils.getFromAssets(App.getApp(),"com.meshsmart.iot.json");
            LogUtil.d(TAG,"initServerResources() called cache="+cache);
            MMKVUtils.putWithKeyValue("server_request_key", key, cache);
        }
    }





    public boolean isCheckedUpdate() {
        return isCheckedUpdate;
    }

    public void setCheckedUpdate(boolean checkedUpdate) {
        isCheckedUpdate = checkedUpdate;
    }

    /**
     * 检查用户是否已经连接了WiFi
     *
     * @return {@code true} 如果是WiFi连接了
     * {@code false} WiFi没有连接
     */
    @SuppressLint("MissingPermission")
    public boolean isWifiConnect() {
        ConnectivityManager connManager = (ConnectivityManager) App.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns false when the connectivity service or the Wi-Fi network info is unavailable,
        // and true only when that info reports connected.
        if (connManager == null) return false;
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifi != null && mWifi.isConnected();
    }

    public int getHomeId() {
        // Each id getter returns 0 when its key has never been set.
        int homeId = (int) SPUtil.get(App.getApp(), "data_user_hid", 0);
        return homeId;
    }

    public int getDefaultRoomId() {
        int roomId = (int) SPUtil.get(App.getApp(), "data_user_rid", 0);
        return roomId;
    }

    public int getUserId() {
        int userId = (int) SPUtil.get(App.getApp(), "data_user_uid", 0);
        return userId;
    }

    public String getCountryCode() {
        String countryCode = (String) SPUtil.get(App.getApp(), "data_user_country","");
        Log.d(TAG,"getCountryCode() called code="+countryCode);
        return countryCode;
    }

    public int getCountryCodeInt() {
        // Falls back to 1 for empty or unparsable input, so "86" gives 86 while "" or "x1" gives
        // 1.
        String countryCode = (String) SPUtil.get(App.getApp(), "data_user_country","");
        int code =1;
        try {
            code = TextUtils.isEmpty(countryCode)?1:Integer.parseInt(countryCode);
        } catch (Exception e) {
            LogUtil.e(TAG,"",e);
            code=1;
        }
        return  code;
    }

    public String getOssToken() {
        String ossToken = (String) SPUtil.get(App.getApp(), "DATA_USER_OSS_TOKEN", "");
        return ossToken;
    }

    public String getToken() {
        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        return token;
    }

    public void setHomeId(int hid){
        SPUtil.put(App.getApp(),"data_user_hid",hid);
    }

    public void setDefaultRoomId(int rid){
        SPUtil.put(App.getApp(),"data_user_rid",rid);
    }
    public void setUserId(int uid){
        SPUtil.put(App.getApp(),"data_user_uid",uid);
    }
    public void setCountryCode(String code){
        LogUtil.d(TAG,"setCountryCode() called with: countryCode = ["+code+"]");
        SPUtil.put(App.getApp(),"data_user_country",code);
    }
    public void setOssToken(String ossToken){
        SPUtil.put(App.getApp(),"DATA_USER_OSS_TOKEN",ossToken);
    }
    public void setToken(String token){
        SPUtil.put(App.getApp(),"data_user_token",token);
    }

    public String getAccount(){
        String account = (String) SPUtil.get(App.getApp(),"data_user_email","");
        return account;
    }

    public void setAccount(String account){
        SPUtil.put(App.getApp(),"data_user_email",account);
    }

    /**
     * Removes the token, home id, room id, user id and upload token, but keeps the stored account
     * email and country code.
     */
    public void clearUserDateCache(){
        SPUtil.remove(App.getApp(),"data_user_token");
        SPUtil.remove(App.getApp(),"data_user_hid");
        SPUtil.remove(App.getApp(),"data_user_rid");
        SPUtil.remove(App.getApp(),"data_user_uid");
        SPUtil.remove(App.getApp(),"DATA_USER_OSS_TOKEN");

    }

    public void onLoginSuccess(UserModel model){

        try {
            // This flag is written first, before any other step that could throw.
            SPUtil.put(App.getApp(), "data_user_clear_token", true);

            // With no MQTT info in the model, only an error is logged and the previous MQTT server
            // URL stays.
            MqttInfo mqttInfo = model.getMqttInfo();
            if(mqttInfo != null) {
                GoodTimeSmartSDK.getInstance().resetMqttInfo(mqttInfo);
            }else {
                LogUtil.e(TAG, "服务器返回信息不完整 没有MQTT相关信息");
            }

            GoodTimeSmartSDK.getInstance().setAccount(model.getEmail());
            GoodTimeSmartSDK.getInstance().setUserId(model.getUserId());
            GoodTimeSmartSDK.getInstance().setToken(model.getLoginToken());
            // The country code stored here comes from the resource manager's current region, not
            // from the user model.
            GoodTimeSmartSDK.getInstance().setCountryCode(ResourceManager.getInstance().getCurrentRegionCode());

            DB.getInstance().saveUser(model);

            // Called for its side effect of creating the Wi-Fi device singleton; the returned
            // instance is discarded.
            GoodtimeWifiDevice.getInstance();

        } catch (Exception e) {
            // Any exception stops the remaining steps and is only printed, so a failure partway
            // through can leave some values written and others not.
            e.printStackTrace();
        }



    }

}
