package com.dradafen.sdk.sigmesh.parameter;

import java.util.HashMap;
import java.util.Map;

/**
 * Key-value store behind the SDK parameter classes. Subclass setters store a value under a fixed
 * key; each getter gives its default when the key was never set.
 */
public class BaseParameter {

    private final HashMap<String, Object> params = new HashMap<>();

    protected void set(String key, Object value) {
        params.put(key, value);
    }

    protected Object get(String key) {
        return params.get(key);
    }

    protected String getString(String key) {
        Object value = params.get(key);
        return value == null ? null : String.valueOf(value);
    }

    protected int getInt(String key, int defaultValue) {
        Object value = params.get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    protected long getLong(String key, long defaultValue) {
        Object value = params.get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    protected boolean getBool(String key, boolean defaultValue) {
        Object value = params.get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /**
     * Returns the live map, not a copy; only the keys that were set are in it.
     */
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return params.toString();
    }
}
