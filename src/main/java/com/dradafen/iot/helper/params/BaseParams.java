/*
 * Collects string key/value pairs for a device command, keeping insertion order so entries come
 * out in the order the setters were called. Subclasses add typed setters through putString, and
 * callers read the map with getParams.
 */
package com.dradafen.iot.helper.params;

import android.text.TextUtils;

import java.util.LinkedHashMap;

public class BaseParams {

    private LinkedHashMap<String, String> params;

    protected BaseParams() {
        params = new LinkedHashMap<>();
    }

    protected void putString(String key, String value) {
        if (params != null) {
            params.put(key, value);
        }
    }

    public void putBoolean(String key, boolean value) {
        if (params != null) {
            // Booleans are stored as "1" or "0", and getBoolean reads them back the same way.
            params.put(key, value ? "1" : "0");
        }
    }

    public void putInt(String key, int value) {
        if (params != null) {
            params.put(key, "" + value);
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        if (params != null && params.containsKey(key)) {
            String value = params.get(key);
            // Any non-empty value other than "1" reads as false, so "true" gives false; a missing
            // or empty value returns defaultValue.
            if (!TextUtils.isEmpty(value)) {
                return "1".equals(value);
            }
        }
        return defaultValue;
    }

    public LinkedHashMap<String, String> getParams() {
        // Returns the live map, not a copy, so changes made by the caller affect this object.
        return params;
    }

}
