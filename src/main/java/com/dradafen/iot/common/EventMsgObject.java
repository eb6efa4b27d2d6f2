package com.dradafen.iot.common;

/**
 * Event posted on the EventBus, keyed by the code in what. Senders chain the append calls after
 * EventMsgObjFactory.createEventMsgObj: a String goes to msg, a boolean to is, anything else
 * (numbers boxed) to object.
 */
public class EventMsgObject {

    public int what;//消息编号
    public String hint;//消息提示
    public String msg;//消息文本
    public Object object;
    public boolean is;
    public String sourceFrom;//消息来源
    public int subType;

    /**
     * Package-private, so code outside this package must go through EventMsgObjFactory. The hint
     * comes from the same table EventMessage reads.
     */
    EventMsgObject(int what) {
        this.what = what;
        this.hint = new EventMessage(what).hint;
    }

    public EventMsgObject append(String msg) {
        this.msg = msg;
        return this;
    }

    public EventMsgObject append(boolean is) {
        this.is = is;
        return this;
    }

    public EventMsgObject append(Object object) {
        this.object = object;
        return this;
    }

    public EventMsgObject appendSourceFrom(String sourceFrom) {
        this.sourceFrom = sourceFrom;
        return this;
    }

    public EventMsgObject appendSubType(int subType) {
        this.subType = subType;
        return this;
    }

    @Override
    public String toString() {
        return new StringBuffer("EventMsgObject{")
                .append("what=").append(what)
                .append(", hint='").append(hint).append('\'')
                .append(", msg='").append(msg).append('\'')
                .append(", object=").append(object)
                .append(", is=").append(is)
                .append(", sourceFrom=").append(sourceFrom)
                .append(", subType=").append(subType)
                .append('}').toString();
    }
}
