package com.dradafen.iot.data.result;

/**
 * The newest app version the server offers, as in the smart layer, plus forceUpdate: 1 asks the
 * user to update.
 */
public class AppVersionInfo extends com.dradafen.smart.bean.result.AppVersionInfo {
    private int forceUpdate;

    public int getForceUpdate() {
        return forceUpdate;
    }
}
