/*
 * Holds one page of log entries together with the paging numbers totalPageNum and size. Each entry
 * pairs two Strings, createTime and statusInfo. When no list was set, the list getter creates and
 * stores an empty ArrayList on first read, so callers get a list rather than null.
 */
package com.dradafen.iot.data.result;

import java.util.ArrayList;
import java.util.List;

public class LogInfo {
    private int totalPageNum;
    private int size;

    private List<DeviceLogListBean> deviceLogList;


    /**
     * The lazy creation writes the field, so the empty list returned is the one kept, and adding
     * to it adds to this object. After setDeviceLogList(null), the next call creates a new empty
     * list.
     */
    public List<DeviceLogListBean> getDeviceLogList() {
        if (deviceLogList == null) {
            deviceLogList = new ArrayList<>();
        }
        return deviceLogList;
    }

    public int getSize() {
        return size;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setDeviceLogList(List<DeviceLogListBean> deviceLogList) {
        this.deviceLogList = deviceLogList;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public static class DeviceLogListBean {
        private String createTime;
        private String statusInfo;

        public String getCreateTime() {
            return createTime;
        }

        public String getStatusInfo() {
            return statusInfo;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setStatusInfo(String statusInfo) {
            this.statusInfo = statusInfo;
        }
    }
}
