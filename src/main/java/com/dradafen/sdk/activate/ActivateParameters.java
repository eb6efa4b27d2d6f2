/*
 * Holds the settings for one device activation as a typed view over the key-value store inherited
 * from BaseParameter. Each setter writes one value under a private string key and returns this, so
 * calls can be chained. Each getter reads the value back: numeric and boolean getters pass a
 * fallback to the inherited reader, and object getters cast what is stored. A caller fills one
 * instance and passes it to createActivator on IDeviceActivator, IApActivator or
 * IBleDeviceActivator.
 */
package com.dradafen.sdk.activate;

import com.dradafen.sdk.sigmesh.parameter.BaseParameter;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;

import java.util.List;

public class ActivateParameters extends BaseParameter {

    /**
     * Store keys, all private, so values are reached only through the accessors below; every key
     * string is distinct, and two equal strings would make two settings overwrite each other.
     */
    private static final String ACTIVATE_VERSION_MATCHED = "ACTIVATE_VERSION_MATCHED";
    private static final String ACTIVATE_BRAND_MATCHED = "ACTIVATE_BRAND_MATCHED";
    private static final String ACTIVATE_CLEAR_BLACK = "ACTIVATE_CLEAR_BLACK";
    private static final String ACTIVATE_GATEWAY_ID = "ACTIVATE_GATEWAY_ID";
    private static final String ACTIVATE_CONNECT_WIFI_TIME = "ACTIVATE_CONNECT_WIFI_TIME";
    private static final String ACTIVATE_SWITCH_WIFI_TIME = "ACTIVATE_SWITCH_WIFI_TIME";
    private static final String ACTIVATE_SWITCH_WIFI = "ACTIVATE_SWITCH_WIFI";
    private static final String ACTIVATE_ESPTOUCH_ENABLE = "ACTIVATE_ESPTOUCH_ENABLE";
    private static final String ACTIVATE_TIME_OUT = "ACTIVATE_TIME_OUT";
    private static final String ACTIVATE_SKIP_ENABLE = "ACTIVATE_SKIP_ENABLE";
    private static final String ACTIVATE_TYPE = "ACTIVATE_TYPE";
    private static final String ACTIVATE_BRAND_LIST = "ACTIVATE_BRAND_LIST";
    private static final String ACTIVATE_PRODUCT_LIST = "ACTIVATE_PRODUCT_LIST";
    private static final String ACTIVATE_BRAND_RESULT = "ACTIVATE_BRAND_RESULT";
    private static final String ACTIVATE_WIFI_SSID = "ACTIVATE_WIFI_SSID";
    private static final String ACTIVATE_WIFI_PWD = "ACTIVATE_WIFI_PWD";
    private static final String ACTIVATE_DEVICE_SSID = "ACTIVATE_DEVICE_SSID";
    private static final String ACTIVATE_DEVICE_MAC = "ACTIVATE_DEVICE_MAC";
    /**
     * The stored text is ACTIVATE_SCAN_TIME, not the constant's name, so anything reading the
     * store by string must use that text.
     */
    private static final String ACTIVATE_SCAN_BLE_TIME = "ACTIVATE_SCAN_TIME";
    private static final String ACTIVATE_LOCAL_DEVICE_ENABLE = "ACTIVATE_LOCAL_DEVICE_ENABLE";
    private static final String ACTIVATE_MQTT_TYPE = "ACTIVATE_MQTT_TYPE";
    private static final String ACTIVATE_QR_INFO = "ACTIVATE_QR_INFO";
    private static final String ACTIVATE_TYPE_CHECK = "ACTIVATE_TYPE_CHECK";

    /**
     * Public codes 1 and 2; no accessor in this class reads or checks them.
     */
    public static final int DEVICE_MATCHED_RELEASE = 1;
    public static final int DEVICE_MATCHED_DEBUG = 2;
    //扫码
    public static int TYPE_SCAN = 1;
    //手动
    public static int TYPE_MANUAL = 2;
    //二维码
    public static int TYPE_QR_CODE = 3;

    /**
     * Fourth type code, value 4; setActivateType accepts any int, so nothing limits the stored
     * type to these four codes.
     */
    public static int TYPE_MANUAL_AP = 4;

