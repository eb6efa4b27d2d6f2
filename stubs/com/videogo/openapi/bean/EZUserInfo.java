package com.videogo.openapi.bean;

/**
 * Stand-in for the camera open SDK's account bean (com.videogo.openapi.bean.EZUserInfo).
 */
public class EZUserInfo {
    private String username;

    public EZUserInfo(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
