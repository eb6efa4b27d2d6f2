package com.dradafen.smart.manager.sigmesh.telink;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Mesh settings kept in SharedPreferences.
 */
public class SharedPreferenceHelper {

    private static final String PREFERENCE_NAME = "telink_shared";

    private static final String KEY_LOCAL_UUID = "local_uuid";

    /**
     * The phone's provisioner UUID: 32 upper-case hex digits, made on the first call and kept
     * after that.
     */
    public static synchronized String getLocalUUID(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_LOCAL_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            sp.edit().putString(KEY_LOCAL_UUID, uuid).apply();
        }
        return uuid;
    }
}
