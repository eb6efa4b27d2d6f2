/*
 * Carries the state of one device-setup attempt between Android components as a Parcelable: the QR
 * data, the ssid and password strings, device identifiers, scan results and progress values. It is
 * filled either through setters or through the nested Builder, which covers only some of the
 * fields and passes them to the package-private constructor. writeToParcel and
 * AddDeviceParams(Parcel) must handle the same fields in the same order, so a new field has to be
 * added at matching places in both.
 */
package com.dradafen.iot.view.addDevice.params;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.telink.sig.mesh.ble.AdvertisingDevice;

/**
 * 设备接网参数对象
 */
public class AddDeviceParams implements Parcelable {

    private QRInfo qrInfo;
    private int step;
    private int type;
    /**
     * Defaults to false and travels through a Parcel as the int 1 or 0.
     */
    private boolean verified = false;
    private int index;
    private String ssid;
    private String password;
    private String productKey;
    private String deviceId;
    private String uuid;
    private String sn;
    private String deviceAddress;
    private String macAddress;
    private String deviceName;
    private int timeout;

    /**
     * Protected, unlike the other fields, so subclasses in other packages can reach the scan
     * result directly.
     */
    protected GTScanResult scanResult;
    private AdvertisingDevice advertisingDevice;

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public QRInfo getQrInfo() {
        return qrInfo;
    }

    public String getSn() {
        return sn;
    }

    public String getUuid() {
        return uuid;
    }

    public int getType() {
        return type;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getTimeout() {
        return timeout;
    }

    public boolean isVerified() {
        return verified;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the exact read order in AddDeviceParams(Parcel). qrInfo goes through Java
        // serialization, while scanResult and advertisingDevice go through their own Parcelable
        // code.
        dest.writeSerializable(this.qrInfo);
        dest.writeInt(this.type);
        dest.writeInt(this.verified ? 1 : 0);
        dest.writeInt(this.index);
        dest.writeInt(this.step);
        dest.writeString(this.ssid);
        dest.writeString(this.password);
        dest.writeString(this.productKey);
        dest.writeString(this.deviceId);
        dest.writeString(this.uuid);
        dest.writeString(this.sn);
        // Null values are written as a null marker, and readParcelable returns null for them.
        dest.writeParcelable(this.scanResult, 0);
        dest.writeParcelable(this.advertisingDevice, 0);
        dest.writeString(this.macAddress);
        dest.writeString(this.deviceAddress);
        dest.writeString(this.deviceName);
        dest.writeInt(this.timeout);
    }

    public int getIndex() {
        return index;
    }

    public AdvertisingDevice getAdvertisingDevice() {
        return advertisingDevice;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public GTScanResult getScanResult() {
        return scanResult;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Has no with-methods for type, verified, deviceId, uuid or sn, so build() passes 0, false and
     * null for those. macAddress, deviceAddress, deviceName and timeout are not in the builder at
     * all and keep their defaults until set through the object's setters.
     */
    public static class Builder {
        private QRInfo qrInfo;
        private int step;
        private int type;
        private boolean verified = false;
        private int index;
        private String ssid;
        private String password;
        private String productKey;
        private String deviceId;
        private String uuid;
        private String sn;

        protected GTScanResult scanResult;
        private AdvertisingDevice advertisingDevice;




        public Builder withQrInfo(QRInfo qrInfo) {
            this.qrInfo = qrInfo;
            return this;
        }


        public Builder withStep(int step) {
            this.step = step;
            return this;
        }


        public Builder withPassword(String password) {
            this.password = password;
            return this;
        }


        public Builder withIndex(int index) {
            this.index = index;
            return this;
        }


        public Builder withSsid(String ssid) {
            this.ssid = ssid;
            return this;
        }

        public Builder withProductKey(String productKey) {
            this.productKey = productKey;
            return this;
        }

        public Builder withScanResult(GTScanResult scanResult) {
            this.scanResult = scanResult;
            return this;
        }

        public Builder withAdvertisingDevice(AdvertisingDevice advertisingDevice) {
            this.advertisingDevice = advertisingDevice;
            return this;
        }

        /**
         * Each call makes a new object from the builder's current values, so one builder can
         * produce several objects with the same contents.
         */
        public AddDeviceParams build() {
            return new AddDeviceParams(this.qrInfo,
                    this.type,
                    this.verified,
                    this.index,
                    this.step,
                    this.ssid,
                    this.password,
                    this.productKey,
                    this.deviceId,
                    this.uuid,
                    this.sn,
                    this.scanResult,
                    this.advertisingDevice);
        }
    }

    /**
     * Leaves every field at its default: null, 0 or false.
     */
    public AddDeviceParams() {
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getProductKey() {
        return productKey;
    }


    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setScanResult(GTScanResult scanResult) {
        this.scanResult = scanResult;
    }

    public void setAdvertisingDevice(AdvertisingDevice advertisingDevice) {
        this.advertisingDevice = advertisingDevice;
    }

    /**
     * The argument order puts type before verified and index before step, which differs from the
     * field declaration order, so callers must match this signature exactly.
     */
    AddDeviceParams(QRInfo qrInfo, int type, boolean verified, int index, int step, String ssid, String password,
                    String productKey, String deviceId, String uuid, String sn, GTScanResult gtScanResult, AdvertisingDevice advertisingDevice) {
        this.qrInfo = qrInfo;
        this.type = type;
        this.verified = verified;
        this.index = index;
        this.step = step;
        this.ssid = ssid;
        this.password = password;
        this.productKey = productKey;
        this.deviceId = deviceId;
        this.uuid = uuid;
        this.sn = sn;
        this.scanResult = gtScanResult;
        this.advertisingDevice = advertisingDevice;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Reading one out of place shifts
     * every value after it and can throw on a type mismatch.
     */
    protected AddDeviceParams(Parcel in) {
        this.qrInfo = (QRInfo) in.readSerializable();
        this.type = in.readInt();
        this.verified = in.readInt() == 1;
        this.index = in.readInt();
        this.step = in.readInt();
        this.ssid = in.readString();
        this.password = in.readString();
        this.productKey = in.readString();
        this.deviceId = in.readString();
        this.uuid = in.readString();
        this.sn = in.readString();
        // Uses this class's loader to find the GTScanResult and AdvertisingDevice classes during
        // unmarshalling.
        this.scanResult = in.readParcelable(AddDeviceParams.class.getClassLoader());
        this.advertisingDevice = in.readParcelable(AddDeviceParams.class.getClassLoader());
        this.macAddress = in.readString();
        this.deviceAddress = in.readString();
        this.deviceName = in.readString();
        this.timeout = in.readInt();
    }

    /**
     * Parcel unmarshalling looks up this static CREATOR field by name to rebuild objects and
     * arrays of this type.
     */
    public static final Creator<AddDeviceParams> CREATOR = new Creator<AddDeviceParams>() {
        @Override
        public AddDeviceParams createFromParcel(Parcel source) {
            return new AddDeviceParams(source);
        }

        @Override
        public AddDeviceParams[] newArray(int size) {
            return new AddDeviceParams[size];
        }
    };


}
