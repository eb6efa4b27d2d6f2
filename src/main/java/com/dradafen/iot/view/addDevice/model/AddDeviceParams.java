/*
 * Carries the state of one add-device flow between Android components as a Parcelable: QR data,
 * Wi-Fi credentials, target device identity, scan or mesh advertising result, and account and
 * timing settings. Values are filled either through the nested Builder, which covers the device
 * and Wi-Fi fields, or through the setters on an instance. writeToParcel and the Parcel
 * constructor are a matched pair that walk the same twenty fields in the same order. CREATOR calls
 * that constructor when the framework restores the object, so adding, removing or reordering a
 * field in one place without the other shifts every later read.
 */
package com.dradafen.iot.view.addDevice.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.telink.sig.mesh.ble.AdvertisingDevice;

/**
 * 添加设置传参
 */
public class AddDeviceParams implements Parcelable {

    /**
     * Written with writeSerializable and read back with a cast, so QRInfo must stay Serializable;
     * a null is written and restored as null.
     */
    private QRInfo qrInfo;
    private int productType;
    /**
     * 是否自动连接设备
     */
    private boolean autoConnect = false;
    /**
     * config请求结果
     */
    private int configResult;
    private int step;
    /**
     * wifiName
     */
    private String wifiName;
    /**
     * wifi密码
     */
    private String wifiPassword;
    /**
     * 需要配网设备id
     */
    private String deviceId;
    /**
     * 需要配网的设备modelId
     */
    private String deviceModel;

    private String deviceName;

    private String deviceKey;
    /**
     * 扫描的到的设备
     */
    protected GTScanResult scanResult;
    /**
     * mesh设备广播信息
     */
    private AdvertisingDevice advertisingDevice;

    /**
     * The fields from accountId onward are not taken by the Builder or the full constructor; set
     * them on the built instance, otherwise they stay null, 0 or false.
     */
    private String accountId;
    private String token;
    private String region;
    private int timeout;
    private int retryTimes;
    private boolean local;
    /**
     * Starts false and changes only through setBindingStarted; it is parceled as 1 or 0 like the
     * other flags.
     */
    private boolean bindingStarted = false;

    /**
     * Leaves every field at its default (null, 0, false) for callers that fill the object with
     * setters.
     */
    public AddDeviceParams() {
    }

