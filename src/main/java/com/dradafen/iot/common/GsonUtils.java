package com.dradafen.iot.common;

import com.dradafen.smart.common.GsonUtil;

/**
 * Serialises a device state model to the JSON text that is cached in SPUtil.
 */
public class GsonUtils {

    public static String serializeModel(Object model) {
        return GsonUtil.getGson().toJson(model);
    }
}
