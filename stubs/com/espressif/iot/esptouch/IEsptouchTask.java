package com.espressif.iot.esptouch;

/**
 * Stand-in for Espressif's EspTouch task interface (library not served by any registry).
 */
public interface IEsptouchTask {

    /**
     * Whether the credentials go out as broadcast (true) or multicast (false) packets.
     */
    void setPackageBroadcast(boolean broadcast);

    /**
     * Sends the Wi-Fi credentials until a device takes them, the task times out or it is
     * interrupted. True when a device took them.
     */
    boolean executeForResult();

    void interrupt();
}