    public int getConfigResult() {
        return configResult;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public void setBindingStarted(boolean bindingStarted) {
        this.bindingStarted = bindingStarted;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getWifiName() {
        return wifiName;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public QRInfo getQrInfo() {
        return qrInfo;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getProductType() {
        return productType;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getRegion() {
        return region;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isLocal() {
        return local;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public boolean isBindingStarted() {
        return bindingStarted;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor that the Parcel would need to flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // From here down is the wire layout that the Parcel constructor reads back. For example,
        // productType is the first int after the serialized QRInfo, so a read that skipped it
        // would load autoConnect's flag into productType.
        dest.writeSerializable(this.qrInfo);
        dest.writeInt(this.productType);
        // Booleans go out as 1 or 0 and come back as true only when the int equals 1.
        dest.writeInt(this.autoConnect ? 1 : 0);
        dest.writeInt(this.configResult);
        dest.writeInt(this.step);
        dest.writeString(this.wifiName);
        dest.writeString(this.wifiPassword);
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceModel);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceKey);
        // Nested Parcelables are written with flags 0; a null is written so that the matching
        // readParcelable returns null.
        dest.writeParcelable(this.scanResult, 0);
        dest.writeParcelable(this.advertisingDevice, 0);
        dest.writeString(this.accountId);
        dest.writeString(this.token);
        dest.writeString(this.region);
        dest.writeInt(this.timeout);
        dest.writeInt(this.retryTimes);
        dest.writeInt(this.local ? 1 : 0);
        dest.writeInt(this.bindingStarted ? 1 : 0);
    }

    public void setConfigResult(int configResult) {
        this.configResult = configResult;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public void setWifiPassword(String wifiPassword) {
        this.wifiPassword = wifiPassword;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public GTScanResult getScanResult() {
        return scanResult;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public AdvertisingDevice getAdvertisingDevice() {
        return advertisingDevice;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Package-private constructor used by Builder.build; it sets only the thirteen device and
     * Wi-Fi fields, and the rest keep their defaults until set.
     */
    AddDeviceParams(QRInfo qrInfo, int productType, boolean autoConnect, int configResult, int step,
                    String wifiName, String wifiPassword, String deviceId, String deviceModel,
                    String deviceName, String deviceKey, GTScanResult scanResult, AdvertisingDevice advertisingDevice) {
        this.qrInfo = qrInfo;
        this.productType = productType;
        this.autoConnect = autoConnect;
        this.configResult = configResult;
        this.step = step;
        this.wifiName = wifiName;
        this.wifiPassword = wifiPassword;
        this.deviceId = deviceId;
        this.deviceModel = deviceModel;
        this.deviceName = deviceName;
        this.deviceKey = deviceKey;
        this.scanResult = scanResult;
        this.advertisingDevice = advertisingDevice;
    }

    public void setScanResult(GTScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    public void setAdvertisingDevice(AdvertisingDevice advertisingDevice) {
        this.advertisingDevice = advertisingDevice;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them, because the Parcel carries no
     * field names, only positions.
     */
    protected AddDeviceParams(Parcel in) {
        this.qrInfo = (QRInfo) in.readSerializable();
        this.productType = in.readInt();
        this.autoConnect = in.readInt() == 1;
        this.configResult = in.readInt();
        this.step = in.readInt();
        this.wifiName = in.readString();
        this.wifiPassword = in.readString();
        this.deviceId = in.readString();
        this.deviceModel = in.readString();
        this.deviceName = in.readString();
        this.deviceKey = in.readString();
        // The class loader of AddDeviceParams is passed so GTScanResult and AdvertisingDevice can
        // be located when unparceling; either value may come back null.
        this.scanResult = in.readParcelable(AddDeviceParams.class.getClassLoader());
        this.advertisingDevice = in.readParcelable(AddDeviceParams.class.getClassLoader());
        this.accountId = in.readString();
        this.token = in.readString();
        this.region = in.readString();
        this.timeout = in.readInt();
        this.retryTimes = in.readInt();
        this.local = in.readInt() == 1;
        this.bindingStarted = in.readInt() == 1;
    }

    /**
     * Static factory that the Android framework looks up to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AddDeviceParams> CREATOR = new Parcelable.Creator<AddDeviceParams>() {
        @Override
        public AddDeviceParams createFromParcel(Parcel source) {
            return new AddDeviceParams(source);
        }

        @Override
        public AddDeviceParams[] newArray(int size) {
            // Returns an array of nulls of the given size, as the framework expects for typed
            // arrays.
            return new AddDeviceParams[size];
        }
    };


    /**
     * Collects device and Wi-Fi values through chained setters. Each build() call creates a new
     * instance, so one Builder can produce several independent objects.
     */
    public static class Builder {
        private boolean autoConnect = false;
        /**
         * config请求结果
         */
        private int configResult;

        private int step;
        /**
         * wifiName
         */
        private String wifiName;
        /**
         * wifi密码
         */
        private String wifiPassword;
        /**
         * 需要配网设备id
         */
        private String deviceId;
        /**
         * 需要配网的设备modelId
         */
        private String deviceModel;

        private String deviceName;

        /**
         * 需要配网的子设备类型
         */
        private String deviceKey;
        /**
         * 扫描的到的设备
         */
        protected GTScanResult scanResult;
        /**
         * mesh配网设备广播信息
         */
        private AdvertisingDevice advertisingDevice;
        private int retryTimes;
        private boolean local;

        public Builder() {
        }

        private QRInfo qrInfo;
        private int productType;

        public Builder setQrInfo(QRInfo qrInfo) {
            this.qrInfo = qrInfo;
            return this;
        }


        public Builder setStep(int step) {
            this.step = step;
            return this;
        }

        public Builder setWifiPassword(String wifiPassword) {
            this.wifiPassword = wifiPassword;
            return this;
        }

        public Builder setConfigResult(int configResult) {
            this.configResult = configResult;
            return this;
        }

        public Builder setWifiName(String wifiName) {
            this.wifiName = wifiName;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }


        public Builder setScanResult(GTScanResult scanResult) {
            this.scanResult = scanResult;
            return this;
        }

        public Builder setAdvertisingDevice(AdvertisingDevice advertisingDevice) {
            this.advertisingDevice = advertisingDevice;
            return this;
        }

        /**
         * Passes the collected fields to the package-private constructor, then copies retryTimes
         * and local, which that constructor does not take; fields with no builder setter arrive as
         * their defaults.
         */
        public AddDeviceParams build() {
            AddDeviceParams params = new AddDeviceParams(qrInfo, productType, autoConnect, configResult, step,
                    wifiName, wifiPassword, deviceId, deviceModel, deviceName, deviceKey, scanResult, advertisingDevice);
            params.setRetryTimes(retryTimes);
            params.setLocal(local);
            return params;
        }

        /**
         * Unlike the other builder setters this returns void, so it cannot be chained and must be
         * called as a separate statement before build().
         */
        public void setLocal(boolean local) {
            this.local = local;
        }
    }
}
