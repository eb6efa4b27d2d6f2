/*
 * Builds the string keys under which cached data is stored. Most keys join a fixed prefix with the
 * MD5Encode digest of the SDK's current server URL, so data from different servers gets different
 * keys. Some keys also append a caller-supplied number, the current home and user ids, or a
 * language tag, and one key is a bare constant.
 */
package com.dradafen.iot.common;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.MD5;
import com.dradafen.iot.App;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

public class CacheKeys {
    //设备自动化缓存key
    public static final String DATA_DEVICE_AUTO_CACHE = "dauto";
    //用户自动化缓存key
    public static final String DATA_USER_AUTO_CACHE = "uauto";
    //家庭自动化缓存key
    public static final String DATA_USER_HOME_AUTO_CACHE = "uhauto";
    //定时器缓存key
    public static final String DATA_TIMER_CACHE = "timer";
    //设备绑定缓存key
    public static final String DATA_DEVICE_BIND_DEVICE_CACHE = "bind";
    //问答缓存key
    public static final String DATA_QUESTION_LIST = "question_list";
    //服务器资源缓存key
    public static final String DATA_SERVER_RES_LIST = "data_server_res_list";


    /**
     * 设备自动化缓存key
     * @return key
     */
    public static String getDeviceAutoCacheKey(int hashCodeMethodNum) {
        // The caller's number goes after the digest, so each number gets its own key on the same
        // server; for example, 7 gives "dauto" + digest + "7".
        return DATA_DEVICE_AUTO_CACHE
                + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl()) + hashCodeMethodNum;
    }

    /**
     * 用户自动化缓存key
     * @return key
     */
    public static String getUserAutoCacheKey() {
        // The home id follows the digest with no separator, and "_" divides it from the user id,
        // so switching home or user changes the key.
        return DATA_USER_AUTO_CACHE
                + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl())
                + GoodTimeSmartSDK.getInstance().getHomeId()
                + "_" + GoodTimeSmartSDK.getInstance().getUserId();
    }

    /**
     * 家庭自动化缓存key
     * @return key
     */
    public static String getHomeAutoCacheKey() {
        // Built the same way as the user automation key and differs from it only in the prefix.
        return DATA_USER_HOME_AUTO_CACHE
                + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl())
                + GoodTimeSmartSDK.getInstance().getHomeId()
                + "_" + GoodTimeSmartSDK.getInstance().getUserId();
    }

    /**
     * 定时器缓存key
     * @return key
     */
    public static String getTimerCacheKey(int hashCodeMethodNum) {
        return DATA_TIMER_CACHE
                + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl()) + hashCodeMethodNum;
    }

    /**
     * 设备绑定缓存key
     * @return key
     */
    public static String getBindDevicesCacheKey(int hashCodeMethodNum) {
        return DATA_DEVICE_BIND_DEVICE_CACHE
                + MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl()) + hashCodeMethodNum;
    }

    public static String getQuestionListCacheKey() {
        // The language tag is added to the URL before hashing, so the Chinese and English lists
        // get separate keys: "cn" when isLunarSetting is true for the app, otherwise "en".
        return CacheKeys.DATA_QUESTION_LIST+ MD5.MD5Encode(GoodTimeSmartSDK.getInstance().getServerUrl()+(LanguageUtils.isLunarSetting(App.getApp())?"cn":"en"));
    }

    public static String getServerResourceCacheKey() {
        // This key does not depend on the server, home, user or language, so every context shares
        // one entry.
        return DATA_SERVER_RES_LIST;
    }
}
