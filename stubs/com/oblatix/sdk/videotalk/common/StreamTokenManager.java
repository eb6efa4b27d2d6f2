package com.oblatix.sdk.videotalk.common;

import com.videogo.openapi.EZOpenSDK;

/**
 * Stand-in for the video talk library's token keeper (com.oblatix.sdk.videotalk.common.StreamTokenManager):
 * the token is the camera account's access token, null while there is none.
 */
public class StreamTokenManager {
    private static final StreamTokenManager instance = new StreamTokenManager();

    public static StreamTokenManager getInstance() {
        return instance;
    }

    public String getToken() {
        return EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
    }
}
