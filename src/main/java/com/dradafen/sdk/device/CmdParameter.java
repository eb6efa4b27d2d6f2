/*
 * Describes how one command reaches a device or group: its target, delivery channel, spacing,
 * timeout, retry count, a filter flag, an action string, and ordered maps of commands and
 * parameters. Instances come from the setters, from the full constructor, or from Builder, whose
 * defaults differ from the bare constructor's zeroes. getDestTypeString and getChannelStr turn the
 * numeric codes into text.
 */
package com.dradafen.sdk.device;

import java.util.LinkedHashMap;

public class CmdParameter {

    /**
     * Channel codes 0 to 3 match the channel field and getChannelStr; setChannel checks none of
     * them, so any int is stored.
     */
    public static final int SEND_CHANNEL_ALL = 3;
    public static final int CMD_CHANNEL_AUTO = 0;
    public static final int CMD_CHANNEL_MQTT = 1;
    public static final int CMD_CHANNEL_TCP = 2;
    public static final int CMD_DEST_DEVICE = 0;
    public static final int CMD_DEST_GROUP = 1;

    private int destId;          // 设备或群组id
    private int destType;        // 0 设备 1群组
    private int channel;         // 0 自适应 1MQTT 2TCP 3全部
    private long space;          // cmd间隔t(ms)
    private long timeout;        // cmd超时t(ms)
    private int retryCount;      // 重发次数
    /**
     * Builder defaults filter to true, while the no-argument constructor leaves it false.
     */
    private boolean filter;
    /**
     * Neither constructor nor Builder sets this, so it stays null unless setAction is called.
     */
    private String action;

    /**
     * Leaves every number at zero, which means a device target, the AUTO channel, no spacing, no
     * timeout and no retries. filter is false and both maps are empty.
     */
    public CmdParameter() {
    }

    public String getAction() {
        return action;
    }

    public int getChannel() {
        return channel;
    }

    public LinkedHashMap<String, String> getCmdMap() {
        return cmdMap;
    }

    public int getDestId() {
        return destId;
    }

    public int getDestType() {
        return destType;
    }

    /**
     * Any destType other than 1 falls back to "d/", so an unset or out-of-range value such as 5 is
     * treated as a device.
     */
    public String getDestTypeString() {
        switch (destType) {
            case CMD_DEST_DEVICE:
                return "d/";
            case CMD_DEST_GROUP:
                return "g/";
            default:
                return "d/";
        }
    }

    public LinkedHashMap<String, Object> getParmMap() {
        return parmMap;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getSpace() {
        return space;
    }

    public long getTimeout() {
        return timeout;
    }

    public boolean isFilter() {
        return filter;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setCmdMap(LinkedHashMap<String, String> cmdMap) {
        this.cmdMap = cmdMap;
    }

    public void setDestId(int destId) {
        this.destId = destId;
    }

    public void setDestType(int destType) {
        this.destType = destType;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }

    public void setParmMap(LinkedHashMap<String, Object> parmMap) {
        this.parmMap = parmMap;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setSpace(long space) {
        this.space = space;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    @Override
    public String toString() {
        // Leaves out destType, filter, action and parmMap.
        return "CmdParameter{" +
                "destId=" + destId +
                ", channel=" + channel +
                ", space=" + space +
                ", timeout=" + timeout +
                ", retryCount=" + retryCount +
                ", cmdMap=" + cmdMap +
                '}';
    }

    /**
     * Field initializers run before either constructor body, so both maps start empty. The full
     * constructor then replaces cmdMap with its argument, which may be null.
     */
    private LinkedHashMap<String, Object> parmMap =new LinkedHashMap<>();
    private LinkedHashMap<String, String> cmdMap =new LinkedHashMap<>();

    public CmdParameter(int destId, int destType, int channel, long space, long timeout, int retryCount, LinkedHashMap<String, String> cmdMap, boolean filter) {
        this.destId = destId;
        this.destType = destType;
        this.channel = channel;
        this.space = space;
        this.timeout = timeout;
        this.retryCount = retryCount;
        this.cmdMap = cmdMap;
        this.filter = filter;
    }

    /**
     * Static lookup of channel names; values outside 0 to 3, such as 4 or -1, give an empty
     * string.
     */
    public static String getChannelStr(int channel) {
        switch (channel) {
            case 0:
                return "AUTO";
            case 1:
                return "MQTT";
            case 2:
                return "TCP";
            case 3:
                return "ALL";
            default:
                return "";
        }
    }

    /**
     * create passes this builder's own cmdMap reference, so putCmd calls made after create also
     * change that CmdParameter's map. Builder never sets parmMap or action.
     */
    public static class Builder {
        private int destId;          // 设备或群组id
        private int destType;        // 0 设备 1群组
        private int channel = 0;     // 0 自适应 1MQTT 2TCP 3全部
        private long space = 300;         // cmd间隔t(ms)
        private long timeout = 5000;       // cmd超时t(ms)
        private int retryCount = 0;  // 重发次数
        private boolean filter = true;
        private LinkedHashMap<String, String> cmdMap;

        public Builder() {
            cmdMap = new LinkedHashMap<>();
        }

        public CmdParameter create() {
            return new CmdParameter(destId, destType, channel, space, timeout, retryCount, cmdMap, filter);
        }

        /**
         * 单步指令
         */
        public Builder putCmd(String key, String cmd) {
            // A repeated key overwrites the earlier command but keeps its first insertion
            // position, since LinkedHashMap keeps insertion order.
            cmdMap.put(key, cmd);
            return this;
        }

        public Builder setChannel(int channel) {
            this.channel = channel;
            return this;
        }

        /**
         * Replaces the map outright and, unlike the other setters, returns nothing, so it cannot
         * sit inside a call chain.
         */
        public void setCmdMap(LinkedHashMap<String, String> cmdMap) {
            this.cmdMap = cmdMap;
        }

        public Builder setDestId(int destId) {
            this.destId = destId;
            return this;
        }

        public Builder setDestType(int destType) {
            this.destType = destType;
            return this;
        }

        public Builder setFilter(boolean filter) {
            this.filter = filter;
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.retryCount = retryCount;
            return this;
        }

        public Builder setSpace(long space) {
            this.space = space;
            return this;
        }

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

    }
}
