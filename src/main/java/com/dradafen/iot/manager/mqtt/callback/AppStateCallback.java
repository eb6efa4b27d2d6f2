/*
 * Single hook AppStatus invokes when the screen, network or foreground state turns favourable.
 */
package com.dradafen.iot.manager.mqtt.callback;

public interface AppStateCallback {
    void appStateOk();
}
