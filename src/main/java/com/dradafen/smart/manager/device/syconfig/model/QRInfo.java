/*
 * Carries the fields of a device QR code. The Uri constructor copies each named query parameter
 * into the field of the same name, while the static toQRInfo overloads build a partial instance
 * from a bare code string via PidParser. toReqInfo then maps the vendor id, type, subtype and SN
 * into a ReqInfo request, and getDeviceName resolves a display name from PID.
 */
package com.dradafen.smart.manager.device.syconfig.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dradafen.smart.manager.device.pid.PidParser;

import java.io.Serializable;

public class QRInfo implements Serializable {

    public final static String KEY = "QRInfo";
    private String M;
    private String VID;
    private String WIRELESS;
    private String TYPE;
    private String SUBTYPE;
    private String VERSION;
    private String MODE;
    private String SN;
    private String PID;
    private String P;
    private String T;
    private String A;

    public String getA() {
        return A;
    }

    public void setA(String a) {
        A = a;
    }

    /**
     * Resolves PID through the PidParser manifest to a string resource. If any step throws, an
     * empty string is returned.
     */
    public String getDeviceName(Context context) {
        String beepName = "";
        try {
            beepName = context.getString(PidParser.getInstance().getManifest(PID).getDeviceConfig().getDeviceProductName(PID));
        } catch (Exception e) {
            e.printStackTrace();
            return beepName;
        }

        if (!TextUtils.isEmpty(SN) && !"null".equalsIgnoreCase(SN)) {
            try {
                SN.substring(SN.length() - 2, SN.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return beepName;
    }

    public String getM() {
        return M;
    }

    public void setM(String m) {
        M = m;
    }

    public String getMODE() {
        return MODE;
    }

    public void setMODE(String MODE) {
        this.MODE = MODE;
    }

    public String getP() {
        return P;
    }

    public void setP(String p) {
        P = p;
    }

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getSUBTYPE() {
        return SUBTYPE;
    }

    public void setSUBTYPE(String SUBTYPE) {
        this.SUBTYPE = SUBTYPE;
    }

    public String getT() {
        return T;
    }

    public void setT(String t) {
        T = t;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public String getVERSION() {
        return VERSION;
    }

    public void setVERSION(String VERSION) {
        this.VERSION = VERSION;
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

    public QRInfo(Uri mQrcodeUri) {
        M = mQrcodeUri.getQueryParameter("M");
        VID = mQrcodeUri.getQueryParameter("VID");
        WIRELESS = mQrcodeUri.getQueryParameter("WIRELESS");
        TYPE = mQrcodeUri.getQueryParameter("TYPE");
        SUBTYPE = mQrcodeUri.getQueryParameter("SUBTYPE");
        VERSION = mQrcodeUri.getQueryParameter("VERSION");
        MODE = mQrcodeUri.getQueryParameter("MODE");
        // A missing SN query parameter becomes an empty string rather than null, while every other
        // absent parameter stays null.
        SN = mQrcodeUri.getQueryParameter("SN");
        if (mQrcodeUri.getQueryParameter("SN") == null) {
            SN = "";
        }
        PID = mQrcodeUri.getQueryParameter("PID");
        P = mQrcodeUri.getQueryParameter("P");
        T = mQrcodeUri.getQueryParameter("T");
        A = mQrcodeUri.getQueryParameter("A");
    }

    public QRInfo() {
    }

    @Override
    public String toString() {
        // P, T and A are left out of this text.
        return "QRInfo{" + "M='" + M + '\'' +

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

    public static QRInfo toQRInfo(String qrcode) {
        QRInfo qrInfo = new QRInfo();
        // A 12-character code is padded with "01" before any lookup, so "ABCDEF123456" becomes
        // "ABCDEF12345601". Codes of any other length are used as given.
        if (qrcode.length() == 12) {
            qrcode += "01";
        }
        try {
            // VID is the brand index as a decimal string. If the brand lookup throws, the rest of
            // this block is skipped and M stays null, but TYPE and SUBTYPE are still filled.
            qrInfo.setVID(PidParser.getInstance().getBrandType(qrcode).getIndex() + "");
            qrInfo.setM(PidParser.getInstance().getBrandType(qrcode).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These two lookups are outside the try, so a failure here propagates to the caller.
        qrInfo.setTYPE(PidParser.getInstance().getProductTypeCode(qrcode));
        qrInfo.setSUBTYPE(PidParser.getInstance().getSerialCode(qrcode));
        return qrInfo;
    }

    /**
     * Works like toQRInfo(String) except that M comes from brandName. Because setM follows the
     * brand lookup in the same try, a failed lookup leaves M unset as well.
     */
    public static QRInfo toQRInfo(String qrcode, String brandName) {
        QRInfo qrInfo = new QRInfo();
        if (qrcode.length() == 12) {
            qrcode += "01";
        }
        try {
            qrInfo.setVID(PidParser.getInstance().getBrandType(qrcode).getIndex() + "");
            qrInfo.setM(brandName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        qrInfo.setTYPE(PidParser.getInstance().getProductTypeCode(qrcode));
        qrInfo.setSUBTYPE(PidParser.getInstance().getSerialCode(qrcode));
        return qrInfo;
    }

    public ReqInfo toReqInfo() {
        ReqInfo reqInfo = new ReqInfo();
        reqInfo.setVendorId(VID);
        reqInfo.setType(TYPE);
        reqInfo.setSubtype(SUBTYPE);
        // A null or empty SN is sent as the twelve-zero MAC "000000000000"; otherwise SN itself is
        // used as the MAC.
        if (SN == null || SN.isEmpty()) {
            reqInfo.setMac("000000000000");
        } else {
            reqInfo.setMac(SN);
        }
        return reqInfo;
    }
}
