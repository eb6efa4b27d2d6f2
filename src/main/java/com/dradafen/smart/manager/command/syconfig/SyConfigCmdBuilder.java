/*
 * Builds binary packets for the device configuration exchange. Each packet builder makes a JSON
 * body, encodes it to bytes and frames it in buildPacket as a 4-byte header, 4 reserved bytes, a
 * 4-byte big-endian total length and a 4-byte type, followed by the body. The all-devices,
 * SSID-bind and QR-code-bind requests use primaryHeader with type 1; security info uses
 * secondaryHeader with type 2, and router info uses secondaryHeader with type 8. The string
 * builders for security and request bodies return JSON text, or an empty string when a
 * JSONException occurs; both security builders add the SDK's home key as secKey.
 */
package com.dradafen.smart.manager.command.syconfig;

import android.text.TextUtils;

import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;
import app.sdk.SmartSdk;

public class SyConfigCmdBuilder {

    /**
     * 默认报头
     */
    public static byte[] primaryHeader = new byte[]{(byte) 0xFE, (byte) 0x5A, (byte) 0xA5, (byte) 0xEF};
    public static byte[] secondaryHeader = new byte[]{(byte) 0xFD, (byte) 0x5A, (byte) 0xA5, (byte) 0xDF};
    /**
     * Copied into every packet right after the header, whichever header is used.
     */
    private static byte[] reserved = new byte[]{(byte) 0x00, (byte) 0x20, (byte) 0x00, (byte) 0x02};//报头和长度中的reserved


    public static byte[] buildAllDevicesPacket() {

        // The body is just {"target":"all"}, because a null reqInfo is left out.
        String reqInfo = buildTargetBody("all", null);
        byte[] bytes = reqInfo.getBytes();
        return buildPacket(primaryHeader, 1, bytes);
    }


    public static byte[] buildSecurityPacket(String deviceId, String userId,
                                             String password, String timezone, MqttInfo mqttInfo) {
        String securityBody = buildSecurityBodyWithMqtt(deviceId, userId, password, timezone, mqttInfo);
        // Backslashes are removed from the JSON text before it is encoded.
        securityBody = securityBody.replace("\\", "");
        byte[] bytes = securityBody.getBytes();
        return buildPacket(secondaryHeader, 2, bytes);
    }

