/*
 * Carries a protocol message's header fields and parses sourceId, which holds a tag and an id
 * separated by "/"; the id part may carry extra comma-separated values.
 */
package com.dradafen.smart.manager.cmd.bean;

import java.io.Serializable;

public class Header implements Serializable {

    public String version; //协议版本
    public int tokenId; //会话id
    public String sourceId;  //eg: app/id app/id,xxx
    public String destId;
    public String timestamp;
    public int packetType; //数据包类型
    public int transferType; //透传类型
    public String actionType; //操作类型
    public int msgSeqId; //消息序号
    public String nonce;
    public int encryptType;
    public String secKey;

    /**
     * Returns part i of sourceId split on "/", or null when sourceId is null, empty or has no "/";
     * e.g. "app/12,3" gives "app" for 0 and "12,3" for 1.
     */
    private String parseSourceStr(int i) {
        if (sourceId == null || sourceId.length() == 0) {
            return null;
        }
        if (sourceId.contains("/")) {
            String[] source = sourceId.split("/");
            if (source.length >= 2) {
                return source[i];
            }
        }
        return null;
    }

    /**
     * Takes the number before the first comma, so "app/12,3" yields 12; returns -1 with no id part
     * and throws NumberFormatException if it is not an integer.
     */
    public int getSourceId() {
        String sourceIdStr = getSourceIdStr();
        if (sourceIdStr != null) {
            if (sourceIdStr.contains(",")) {
                String s = sourceIdStr.split(",")[0];
                return Integer.parseInt(s);
            }
            return Integer.parseInt(sourceIdStr);
        }
        return -1;
    }

    public String getSourceIdStr() {
        return parseSourceStr(1);
    }

    public String getSourceTagStr() {
        return parseSourceStr(0);
    }
}
