/*
 * Pairs an integer error code with the router SSID and password it relates to. Both values stay
 * mutable after construction and are serializable as a unit.
 */
package com.dradafen.smart.manager.device.syconfig.model;

import java.io.Serializable;

public class SetRouterInfoResult implements Serializable {
    private int errorCode;
    private RouterInfo routerInfo;

    /**
     * routerInfo may be null, in which case toString prints "routerInfo=null".
     */
    public SetRouterInfoResult(int code, RouterInfo routerInfo) {
        this.errorCode = code;
        this.routerInfo = routerInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public RouterInfo getRouterInfo() {
        return routerInfo;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setRouterInfo(RouterInfo info) {
        this.routerInfo = info;
    }

    @Override
    public String toString() {
        return "SetRouterInfoResult{" + "errorCode=" + errorCode + ", routerInfo=" + routerInfo + '}';
    }

    /**
     * Implements Serializable, so an outer result that holds a non-null routerInfo can be
     * serialized.
     */
    public static class RouterInfo implements Serializable {
        String ssid;
        String password;

        /**
         * The fields are package-private and have no getters, so only code in this package, or
         * toString, can read them.
         */
        public RouterInfo(String ssid, String password) {
            this.ssid = ssid;
            this.password = password;
        }

        @Override
        public String toString() {
            return "RouterInfo{" + "ssid='" + ssid + '\'' + ", password='" + password + '\'' + '}';
        }
    }
}
