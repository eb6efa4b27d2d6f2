/*
 * Reads fields out of incoming protocol JSON. Most methods take the whole message or its body and
 * return a value, or a marker when the key is missing or malformed: null for objects, strings and
 * arrays, and -10000 for ints. getObject and the two parseObject overloads do the base lookups,
 * and the typed helpers build on them. Header and Append are mapped with Gson, and cd timers are
 * turned into TimerModel.
 */
package com.dradafen.iot.manager.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.data.cmd.Append;
import com.dradafen.iot.data.cmd.Header;
import com.dradafen.iot.data.cmd.req.DayLight;
import com.dradafen.iot.data.model.TimerModel;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDataParse {


    /**
     * 解析 协议头
     *
     * @param object
     * @return
     */
    public static Header parseHeader(JSONObject object) {
        JSONObject header = parseObject(JsonKey.JSON_HEADER, object);
        if (header != null) {
            String str = header.toString();
            return new Gson().fromJson(str, Header.class);
        }
        return null;
    }

    /**
     * Works straight from raw text. It returns 0 when the text is not JSON, has no header, or Gson
     * yields nothing.
     */
    public static int parseTokenId(String dataStr) {
        JSONObject dataObject = JsonDataParse.getObject(dataStr);
        JSONObject header = JsonDataParse.parseObject(JsonKey.JSON_HEADER, dataObject);
        if (header != null) {
            String str = header.toString();
            Header header1 = new Gson().fromJson(str, Header.class);
            if (header1 != null) {
                return header1.tokenId;
            }
        }
        return 0;
    }

    /**
     * 解析 协议体
     *
     * @param object
     * @return
     */
    public static JSONObject parseBody(JSONObject object) {
        return parseObject(JsonKey.JSON_BODY, object);
    }

    /**
     * 解析ID
     *
     * @param json
     * @return
     */
    public static int parseResponseDeviceId(String json, String key) {
        // Looks up key at the top level of the whole message, not inside the body, and gives
        // -10000 when it is absent.
        return parseInt(key, getObject(json));
    }

    /**
     * 解析Append
     *
     * @param object
     * @return
     */
    public static Append parseAppend(JSONObject object) {
        JSONObject append = parseObject(JsonKey.JSON_APPEND, object);
        if (append != null) {
            String str = append.toString();
            return new Gson().fromJson(str, Append.class);
        }
        return null;
    }

    /**
     * 获取属性名称
     *
     * @param object
     * @return
     */
    public static String[] parseParameterNames(JSONObject object) {
        try {
            if (object != null && object.has(JsonKey.JSON_PARAMETER_NAMES)) {
                JSONArray array = object.getJSONArray(JsonKey.JSON_PARAMETER_NAMES);
                String[] names = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    String name = array.getString(i);
                    names[i] = name;
                }
                return names;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取属性键值对
     *
     * @param object
     * @return
     */
    public static Map<String, String> parseParameterMaps(JSONObject object) {
        try {
            if (object != null && object.has(JsonKey.JSON_ATTR_MAPS)) {
                return parseMaps(object.getJSONObject(JsonKey.JSON_ATTR_MAPS));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * If the message has no body, parseBody returns null and toString throws a
     * NullPointerException. The broad catch turns this, like any parse error, into null.
     */
    public static DayLight parseDayLight(String json){
        try {
            JSONObject object = parseBody(new JSONObject(json));
            return new Gson().fromJson(object.toString(), DayLight.class);
        }catch (Exception e){
            e.printStackTrace();
        }
       return null;
    }


    /**
     * The time is read as an offset from now rather than a clock time. For example, hour 1, min 30
     * and sec 15 give (1*60+30)*60+15 = 5415 seconds, so the stamp is now plus 5,415,000 ms.
     * timeSec * 1000 is computed in int before it is added to the long. A missing obj, time or
     * trigger object raises JSONException, which yields null.
     */
    public static TimerModel parseCdTask(JSONObject object) {
        try {
            if (object != null && object.has(JsonKey.JSON_OBJ)) {
                object = object.getJSONObject(JsonKey.JSON_OBJ);
                JSONObject time = object.getJSONObject(JsonKey.JSON_TIME);
                JSONObject trigger = object.getJSONObject(JsonKey.JSON_TRIGGER);
                int id = parseInt(JsonKey.JSON_ID, object);
                int timeSec = parseInt(JsonKey.JSON_HOUR, time) * 60 + parseInt(JsonKey.JSON_MIN, time);
                timeSec = timeSec * 60 + parseInt(JsonKey.JSON_SEC, time);
                long timerStamp = System.currentTimeMillis()+timeSec * 1000;
                return new TimerModel(id, timerStamp, trigger.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 解析指定蓝牙设备id
     *
     * @param object
     * @return
     */
    public static String[] parseBleIds(JSONObject object) {
        try {
            if (object != null && object.has(JsonKey.JSON_BLEIDS)) {
                JSONArray array = object.getJSONArray(JsonKey.JSON_BLEIDS);
                String[] ids = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    String id = array.getString(i);
                    ids[i] = id;
                }
                return ids;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 解析状态码
     *
     * @param object
     * @return
     */
    public static int parseBodyCode(JSONObject object) {
        return parseInt(JsonKey.JSON_CODE, object);
    }


    /**
     * 解析产品类型
     *
     * @return
     */
    public static String parseProductClass(JSONObject object) {
        return parseString(JsonKey.JSON_PRODUCT_CLASS, object);
    }

    /**
     * 解析重连次数
     *
     * @return
     */
    public static int parseRetryCount(JSONObject object) {
        return parseInt(JsonKey.JSON_RETRY_COUNT, object);
    }

    /**
     * 解析maps
     *
     * @param object
     * @return
     */
    public static Map<String, String> parseMaps(JSONObject object) {
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return new Gson().fromJson(object.toString(), type);
    }

    /**
     * 解析字符串
     *
     * @param key
     * @param object
     * @return
     */
    public static String parseString(String key, JSONObject object) {
        try {
            if (object != null && object.has(key))
                return object.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 解析整形数
     *
     * @param key
     * @param object
     * @return
     */
    public static int parseInt(String key, JSONObject object) {
        try {
            if (object != null && object.has(key))
                return object.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -10000;
    }

    /**
     * 解析json对象
     *
     * @param key
     * @param jsonStr
     */
    public static JSONObject parseObject(String key, String jsonStr) {
        try {
            JSONObject object = getObject(jsonStr);
            if (object != null && object.has(key))
                return object.getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject parseObject(String key, JSONObject object) {
        try {
            if (object != null && object.has(key))
                return object.getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null input gives null silently. Malformed text gives null after logging a warning.
     */
    public static JSONObject getObject(String jsonStr) {
        try {
            if (jsonStr != null)
                return new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.w("Parser ", "非json格式，或数据不完整");
        }
        return null;
    }
}
