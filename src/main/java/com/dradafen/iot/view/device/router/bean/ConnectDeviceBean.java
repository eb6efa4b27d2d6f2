/*
 * Holds one device connected to the router. As a MultiItemEntity it is a device row (type 1) under
 * a ConnectDeviceTitle in ConnectedDeviceAdapter. Its flags are ints rather than booleans: the
 * adapter reads accessType 1 as the 5 GHz band, blacklist 1 as blocked and online 1 as online.
 * Only getters and setters are defined, with no validation.
 */
package com.dradafen.iot.view.device.router.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ConnectDeviceBean implements MultiItemEntity, Serializable {

    private String devMac;
    private String ip;
    private String devName;
    /**
     * The adapter labels 1 as 5 GHz and every other value as 2.4 GHz.
     */
    private int accessType;
    private int childEnable;
    private int childListCount;
    private int devType;
    /**
     * The adapter shows the allow-connect button for 1, and shows the rates only for 0 combined
     * with online 1.
     */
    private int blacklist;
    /**
     * Rates are doubles that the adapter shows with a "kbps" suffix. Java's double-to-string
     * conversion applies, so 12 prints as "12.0kbps".
     */
    private double dsrate;
    private double usrate;
    private int dsrateLimit;
    private int usrateLimit;
    private int rateLimitEnable;
    /**
     * The adapter shows the rates only for 1, and only when the device is not blacklisted.
     */
    private int online;

    @Override
    public int getItemType() {
        // Always 1, which selects the device row layout registered in ConnectedDeviceAdapter.
        return 1;
    }

    public int getAccessType() {
        return accessType;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public int getChildEnable() {
        return childEnable;
    }

    public int getChildListCount() {
        return childListCount;
    }

    public String getDevMac() {
        return devMac;
    }

    public String getDevName() {
        return devName;
    }

    public int getDevType() {
        return devType;
    }

    public double getDsrate() {
        return dsrate;
    }

    public int getDsrateLimit() {
        return dsrateLimit;
    }

    public String getIp() {
        return ip;
    }

    public int getOnline() {
        return online;
    }

    public int getRateLimitEnable() {
        return rateLimitEnable;
    }

    public double getUsrate() {
        return usrate;
    }

    public int getUsrateLimit() {
        return usrateLimit;
    }

    public void setAccessType(int accessType) {
        this.accessType = accessType;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    public void setChildEnable(int childEnable) {
        this.childEnable = childEnable;
    }

    public void setChildListCount(int childListCount) {
        this.childListCount = childListCount;
    }

    public void setDevMac(String devMac) {
        this.devMac = devMac;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setDsrate(double dsrate) {
        this.dsrate = dsrate;
    }

    public void setDsrateLimit(int dsrateLimit) {
        this.dsrateLimit = dsrateLimit;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public void setRateLimitEnable(int rateLimitEnable) {
        this.rateLimitEnable = rateLimitEnable;
    }

    public void setUsrate(double usrate) {
        this.usrate = usrate;
    }

    public void setUsrateLimit(int usrateLimit) {
        this.usrateLimit = usrateLimit;
    }
}
