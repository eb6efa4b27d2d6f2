/*
 * Holds Wi-Fi settings for two bands, 2.4 GHz and 5 GHz, each with an enable flag, an SSID and a
 * password, plus a mergeWifi flag. Only the three int flags have setters; the SSID and password
 * fields have only getters.
 */
package com.dradafen.iot.view.device.router.bean;

public class WifiSettingBean {
    private int r24gEnable;
    private int r5gEnable;
    private String r24gSsid;
    private String r24gPwd;
    private String r5gSsid;
    private String r5gPwd;
    private int mergeWifi;

    public int getR24gEnable() {
        return r24gEnable;
    }

    public void setR5gEnable(int r5gEnable) {
        this.r5gEnable = r5gEnable;
    }

    public int getMergeWifi() {
        return mergeWifi;
    }

    public String getR5gPwd() {
        return r5gPwd;
    }

    public String getR24gPwd() {
        return r24gPwd;
    }

    public String getR24gSsid() {
        return r24gSsid;
    }

    public String getR5gSsid() {
        return r5gSsid;
    }

    public int getR5gEnable() {
        return r5gEnable;
    }

    public void setMergeWifi(int mergeWifi) {
        this.mergeWifi = mergeWifi;
    }

    public void setR24gEnable(int r24gEnable) {
        this.r24gEnable = r24gEnable;
    }

    @Override
    public String toString() {
        // Every field is wrapped in quotes, including the numeric flags, as in mergeWifi='1'.
        final StringBuilder sb = new StringBuilder("WifiSettingBean{");
        sb.append("mergeWifi='").append(mergeWifi).append('\'');
        sb.append(", r24gEnable='").append(r24gEnable).append('\'');
        sb.append(", r5gEnable='").append(r5gEnable).append('\'');
        sb.append(", r24gSsid='").append(r24gSsid).append('\'');
        sb.append(", r24gPwd='").append(r24gPwd).append('\'');
        sb.append(", r5gSsid='").append(r5gSsid).append('\'');
        sb.append(", r5gPwd='").append(r5gPwd).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