    /**
     * Kept as an int flag rather than a boolean, read with 0 as the fallback.
     */
    public int getActivateClearBlack() {
        return getInt(ACTIVATE_CLEAR_BLACK, 0);
    }

    public ActivateParameters setActivateClearBlack(int enable) {
        set(ACTIVATE_CLEAR_BLACK, enable);
        return this;
    }

    /**
     * Gateway id read with 0 as the fallback.
     */
    public int getActivateGatewayId() {
        return getInt(ACTIVATE_GATEWAY_ID, 0);
    }

    public ActivateParameters setActivateGatewayId(int gatewayId) {
        set(ACTIVATE_GATEWAY_ID, gatewayId);
        return this;
    }

    /**
     * Falls back to 5000; the connect time below falls back to 15000 and the overall timeout to
     * 90000, all as longs.
     */
    public long getActivateSwitchWifiTime() {
        return getLong(ACTIVATE_SWITCH_WIFI_TIME, 5000);
    }

    public ActivateParameters setActivateSwitchWifiTime(long activateSwitchWifiTime) {
        set(ACTIVATE_SWITCH_WIFI_TIME, activateSwitchWifiTime);
        return this;
    }

    public long getActivateConnectWifiTime() {
        return getLong(ACTIVATE_CONNECT_WIFI_TIME, 15000);
    }

    public ActivateParameters setActivateConnectWifiTime(long activateWifiTime) {
        set(ACTIVATE_CONNECT_WIFI_TIME, activateWifiTime);
        return this;
    }

    /**
     * Like the skip and local-device flags, this falls back to false when unset.
     */
    public boolean getActivateSwitchWifi() {
        return getBool(ACTIVATE_SWITCH_WIFI, false);
    }

    public ActivateParameters setActivateSwitchWifi(boolean switchWifi) {
        set(ACTIVATE_SWITCH_WIFI, switchWifi);
        return this;
    }

    /**
     * The only boolean here whose fallback is true, so ESPTouch counts as enabled unless it is set
     * to false.
     */
    public boolean getActivateESPTouchEnable() {
        return getBool(ACTIVATE_ESPTOUCH_ENABLE, true);
    }

    public ActivateParameters setActivateESPTouchEnable(boolean espTouchEnable) {
        set(ACTIVATE_ESPTOUCH_ENABLE, espTouchEnable);
        return this;
    }

    public long getActivateTimeOut() {
        // The L suffix makes 90 * 1000 a long product, giving 90000.
        return getLong(ACTIVATE_TIME_OUT, 90 * 1000L);
    }

    public ActivateParameters setActivateTimeOut(long timeOut) {
        set(ACTIVATE_TIME_OUT, timeOut);
        return this;
    }

    public boolean getActivateSkipEnable() {
        return getBool(ACTIVATE_SKIP_ENABLE, false);
    }

    public ActivateParameters setActivateSkipEnable(boolean enable) {
        set(ACTIVATE_SKIP_ENABLE, enable);
        return this;
    }

    public ActivateParameters setActivateVersionMatched(int type) {
        set(ACTIVATE_VERSION_MATCHED, type);
        return this;
    }

    /**
     * Reads the value set by setActivateVersionMatched, with 0 as the fallback.
     */
    public int getActivateVersionMatched() {
        return getInt(ACTIVATE_VERSION_MATCHED, 0);
    }

    @Deprecated
    public ActivateParameters setActivateBrandMatched(int type) {
        set(ACTIVATE_BRAND_MATCHED, type);
        return this;
    }

    /**
     * Not deprecated, although its setter is; it reads with 0 as the fallback.
     */
    public int getActivateBrandMatched() {
        return getInt(ACTIVATE_BRAND_MATCHED, 0);
    }

    public int getActivateType() {
        return getInt(ACTIVATE_TYPE, 0);
    }

    /**
     * Despite the get prefix, this overload stores typeCheck and returns this; the no-argument
     * getActivateTypeCheck reads it back.
     */
    public ActivateParameters getActivateTypeCheck(int typeCheck) {
        set(ACTIVATE_TYPE_CHECK, typeCheck);
        return this;
    }

