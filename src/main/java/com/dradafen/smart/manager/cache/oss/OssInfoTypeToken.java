/*
 * Captures the OssInfo type for Gson deserialization; the manager argument is not stored.
 */
package com.dradafen.smart.manager.cache.oss;

import com.google.gson.reflect.TypeToken;
import com.dradafen.smart.bean.result.OssInfo;

class OssInfoTypeToken extends TypeToken<OssInfo> {
    OssInfoTypeToken(OssManager ossManager) {
    }
}
