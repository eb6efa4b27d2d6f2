package com.videogo.stream;

import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;

/**
 * Stand-in for the camera open SDK's stream token keeper (com.videogo.stream.StreamTokenManager):
 * a refresh needs the account's access token and fails with BaseException 400002 without one.
 */
public class StreamTokenManager {
    private static final StreamTokenManager instance = new StreamTokenManager();

    public static StreamTokenManager getInstance() {
        return instance;
    }

    public void refreshTokenInEZStreamClient() throws BaseException {
        if (!EZOpenSDK.getInstance().isLogin()) {
            throw new BaseException("no access token", EZOpenSDK.ERROR_NO_TOKEN);
        }
    }
}
