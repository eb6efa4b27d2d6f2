/*
 * Base event payload: an int code fixed at construction, plus optional message text, an attached
 * object and a sub-type, each set through a setter that returns this so calls can be chained. The
 * constructor is package-private, so only classes in this package can extend it.
 */
package com.dradafen.iot.event;

public class EventMsg {

    public String hint;
    private int what;
    private String msg;
    private Object object;
    private boolean flag;
    private String sourceFrom;
    private int subType;

    /**
     * what has no setter, so the value passed here stays fixed for the event's lifetime.
     */
    EventMsg(int what) {
        this.what = what;
    }

    public EventMsg setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public Object getObject() {
        return object;
    }

    public int getSubType() {
        return subType;
    }

    public int getWhat() {
        return what;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("EventMsgObject{");
        sb.append("what=").append(what);
        sb.append(", hint='").append(hint).append('\'');
        sb.append(", msg='").append(msg).append('\'');
        sb.append(", object=").append(object);
        sb.append(", is=").append(flag);
        sb.append(", sourceFrom=").append(sourceFrom);
        sb.append(", subType=").append(subType);
        sb.append('}');
        return sb.toString();
    }

    public EventMsg setObject(Object object) {
        this.object = object;
        return this;
    }


    public EventMsg setSubType(int subType) {
        this.subType = subType;
        return this;
    }

    public String getMsg() {
        return msg;
    }
}
