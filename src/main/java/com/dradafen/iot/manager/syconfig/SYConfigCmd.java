/*
 * Builds the request frames the app sends to devices during setup, either as broadcasts for
 * discovery or as point-to-point commands. Each public builder makes a body, usually JSON text
 * from one of the helper methods, and passes it with a flag and a command code to getCMD. getCMD
 * prefixes a 16-byte header of flag, direction, total length and command code, with both integers
 * written big-endian, and then appends the body. SYConfigDataParse reads the same header layout
 * back from replies.
 */
package com.dradafen.iot.manager.syconfig;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.iot.manager.syconfig.model.QRInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SYConfigCmd {

    private static final String TAG = "SYConfigCmd";
    public static final String TARGET_ALL = "all";
    public static final String TARGET_SSID = "specificSsidBind";
    public static final String TARGET_QR = "specificQrCodeBind";
    /**
     * SYConfigDataParse.parseDataGetType compares the first four received bytes against these same
     * two arrays to tell broadcast from point-to-point.
     */
    public static byte[] flagBroadcast = new byte[]{(byte) 0xFE, (byte) 0x5A, (byte) 0xA5, (byte) 0xEF};
    public static byte[] flagP2P = new byte[]{(byte) 0xFD, (byte) 0x5A, (byte) 0xA5, (byte) 0xDF};
    /**
     * Written into bytes 4 to 7 of every outgoing frame; getCMD needs it and both flags to be
     * exactly four bytes long.
     */
    private static byte[] direction = new byte[]{0x00, 0x20, 0x00, 0x02};
    public static byte[] DIRECTION_RESP = new byte[]{0x00, 0x10, 0x00, 0x01};

    private static final String DEFAULT_SN = "0000000000000";

    public static byte[] getDeviceDebugInfo() {
        LogUtil.i("setDeviceId", "getDeviceDebugInfo");
        byte[] body = new byte[0];
        // An empty body gives a header-only frame of 16 bytes.
        return getCMD(flagP2P, GET_DEBUG_INFO, body);
    }

    public static byte[] getDeviceInfo() {
        byte[] body = new byte[16];
        // Sixteen zero bytes, so the length field holds 32.
        return getCMD(flagP2P, CMD_GET_DEVICE_INFO, body);
    }

    public static byte[] setDeviceId(String userId) {
        LogUtil.i("setDeviceId", userId);
        // The body is the raw bytes of userId, not JSON, under the same command code that
        // setDevicePwd uses; getBytes uses the platform default charset, UTF-8 on Android.
        byte[] body = userId.getBytes();
        return getCMD(flagP2P, CMD_SET_DEVICE_PWD, body);
    }

    public static final int GET_DEBUG_INFO = 0x0B;
    /**
     * These codes go into bytes 12 to 15 of the frame, where parseDataGetCMDType reads them back
     * from replies.
     */
    public static final int CMD_GET_DEVICE_INFO = 0x00000001;
    public static final int CMD_SET_DEVICE_PWD = 0x00000002;
    public static final int SET_ROUTER_INFO = 0x00000008;


    /**
     * 获得所有设备的消息
     */
    @NonNull
    public static byte[] getAllDeviceInfo() {

        // The body is {"target":"all"} with no reqInfo key, since getTargetBody leaves it out when
        // given null.
        String body_str = getTargetBody(TARGET_ALL, null);
        byte[] body = body_str.getBytes();

        return getCMD(flagBroadcast, CMD_GET_DEVICE_INFO, body);

    }

    /**
     * 按SSID发送获取设备信息的广播
     */
    public static byte[] getSSIDDeviceInfo(String ssid) {
        JSONObject reqInfo = getSSIDJson(ssid);
        LogUtil.i(TAG, "设备信息=" + reqInfo.toString());
        // The body becomes {"target":"specificSsidBind","reqInfo":{"ssid":...}}; the QR variant
        // has the same shape with the QR fields.
        String body_str = getTargetBody(TARGET_SSID, reqInfo);
        byte[] body = body_str.getBytes();

        return getCMD(flagBroadcast, CMD_GET_DEVICE_INFO, body);
    }


    /**
     * 按QR发送获取设备信息的广播
     */
    public static byte[] getQRDeviceInfo(@NonNull QRInfo qrInfo) {

        JSONObject reqInfo = getQRJson(qrInfo);
        LogUtil.i(TAG, "设备信息=" + reqInfo.toString());
        String body_str = getTargetBody(TARGET_QR, reqInfo);
        byte[] body = body_str.getBytes();
        return getCMD(flagBroadcast, CMD_GET_DEVICE_INFO, body);

    }

    /**
     * 设置设备密码
     */
    public static byte[] setDevicePwd(String deviceId, String userId, String password) {
        // Body shape is {"securityInfo":{"deviceId","userId","password"}}; an empty string from a
        // JSON error gives a header-only frame.
        String bodyStr = getSecurityBody(deviceId, userId, password);
        byte[] body = bodyStr.getBytes();
        return getCMD(flagP2P, CMD_SET_DEVICE_PWD, body);
    }

    /**
     * 设置设备密码
     */
    public static byte[] setDevicePwd(String deviceId, String userId, String password, String timeZone, MqttInfo mqttInfo) {
        String bodyStr = getSecurityBody(deviceId, userId, password, timeZone, mqttInfo);
        byte[] body = bodyStr.getBytes();
        return getCMD(flagP2P, CMD_SET_DEVICE_PWD, body);
    }

    /**
     * 设置路由器信息
     */
    public static byte[] setRouterInfo(String ssid, String pwd) {
        // Body shape is {"routerInfo":{"ssid","password"}}.
        String bodyStr = getSetRouterInfoBody(ssid, pwd);
        byte[] body = bodyStr.getBytes();
        return getCMD(flagP2P, SET_ROUTER_INFO, body);

    }

    /**
     * 生成设置路由器信息的json，出错时返回null
     */
    private static String getSetRouterInfoBody(String ssid, String pwd) {

        try {
            JSONObject routerInfo = new JSONObject();
            routerInfo.put("ssid", ssid);
            routerInfo.put("password", pwd);

            JSONObject routerInfos = new JSONObject();
            routerInfos.put("routerInfo", routerInfo);

            LogUtil.d(TAG, "getSetRouterInfoBody() called");

            return routerInfos.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    private static JSONObject getSSIDJson(String ssid) {
        JSONObject reqInfo = new JSONObject();
        try {
            reqInfo.put("ssid", ssid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqInfo;
    }

    @NonNull
    private static JSONObject getQRJson(@NonNull QRInfo qrInfo) {
        JSONObject reqInfo = new JSONObject();
        try {
            reqInfo.put("vendor", qrInfo.getM());
            reqInfo.put("type", qrInfo.getTYPE());
            reqInfo.put("subtype", qrInfo.getSUBTYPE());

            // An empty SN, or the text "null" in any letter case and with surrounding spaces, is
            // replaced by DEFAULT_SN.
            if (TextUtils.isEmpty(qrInfo.getSN()) || "null".equalsIgnoreCase(qrInfo.getSN().trim())) {
                reqInfo.put("sn", DEFAULT_SN);
            } else {
                reqInfo.put("sn", qrInfo.getSN());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return reqInfo;
    }

    public static String getSecurityBody(String deviceId, String userId, String password) {
        JSONObject content = null;
        JSONObject securityInfo = null;
        try {
            securityInfo = new JSONObject();
            securityInfo.put("deviceId", deviceId);
            securityInfo.put("userId", userId);
            securityInfo.put("password", password);

            content = new JSONObject();
            content.put("securityInfo", securityInfo);

            LogUtil.d(TAG, "getSecurityBody() called");
            return content.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSecurityBody(String deviceId, String userId, String password, String timeZone, MqttInfo mqttInfo) {
        JSONObject content = null;
        JSONObject securityInfo = null;
        try {
            securityInfo = new JSONObject();
            securityInfo.put("deviceId", deviceId);
            securityInfo.put("userId", userId);
            securityInfo.put("password", password);

            content = new JSONObject();
            content.put("securityInfo", securityInfo);
            JSONObject mqtt = new JSONObject();
            // An empty mqtt object is still sent when mqttInfo is null or fails check(); only the
            // log records it.
            if (mqttInfo != null && mqttInfo.check()) {
                mqtt.put("addr", mqttInfo.getAddr());
                mqtt.put("port", mqttInfo.getPort());
                mqtt.put("username", mqttInfo.getUsername());
                mqtt.put("password", mqttInfo.getPassword());
            } else {
                LogUtil.e(TAG, "--------------getSecurityBody-----------------mqttInfo参数有误" + mqttInfo);
            }

            // securityInfo is already inside content and org.json keeps the reference, so mqtt and
            // timezone still appear in content's text.
            securityInfo.put("mqtt", mqtt);
            securityInfo.put("timezone", timeZone);
            LogUtil.d(TAG, "getSecurityBody() called");
            return content.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds {"reqInfo":{"vendorId","type","subtype","mac"}}, or an empty string if building the
     * JSON fails.
     */
    public static String getReqBody(String vendorId, String type, String subtype, String mac) {
        JSONObject content = null;
        JSONObject reqInfo = null;
        try {
            reqInfo = new JSONObject();
            reqInfo.put("vendorId", vendorId);
            reqInfo.put("type", type);
            reqInfo.put("subtype", subtype);
            reqInfo.put("mac", mac);

            content = new JSONObject();
            content.put("reqInfo", reqInfo);

            LogUtil.d(TAG, "getSecurityBody() called with: [" + content.toString() + "]");
            return content.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String getTargetBody(String target, JSONObject reqInfo) {
        JSONObject targetObject;
        try {
            targetObject = new JSONObject();
            targetObject.put("target", target);
            // With a null reqInfo the key is left out entirely, as for TARGET_ALL.
            if (reqInfo != null) {
                targetObject.put("reqInfo", reqInfo);
            }
            return targetObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    private static byte[] getCMD(byte[] flag, int cmdType, byte[] content) {

        // The length counts the whole frame, header included, so a 29-byte body gives 45.
        int length = 16 + content.length;
        byte[] lengthByte = intToByteArray(length);
        byte[] cmd = intToByteArray(cmdType);

        byte[] ret = new byte[length];

        int offSet = 0;
        // Layout is flag in bytes 0 to 3, direction in 4 to 7, length in 8 to 11, command in 12 to
        // 15, then the body; ret is sized for exactly 16 header bytes.
        System.arraycopy(flag, 0, ret, offSet, flag.length);
        offSet += flag.length;

        System.arraycopy(direction, 0, ret, offSet, direction.length);
        offSet += direction.length;

        System.arraycopy(lengthByte, 0, ret, offSet, lengthByte.length);
        offSet += lengthByte.length;

        System.arraycopy(cmd, 0, ret, offSet, cmd.length);
        offSet += cmd.length;

        System.arraycopy(content, 0, ret, offSet, content.length);

        return ret;
    }

    /**
     * Most significant byte first, so 8 becomes {0x00, 0x00, 0x00, 0x08}.
     */
    private static byte[] intToByteArray(int value) {
        byte[] temp = new byte[4];
        temp[0] = (byte) ((value >> 24) & 0xFF);
        temp[1] = (byte) ((value >> 16) & 0xFF);
        temp[2] = (byte) ((value >> 8) & 0xFF);
        temp[3] = (byte) ((value) & 0xFF);
        return temp;
    }


}
