/*
 * Carries one page of device status records: a list of DeviceStatusRecordListBean entries plus
 * separate size and totalPageNum counters. Every member only stores or returns a value. Nothing
 * checks that size matches the list length or that the two counters agree, so callers get each
 * value exactly as it was set.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

public class StatusInfo {

    /**
     * Null until set; the getter returns this list itself, so edits made through it change this
     * object.
     */
    private List<DeviceStatusRecordListBean> deviceStatusRecordList;
    private int size;
    private int totalPageNum;

    public List<DeviceStatusRecordListBean> getDeviceStatusRecordList() {
        return deviceStatusRecordList;
    }

    public int getSize() {
        return size;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setDeviceStatusRecordList(List<DeviceStatusRecordListBean> deviceStatusRecordList) {
        this.deviceStatusRecordList = deviceStatusRecordList;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    /**
     * One record per entry; createTime is a long while the other numbers are int, and every field
     * stays 0 or null until set.
     */
    public static class DeviceStatusRecordListBean {


        private int id;
        private int deviceId;
        private long createTime;
        private int msgType;
        private String msgContent;

        public long getCreateTime() {
            return createTime;
        }

        public int getDeviceId() {
            return deviceId;
        }

        public int getId() {
            return id;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDeviceId(int deviceId) {
            this.deviceId = deviceId;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }
    }
}