    public static byte[] buildRouterInfoPacket(String ssid, String password) {
        String ssidBody = null;
        try {
            JSONObject params = new JSONObject();
            params.put("ssid", ssid);
            params.put("password", password);

            JSONObject routerInfo = new JSONObject();
            routerInfo.put("routerInfo", params);
            // Only the ssid is written to the log, not the password.
            LogUtil.d("SYConfigCmd", "getSetRouterInfoBody() called with: [ssid=" + ssid + "]");
            ssidBody = routerInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // getBytes() uses the platform default charset, UTF-8 on Android, so a non-ASCII SSID
        // takes several bytes each, and the length field counts bytes, not characters.
        byte[] bytes = ssidBody.getBytes();
        return buildPacket(secondaryHeader, 8, bytes);

    }


    public static byte[] buildSsidBindPacket(String ssid) {
        JSONObject root = new JSONObject();
        try {
            root.put("ssid", ssid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String devInfo = root.toString();
        LogUtil.i("SYConfigCmd", AppHelper.newBuilder("设备信息=").append(devInfo).toString());
        // Produces {"target":"specificSsidBind","reqInfo":{"ssid":…}}.
        String reqInfo = buildTargetBody("specificSsidBind", root);
        byte[] bytes = reqInfo.getBytes();
        return buildPacket(primaryHeader, 1, bytes);
    }

    public static byte[] buildQrCodeBindPacket(QRInfo qrInfo) {
        JSONObject root = new JSONObject();
        try {
            root.put("vendor", qrInfo.getM());
            root.put("type", qrInfo.getTYPE());
            root.put("subtype", qrInfo.getSUBTYPE());
            // An empty SN, or the literal text "null" in any case after trimming, is replaced by
            // an all-zero placeholder serial.
            if (TextUtils.isEmpty(qrInfo.getSN()) || "null".equalsIgnoreCase(qrInfo.getSN().trim()))
                root.put("sn", "0000000000000");
            else root.put("sn", qrInfo.getSN());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String devInfo = root.toString();
        LogUtil.i("SYConfigCmd", AppHelper.newBuilder("查询设备信息 = ").append(devInfo).toString());
        String reqInfo = buildTargetBody("specificQrCodeBind", root);
        byte[] bytes = reqInfo.getBytes();
        return buildPacket(primaryHeader, 1, bytes);
    }

    public static String buildSecurityBody(String deviceId, String userId,
                                           String password) {

        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            params.put("userId", userId);
            params.put("password", password);
            // The home key is read from the SDK singleton at call time, so it must already be set
            // for secKey to carry a value.
            params.put("secKey", SmartSdk.getInstance().getHomeKey());

            JSONObject securityInfo = new JSONObject();
            securityInfo.put("securityInfo", params);
            LogUtil.d("SYConfigCmd", "getSecurityBody() called with: [deviceId=" + deviceId + ", userId=" + userId + "]");
            return securityInfo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String buildSecurityBodyWithMqtt(String deviceId, String userId,
                                                   String password, String timezone, MqttInfo mqttInfo) {

        try {
            JSONObject params = new JSONObject();
            params.put("deviceId", deviceId);
            params.put("userId", userId);
            params.put("password", password);
            params.put("secKey", SmartSdk.getInstance().getHomeKey());

            JSONObject root = new JSONObject();
            root.put("securityInfo", params);
            JSONObject mqttJson = new JSONObject();
            // mqttInfo.check() decides whether the fields are copied; when mqttInfo is null or
            // fails the check, the "mqtt" key is still written, as an empty object.
            if (null != mqttInfo && mqttInfo.check()) {
                mqttJson.put("addr", mqttInfo.getAddr());
                mqttJson.put("port", mqttInfo.getPort());
                mqttJson.put("username", mqttInfo.getUsername());
                mqttJson.put("password", mqttInfo.getPassword());
                mqttJson.put("type", mqttInfo.getType());
            } else {
                LogUtil.e("SYConfigCmd", "--------------getSecurityBody-----------------mqttInfo参数异常,不需要更改mqtt信息" + mqttInfo);
            }
            // params already sits inside root, so these later puts still appear in the output,
            // giving {"securityInfo":{deviceId, userId, password, secKey, "mqtt":{…},
            // "timezone":…}}.
            params.put("mqtt", mqttJson);
            params.put("timezone", timezone);
            LogUtil.d("SYConfigCmd", "getSecurityBody() called with: [deviceId=" + deviceId + ", userId=" + userId + ", timezone=" + timezone + "]");
            return root.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Single-vendor form: vendorId is one string, wrapped as
     * {"reqInfo":{vendorId,type,subtype,mac}}.
     */
    public static String buildReqBody(String vendor, String deviceType, String deviceSubType, String deviceMac) {

        try {
            JSONObject reqInfo = new JSONObject();
            reqInfo.put("vendorId", vendor);
            reqInfo.put("type", deviceType);
            reqInfo.put("subtype", deviceSubType);
            reqInfo.put("mac", deviceMac);

            JSONObject body = new JSONObject();
            body.put("reqInfo", reqInfo);
            LogUtil.d("SYConfigCmd", "getReqBody() called with: [" + body.toString() + "]");
            return body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String buildReqBodyWithVendors(List<String> vendorIds, String deviceType, String deviceSubType, String deviceMac) {

        try {
            JSONObject reqInfo = new JSONObject();
            JSONArray vendor = new JSONArray();
            // Vendor ids keep the list's order; an empty list gives an empty "vendorIds" array.
            for (String vendorId : vendorIds) {
                vendor.put(vendorId);
            }
            reqInfo.put("vendorIds", vendor);
            reqInfo.put("type", deviceType);
            reqInfo.put("subtype", deviceSubType);
            reqInfo.put("mac", deviceMac);

            JSONObject body = new JSONObject();
            body.put("reqInfo", reqInfo);
            LogUtil.d("SYConfigCmd", "getReqBody() called with: [" + body.toString() + "]");
            return body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String buildReqBodyWithTypeCheck(List<String> vendorIds, String deviceType, String deviceSubType, String deviceMac, int shouldTypeCheck) {

        try {
            JSONObject reqInfo = new JSONObject();
            JSONArray vendor = new JSONArray();
            for (String vendorId : vendorIds) {
                vendor.put(vendorId);
            }
            reqInfo.put("vendorIds", vendor);
            reqInfo.put("type", deviceType);
            reqInfo.put("subtype", deviceSubType);
            reqInfo.put("mac", deviceMac);
            // Same body as buildReqBodyWithVendors plus the typeCheck flag, passed through as the
            // given int.
            reqInfo.put("typeCheck", shouldTypeCheck);

            JSONObject body = new JSONObject();
            body.put("reqInfo", reqInfo);
            LogUtil.d("SYConfigCmd", "getReqBody() called with: [" + body.toString() + "]");
            return body.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 生成target消息体
     */
    private static String buildTargetBody(String params, JSONObject reqInfo) {
        try {
            JSONObject json = new JSONObject();
            json.put("target", params);
            // With a null reqInfo the output holds only the "target" key.
            if (reqInfo != null)
                json.put("reqInfo", reqInfo);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /*
     packet = 报头(4) + reserved(4) + 包长度(4) + 类型(4) + body
     包长度为整个包的字节数
     */
    private static byte[] buildPacket(byte[] packetHeader, int packetType, byte[] body) {
        // The 16 covers the four 4-byte fields ahead of the body; e.g. a 10-byte body gives length
        // 26, which is both the value written and the buffer size.
        int length = body.length + 4 * 4;
        byte[] packetLength = intToBytes(length);
        byte[] packetType1 = intToBytes(packetType);
        byte[] packet = new byte[length];
        System.arraycopy(packetHeader, 0, packet, 0, packetHeader.length);
        System.arraycopy(reserved, 0, packet, packetHeader.length, reserved.length);

        // The fields land at offsets 0 (header), 4 (reserved), 8 (length) and 12 (type), and the
        // body starts at 16.
        int offset = packetHeader.length + reserved.length;
        System.arraycopy(packetLength, 0, packet, offset, packetLength.length);
        offset += packetLength.length;
        System.arraycopy(packetType1, 0, packet, offset, packetType1.length);
        System.arraycopy(body, 0, packet, offset + packetType1.length, body.length);

        return packet;
    }

    private static byte[] intToBytes(int i) {

        byte[] result = new byte[4];
        // Big-endian, most significant byte first: 26 becomes {0x00,0x00,0x00,0x1A}, and type 8
        // becomes {0,0,0,8}.
        result[0] = (byte) ((i >> 24) & 0xFF);
        result[1] = (byte) ((i >> 16) & 0xFF);
        result[2] = (byte) ((i >> 8) & 0xFF);
        result[3] = (byte) (i & 0xFF);

        return result;
    }

}
