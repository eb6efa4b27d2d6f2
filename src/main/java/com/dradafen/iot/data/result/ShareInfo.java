package com.dradafen.iot.data.result;

/**
 * A user a device is shared with, as in the smart layer, plus nudId, the share record the server
 * deletes to end the share.
 */
public class ShareInfo extends com.dradafen.smart.bean.result.ShareInfo {
    private int nudId;

    public int getNudId() {
        return nudId;
    }
}
