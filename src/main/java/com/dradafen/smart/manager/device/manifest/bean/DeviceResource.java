/*
 * Serializable store of int values for one device kind, kept in two sets: one for a single device
 * and one for a group, each with a default, auto, open and close variant, plus product name, hint
 * and control entries. The class only stores and returns the numbers and never reads or combines
 * them, so any field left unset stays 0.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

public class DeviceResource implements Serializable {

    /**
     * Device-level values, reachable only through the getters and setters below.
     */
    private int deviceIcon;
    private int deviceBackground;
    private int deviceAutoIcon;
    private int deviceOpenIcon;
    private int deviceCloseIcon;

    /**
     * Group-level counterparts of the device values above, also private.
     */
    private int groupIcon;
    private int groupAutoIcon;
    private int groupOpenIcon;
    private int groupCloseIcon;

    /**
     * An int, not a String, even though it is read back as the product name.
     */
    private int deviceProductName;
    /**
     * These six fields are public, so callers may skip the accessors. A write through the field
     * and a write through its setter change the same value, and making them private would break
     * any code that touches them directly.
     */
    public int groupControlIcon;
    public int groupControlCloseIcon;
    public int deviceOpenHint;
    public int deviceCloseHint;
    public int deviceControlIcon;
    public int deviceControlCloseIcon;

    /**
     * The getters and setters are plain pass-throughs with no checks, so negative or 0 values are
     * stored exactly as given.
     */
    public int getDeviceAutoIcon() {
        return deviceAutoIcon;
    }

    public int getDeviceBackground() {
        return deviceBackground;
    }

    public int getDeviceCloseHint() {
        return deviceCloseHint;
    }

    public int getDeviceCloseIcon() {
        return deviceCloseIcon;
    }

    public int getDeviceControlCloseIcon() {
        return deviceControlCloseIcon;
    }

    public int getDeviceControlIcon() {
        return deviceControlIcon;
    }

    public int getDeviceIcon() {
        return deviceIcon;
    }

    public int getDeviceOpenHint() {
        return deviceOpenHint;
    }

    public int getDeviceOpenIcon() {
        return deviceOpenIcon;
    }

    public int getDeviceProductName() {
        return deviceProductName;
    }

    public int getGroupAutoIcon() {
        return groupAutoIcon;
    }

    public int getGroupCloseIcon() {
        return groupCloseIcon;
    }

    public int getGroupControlCloseIcon() {
        return groupControlCloseIcon;
    }

    public int getGroupControlIcon() {
        return groupControlIcon;
    }

    public int getGroupIcon() {
        return groupIcon;
    }

    public int getGroupOpenIcon() {
        return groupOpenIcon;
    }

    public void setDeviceAutoIcon(int deviceAutoIcon) {
        this.deviceAutoIcon = deviceAutoIcon;
    }

    public void setDeviceBackground(int deviceBackground) {
        this.deviceBackground = deviceBackground;
    }

    public void setDeviceCloseHint(int deviceCloseHint) {
        this.deviceCloseHint = deviceCloseHint;
    }

    public void setDeviceCloseIcon(int deviceCloseIcon) {
        this.deviceCloseIcon = deviceCloseIcon;
    }

    public void setDeviceControlCloseIcon(int deviceControlCloseIcon) {
        this.deviceControlCloseIcon = deviceControlCloseIcon;
    }

    public void setDeviceControlIcon(int deviceControlIcon) {
        this.deviceControlIcon = deviceControlIcon;
    }

    public void setDeviceIcon(int deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setDeviceOpenHint(int deviceOpenHint) {
        this.deviceOpenHint = deviceOpenHint;
    }

    public void setDeviceOpenIcon(int deviceOpenIcon) {
        this.deviceOpenIcon = deviceOpenIcon;
    }

    public void setDeviceProductName(int deviceProductName) {
        this.deviceProductName = deviceProductName;
    }

    public void setGroupAutoIcon(int groupAutoIcon) {
        this.groupAutoIcon = groupAutoIcon;
    }

    public void setGroupCloseIcon(int groupCloseIcon) {
        this.groupCloseIcon = groupCloseIcon;
    }

    public void setGroupControlCloseIcon(int groupControlCloseIcon) {
        this.groupControlCloseIcon = groupControlCloseIcon;
    }

    public void setGroupControlIcon(int groupControlIcon) {
        this.groupControlIcon = groupControlIcon;
    }

    public void setGroupIcon(int groupIcon) {
        this.groupIcon = groupIcon;
    }

    public void setGroupOpenIcon(int groupOpenIcon) {
        this.groupOpenIcon = groupOpenIcon;
    }

}
