/*
 * Builds the string keys under which cached data is stored and looked up. Most keys start from one
 * of the prefix constants and add the Md5Util digest of SmartSdk's current server URL, so entries
 * written under one server are not found under another; each method then adds its own scope, such
 * as a user, home, device, project or the device language. The methods keep no state and read SDK
 * values on every call, so the same call can return a different key after the server, home or user
 * changes.
 */
package com.dradafen.smart.manager.model;

import app.helper.AppHelper;
import app.sdk.SmartSdk;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.Md5Util;

import java.util.Locale;

public class CacheKeys {

    /**
     * Prefix values are part of every stored key; changing one leaves entries written under the
     * old value unreachable.
     */
    public final static String DATA_DEVICE_AUTO_CACHE = "dauto";
    public static final String DATA_USER_AUTO_CACHE = "uauto";
    public static final String DATA_USER_HOME_AUTO_CACHE = "uhauto";
    public static final String DATA_FEEDBACK_CACHE = "feedback";
    public static final String DATA_QUESTION_LIST = "question_list";
    public static final String DATA_SHARED_DEVICE_CACHE = "shared";
    public static final String DATA_SHARED_MEMEBER_CACHE = "shared_member";
    public static final String DATA_DEVICE_BIND_DEVICE_CACHE = "bind";
    public static final String DATA_TIMER_CACHE = "timer";
    private static final String TAG = "CacheKeys";
    public final static String DATA_AUTO_ITEM_SORT_CACHE = "data_auto_item_sort_cache";
    public final static String DATA_THIRD_SERVICE_CACHE = "data_third_service_cache";
    public final static String DATA_SERVER_RES_LIST = "data_server_res_list";
    public static final String DATA_PRODUCT_CACHE = "data_product_cache";
    public static final String DATA_PRODUCT_ITEM_CACHE = "data_product_item_cache";
    public static final String DATA_PRODUCT_VERSION_NUMBER_CACHE = "data_product_version_number_cache";

    /**
     * These two prefixes are combined with a caller-supplied id through AppHelper.buildString
     * instead of newBuilder.
     */
    public static final String DATA_LOGIN_SECRET = "data_login_secret";
    public static final String DATA_LOGIN_IS_REMEMBER_PASSWORD = "data_login_is_remember_password";