    public int getActivateTypeCheck() {
        // Falls back to 1, unlike the other int settings here, which fall back to 0 or 10.
        return getInt(ACTIVATE_TYPE_CHECK, 1);
    }

    public ActivateParameters setActivateType(int type) {
        set(ACTIVATE_TYPE, type);
        return this;
    }

    public ActivateParameters setActivateBrandList(List<String> brandList) {
        set(ACTIVATE_BRAND_LIST, brandList);
        return this;
    }

    @Deprecated
    public List<String> getActivateBrandList() {
        // Starts as null, so a failed cast also yields null. The cast is unchecked, so element
        // types are not verified, and a stored value that is not a List is caught and logged
        // instead of thrown.
        List<String> ret = null;
        try {
            ret = (List<String>) get(ACTIVATE_BRAND_LIST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Takes a single product id string, not a list; getActivateProductList returns that same
     * string.
     */
    public ActivateParameters setActivateProductList(String productId) {
        set(ACTIVATE_PRODUCT_LIST, productId);
        return this;
    }

    public String getActivateProductList() {
        return getString(ACTIVATE_PRODUCT_LIST);
    }

    public ActivateParameters setActivateWifiSsid(String wifiSsid) {
        set(ACTIVATE_WIFI_SSID, wifiSsid);
        return this;
    }

    public String getActivateWifiSsid() {
        return getString(ACTIVATE_WIFI_SSID);
    }

    public ActivateParameters setActivateWifiPwd(String wifiPwd) {
        set(ACTIVATE_WIFI_PWD, wifiPwd);
        return this;
    }

    public String getActivateWifiPwd() {
        return getString(ACTIVATE_WIFI_PWD);
    }

    public ActivateParameters setActivateDeviceSsid(String deviceSsid) {
        set(ACTIVATE_DEVICE_SSID, deviceSsid);
        return this;
    }

    public String getActivateDeviceSsid() {
        return getString(ACTIVATE_DEVICE_SSID);
    }

    public ActivateParameters setActivateBrandResult(BrandResult brandResult) {
        set(ACTIVATE_BRAND_RESULT, brandResult);
        return this;
    }

    public BrandResult getActivateBrandResult() {
        // Casts with no try block, so a value of another type under this key reaches the caller as
        // a ClassCastException, unlike the brand list getter.
        return (BrandResult) get(ACTIVATE_BRAND_RESULT);
    }

    public String getActivateDeviceMac() {
        return getString(ACTIVATE_DEVICE_MAC);
    }

    public ActivateParameters setActivateDeviceMac(String deviceMac) {
        set(ACTIVATE_DEVICE_MAC, deviceMac);
        return this;
    }

    public int getActivateScanBleTime() {
        // Falls back to 10 and is stored as an int, while the wifi times are longs.
        return getInt(ACTIVATE_SCAN_BLE_TIME, 10);
    }

    public ActivateParameters setActivateScanBleTime(int scanBleTime) {
        set(ACTIVATE_SCAN_BLE_TIME, scanBleTime);
        return this;
    }

    public ActivateParameters setActivateLocalDeviceEnable(boolean localDeviceEnable) {
        set(ACTIVATE_LOCAL_DEVICE_ENABLE, localDeviceEnable);
        return this;
    }

    public boolean getActivateLocalDeviceEnable() {
        return getBool(ACTIVATE_LOCAL_DEVICE_ENABLE, false);
    }

    public ActivateParameters setActivateMqttType(int mqttType) {
        set(ACTIVATE_MQTT_TYPE, mqttType);
        return this;
    }

    public int getActivateMqttType() {
        return getInt(ACTIVATE_MQTT_TYPE, 0);
    }

    @Deprecated
    public ActivateParameters setActivateQrInfo(QRInfo qrInfo) {
        set(ACTIVATE_QR_INFO, qrInfo);
        return this;
    }

    /**
     * Returns Object rather than QRInfo, so callers cast to the type passed to setActivateQrInfo.
     */
    public Object getActivateQrInfo() {
        return get(ACTIVATE_QR_INFO);
    }
}
