/*
 * Reads fields from org.json messages without throwing, returning null or -1 when a key is missing
 * or has the wrong type. Sub-objects are handed to Gson for typed parsing. getBody, getCode and
 * parseHeader pick apart a message envelope. parseCountDown turns a countdown body into a
 * CountDownModel that holds an absolute deadline. The methods keep no shared state, and the larger
 * parsers are built on getObject and getInt.
 */
package com.dradafen.smart.manager.parse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.model.CountDownModel;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    /**
     * Copies the "bleDids" array into a String[]. It returns null when the object is null or the
     * key is absent, and also when any element can't be read, so a part-filled array is never
     * returned.
     */
    public static String[] getBleDids(JSONObject object) {
        try {
            if (object != null && object.has("bleDids")) {
                JSONArray array = object.getJSONArray("bleDids");
                String[] bleDids = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    bleDids[i] = array.getString(i);
                }
                return bleDids;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject getBody(JSONObject msg) {
        return getObject("body", msg);
    }

    public static int getCode(JSONObject msg) {
        return getInt("code", msg);
    }

    /**
     * Expects the shape buildTimerBody writes: body.obj holding id and a time object with hour,
     * min and sec, plus a trigger. The trigger is looked up on obj first, then on body.
     */
    public static CountDownModel parseCountDown(JSONObject body) {
        try {
            if (body != null && body.has("obj")) {
                JSONObject obj = body.getJSONObject("obj");
                JSONObject time = obj.getJSONObject("time");
                JSONObject action = null;
                // A missing obj.time, or a trigger that is not an object, ends in the catch below,
                // and the method returns null.
                if (obj.has("trigger")) {
                    action = obj.getJSONObject("trigger");
                } else if (body.has("trigger")) {
                    action = body.getJSONObject("trigger");
                }

                int id = getInt("id", obj);

                int hour = getInt("hour", time);
                int min = getInt("min", time);
                int sec = getInt("sec", time);

                // The duration is computed in milliseconds, e.g. hour 1, min 30, sec 0 gives 5400
                // s, so 5,400,000 ms. A missing field counts as -1 through getInt.
                long time2 = (hour * 60 * 60 + min * 60 + sec) * 1000;
                // Adding the current time turns the relative countdown into an epoch-millisecond
                // deadline.
                time2 = time2 + System.currentTimeMillis();

                return new CountDownModel(id, time2, action.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gson maps the header's JSON keys onto Header fields by name. The result is null when there
     * is no "header" object.
     */
    public static Header parseHeader(JSONObject jsonObject) {
        JSONObject jHeader = JsonHelper.getObject("header", jsonObject);
        if (jHeader != null) {
            String s = jHeader.toString();
            return new Gson().fromJson(s, Header.class);
        }
        return null;
    }


    /**
     * The TypeToken keeps the generic type for Gson, and LinkedHashMap keeps the keys in their
     * JSON order.
     */
    public static LinkedHashMap<String,String> parseStringMap(JSONObject json){
        Type type=new TypeToken<LinkedHashMap<String, String>>() {}.getType();
        LinkedHashMap<String,String> map=new Gson().fromJson(json.toString(), type);
        return map;
    }

    public static JSONObject getObject(String key, JSONObject parent) {
        try {
            if (parent != null && parent.has(key)) {
                return parent.getJSONObject(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String getString(String key, JSONObject parent) {
        try {
            if (parent != null && parent.has(key)) {
                return parent.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * -1 is the fallback for a missing or non-numeric value, so callers can't tell it apart from a
     * real -1.
     */
    public static int getInt(String key, JSONObject parent) {
        try {
            if (parent != null && parent.has(key)) {
                return parent.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Parses the raw string and returns one child object. It gives null for a null string, invalid
     * JSON or a missing key.
     */
    public static JSONObject getNestedObject(String key, String json) {
        try {
            JSONObject jObj = parseObject(json);
            if (jObj != null && jObj.has(key)) {
                return jObj.getJSONObject(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject parseObject(String json) {
        if (json != null) {
            try {
                return new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

}
