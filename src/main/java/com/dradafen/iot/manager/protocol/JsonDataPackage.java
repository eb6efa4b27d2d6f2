/*
 * Builds the outgoing JSON protocol messages, each with a header, body and append section.
 * packageHeader fills a Header with source and destination addresses, a random token and a
 * persisted sequence number. The packageBody* methods build the body objects for attributes,
 * events and "cd" timers. packager then serializes all three parts into one string, and getReCmd
 * re-stamps the sequence number on an existing message. The sequence counter is shared state kept
 * in SPUtil under "data_header_seq", so every header and every re-stamp advances it.
 */
package com.dradafen.iot.manager.protocol;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.data.cmd.Append;
import com.dradafen.iot.data.cmd.Header;
import com.dradafen.iot.manager.protocol.type.ActionType;
import com.dradafen.iot.manager.protocol.type.PacketType;
import com.dradafen.iot.manager.protocol.type.TransferType;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDataPackage {
    private static final String TAG = JsonDataPackage.class.getSimpleName();

    /**
     * Address prefixes are joined directly with numeric ids, for example PORT_APP with 12 gives
     * "u/12" in header.sourceId and in event codes.
     */
    public static final String PORT_DEVICE = "d/";//d/
    public static final String PORT_WISDOM = "w/";//w/
    public static final String PORT_APP = "u/";//u/
    public static final String PORT_SERVICE = "s/";//s/
    /**
     * 属性目标全部、特定和清空
     */
    public static final String ATTR_TARGET_ALL = "all";
    public static final String ATTR_TARGET_SPECIFIC = "specific";
    public static final String ATTR_TARGET_CLEAR = "clear";
    /**
     * 返回命令SeqId
     */
    private volatile static int seqId;

    /**
     * Gson turns header and append into JSON text, and each text is parsed back into a JSONObject
     * so that it nests as an object rather than a quoted string. On a JSONException the partly
     * filled view is still returned.
     */
    public static String packager(Header header, JSONObject body, Append append) {
        JSONObject view = new JSONObject();
        try {
            String headerJson = new Gson().toJson(header);
            String appendJson = new Gson().toJson(append);
            JSONObject headerObj = new JSONObject(headerJson);
            JSONObject appendObj = new JSONObject(appendJson);
            view.put(JsonKey.JSON_HEADER, headerObj);
            view.put(JsonKey.JSON_BODY, body);
            view.put(JsonKey.JSON_APPEND, appendObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Removes every backslash from the serialized text, so escape sequences such as \/ lose
        // their backslash along with any other backslash in the content.
        return view.toString().replace("\\", "");
    }

    /**
     * @param transfer   传输类型
     * @param packet     包类型
     * @param action     操作类型
     * @param tokenId    源地址Id
     * @param destHead   目的地址头
     * @param destId     目的地址
     * @param pluginName 版本
     * @return 头部
     */
    public static Header packageHeader(TransferType transfer, PacketType packet, ActionType action, int tokenId, String destHead, int destId, String pluginName) {
        Header header = new Header();
        header.transferType = transfer.getIndex();
        header.packetType = packet.getIndex();
        header.tokenId = getRandomInt();
        header.sourceId = PORT_APP + tokenId;
        header.destId = destHead + destId;
        header.encryptType = 0;
        header.msgSeqId = getSeq();
        header.timestamp = System.currentTimeMillis() + "";
        header.version = pluginName;
        header.actionType = action.getName();
        return header;
    }

    /**
     * Reparses a previously built message and replaces header.msgSeqId with a new sequence number.
     * A null string, non-JSON text or a message without a header leaves the sequence unchanged,
     * and null or unparsable input gives "".
     */
    public static String getReCmd(String json) {
        String view = "";
        if (json != null) {
            JSONObject object = JsonDataParse.getObject(json);
            JSONObject header = JsonDataParse.parseObject(JsonKey.JSON_HEADER, object);
            try {
                if (header != null) {
                    header.put("msgSeqId", getSeq());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (object != null) {
                view = object.toString().replace("\\", "");
            }
        }
        return view;
    }

    /**
     * attr must be non-null, because getTriggerMap iterates its keySet and only JSONException is
     * caught here. The entries are placed under "parmMaps".
     */
    public static JSONObject packageBodyMap(Map<String, String> attr) {
        JSONObject object = new JSONObject();
        try {
            object.put(JsonKey.JSON_PARAMETER_MAPS, getTriggerMap(attr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 打包body属性目标,属性名称
     *
     * @param name
     * @return
     */
    public static JSONObject packageBodyNames(String target, String[] name) {
        JSONObject object = new JSONObject();
        try {
            object.put(JsonKey.JSON_ATTR_TARGET, target);
            if (target.equals(ATTR_TARGET_SPECIFIC) && name != null) {
                JSONArray array = new JSONArray();
                for (String n : name) {
                    array.put(n);
                }
                object.put(JsonKey.JSON_PARAMETER_NAMES, array);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 打包body事件
     *
     * @param time
     * @param deviceId
     * @return
     */
    public static JSONObject packageBodyEvent(long time, int deviceId) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(JsonKey.JSON_EVNET_CODE, PORT_APP + deviceId + "," + time);
            obj.put(JsonKey.JSON_SATUS, "arrive");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Builds a create or update request for role "cd" with updateNum 2. Its obj holds the id, the
     * parsed hour and minute, and the trigger map. A malformed time string throws out of this
     * method, because only JSONException is caught.
     */
    public static JSONObject packageBodyTimer(int id, String time, Map<String, String> trigger) {
        JSONObject object = new JSONObject();
        try {
            JSONObject task = getCdTask(id, time, trigger);
            object.put(JsonKey.JSON_ROLE, "cd");
            object.put(JsonKey.JSON_UPDATE_NUM, 2);
            object.put(JsonKey.JSON_OBJ, task);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    @NonNull
    private static JSONObject getCdTask(int id, String time, Map<String, String> trigger) throws JSONException {
        JSONObject task = new JSONObject();
        task.put(JsonKey.JSON_ID, id);
        task.put(JsonKey.JSON_TIME, getTime(time));
        task.put(JsonKey.JSON_TRIGGER, getTriggerMap(trigger));
        return task;
    }

    /**
     * Expects "H:M" text, so "07:30" gives hour 7, min 30 and sec 0. Any parts after the second
     * are ignored. A string without ":" raises ArrayIndexOutOfBoundsException, and non-digits
     * raise NumberFormatException.
     */
    private static JSONObject getTime(String time) throws JSONException {
        JSONObject timeObject = new JSONObject();
        String[] s = time.split(":");
        timeObject.put(JsonKey.JSON_HOUR, Integer.valueOf(s[0]));
        timeObject.put(JsonKey.JSON_MIN, Integer.valueOf(s[1]));
        timeObject.put(JsonKey.JSON_SEC, 0);
        return timeObject;
    }

    @NonNull
    private static JSONObject getTriggerMap(Map<String, String> trigger) throws JSONException {
        JSONObject triggerMap = new JSONObject();
        for (String key : trigger.keySet()) {
            triggerMap.put(key, trigger.get(key));
        }
        return triggerMap;
    }

    /**
     * The delete request sends only the timer id inside obj, with no time, trigger or updateNum.
     */
    public static JSONObject packageBodyDeleteTimer(int id) {
        JSONObject object = new JSONObject();
        try {
            JSONObject task = new JSONObject();
            task.put(JsonKey.JSON_ID, id);
            object.put(JsonKey.JSON_ROLE, "cd");
            object.put(JsonKey.JSON_OBJ, task);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * The query request carries only the role, so it asks about the "cd" timers as a whole.
     */
    public static JSONObject packageBodyQueryTimer() {
        JSONObject object = new JSONObject();
        try {
            object.put(JsonKey.JSON_ROLE, "cd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }


    /**
     * 打包附加消息
     *
     * @return
     */
    public static Append packageAppend() {
        return new Append();
    }


    /**
     * Math.random() is in [0,1), so the result ranges from 0 to Integer.MAX_VALUE - 1 and is never
     * negative.
     */
    private static int getRandomInt() {
        return (int) (Math.random() * Integer.MAX_VALUE);
    }

    /**
     * Reads the stored counter, with a default of 1, adds one and saves the result before
     * returning it, so numbering continues across restarts. The first call returns 2, a stored 41
     * yields 42, and any stored value above Integer.MAX_VALUE - 1000 wraps to 1.
     */
    private static int getSeq() {
        int seq = (int) SPUtil.get(App.getApp(), "data_header_seq", 1);
        if (seq > Integer.MAX_VALUE - 1000){
            seqId =1;
        }else{
            seqId  = seq+1;
        }
        SPUtil.put(App.getApp(), "data_header_seq", seqId);
        return seqId;
    }
}
