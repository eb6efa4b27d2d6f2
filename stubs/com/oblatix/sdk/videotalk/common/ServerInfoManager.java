package com.oblatix.sdk.videotalk.common;

import com.oblatix.sdk.videotalk.bean.ServerInfo;

/**
 * Stand-in for the video talk library's server lookup (com.oblatix.sdk.videotalk.common.ServerInfoManager):
 * every client's video call server is this machine.
 */
public class ServerInfoManager {
    private static final ServerInfoManager instance = new ServerInfoManager();

    public static ServerInfoManager getInstance() {
        return instance;
    }

    public ServerInfo getServerInfo(String clientId) {
        return new ServerInfo("127.0.0.1", 6800);
    }
}
