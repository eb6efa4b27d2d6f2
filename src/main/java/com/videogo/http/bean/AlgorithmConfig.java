package com.videogo.http.bean;

/**
 * One algorithm config of a camera channel, as the config list returns it. value is the
 * detection sensitivity as an integer string.
 */
public class AlgorithmConfig {

    private int channelNo;

    private int type;

    private String value;

    public int getChannelNo() {
        return channelNo;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "AlgorithmConfig{" +
                "channelNo=" + channelNo +
                ", type=" + type +
                ", value='" + value + '\'' + '}';
    }
}
