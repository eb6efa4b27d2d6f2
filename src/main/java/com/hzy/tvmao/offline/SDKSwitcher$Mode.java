/*
 * Declares three modes that choose between online and offline requests.
 */
package com.hzy.tvmao.offline;

public enum SDKSwitcher$Mode {
    /**
     * 先发送在线请求
     */
    OnlineFirst,
    /**
     * 直接发送离线请求
     */
    OfflineOnly,
    /**
     * 直接发送在线请求
     */
    OnlineOnly;
}
