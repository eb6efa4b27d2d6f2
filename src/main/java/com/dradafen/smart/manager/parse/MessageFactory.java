/*
 * Builds outgoing protocol messages. createHeader fills a Header with routing ids, a random token
 * id and nonce, a timestamp and a sequence id. The other helpers wrap parameter names or maps, or
 * build countdown-timer bodies in the shape JsonHelper.parseCountDown reads back. Sequence ids are
 * persisted through SpUtil under "data_header_seq", so numbering continues across runs, and
 * withMsgSeqId restamps an already built message with a fresh id.
 */
package com.dradafen.smart.manager.parse;

import com.dradafen.smart.common.SpUtil;
import app.helper.AppHelper;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.type.ActionType;
import com.dradafen.iot.manager.protocol.type.PacketType;
import com.dradafen.iot.manager.protocol.type.TransferType;

import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFactory {
    private static volatile int seqCounter;

    public static Header createHeader(TransferType transferType, PacketType packetType, ActionType actionType,
                                      int sourceId, String destPrefix, int destId, String version, String secKey) {
        Header header = new Header();
        header.transferType = transferType.getIndex();
        header.packetType = packetType.getIndex();
        // Math.random() is below 1, so tokenId falls in [0, Integer.MAX_VALUE).
        header.tokenId = (int) (Math.random() * Integer.MAX_VALUE);
        // The source always gets the "u/" prefix, while the destination prefix comes from the
        // caller.
        header.sourceId = AppHelper.concat("u/", sourceId);
        header.destId = AppHelper.concat(destPrefix, destId);
        header.encryptType = 0;
        header.msgSeqId = nextSeqId();
        header.timestamp = String.valueOf(System.currentTimeMillis());
        header.version = version;
        header.actionType = actionType.getName();
        header.secKey = secKey;
        // A hyphen-free UUID has exactly 32 hex characters, so 32 is the largest length
        // randomToken accepts.
        header.nonce = randomToken(32);

        return header;
    }

    public static JSONObject wrapParmNames(JSONObject parmNames) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("parmNames", parmNames);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObj;
    }

    /**
     * On a JSONException the partly filled body is still returned. Errors from parsing the time
     * string are not JSONExceptions and propagate.
     */
    public static JSONObject buildTimerBody(int id, String time, Map<String, String> action) {
        String name = "cd";
        int update = 2;
        JSONObject json = new JSONObject();
        try {
            JSONObject obj = buildTimerItem(id, time, action);
            json.put("role", name);
            json.put("updateNum", update);
            json.put("obj", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Takes the next persisted sequence id and removes every backslash from the output, such as
     * the "\/" escapes org.json writes for slashes in ids like "u/...".
     */
    public static String withMsgSeqId(String msg) {
        if (msg != null) {
            JSONObject jMsg = JsonHelper.parseObject(msg);
            JSONObject jHClr = JsonHelper.getObject("header", jMsg);
            try {
                jHClr.put("msgSeqId", nextSeqId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jMsg.toString().replace("\\","");
        }
        return "";
    }

    public static JSONObject wrapParmMaps(JSONObject map) {
        JSONObject json = new JSONObject();
        try {
            json.put("parmMaps", map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * time must look like "H:M" with numeric parts, e.g. "07:30" gives hour 7, min 30, sec 0. With
     * fewer than two parts the array index fails, and non-numbers fail Integer.valueOf.
     */
    private static JSONObject buildTimerItem(int id, String time, Map<String, String> action) throws JSONException {
        JSONObject item = new JSONObject();
        item.put("id", id);

        JSONObject t = new JSONObject();
        String[] times = time.split(":");
        t.put("hour", Integer.valueOf(times[0]));
        t.put("min", Integer.valueOf(times[1]));
        t.put("sec", 0);
        item.put("time", t);

        JSONObject trigger = mapToJson(action);
        item.put("trigger", trigger);

        return item;
    }

    public static JSONObject mapToJson(Map<String, String> action) throws JSONException {
        JSONObject json = new JSONObject();
        // Values are put as strings, so a trigger built here carries no numbers or nested objects.
        for (String key : action.keySet()) {
            json.put(key, action.get(key));
        }
        return json;
    }

    /**
     * nonceLength must be between 0 and 32, or substring throws.
     */
    public static String randomToken(int nonceLength) {
        String uuid = UUID.randomUUID().toString();
        return uuid.replace("-", "").substring(0, nonceLength);
    }

    /**
     * Reads the last stored id (default 1), increments it and stores it back, so the first call on
     * a fresh install returns 2.
     */
    private static int nextSeqId() {
        int seqId = (Integer) SpUtil.getValue("data_header_seq", 1);
        // For example, a stored 2147482648 exceeds the bound, so the next id is 1, and
        // incrementing never reaches overflow.
        if (seqId > 2147482647) {  // 接近int上限时从1重新开始
            seqCounter = 1;
        } else {
            seqCounter = seqId + 1;
        }
        SpUtil.putValue("data_header_seq", seqCounter);
        return seqCounter;
    }

}
