package com.dradafen.iot.data.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.dradafen.smart.bean.request.DeviceMode;

/**
 * One row of the device security list, either the header or a device. status 0 means the mode is
 * not set yet and 1 that it is set.
 */
public class DeviceSection extends SectionEntity<String> {
    /**
     * 设备id
     */
    private int id;
    /**
     * 没有图标默认0
     */
    private int icon;
    /**
     * 标题
     */
    private String title;
    /**
     * 附加说明
     */
    private String hint;
    private int status;
    /**
     * 是否正在请求设置
     */
    private boolean requesting;
    /**
     * Starts as online.
     */
    private boolean isOnLine = true;
    /**
     * 标题行是否带一键设置
     */
    private boolean onKey;

    public DeviceSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DeviceSection(String header) {
        super(header);
    }

    /**
     * The request that sets mode value mode at slot modeIndex on this row's device.
     */
    public DeviceMode toDeviceMode(int modeIndex, int mode) {
        DeviceMode deviceMode = new DeviceMode();
        deviceMode.setDid(id);
        deviceMode.setModeIndex(modeIndex);
        deviceMode.setMode(mode);
        return deviceMode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    public boolean isOnLine() {
        return isOnLine;
    }

    public void setOnLine(boolean onLine) {
        isOnLine = onLine;
    }

    public void setOnKey(boolean onKey) {
        this.onKey = onKey;
    }
}
