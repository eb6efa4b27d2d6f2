package com.dradafen.smart.manager.tcp;

/**
 * {@link com.dradafen.iot.manager.tcp.ITCPClient} plus the check HeartManager makes before it
 * reconnects a client.
 */
public interface ITCPClient extends com.dradafen.iot.manager.tcp.ITCPClient {

    /**
     * 是否需要重新连接
     */
    boolean isNeedToConnect();
}
