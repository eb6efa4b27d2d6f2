/*
 * Holds two ints from a message query: the number of unread messages and an ignore status. Both
 * default to 0 when never set, so a zero read here cannot be told apart from a missing value.
 */
package com.dradafen.iot.data.result;

public class MessageInfoResult {
    private int unReadMessageNum;
    private int messageIgnoreStatus;

    public int getUnReadMessageNum() {
        return unReadMessageNum;
    }

    public void setUnReadMessageNum(int unReadMessageNum) {
        this.unReadMessageNum = unReadMessageNum;
    }

    public int getMessageIgnoreStatus() {
        return messageIgnoreStatus;
    }

    public void setMessageIgnoreStatus(int messageIgnoreStatus) {
        this.messageIgnoreStatus = messageIgnoreStatus;
    }
}
