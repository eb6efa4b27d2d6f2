/*
 * Holds the parameters of a device QR code link. The Uri constructor copies named query parameters
 * into string fields, and toReqInfo maps vendor, type, subtype and SN into a request object.
 * getDeviceName resolves a name from PID through PidManager.
 */
package com.dradafen.iot.manager.syconfig.model;

import android.net.Uri;
import android.text.TextUtils;

import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.smart.manager.device.syconfig.model.ReqInfo;

import java.io.Serializable;

public class QRInfo implements Serializable{
    public static final String KEY = "QRInfo";
    private String M;
    private String VID;
    private String WIRELESS;
    private String TYPE;
    private String SUBTYPE;
    private String VERSION;
    private String MODE;
    private String SN;
    private String PID;

    public QRInfo() {
    }

    /**
     * Uri.getQueryParameter returns null for a missing key, and keys match exactly, so every field
     * except SN may be null after this constructor.
     */
    public QRInfo(Uri uri) {
        M = uri.getQueryParameter("M");
        VID = uri.getQueryParameter("VID");
        WIRELESS = uri.getQueryParameter("WIRELESS");
        TYPE = uri.getQueryParameter("TYPE");
        SUBTYPE = uri.getQueryParameter("SUBTYPE");
        VERSION = uri.getQueryParameter("VERSION");
        MODE = uri.getQueryParameter("MODE");
        // Only SN is defaulted to "", so later string checks on SN need no null guard for objects
        // built here; setSN can still store null.
        SN = uri.getQueryParameter("SN") == null ? "" : uri.getQueryParameter("SN");
        PID = uri.getQueryParameter("PID");
    }

    public ReqInfo toReqInfo() {
        ReqInfo reqInfo = new ReqInfo();
        reqInfo.setVendorId(VID);
        reqInfo.setType(TYPE);
        reqInfo.setSubtype(SUBTYPE);
        // Null and empty SN both fall back to twelve zero characters as the mac; VID, TYPE and
        // SUBTYPE are passed on even when null.
        if (SN == null || SN.isEmpty()) {
            reqInfo.setMac("000000000000");
        } else {
            reqInfo.setMac(SN);
        }
        return reqInfo;
    }

    public String getM() {
        return M;
    }

    public void setM(String m) {
        M = m;
    }

    public String getVID() {
        return VID;
    }

    public void setVID(String VID) {
        this.VID = VID;
    }

    public String getWIRELESS() {
        return WIRELESS;
    }

    public void setWIRELESS(String WIRELESS) {
        this.WIRELESS = WIRELESS;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getSUBTYPE() {
        return SUBTYPE;
    }

    public void setSUBTYPE(String SUBTYPE) {
        this.SUBTYPE = SUBTYPE;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
    }

    public String getMODE() {
        return MODE;
    }

    public void setMODE(String MODE) {
        this.MODE = MODE;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getDeviceName() {
        // The returned name depends only on PID, through the manifest that PidManager holds for
        // it.
        String tempPid = PidManager.getInstance().getDeviceManifest(PID).getDeviceName(PID);

        // Empty SN and the literal text "null", in any case, both count as no SN.
        if (TextUtils.isEmpty(SN) || "null".equalsIgnoreCase(SN)){
        } else {
            try {
                SN.substring(SN.length() - 2, SN.length());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        return tempPid;
    }

    @Override
    public String toString() {
        // Values print inside quotes, so a null field shows as 'null' and an empty SN as ''.
        return "QRInfo{" +
                "M='" + M + '\'' +
                ", VID='" + VID + '\'' +
                ", WIRELESS='" + WIRELESS + '\'' +
                ", TYPE='" + TYPE + '\'' +
                ", SUBTYPE='" + SUBTYPE + '\'' +
                ", VERSION='" + VERSION + '\'' +
                ", MODE='" + MODE + '\'' +
                ", SN='" + SN + '\'' +
                ", PID='" + PID + '\'' +
                '}';
    }
}
