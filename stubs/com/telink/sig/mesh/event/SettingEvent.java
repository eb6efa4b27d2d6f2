package com.telink.sig.mesh.event;

/**
 * Stand-in for the Telink SIG-mesh SDK's setting event (SDK not served by any registry), for
 * example an IV index update; status carries the value.
 */
public class SettingEvent extends Event<String> {

    private int status;

    public SettingEvent(Object sender, String type, int status) {
        super(sender, type);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
