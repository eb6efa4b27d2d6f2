package com.oblatix.sdk.videotalk.bean;

/**
 * Stand-in for the video talk library's server address bean (com.oblatix.sdk.videotalk.bean.ServerInfo).
 */
public class ServerInfo {
    public String domain;
    public int port;

    public ServerInfo(String domain, int port) {
        this.domain = domain;
        this.port = port;
    }
}
