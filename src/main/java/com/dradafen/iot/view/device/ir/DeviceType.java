/*
 * Lists infrared device kinds, each paired with the text label that device-type strings are
 * compared against in IRDeviceAdapter.
 */
package com.dradafen.iot.view.device.ir;

enum DeviceType {

    STB("STB"),
    TV("TV"),
    BOX("BOX"),
    DVD("DVD"),
    AC("AC"),
    PRO("Pro"),
    PA("PA"),
    FAN("FAN"),
    SLR("SLR"),
    LIGHT("Light"),
    AIRCLEANER("AirCleaner");

    private String name;

    DeviceType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
