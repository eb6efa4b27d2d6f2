package com.hzy.tvmao.model.legacy.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IR remote library's (Kookong) HTTP client (com.hzy.tvmao.model.legacy.api.ApiClient).
 * The library's server is not reached from this build and this build holds no licence key, so every
 * request is refused: errno "1" with a message in "content".
 */
public class ApiClient {
    private final boolean post;
    private boolean compressed;
    private boolean encrypted;
    private Map<String, String> params = new HashMap<>();

    public ApiClient(boolean post) {
        this.post = post;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, Object> request(String url, boolean useCache) throws Exception {
        Map<String, Object> result = new HashMap<>();
        result.put("errno", "1");
        result.put("content", "refused: no IR library licence in this build");
        return result;
    }
}
