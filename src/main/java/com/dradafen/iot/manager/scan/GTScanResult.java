/*
 * Holds one device found while scanning: either a mesh device given by MAC, pid and did, or a
 * Wi-Fi access point given by its SSID and signal level. For access points whose SSID fits
 * ssidPattern, the pid, short MAC and error code are parsed out of the SSID on demand, so which
 * constructor filled the fields decides which path the getters take. Equality and hashing use only
 * the wireless type, MAC and SSID, while sorting uses sortNum and then pid.
 */
package com.dradafen.iot.manager.scan;

import android.net.wifi.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.data.resource.VendorManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.io.Serializable;

public class GTScanResult implements Parcelable, Serializable, Comparable<GTScanResult> {
    @Override
    public int describeContents() {
        return 0;
    }

    public static final String KEY = "GTScanResult";
    public WirelessType wirelessType;//设备的网络类型
    public String macAddress;//设备的物理地址
    public String ssid;//ap配网时使用到的名称
    public int level;
    private int sortNum;

    private ProductItemBean productItemBean;
    private SigMeshDevice mSigMeshDevice;

    public String pid;
    public int did;


    /**
     * Orders by sortNum ascending, then by pid ignoring case; with equal sortNum, pid "abc" sorts
     * before "ABD".
     */
    @Override
    public int compareTo(GTScanResult another) {
        if (this.getSortNum() > another.getSortNum())
            return 1;
        else if (this.getSortNum() < another.getSortNum())
            return -1;
        else
            return this.getPid().compareToIgnoreCase(another.getPid());
    }


    public GTScanResult() {
    }

    /**
     * The type defaults to BLE_MESH and is replaced by whatever the SDK resource manager reports
     * for this pid whenever that differs.
     */
    public GTScanResult(String mac, String pid, int did) {
        this.wirelessType = WirelessType.BLE_MESH;
        this.macAddress = mac;
        this.pid = pid;
        this.did = did;

        WirelessType wType = SYSdk.getResourceManager().getWirelessType(pid);
        if (wType != WirelessType.BLE_MESH) {
            this.wirelessType = wType;
        }
    }

    /**
     * macAddress and pid stay null here, so getPid and the MAC getters fall back to parsing the
     * SSID.
     */
    public GTScanResult(ScanResult scanResult) {
        this.wirelessType = WirelessType.WIFI;
        this.ssid = scanResult.SSID;
        this.level = scanResult.level;
    }

    /**
     * Copies the identity fields and the mesh device reference; level, sortNum and productItemBean
     * keep their defaults.
     */
    public GTScanResult(GTScanResult other) {
        this.wirelessType = other.wirelessType;
        this.macAddress = other.macAddress;
        this.pid = other.pid;
        this.did = other.did;
        this.ssid = other.ssid;

        this.mSigMeshDevice = other.mSigMeshDevice;
    }

    /**
     * pid, did, level and sortNum are ignored, so entries differing only in those are equal;
     * WifiScanner's List.contains check depends on this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || GTScanResult.class != o.getClass())
            return false;
        GTScanResult that = (GTScanResult) o;
        if (wirelessType != that.wirelessType)
            return false;
        if (macAddress != null ? !macAddress.equals(that.macAddress) : that.macAddress != null)
            return false;
        return ssid != null ? ssid.equals(that.ssid) : that.ssid == null;
    }

    @Override
    public int hashCode() {
        int result = wirelessType != null ? wirelessType.hashCode() : 0;
        result = 31 * result + (macAddress != null ? macAddress.hashCode() : 0);
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        return result;
    }

    /**
     * 获取产品显示名称
     */
    public String getDeviceName() {
        // An empty pid, including one that could not be parsed from the SSID, gives an empty name.
        if (TextUtils.isEmpty(getPid()))
            return "";
        return getProductItemBean() != null ? getProductItemBean().getProductShowName() :"";
    }


    /**
     * 用mac地址 或者 SSID中的shortMac
     */
    public String getMacAddress() {
        String mac;
        if (macAddress == null) {
            mac = getShortMacInApSSID();
        } else {
            mac = macAddress;
        }
        return mac;
    }

