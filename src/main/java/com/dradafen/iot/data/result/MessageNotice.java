/*
 * Pairs one MessageInfo with two int markers, isCheck and sourceType. The class gives those
 * markers no meaning of its own. The message stays null until it is set, while both ints default
 * to 0.
 */
package com.dradafen.iot.data.result;

import com.dradafen.smart.bean.result.MessageInfo;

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
