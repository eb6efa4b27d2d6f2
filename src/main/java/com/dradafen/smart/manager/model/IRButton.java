/*
 * Holds one button of a remote as a LitePal-persisted record: its name, type, remote id, pulse
 * text and extra text, with plain getters and setters.
 */
package com.dradafen.smart.manager.model;

import org.litepal.crud.LitePalSupport;

public class IRButton extends LitePalSupport {
    /**
     * Fields have package access, so classes in this package can read and write them without the
     * accessors.
     */
    int id;
    String buttonName;
    int type;
    int remoteId;
    String pulse;
    String exts;

    public String getButtonName() {
        return buttonName;
    }

    public String getExts() {
        return exts;
    }

    public int getId() {
        return id;
    }

    public String getPulse() {
        return pulse;
    }

    public int getRemoteId() {
        return remoteId;
    }

    public int getType() {
        return type;
    }

    public void setButtonName(String buttonName) {
        this.buttonName = buttonName;
    }

    public void setExts(String exts) {
        this.exts = exts;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    public void setRemoteId(int remoteId) {
        this.remoteId = remoteId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
