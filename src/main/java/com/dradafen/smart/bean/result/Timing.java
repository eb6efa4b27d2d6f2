/*
 * Holds one timing entry as plain fields: identifiers, name, mode and day strings, start and end
 * strings, an object string, a status and a creation time. Each setter stores its argument
 * unchanged and each getter returns it. Nothing is derived or validated, so numbers stay 0 and
 * strings stay null until they are set.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;

/**
 * Every field is a primitive or a String, so default Java serialization covers the whole object.
 * No serialVersionUID is declared, so the runtime computes one from the class shape, and adding,
 * removing or retyping fields makes earlier serialized copies unreadable.
 */
public class Timing implements Serializable {

    private int dtid;
    private int deviceId;
    private int userId;
    private String dtName;
    private String dtMode;
    private String dtDays;
    private int supportLocal;
    private String startInfo;
    private String endInfo;
    private String obj;
    private int dtStatus;
    private long createTime;

    public long getCreateTime() {
        return createTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDtDays() {
        return dtDays;
    }

    public String getDtMode() {
        return dtMode;
    }

    public String getDtName() {
        return dtName;
    }

    public int getDtStatus() {
        return dtStatus;
    }

    public int getDtid() {
        return dtid;
    }

    public String getEndInfo() {
        return endInfo;
    }

    public String getObj() {
        return obj;
    }

    public String getStartInfo() {
        return startInfo;
    }

    public int getSupportLocal() {
        return supportLocal;
    }

    public int getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDtDays(String dtDays) {
        this.dtDays = dtDays;
    }

    public void setDtMode(String dtMode) {
        this.dtMode = dtMode;
    }

    public void setDtName(String dtName) {
        this.dtName = dtName;
    }

    public void setDtStatus(int dtStatus) {
        this.dtStatus = dtStatus;
    }

    public void setDtid(int dtid) {
        this.dtid = dtid;
    }

    public void setEndInfo(String endInfo) {
        this.endInfo = endInfo;
    }

    public void setObj(String obj) {
        this.obj = obj;
    }

    public void setStartInfo(String startInfo) {
        this.startInfo = startInfo;
    }

    public void setSupportLocal(int supportLocal) {
        this.supportLocal = supportLocal;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

}
