/*
 * Extracts a camera's serial number, verification code and device type from scanned QR text, then
 * checks the serial number with LocalValidate. parse recognizes three shapes: one https link form
 * is rejected, a URL-encoded http link carries a Base64 payload after "f=", and any other text is
 * cut on line breaks. Results stay in the fields for the getters and for validate, so parse must
 * run before validate.
 */
package com.dradafen.iot.view.addDevice.qrcode;

import android.content.Context;

import com.videogo.exception.BaseException;
import com.videogo.util.Base64;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalValidate;
import com.videogo.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class CameraQRCodeParser {
    private String serialNo;    // 设备序列号
    private String serialVerifyCode;  // 序列码验证码
    private String deviceType;
    private LocalValidate localValidate = null;

    public String getDeviceType() {
        return deviceType;
    }

    public String getSerialNo() {
        return this.serialNo;
    }

    public String getSerialVerifyCode() {
        return serialVerifyCode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CameraQRCodeParser{");
        sb.append("mSerialNoStr='").append(serialNo).append('\'');
        sb.append(", mSerialVeryCodeStr='").append(serialVerifyCode).append('\'');
        sb.append(", deviceType='").append(deviceType).append('\'');
        sb.append(", mLocalValidate=").append(localValidate);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Throws NullPointerException on a null string. Returns false only for the rejected https form
     * or an unsupported charset, and true in every other case.
     */
    public boolean parse(String mStrQRCode) {
        if (mStrQRCode.startsWith("https://") && mStrQRCode.contains("h5/qrcode/intro")) {
            return false;
        }
        if (mStrQRCode.startsWith("http://") && mStrQRCode.contains("smart.jd.com")) {
            // Fields are reset so nothing from an earlier parse survives; parts missing from the
            // payload stay empty strings.
            this.serialNo = "";
            this.serialVerifyCode = "";
            this.deviceType = "";
            try {
                String mCodeDataStr = URLDecoder.decode(mStrQRCode, "UTF-8");
                String mTag = "f=";
                int i = mCodeDataStr.indexOf(mTag);
                // Without "f=", the whole decoded URL becomes the serial number.
                if (i < 0) {
                    this.serialNo = mCodeDataStr;
                } else {
                    String mCodeBase64 = mCodeDataStr.substring(i + mTag.length()).trim();
                    // new String(byte[]) turns the Base64-decoded bytes into text using the
                    // platform default charset.
                    byte[] decoderBytes = Base64.decode(mCodeBase64);
                    String decoderStr = new String(decoderBytes);
                    // After "$$$" the text is split on CRLF and element 0 is skipped, so
                    // "$$$A\r\nB\r\nC\r\nD" gives serial B, verification code C and type D.
                    int j = decoderStr.indexOf("$$$");
                    if (j < 0) {
                        this.serialNo = decoderStr;
                    } else {
                        String splitData = decoderStr.substring(j + 3);
                        String[] array = splitData.split("\r\n");
                        if (array.length >= 2) {
                            this.serialNo = array[1];
                        }
                        if (array.length >= 3) {
                            this.serialVerifyCode = array[2];
                        }
                        if (array.length >= 4) {
                            this.deviceType = array[3];
                        }
                    }
                }
                return true;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            // The two-character separators are listed first so that "\r\n" is matched whole rather
            // than as a lone "\r".
            String[] mSplitStrArray = new String[]{"\n\r", "\r\n", "\r", "\n"};
            this.serialNo = "";
            this.serialVerifyCode = "";
            this.deviceType = "";
            // 待解析的字符串
            String mTempStr = mStrQRCode;
            String mCurSplit = "\n\r";
            // 初始化\n\r 的位置
            int mIndex = -1;
            int mSplitLength = 1;
            // Drops the first line, but a separator within the last two characters does not count.
            // For example, "H\r\nS\r\nV\r\nT" leaves "S\r\nV\r\nT", and the next steps give serial
            // S, code V and type T.
            for (String split : mSplitStrArray) {
                if (mIndex == -1) {
                    mCurSplit = split;
                    mIndex = mTempStr.indexOf(mCurSplit);
                    if (mIndex > mTempStr.length() - 3) {
                        mIndex = -1;
                    }
                    if (mIndex != -1) {
                        mSplitLength = mCurSplit.length();
                    }
                }
            }
            // 以\n\r 拆分;
            String mSplitStr = mIndex != -1 ? mTempStr.substring(mIndex + mSplitLength) : mTempStr;
            // 设备序列号
            int mSerialIndex = -1;
            // The text before the next separator is the serial number, and mSplitLength records
            // that separator's width for the cut below.
            for (String split : mSplitStrArray) {
                if (mSerialIndex == -1) {
                    mCurSplit = split;
                    mSerialIndex = mSplitStr.indexOf(mCurSplit);
                    if (mSerialIndex != -1) {
                        this.serialNo = mSplitStr.substring(0, mSerialIndex);
                        mSplitLength = mCurSplit.length();
                    }
                }
            }
            // 从mSplitStr 中截取第二个拆分的结果
            if (this.serialNo != null && mSerialIndex != -1) {
                mTempStr = mSplitStr;
                if (mSerialIndex + mSplitLength <= mTempStr.length()) {
                    mSplitStr = mTempStr.substring(mSerialIndex + mSplitLength);
                }
            }
            // 序列号验证码
            int mVerifyIndex = -1;
            for (String split : mSplitStrArray) {
                if (mVerifyIndex == -1) {
                    mCurSplit = split;
                    mVerifyIndex = mSplitStr.indexOf(mCurSplit);
                    if (mVerifyIndex != -1) {
                        this.serialVerifyCode = mSplitStr.substring(0, mVerifyIndex);
                        mSplitLength = mCurSplit.length();
                    }
                }
            }
            // 从mSplitStr 中截取第三个拆分的结果
            if (this.serialNo != null && mVerifyIndex != -1) {
                mTempStr = mSplitStr;
                // This cut uses the separator length found after the verify code.
                if (mVerifyIndex + mSplitLength <= mTempStr.length()) {
                    mSplitStr = mTempStr.substring(mVerifyIndex + mSplitLength);
                }
            }
            // 设备类型
            if (mSplitStr != null && mSplitStr.length() > 0) {
                this.deviceType = mSplitStr;
            }
            // With no separator after the first line, the whole remainder is the serial number
            // too, so "ABC" yields serial and type both "ABC".
            if (mSerialIndex == -1) {
                this.serialNo = mSplitStr;
            }
            if (this.serialNo == null) {
                this.serialNo = mStrQRCode;
            }
            // The verification code is a device secret and is not logged
            LogUtil.i("CameraQRCodeParser",
                    new StringBuilder().append("mSerialNoStr = ").append(serialNo).append(",mSerialVeryCodeStr = ").append("***").append(",deviceType = ").append(deviceType).toString());
            return true;
        }

    }

    /**
     * Returns false when LocalValidate rejects the serial number with a BaseException, and true
     * otherwise.
     */
    public boolean validate(Context context) {
        localValidate = new LocalValidate();
        try {
            this.localValidate.localValidatSerialNo(this.serialNo);
            LogUtil.i("CameraQRCodeParser", this.serialNo);
        } catch (final BaseException e) {
            int mErrorCode = e.getErrorCode();
            // Codes other than these two get an extra unknown-error log line; every rejection
            // still returns false.
            if (mErrorCode != 410026 && mErrorCode != 410030) {
                LogUtil.e("CameraQRCodeParser", "handleLocalValidateSerialNoFail-> unkown error, errCode:" + mErrorCode);
            }
            LogUtil.e("CameraQRCodeParser", new StringBuilder().append("searchCameraBySN-> local validate serial no fail, errCode:").append(e.getErrorCode()).toString());
            return false;
        }
        ConnectionDetector.isNetworkAvailable(context);
        return true;
    }
}
