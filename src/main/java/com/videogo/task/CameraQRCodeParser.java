/*
 * Parses the text of a camera QR code into a serial number, a verification code and a device type,
 * then checks them and opens the serial-number search screen. Callers run parseResultString first,
 * which fills the three fields. isValidate then checks the serial number locally and the network,
 * showing a toast on each failure. startQueryDevicePage sends the fields as extras, and the
 * setters let callers fill the fields without parsing.
 */
package com.videogo.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.videogo.exception.BaseException;
import com.videogo.ui.devicelist.SeriesNumSearchActivity;
import com.videogo.util.Base64;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalValidate;
import com.videogo.util.LogUtil;

import oblatix.ezopensdk.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 摄像机二维码解析
 */
public class CameraQRCodeParser {
    private static final String TAG = "CameraQRCodeParser";
    private String mSerialNoStr;
    private String mSerialVeryCodeStr;
    private String deviceType;

    private LocalValidate mLocalValidate = null;

    private boolean goAddProbe(String scanString) {

        String[] t = {"\n\r", "\r\n", "\r", "\n"};
        return false;

    }


    /**
     * 序列号校验失败处理
     *
     * @param errorCode
     */
    private void handleLocalValidateSerialNoFail(int errorCode, Context context) {
        // Maps a local validation error code to a toast; any code not listed gets the generic
        // serial-number error and is logged.
        switch (errorCode) {
            case 410026:
                Toast.makeText(context, R.string.serial_number_is_null, Toast.LENGTH_SHORT).show();
                break;

            case 410030:
                Toast.makeText(context, "如果无法识别二维码，试试从相册识别",Toast.LENGTH_SHORT).show();
                break;

            default:
                Toast.makeText(context, R.string.serial_number_error, Toast.LENGTH_SHORT).show();
                LogUtil.e(TAG, "handleLocalValidateSerialNoFail-> unkown error, errCode:" + errorCode);
                break;
        }
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getSerialNoStr() {
        return mSerialNoStr;
    }

    public String getSerialVeryCodeStr() {
        return mSerialVeryCodeStr;
    }

    /**
     * 序列号校验及网络检查
     */
    public boolean isValidate(Context context) {
        // Validates mSerialNoStr, so it must follow parsing or a setter; the local check runs
        // before the network check, and the first failure returns false.
        mLocalValidate = new LocalValidate();
        // 本地序列号检验
        try {
            mLocalValidate.localValidatSerialNo(mSerialNoStr);
            LogUtil.i(TAG, mSerialNoStr);
        } catch (BaseException e) {
            handleLocalValidateSerialNoFail(e.getErrorCode(), context);
            LogUtil.e(TAG, "searchCameraBySN-> local validate serial no fail, errCode:"
                    + e.getErrorCode());
            return false;
        }

        // 网络检查
        if (!ConnectionDetector.isNetworkAvailable(context)) {
            Toast.makeText(context, R.string.query_camera_fail_network_exception,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 解析二维码字符串
     *
     * @param parseString
     * @return true 继续查找设备并添加 false 直接跳过，不进行查找并添加
     */
    public boolean parseResultString(String parseString) {

        // An https link containing this path returns false, which tells the caller to skip the
        // device search and leaves the fields unchanged.
        if (parseString.startsWith("https://") && parseString.contains("h5/qrcode/intro")) {
            return false;
        }
        if (parseString.startsWith("http://") && parseString.contains("smart.jd.com")) {
            mSerialNoStr = "";
            mSerialVeryCodeStr = "";
            deviceType = "";
            String url = null;
            try {
                url = URLDecoder.decode(parseString, "UTF-8");
                // Without an f= parameter, the whole decoded URL becomes the serial number.
                int f = url.indexOf("f=");
                if (f < 0) {
                    mSerialNoStr = url;
                    return true;
                }
                byte[] by = Base64.decode(url.substring(f + 2).trim());
                String base64String = new String(by);
                int s = base64String.indexOf("$$$");
                if (s < 0) {
                    mSerialNoStr = base64String;
                    return true;
                }
                url = base64String.substring(s + 3);
                String[] parse = url.split("\r\n");
                if (parse.length >= 2) {
                    mSerialNoStr = parse[1];
                }
                if (parse.length >= 3) {
                    mSerialVeryCodeStr = parse[2];
                }
                if (parse.length >= 4) {
                    deviceType = parse[3];
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }
        //if add probes first
        if (goAddProbe(parseString)) {
            return false;
        }
        mSerialNoStr = "";
        mSerialVeryCodeStr = "";
        deviceType = "";
        int keyStart = -1;
        int headLength = 1;
        LogUtil.e(TAG, parseString);

        // Separators are tried in this order, so a CRLF pair is matched whole before the single
        // characters are tried.
        String[] t = {"\n\r", "\r\n", "\r", "\n"};

        // 去头（取第一个）
        for (String temp : t) {
            if (keyStart == -1) {
                keyStart = parseString.indexOf(temp);
                // A separator in the last two characters does not end a header line, so for
                // example 'SN\n' keeps its whole text and later yields serial 'SN'.
                if (keyStart > parseString.length() - 3)
                    keyStart = -1;
                if (keyStart != -1)
                    headLength = temp.length();
            }

        }

        String realContent;
        if (keyStart != -1) {
            // For example, 'HEAD\r\nSN123\r\nABCDEF\r\nTYPE' loses 'HEAD\r\n' here, then yields
            // serial 'SN123', verification code 'ABCDEF' and device type 'TYPE' below.
            realContent = parseString.substring(keyStart + headLength);
        } else {
            realContent = parseString;
        }

        keyStart = -1;

        // 第一行为 序列号(取第一个)
        for (String temp : t) {
            if (keyStart == -1) {
                keyStart = realContent.indexOf(temp);
                if (keyStart != -1) {
                    mSerialNoStr = realContent.substring(0, keyStart);
                    headLength = temp.length();
                }
            }

        }

        // Skips past the serial line; headLength now holds the length of that line's separator.
        if (mSerialNoStr != null && keyStart != -1 && keyStart + headLength <= realContent.length())
            realContent = realContent.substring(keyStart + headLength);

        int veryCodeEnd = -1;

        // 第二行为 安全码
        for (String temp : t) {
            if (veryCodeEnd == -1) {
                veryCodeEnd = realContent.indexOf(temp);
                if (veryCodeEnd != -1) {
                    mSerialVeryCodeStr = realContent.substring(0, veryCodeEnd);
                }
            }

        }
        // The code line is cut using the serial line's separator length, not the length of the
        // separator found in this loop.
        if (mSerialNoStr != null && veryCodeEnd != -1 && veryCodeEnd + headLength <= realContent.length())
            realContent = realContent.substring(veryCodeEnd + headLength);

        // 第三行为 设备类型
        if (realContent != null && realContent.length() > 0) {
            deviceType = realContent;
        }

        // With no separator after the header, the remaining text is used as the serial number; for
        // 'SN123' alone, both the serial number and the device type become 'SN123'.
        if (keyStart == -1)
            mSerialNoStr = realContent;
        if (mSerialNoStr == null) {
            mSerialNoStr = parseString;
        }
        LogUtil.i(TAG, "mSerialNoStr = " + mSerialNoStr + ",mSerialVeryCodeStr = "
                + mSerialVeryCodeStr + ",deviceType = " + deviceType);

        return true;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setSerialNoStr(String serialNoStr) {
        mSerialNoStr = serialNoStr;
    }

    public void setSerialVeryCodeStr(String serialVeryCodeStr) {
        mSerialVeryCodeStr = serialVeryCodeStr;
    }

    /**
     * 跳转到搜索页面
     *
     * @param context
     */
    public void startQueryDevicePage(Context context) {
        Bundle bundle = new Bundle();
        // The search screen receives type 1 and the three parsed fields under these keys.
        bundle.putInt("type", 1);
        bundle.putString("SerialNo", mSerialNoStr);
        bundle.putString("very_code", mSerialVeryCodeStr);
        bundle.putString("device_type", deviceType);

        LogUtil.i(TAG, "very_code:" + mSerialVeryCodeStr);

        Intent intent = new Intent(context, SeriesNumSearchActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

}
