package com.dradafen.smart.manager.device.syconfig.model;

import java.io.Serializable;

/**
 * The device a gateway is asked to look for, taken from a QR code by QRInfo.toReqInfo; the
 * fields match the "reqInfo" keys SyConfigCmdBuilder sends.
 */
public class ReqInfo implements Serializable {
    private String vendorId;
    private String type;
    private String subtype;
    private String mac;

    public String getVendorId() {
        return vendorId;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
