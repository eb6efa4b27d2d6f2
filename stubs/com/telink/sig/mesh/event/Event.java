package com.telink.sig.mesh.event;

/**
 * Stand-in for the Telink SIG-mesh SDK's event base class (SDK not served by any registry).
 * An event carries its sender and its type; listeners are chosen by type.
 */
public class Event<T> {

    protected Object sender;
    protected T type;

    public Event(Object sender, T type) {
        this.sender = sender;
        this.type = type;
    }

    public Object getSender() {
        return sender;
    }

    public T getType() {
        return type;
    }
}
