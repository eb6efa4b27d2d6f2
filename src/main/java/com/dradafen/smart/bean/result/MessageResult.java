/*
 * Holds one page of the user's messages and the total page count. They stay at their defaults, 0
 * and null, until set.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * One page of the user's messages.
 */
public class MessageResult {
    private int totalPage;
    private List<MessageInfo> messageList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<MessageInfo> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageInfo> messageList) {
        this.messageList = messageList;
    }
}