    /**
     * 获取shortPid
     */
    public String getShortPid() {
        // Returns characters 6 to 13 of the pid; a pid shorter than 14 characters makes substring
        // throw, and the whole pid is returned unchanged.
        String mPid = getPid();
        try {
            mPid = mPid.substring(6, 14);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mPid;

    }


    /**
     * pid未设置时从AP的SSID中解析
     */
    public String getPid() {
        if (pid != null)
            return pid;

        if (!WifiScanner.matches2(ssidPattern, ssid)) {
            return "";
        } else {
            String retPid = "";
            try {
                // For SSID XY_E1_0A0B_C3_9F2D_A1B2C3_00, with brand code B looked up for "XY", the
                // pid is B + "B2" + "E1" + "0A0B" + "A1"; a firmware field of "00" would become
                // "01".
                String[] strings = ssid.split("_");
                String bidCode = VendorManager.getInstance().getBrandCodeByName(strings[0]);
                String extCode = strings[1];
                String channel = strings[2];
                String tailPrefix = strings[5].substring(0, 2);
                String fw = strings[5].substring(2, 4);
                if (fw.equals("00"))
                    fw = "01";
                retPid = bidCode + fw + extCode + channel + tailPrefix;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return retPid;
        }
    }




    public void setSigMeshDevice(SigMeshDevice meshDevice) {
        this.mSigMeshDevice = meshDevice;
    }

    public SigMeshDevice getSigMeshDevice() {
        return mSigMeshDevice;
    }

    public ProductItemBean getProductItemBean() {
        return productItemBean;
    }

    public void setProductItemBean(ProductItemBean productItemBean) {
        this.productItemBean = productItemBean;
    }

    /**
     * With a MAC set, the flag is the decimal did, such as "12"; without one, it is the parsed pid
     * followed by the SSID short MAC.
     */
    public String getScanResultUniqueFlag() {
        try {
            String mac = macAddress;
            if (mac == null)
                mac = getPid() + getShortMacInApSSID();
            else
                mac = String.valueOf(this.did);
            return mac;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Strips colons and keeps the last four characters, so "AA:BB:CC:DD:EE:FF" gives "EEFF";
     * shorter values are returned whole, and a missing MAC falls back to the SSID short MAC.
     */
    public String getShortMacAddress() {
        String returnMac = "";
        try {
            String mac = macAddress;
            if (mac == null)
                return getShortMacInApSSID();
            if (mSigMeshDevice != null)
                mac = mSigMeshDevice.sn;

            LogUtils.debug("GTScanResult", "getShortMacAddress() called macAddress=" + macAddress + " mac=" + mac);

            mac = macAddress.replace(":", "");
            int length = mac.length();

            if (length < 4)
                return mac;
            returnMac = mac.substring(length - 4, length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnMac;

    }

    /**
     * Applies the same last-four rule to the mesh device's serial number, and returns empty when
     * there is no mesh device or serial.
     */
    public String getShortSnAddress() {
        String returnMac = "";
        try {
            String mac = "";
            if (mSigMeshDevice == null || mSigMeshDevice.sn == null)
                return returnMac;
            mac = mSigMeshDevice.sn;

            mac = mac.replace(":", "");
            int length = mac.length();

            if (length < 4)
                return mac;
            returnMac = mac.substring(length - 4, length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnMac;

    }

    /**
     * Returns the fifth SSID segment, for example "9F2D" from XY_E1_0A0B_C3_9F2D_A1B2C3_00, and
     * only when the SSID matches and a pid can be obtained.
     */
    public String getShortMacInApSSID() {

        String mac = "";
        if (!WifiScanner.matches2(ssidPattern, ssid)) {
            return mac;
        } else {
            if (TextUtils.isEmpty(getPid()))
                return mac;

            String[] strings = ssid.split("_");

            mac = strings[4];

        }
        return mac;
    }


    /**
     * Replaces the final segment with "00", so ..._A1B2C3_1F becomes ..._A1B2C3_00; WifiScanner
     * uses this to find the same device's error-free SSID.
     */
    public String getNoErrorCodeSSID() {

        String bid = "";

        if (!WifiScanner.matches2(ssidPattern, ssid)) {
            return bid;
        } else {
            bid = ssid.substring(0, ssid.lastIndexOf("_")) + "_00";
        }
        return bid;
    }

    /**
     * 从SSID最后一段解析错误码
     */
    public int getErrorCode() {
        // Parses the two characters after the last underscore as hexadecimal, so "_1F" gives 31
        // and "_00" gives 0; a non-matching SSID gives 0.
        int errorCode = 0;
        boolean match = WifiScanner.matches2(ssidPattern, ssid);
        if (!match)
            return errorCode;

        String ssidtemp = ssid;

        if (!TextUtils.isEmpty(ssidtemp) && WifiScanner.matches2(ssidPattern, ssidtemp)) {
            String code = ssidtemp.substring(ssidtemp.lastIndexOf("_") + 1, ssidtemp.lastIndexOf("_") + 3);

            try {
                errorCode = Integer.parseInt(code, 16);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else {
            errorCode = -5;
        }
        return errorCode;
    }


    /**
     * Seven underscore-separated alphanumeric segments of lengths 1–6, 2, 4, 2, 4, 6 and 2; the
     * parsing getters index split("_") by these positions.
     */
    private static final String ssidPattern = "^" + "[0-9A-Za-z]{1,6}" + "_"

            + "[0-9A-Za-z]{2}" + "_" + "[0-9A-Za-z]{4}" + "_" + "[0-9A-Za-z]{2}" + "_" + "[0-9A-Za-z]{4}" + "_" + "[0-9A-Za-z]{6}" + "_" + "[0-9A-Za-z]{2}";

    @Override
    public String toString() {
        return "GTScanResult{" +
                "wirelessType=" + wirelessType +
                ", macAddress='" + macAddress + '\'' +
                ", ssid='" + ssid + '\'' +
                ", level=" + level +
                '}';
    }

    public static final Creator<GTScanResult> CREATOR = new Creator<GTScanResult>() {
        public GTScanResult createFromParcel(Parcel in) {
            return new GTScanResult(in);
        }

        public GTScanResult[] newArray(int size) {
            return new GTScanResult[size];
        }
    };

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

    public int getSortNum() {
        return sortNum;
    }

    /**
     * The order must match the Parcel constructor: mesh device, pid, SSID, MAC, type index (0 for
     * null), did. level, sortNum and productItemBean are not carried.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(mSigMeshDevice, 0);
        {
                parcel.writeString(pid);
            parcel.writeString(ssid);
            parcel.writeString(macAddress);
            parcel.writeInt(wirelessType == null ? 0 : wirelessType.getIndex());
            parcel.writeInt(did);
        }

    }

    /**
     * Reads fields in writeToParcel's order; a type index of 0 becomes a null wireless type.
     */
    public GTScanResult(Parcel in) {
        mSigMeshDevice = in.readParcelable(GTScanResult.class.getClassLoader());
        pid = in.readString();
        {
            ssid = in.readString();
            macAddress = in.readString();
            int type = in.readInt();
            wirelessType = (type == 0 ? null : WirelessType.getType(type));
            did = in.readInt();
        }
    }

}
