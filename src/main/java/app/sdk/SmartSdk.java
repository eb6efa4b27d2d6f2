/*
 * Keeps SDK-wide state for an Android app in one lazily created singleton: the Application, a
 * thread pool, the server URL and the current MQTT settings. Most other values (user, home, room,
 * token, country, edge flag) are not held in fields but read from and written to SpUtil key/value
 * storage on each call. initialize must run first: it sets the Application, prepares SpUtil and
 * LitePal, picks the server URL, loads or creates the MQTT info and saves it, starts the heartbeat
 * and MQTT managers, and registers a connectivity receiver. logout undoes the session by removing
 * the stored user keys and tearing down the managers on a background thread.
 */
package app.sdk;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SpUtil;
import com.dradafen.smart.manager.ConnectionReceiver;
import com.dradafen.smart.manager.HeartManager;
import com.dradafen.smart.manager.DatabaseManager;
import com.dradafen.smart.manager.ResourceManager;
import com.dradafen.smart.manager.model.Key;
import com.dradafen.smart.manager.model.UserModel;
import com.dradafen.smart.manager.mqtt.MqttStarter;
import com.dradafen.smart.manager.cache.HomeDataManager;
import com.dradafen.smart.manager.cache.RoomCache;
import com.dradafen.smart.manager.cache.oss.OssManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

public class SmartSdk {

    /**
     * Set by initialize; getApplication fills it by reflection if it is still null.
     */
    private static Application application;
    /**
     * 设置单例对象
     */
    private static volatile SmartSdk instance;

    /**
     * Null until initialize creates the pool, so getExecutor returns null before that.
     */
    private ExecutorService executor;

    /**
     * Only stored and returned through setIndex and getIndex; nothing else in this class reads it.
     */
    private int index;
    /**
     * 服务器URL
     */
    private static String serverUrl = "";
    /**
     * 默认服务器URL
     */
    private String defaultServerUrl = "http://server.example:9003";
    /**
     * MQTT服务器信息
     */
    private static MqttInfo mqttInfo = new MqttInfo();

    /**
     * 开启网络状态改变监听广播
     */
    private ConnectionReceiver connectionReceiver;

    /**
     * Private so that getInstance is the only way to get an object.
     */
    private SmartSdk() {
    }

    /**
     * 获取第一次初始化使用的Application
     */
    public static synchronized Application getApplication() {
        // When initialize has not run yet, the framework's ActivityThread is reached by
        // reflection: currentActivityThread() is invoked with a null receiver because it is
        // static, and its mInitialApplication field is read from the returned object. Any failure
        // is swallowed, leaving app null.
        if (application == null) {
            Application app = null;
            try {
                Class<?> localClass = Class.forName("android.app.ActivityThread");
                Method currentApplicationMethod = localClass.getDeclaredMethod("currentActivityThread");
                Field mInitApplication = localClass.getDeclaredField("mInitialApplication");
                mInitApplication.setAccessible(true);
                app = (Application) mInitApplication.get(currentApplicationMethod.invoke(null));
            } catch (Exception ignored) {
            }
            // A null result is cached as null, so the next call repeats the reflective lookup.
            application = app;
        }
        return application;
    }

    public static SmartSdk getInstance() {
        // Double-checked locking: the volatile field makes sure a thread passing the
        // unsynchronized first check sees a fully constructed object.
        if (null == instance) {
            synchronized (SmartSdk.class) {
                if (null == instance) {
                    instance = new SmartSdk();
                }
            }
        }
        return instance;
    }


    /**
     * 初始化SDK
     *
     * @param context     context为程序的Context
     * @param serverUrl   serverUrl为服务器的url如：http://api.example.com:9003/
     * @param mqttInfoUrl mqttInfoUrl为MQTT服务器的url如：tcp://mqtt.example.com:1883
     * @return 返回SmartSdk对象
     */

