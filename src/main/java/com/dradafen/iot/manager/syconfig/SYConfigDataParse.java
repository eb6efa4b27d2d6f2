/*
 * Reads reply frames that use the header layout SYConfigCmd writes: flag in bytes 0 to 3,
 * direction in 4 to 7, total length in 8 to 11 and command code in 12 to 15, followed by a text
 * body. The header getters return -1 for frames shorter than 16 bytes, and parseDataGetContent
 * cuts the body out using the length field. The other parsers turn that body's JSON into result
 * objects, returning null when the expected keys are missing or the JSON is invalid.
 */
package com.dradafen.iot.manager.syconfig;

import com.google.gson.Gson;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.data.result.DeviceScanInfo;
import com.dradafen.iot.manager.syconfig.model.SYDeviceInfo;
import com.dradafen.smart.manager.device.syconfig.model.SetPwdResult;
import com.dradafen.smart.manager.device.syconfig.model.SetRouterInfoResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class SYConfigDataParse {
    private static final String TAG = "SYConfigDataParse";

    /**
     * 检查返回包的协议类型
     *
     * @return -1 --格式不对
     * 1 --广播
     * 2 --点对点
     */
    public static int parseDataGetType(byte[] contentByte) {
        // Fewer than 16 bytes cannot hold a header; 16 or more with an unknown flag also gives -1.
        if (contentByte.length < 16) {
            return -1;
        }
        byte[] contentFlag = new byte[4];
        System.arraycopy(contentByte, 0, contentFlag, 0, contentFlag.length);
        if (Arrays.equals(contentFlag, SYConfigCmd.flagBroadcast)) {
            return 1;
        }
        if (Arrays.equals(contentFlag, SYConfigCmd.flagP2P)) {
            return 2;
        }
        return -1;
    }


    /**
     * 获取CMD的类型
     *
     * @return -1表示格式不对
     */
    public static int parseDataGetCMDType(byte[] contentByte) {
        if (contentByte.length < 16) {
            return -1;
        }
        // The field's four bytes are handed to BitUtil.bytesToInt in reverse order, last byte
        // first.
        byte[] contentCMDType = {contentByte[15], contentByte[14], contentByte[13], contentByte[12]};
        int cmdType = BitUtil.bytesToInt(contentCMDType);
        return cmdType;
    }


    public static String parseDataGetContent(byte[] contentByte) {
        try {
            // There is no minimum-size check here; an array shorter than 12 bytes throws inside
            // the try and yields an empty string.
            byte[] contentContentLengthByte = {contentByte[11], contentByte[10], contentByte[9], contentByte[8]};
            int contentContentLength = BitUtil.bytesToInt(contentContentLengthByte);

            int length = contentContentLength - 16;
            // Rejects a length below the header size or beyond the bytes present. With a 1024-byte
            // receive buffer and a length of 45, the body is bytes 16 to 44 and the rest of the
            // buffer is ignored.
            if (length < 0 || length > contentByte.length - 16) {
                return "";
            }
            byte[] temp = new byte[length];

            System.arraycopy(contentByte, 16, temp, 0, temp.length);
            // Decoded with the platform default charset, UTF-8 on Android, the same charset
            // getBytes uses when requests are built.
            return new String(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 解析cmd=>01的数据，是设备信息
     *
     * @param str    数据
     */
    public static DeviceScanInfo parseDeviceInfo(String str, String devIp) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("deviceInfo")) {
                // getString returns the nested object's JSON text, which Gson then maps onto
                // SYDeviceInfo.
                String deviceinfo = jsonObject.getString("deviceInfo");
                Gson gson = new Gson();
                SYDeviceInfo syDeviceInfo = gson.fromJson(deviceinfo, SYDeviceInfo.class);
                DeviceScanInfo deviceScanInfo = syDeviceInfo.toDeviceScanInfo();
                deviceScanInfo.setDeviceIp(devIp);
                return deviceScanInfo;
            } else {
                // Replies without deviceInfo return null, the same as invalid JSON.
                LogUtil.d(TAG, "旧设备协议不支持");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static SetPwdResult parseSetPwdResult(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("errorCode")) {
                String errorcode = jsonObject.getString("errorCode");
                int errorCode = Integer.parseInt(errorcode);
                // A reply with errorCode but no token throws JSONException and so returns null.
                String token = jsonObject.getString("token");
                return new SetPwdResult(errorCode, token);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static SetRouterInfoResult parseSetRouterInfoResult(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.has("errorCode")) {

                String errorCodeString = jsonObject.getString("errorCode");
                int errorCode = Integer.parseInt(errorCodeString);

                // A missing routerInfo, ssid or password also ends in null through the
                // JSONException catch.
                JSONObject jsonObject1 = jsonObject.getJSONObject("routerInfo");

                String ssid = jsonObject1.getString("ssid");
                String pwd = jsonObject1.getString("password");


                return new SetRouterInfoResult(errorCode, new SetRouterInfoResult.RouterInfo(ssid, pwd));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 直接取得方向码
     *
     * @return -1表示格式不对
     */
    public static int parseDataGetDirection(byte[] contentByte) {
        if (contentByte.length < 16) {
            return -1;
        }
        // Like the command type, the direction field's bytes are passed to BitUtil.bytesToInt in
        // reverse order.
        byte[] contentCMDType = {contentByte[7], contentByte[6], contentByte[5], contentByte[4]};
        int direction = BitUtil.bytesToInt(contentCMDType);
        return direction;
    }
}
