package com.dradafen.smart.manager.device.syconfig.model;

import java.io.Serializable;

/**
 * A device's reply to the set-password step: errorCode 0 means success, and tokens is the token
 * list the device issued, stored on the DeviceModel as is.
 */
public class SetPwdResult implements Serializable {
    private int errorCode;
    private String tokens;

    public SetPwdResult(int errorCode, String tokens) {
        this.errorCode = errorCode;
        this.tokens = tokens;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getTokens() {
        return tokens;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setTokens(String tokens) {
        this.tokens = tokens;
    }

    @Override
    public String toString() {
        return "SetPwdResult{" + "errorCode=" + errorCode + ", tokens='" + tokens + '\'' + '}';
    }
}
