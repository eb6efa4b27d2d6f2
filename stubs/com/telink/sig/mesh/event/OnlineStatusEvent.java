package com.telink.sig.mesh.event;

/**
 * Stand-in for the Telink SIG-mesh SDK's online status event (SDK not served by any registry);
 * rawData is read with OnlineStatusInfoParser.
 */
public class OnlineStatusEvent extends Event<String> {

    public byte[] rawData;

    public OnlineStatusEvent(Object sender, String type, byte[] rawData) {
        super(sender, type);
        this.rawData = rawData;
    }
}
