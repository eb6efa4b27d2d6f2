/*
 * A mutable, serializable bean of settings for starting a BLE configuration: candidate vendor ids,
 * device type and subtype, MAC, scan and configuration timeouts, uid, and the typeCheck and
 * clearBlacklist ints. It has only getters, setters and a toString.
 */
package com.dradafen.smart.manager.device.syconfig.model;

import java.io.Serializable;
import java.util.List;

public class StartBleConfigInfo implements Serializable {

    /**
     * Held by reference: setVendorIds stores the caller's list and getVendorIds returns that same
     * list, so later changes to it are visible here.
     */
    private List<String> vendorIds;
    private String type;
    private String subtype;
    private String mac;
    /**
     * The int settings stay 0 until their setter is called.
     */
    private int scanTimeout;
    private int configTimeout;
    private int typeCheck;
    private String uid;
    private int clearBlacklist;

    public int getClearBlacklist() {
        return clearBlacklist;
    }

    public int getConfigTimeout() {
        return configTimeout;
    }

    public String getMac() {
        return mac;
    }

    public int getScanTimeout() {
        return scanTimeout;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getType() {
        return type;
    }

    public int getTypeCheck() {
        return typeCheck;
    }

    public String getUid() {
        return uid;
    }

    public List<String> getVendorIds() {
        return vendorIds;
    }

    public void setClearBlacklist(int clearBlacklist) {
        this.clearBlacklist = clearBlacklist;
    }

    public void setConfigTimeout(int configTimeout) {
        this.configTimeout = configTimeout;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setScanTimeout(int scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeCheck(int typeCheck) {
        this.typeCheck = typeCheck;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * A null list is accepted, and toString then prints it as "null".
     */
    public void setVendorIds(List<String> vendorIds) {
        this.vendorIds = vendorIds;
    }

    @Override
    public String toString() {
        // clearBlacklist is printed under the label "clearBlack".
        return "StartBleConfigInfo{" + "vendorIds=" + vendorIds + ", type='" + type + '\'' + ", subtype='" + subtype + '\'' + ", mac='" + mac + '\'' + ", scanTimeout=" + scanTimeout + ", configTimeout=" + configTimeout + ", typeCheck=" + typeCheck + ", uid='" + uid + '\'' + ", clearBlack=" + clearBlacklist + '}';
    }
}
