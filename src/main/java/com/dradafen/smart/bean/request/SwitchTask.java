/*
 * Mutable request holder for one switch task, carrying its identifier strings, its int ids and
 * counts, and one boolean flag. Each field is read and written only through its plain getter and
 * setter, with no validation and no derived values.
 */
package com.dradafen.smart.bean.request;

public class SwitchTask {

    /**
     * These fields have package-private access, so other classes in
     * com.dradafen.smart.bean.request can read or write them directly as well as through the
     * accessors.
     */
    String pid;
    String onlyKey;
    String mac;
    String deviceToken;
    /**
     * Unset int fields stay 0 and unset String fields stay null, so a reader cannot tell an unset
     * did or gatewayId from a real 0.
     */
    int did;
    int oldAddress;
    int localId;
    int gatewayId;
    int eleNum;
    boolean lowPower;


    public String getDeviceToken() {
        return deviceToken;
    }

    public int getDid() {
        return did;
    }

    public int getEleNum() {
        return eleNum;
    }

    public int getGatewayId() {
        return gatewayId;
    }

    public int getLocalId() {
        return localId;
    }

    public String getMac() {
        return mac;
    }

    public int getOldAddress() {
        return oldAddress;
    }

    public String getOnlyKey() {
        return onlyKey;
    }

    public String getPid() {
        return pid;
    }

    /**
     * Under the JavaBean convention, the is-prefix on this boolean getter names the property
     * lowPower.
     */
    public boolean isLowPower() {
        return lowPower;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setEleNum(int eleNum) {
        this.eleNum = eleNum;
    }

    public void setGatewayId(int gatewayId) {
        this.gatewayId = gatewayId;
    }

    public void setLocalId(int localId) {
        this.localId = localId;
    }

    public void setLowPower(boolean lowPower) {
        this.lowPower = lowPower;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOldAddress(int oldAddress) {
        this.oldAddress = oldAddress;
    }

    public void setOnlyKey(String onlyKey) {
        this.onlyKey = onlyKey;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
