/*
 * Builds the setWifi argument map with names and passwords for the 2.4G and 5G bands, which
 * RouteCommands.sendWifiSettings sends. Only keys whose setters were called are present.
 */
package com.dradafen.iot.helper.params;

public class WifiParams extends BaseParams {

    /**
     * @param r24gSsid 2.4g名称
     */
    public WifiParams setR24gSsid(String r24gSsid) {
        // Passing null stores a null value under the key rather than leaving the key out.
        putString("r24gSsid", r24gSsid);
        return this;
    }

    /**
     * @param r5gSsid 5g名称
     */
    public WifiParams setR5gSsid(String r5gSsid) {
        putString("r5gSsid", r5gSsid);
        return this;
    }

    /**
     * @param r24gPwd 2.4g密码
     */
    public WifiParams setR24gPwd(String r24gPwd) {
        putString("r24gPwd", r24gPwd);
        return this;
    }

    /**
     * @param r5gPwd 5g密码
     */
    public WifiParams setR5gPwd(String r5gPwd) {
        putString("r5gPwd", r5gPwd);
        return this;
    }
}
