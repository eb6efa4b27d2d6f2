package com.dradafen.smart.bean.result;

/**
 * A message the server pushes over MQTT; sourceType tells which kind of message messageData is.
 */
public class MessageNotice {
    private MessageInfo messageData;
    private int isCheck;
    private int sourceType;

    public MessageInfo getMessageData() {
        return messageData;
    }

    public void setMessageData(MessageInfo messageData) {
        this.messageData = messageData;
    }

    public int getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }
}
