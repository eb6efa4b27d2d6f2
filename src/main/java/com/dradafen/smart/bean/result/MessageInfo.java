/*
 * Holds one message record: icon, content and title strings, two status ints, a creation time and
 * message id held as longs, and device, home and type ids held as ints. It only stores and returns
 * values, without validation.
 */
package com.dradafen.smart.bean.result;

public class MessageInfo {

    private String deviceIcon;
    private String msgContent;
    private String title;
    /**
     * Both status values are plain ints whose meanings are set by the code that fills this object.
     */
    private int dealStatus;
    private int readStatus;

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDealStatus() {
        return dealStatus;
    }

    public void setDealStatus(int dealStatus) {
        this.dealStatus = dealStatus;
    }


    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    /**
     * These accessors come before the messageId field, which is declared further down; the order
     * of declarations has no effect.
     */
    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    /**
     * Times and the message id use long, while the other ids use int, so only the long fields hold
     * values beyond the int range.
     */
    private long createTime;
    private int deviceId;
    private int hId;
    private int msgType;
    private long messageId;


    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getHId() {
        return hId;
    }

    /**
     * The parameter HId differs from the field hId only by letter case, so the plain assignment
     * reaches the field without this.
     */
    public void setHId(int HId) {
        hId = HId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }
}