    /**
     * Appends userId as decimal text right after the server digest, e.g. userId 42 gives prefix,
     * digest, then "42"; the feedback, shared-device, shared-member and bind-device keys below
     * have the same shape with their own prefix.
     */
    public static String getDeviceAutoCacheKey(int userId) {
        return AppHelper.newBuilder(DATA_DEVICE_AUTO_CACHE)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl()))
                .append(userId)
                .toString();
    }

    /**
     * Home and user are read from the SDK at call time and joined by an underscore, so home 12
     * with user 34 ("12_34") cannot be confused with home 1 with user 234 ("1_234");
     * getHomeAutoCacheKey has the same layout and differs only in prefix.
     */
    public static String getUserAutoCacheKey() {
        return AppHelper.newBuilder(DATA_USER_AUTO_CACHE)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl()))
                .append(SmartSdk.getInstance().getHomeId())
                .append("_")
                .append(SmartSdk.getInstance().getUserId())
                .toString();
    }

    public static String getHomeAutoCacheKey() {
        return AppHelper.newBuilder(DATA_USER_HOME_AUTO_CACHE)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl()))
                .append(SmartSdk.getInstance().getHomeId())
                .append("_")
                .append(SmartSdk.getInstance().getUserId())
                .toString();
    }

    public static String getFeedbackCacheKey(int userId) {
        return AppHelper.newBuilder(DATA_FEEDBACK_CACHE)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl()))
                .append(userId)
                .toString();
    }

    /**
     * The server URL and the default locale's language code are hashed together, so switching the
     * device from "en" to "fr" yields a different key and the list is cached once per server and
     * language.
     */
    public static String getQuestionListCacheKey() {
        StringBuilder builder = AppHelper.newBuilder(DATA_QUESTION_LIST);
        String serverUrl = SmartSdk.getInstance().getServerUrl();
        String language = Locale.getDefault().getLanguage();
        LogUtil.d("LanguageUtils", "getLanguage() called language=" + language);
        return builder
                .append(Md5Util.md5(serverUrl + language))
                .toString();
    }

    public static String getSharedDevicesCacheKey(int userId) {
        return AppHelper.newBuilder(DATA_SHARED_DEVICE_CACHE)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl()))
                .append(userId)
                .toString();

    }

    public static String getSharedMemberCacheKey(int userId) {
        return AppHelper.newBuilder(DATA_SHARED_MEMEBER_CACHE)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl()))
                .append(userId)
                .toString();

    }

    public static String getBindDevicesCacheKey(int userId) {
        return AppHelper.newBuilder(DATA_DEVICE_BIND_DEVICE_CACHE)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl()))
                .append(userId)
                .toString();
    }

    /**
     * Scoped by device id and server only, so every user on the same server shares one timer entry
     * per device.
     */
    public static String getTimerCacheKey(int deviceId) {
        return AppHelper.newBuilder(DATA_TIMER_CACHE)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl()))
                .append(deviceId)
                .toString();
    }

    /**
     * User id and type are concatenated onto the URL before hashing, so the part after the prefix
     * is one digest; for user 7 and type 2 the hashed input is the URL followed by "72".
     */
    public static String getAutoItemSortCacheKey(int type) {
        return AppHelper.newBuilder(DATA_AUTO_ITEM_SORT_CACHE)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl()
                        + SmartSdk.getInstance().getUserId()
                        + type))
                .toString();
    }

    public static String getThirdServiceCacheKey() {
        return AppHelper.newBuilder(DATA_THIRD_SERVICE_CACHE)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl()))
                .toString();
    }

    /**
     * Returns the bare prefix: unlike the other keys this one carries no server or user scope.
     */
    public static String getServerResourceCacheKey() {
        return DATA_SERVER_RES_LIST;
    }

    /**
     * Java string concatenation turns a null projectId into the text "null", so a null id still
     * yields a key.
     */
    public static String getProductCacheKey(String projectId) {
        return AppHelper.newBuilder(DATA_PRODUCT_CACHE)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl() + projectId))
                .toString();
    }

    /**
     * The hashed input is URL, then projectId, then productId, the reverse of the parameter order.
     */
    public static String getProductItemCacheKey(String productId, String projectId) {
        return AppHelper.newBuilder(DATA_PRODUCT_ITEM_CACHE)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl() + projectId + productId))
                .toString();
    }

    public static String getProductVersionCodeKey(String productId) {
        return AppHelper.newBuilder(DATA_PRODUCT_VERSION_NUMBER_CACHE)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl() + productId))
                .toString();
    }

    /**
     * Scoped by the given id and the current server; the finished key is also written to the debug
     * log together with the URL.
     */
    public static String getLoginSecretCacheKey(String id) {
        String result = AppHelper.buildString(id, DATA_LOGIN_SECRET)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl()))
                .toString();
        LogUtil.d(TAG, "getLoginSecretCacheKey() called with: key = [" + result + "] url=[" + SmartSdk.getInstance().getServerUrl() + "]");
        return result;
    }

    /**
     * Same construction as getLoginSecretCacheKey with the other login prefix, so both values for
     * one id and server sit under separate keys.
     */
    public static String getLoginRememberCacheKey(String id) {
        String result = AppHelper.buildString(id, DATA_LOGIN_IS_REMEMBER_PASSWORD)
                .append(Md5Util.md5(SmartSdk.getInstance().getServerUrl()))
                .toString();

        LogUtil.d(TAG, "getLoginRememberCacheKey() called with: key = [" + result + "] " + " url=[" + SmartSdk.getInstance().getServerUrl() + "]");
        return result;
    }
}
