package com.videogo.openapi.bean;

/**
 * Stand-in for the camera open SDK's access token bean (com.videogo.openapi.bean.EZAccessToken).
 */
public class EZAccessToken {
    private String accessToken;

    public EZAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