    public SmartSdk initialize(Application context, String serverUrl, String mqttInfoUrl, boolean isDebug) {
        // Must come first, because SmartSdk.getApplication() and the SpUtil reads below depend on
        // this field.
        application = context;

        // SpUtil has to be ready before getHttpUrl and the MQTT key reads further down.
        SpUtil.init(application, 1);
        //初始化线程池
        LogUtil.d("HomeIotKit", "initCacheThreadPool() called ");
        // Keeps 5 core threads and grows to at most 100, with extra idle threads ending after 60
        // seconds. A SynchronousQueue holds no tasks, so each submit needs an idle or new thread,
        // and a 101st concurrent task is rejected with RejectedExecutionException by the default
        // handler.
        executor = new ThreadPoolExecutor(5, 100, 60L, TimeUnit.SECONDS, new SynchronousQueue<>());
        LitePal.initialize(application);
        // Priority order: a stored DATA_HTTP_URL wins, then the serverUrl argument, then
        // defaultServerUrl. Example: nothing stored and a null argument gives defaultServerUrl; a
        // stored URL ignores the argument entirely.
        SmartSdk.serverUrl = TextUtils.isEmpty(getHttpUrl()) ? serverUrl != null ? serverUrl : defaultServerUrl : getHttpUrl();
        //在本地存储Mqtt 的数据
        //本地有可能存在，也可能不存在
        String mqttJson = (String) SpUtil.getValue(Key.getMqttInfoForType(0), "");
        // With no saved MQTT JSON, the mqttInfoUrl argument is replaced by the stored
        // "DATA_MQTT_URL" value when that key holds a non-empty value.
        if (TextUtils.isEmpty(mqttJson)){
            String storedMqttUrl = (String) SpUtil.getValue(SmartSdk.getApplication(), "DATA_MQTT_URL", "") ;
            if (!TextUtils.isEmpty(storedMqttUrl)) {
                mqttInfoUrl = storedMqttUrl;
            }
        }

        // Saved JSON is used as it stands; only a fresh MqttInfo gets the address. Once info has
        // been saved, later launches never apply a new mqttInfoUrl argument.
        MqttInfo mqttInfo = TextUtils.isEmpty(mqttJson) ? new MqttInfo() : GsonUtil.getGson().fromJson(mqttJson, MqttInfo.class);
        if (TextUtils.isEmpty(mqttJson)) {
            mqttInfo.setAddr(mqttInfoUrl);
        }

        // Written back on every initialize: the first run saves the new info, and later runs save
        // the loaded copy again in slot 0.
        SpUtil.putValue(Key.getMqttInfoForType(0), GsonUtil.getGson().toJson(mqttInfo));
        // The local variable hides the static field, so the field has to be named through the
        // class.
        SmartSdk.mqttInfo = mqttInfo;

        //打印当前的serverUrl与MqttServerUrl
        LogUtil.i("HomeIotKit", "当前的SERVER_URL=[" + SmartSdk.serverUrl + "] MQTT_SERVER_URL=[" + mqttInfo.toString() + "]");

        LogUtil.initLog("com.dradafen.sdk", isDebug);

        //初始化本地数据
        ResourceManager.getInstance();
        //初始化Token的心跳
        HeartManager.getInstance().start();

        // Called only to create the MQTT starter; the returned object is not kept.
        MqttStarter.getInstance();

        //设置网络状态监听
        connectionReceiver = new ConnectionReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Listens for CONNECTIVITY_ACTION on the Application. Each call to initialize registers
        // another new receiver and keeps only the latest in the field.
        SmartSdk.getApplication().registerReceiver(connectionReceiver, intentFilter);
        return this;
    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Joins "  |", the Android ID, the serial and a UUID built from Build fields, with "|" between
     * them and skipping empty parts. The joined string is hashed with SHA-1 and returned as
     * uppercase hex. If that yields nothing, a random UUID without hyphens is returned instead.
     */
    public String getDeviceId() {
        Context context = application;
        StringBuilder sbDeviceId = new StringBuilder();
        String androidid = "";
        try {
            androidid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String serial = "";
        try {
            serial = Build.SERIAL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        String uuid = "";
        try {
            // The string is a fixed prefix followed by one digit per Build field: the field's
            // length mod 10. Example: a BRAND of "google" (6 characters) adds the digit 6. Its
            // hashCode becomes the UUID's high 64 bits, and the hashCode of SERIAL becomes the low
            // 64 bits.
            String deviderId = "3883756" +

                    Build.BOARD.length() % 10 +
                    Build.BRAND.length() % 10 +
                    Build.DEVICE.length() % 10 +
                    Build.HARDWARE.length() % 10 +
                    Build.ID.length() % 10 +
                    Build.MODEL.length() % 10 +
                    Build.PRODUCT.length() % 10 +
                    Build.SERIAL.length() % 10;
            UUID deviceUuid = new UUID(deviderId.hashCode(),
                    Build.SERIAL.hashCode());
            uuid = deviceUuid.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Removing the hyphens leaves 32 hex characters.
        uuid = uuid.replace("-", "");
        Log.d("DeviceIdUtil", "getDeviceId() called with: androidid = [" + androidid + "] serial = " + serial + " uuid = " + uuid);
        // Because of this fixed "  |" prefix the builder is never empty, so the hashing branch
        // below always runs.
        sbDeviceId.append("  ");
        sbDeviceId.append("|");
        if (androidid != null && androidid.length() > 0) {
            sbDeviceId.append(androidid);
            sbDeviceId.append("|");
        }
        if (serial != null && serial.length() > 0) {
            sbDeviceId.append(serial);
            sbDeviceId.append("|");
        }
        if (uuid != null && uuid.length() > 0) {
            sbDeviceId.append(uuid);
        }
        String deviceId = "";
        if (sbDeviceId.length() > 0) {
            try {
                String spDeviceId = sbDeviceId.toString();
                byte[] hash;
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA1");
                    digest.reset();
                    digest.update(spDeviceId.getBytes("UTF-8"));
                    hash = digest.digest();
                } catch (Exception e) {
                    // With no SHA1 digest the hash is empty, the hex string stays empty, and the
                    // random UUID fallback below applies.
                    hash = "".getBytes();
                }
                StringBuilder hex = new StringBuilder();
                for (byte aHash : hash) {
                    // Masking with 0xFF turns the signed byte into 0–255. One-digit results are
                    // zero-padded: byte 0x0A gives "a", written as "0a". A SHA-1 hash therefore
                    // becomes 40 hex characters.
                    String s = Integer.toHexString(0xFF & aHash);
                    if (s.length() == 1) {
                        hex.append("0");
                    }
                    hex.append(s);
                }
                spDeviceId = hex.toString().toUpperCase(Locale.CHINA);
                if (spDeviceId != null && spDeviceId.length() > 0) {
                    deviceId = spDeviceId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This fallback is random, so the ID differs on each call that reaches it.
        if (TextUtils.isEmpty(deviceId)) {
            UUID deviceUuid = UUID.randomUUID();
            deviceId = deviceUuid.toString().replace("-", "");
        }
        return deviceId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Parses the stored country code as an int. An empty value gives 1, and a non-numeric value
     * such as "CN" throws, is logged, and also gives 1; "86" gives 86.
     */
    public int getCountryId() {
        String countryCode = (String) SpUtil.getValue(SmartSdk.getApplication(), "data_user_country", "");
        try {
            if (TextUtils.isEmpty(countryCode)) {
                return 1;
            } else {
                return Integer.parseInt((countryCode));
            }
        } catch (Exception e) {
            LogUtil.e("HomeIotKit", "", e);
        }
        return 1;
    }

    /**
     * 获取MQTT信息
     */
    public MqttInfo getMqttInfo() {
        return mqttInfo;
    }

    /**
     * 获取当前房间ID
     */
    public int getRoomId() {
        // SpUtil returns an Object that is cast and unboxed; 0 means no room has been stored.
        return (Integer) SpUtil.getValue(SmartSdk.getApplication(), "data_user_rid", 0);
    }

    public boolean isEdgeConnected() {
        return mqttInfo.isEdgeConnect();
    }

    /**
     * 获取当前的HomeID
     */
    public int getHomeId() {
        return (Integer) SpUtil.getValue(SmartSdk.getApplication(), "data_user_hid", 0);
    }

    /**
     * 获取当前的HomeKey
     */
    public String getHomeKey() {
        return (String) SpUtil.getValue(SmartSdk.getApplication(), "data_home_key", "");
    }

    /**
     * 获取HttpUrl
     */
    public String getHttpUrl() {
        return (String) SpUtil.getValue(SmartSdk.getApplication(), "DATA_HTTP_URL", "");
    }

    public int getEdgeId() {
        return mqttInfo.getEdgeId();
    }

    public String getUsername() {
        return mqttInfo.getUsername();
    }

    public int getPort() {
        // The port is held as a string and parsed on each call; a missing or non-numeric value
        // makes Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(mqttInfo.getPort());
    }

    public String getPassword() {
        return mqttInfo.getPassword();
    }

    public int getIndex() {
        return index;
    }

    /**
     * 获取服务器的类型
     */
    public int getServerType() {
        return mqttInfo.getServerType();
    }


    /**
     * 获取URL
     */
    public String getUrl() {
        return mqttInfo.getUrl();
    }

    /**
     * 获取服务器的URL
     */
    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * 获取当前用户的TOKEN
     */
    public String getUserToken() {
        return (String) SpUtil.getValue("data_user_token", "");
    }

    /**
     * 获取当前用户的UserID
     */
    public int getUserId() {
        // Returns -1 when no user is stored, which includes the state after logout removes this
        // key.
        return (Integer) SpUtil.getValue(SmartSdk.getApplication(), "data_user_uid", -1);
    }

    /**
     * 获取用户的MQTT信息
     */
    public MqttInfo getUserMqttInfo() {
        int userId = SmartSdk.getInstance().getUserId();
        // Looks up the database record for the stored user ID and returns its MqttInfo, passing
        // true.
        return DatabaseManager.getInstance().findUser(userId).getMqttInfo(true);
    }

    /**
     * 获取边缘服务器是否启用
     */
    public boolean isEdgeEnabled() {
        return (Boolean) SpUtil.getValue("data_edge_enable", false);
    }

    /**
     * Checks only the Wi-Fi network, so a phone on mobile data alone is reported as not connected.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) application
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo network = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return network != null && network.isConnected();
    }

    /**
     * A null argument keeps the current info but still resets MQTT. Unlike setUserMqttInfo,
     * nothing is saved to storage.
     */
    public void setMqttInfo(MqttInfo mqttInfo) {
        if (mqttInfo != null){
            SmartSdk.mqttInfo = mqttInfo;
        }
        SYSdk.getResourceManager().resetMQTT();
    }


    /**
     * 获取国家码
     */
    public String getCountryCode() {
        // The stored value is read once for the log line and again for the return value.
        LogUtil.d("HomeIotKit", "getCountryCode() called code=" + SpUtil.getValue(SmartSdk.getApplication(), "data_user_country", ""));
        return (String) SpUtil.getValue(SmartSdk.getApplication(), "data_user_country", "");

    }

    /**
     * 设置当前的DefaultRoomID
     *
     * @param roomId
     */
    public void setRoomId(int roomId) {
        SpUtil.putValue(SmartSdk.getApplication(), "data_user_rid", roomId);
    }

    /**
     * 设置HomeKey
     *
     * @param homeKey
     */
    public void setHomeKey(String homeKey) {
        SpUtil.putValue(SmartSdk.getApplication(), "data_home_key", homeKey);
    }

    /**
     * 设置用户的邮箱
     *
     * @param email
     */
    public void setUserEmail(String email) {
        SpUtil.putValue(SmartSdk.getApplication(), "data_user_email", email);
    }

    /**
     * 设置用户的USERid
     *
     * @param userId
     */
    public void setUserId(int userId) {
        SpUtil.putValue(SmartSdk.getApplication(), "data_user_uid", userId);
    }

    /**
     * 设置用户的TOKEN
     *
     * @param token
     */
    public void setUserToken(String token) {
        SpUtil.putValue(SmartSdk.getApplication(), "data_user_token", token);
    }

    /**
     * 设置HttpUrl
     */
    public SmartSdk setHttpUrl(String url) {
        // The field is updated and the URL saved, so the next initialize prefers it. Retrofit is
        // rebuilt only after both changes.
        SmartSdk.serverUrl = url;
        SpUtil.putValue(SmartSdk.getApplication(), "DATA_HTTP_URL", url);
        RetrofitManager.getInstance().rebuild();
        return this;
    }


    /**
     * 获取MQTTinfo
     *
     * @param mode
     */
    public MqttInfo getMqttInfoForType(int mode) {
        // Returns null when nothing is stored for this mode. Mode 0 is the slot that initialize
        // and setUserMqttInfo write.
        String json = (String) SpUtil.getValue(Key.getMqttInfoForType(mode), "");
        if (!TextUtils.isEmpty(json)) {
            return GsonUtil.getGson().fromJson(json, MqttInfo.class);
        }
        return null;
    }

    /**
     * 设置用户的MQTTInfo
     *
     * @param mqttInfo
     */
    public SmartSdk setUserMqttInfo(MqttInfo mqttInfo) {
        // A null argument changes nothing. Otherwise the info is saved to slot 0 and replaces the
        // in-memory copy without resetting MQTT, unlike setMqttInfo.
        if (mqttInfo == null) {
            return this;
        }
        SpUtil.putValue(Key.getMqttInfoForType(0), GsonUtil.getGson().toJson(mqttInfo));
        SmartSdk.mqttInfo = mqttInfo;
        LogUtil.d("HomeIotKit", "resetUserMqttInfo() called with: mqttInfo = [" + mqttInfo.toString() + "]");
        return this;
    }

    /***
     * 用户登出方法
     * 清缓存 设置已登出的思路:
     * 1.清除Token
     * 2.关闭TOKEN的心跳 MQTT连接;TCP连接;设备数据
     */
    public void logout() {
        // Cleanup runs on a new thread, so logout returns before it finishes. An exception stops
        // the remaining steps and is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The user ID is read before data_user_uid is removed below; afterwards
                    // getUserId would return -1.
                    int uid = getUserId();
                    UserModel userModel = DatabaseManager.getInstance().findUser(uid);
                    if (userModel != null) {
                        // The user's avatar file, found from the stored icon URL, is deleted only
                        // when a user record exists.
                        androidx.constraintlayout.motion.widget.CommonUtils.deleteAvatarImageFile(SmartSdk.getApplication(), userModel.getIconUrl());
                    }
                    SpUtil.remove("data_user_token");
                    SpUtil.remove("data_user_hid");
                    SpUtil.remove("data_home_key");
                    SpUtil.remove("data_user_rid");
                    SpUtil.remove("data_user_uid");
                    SpUtil.remove("DATA_USER_OSS_TOKEN");
                    // Heartbeat, MQTT, TCP, caches, OSS and mesh are torn down only after the
                    // session keys are gone.
                    HeartManager.getInstance().onDestroy2();
                    MqttStarter.getInstance().onDestroy();
                    TcpManager.getInstance().cleanTcpData();
                    DeviceDataManager.getInstance().clear();
                    RoomCache.getInstance().clear();
                    HomeDataManager.getInstance().clear();
                    OssManager.getInstance().reset();
                    SYSdk.getSigMeshInstance().close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 设置边缘服务器启用
     *
     * @param enable
     */
    public void setEdgeEnabled(boolean enable) {
        SpUtil.putValue(SmartSdk.getApplication(), "data_edge_enable", enable);
    }

    /**
     * 设置默认HOMEID
     *
     * @param hid
     */
    public void setHomeId(int hid) {
        SpUtil.putValue(SmartSdk.getApplication(), "data_user_hid", hid);
    }

    /**
     * 设置国家码
     *
     * @param code
     */
    public void setCountryCode(String code) {
        LogUtil.d("HomeIotKit", "setCountryCode() called with: countryCode = [" + code + "]");
        // The code is stored as a string; getCountryId parses it to an int and getCountryCode
        // returns it unchanged.
        SpUtil.putValue(SmartSdk.getApplication(), "data_user_country", code);
    }

}
