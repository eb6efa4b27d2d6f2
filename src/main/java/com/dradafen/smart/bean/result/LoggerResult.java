/*
 * Holds one page of log entries together with the number of pages.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * One page of the home's log entries.
 */
public class LoggerResult {
    /**
     * A count of pages, not of entries; 0 until set.
     */
    private int totalPage;
    /**
     * Only the entries of this page; null until set.
     */
    private List<LoggerBean> dataList;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<LoggerBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<LoggerBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * One log entry: a title, its text and when it was made.
     */
    public static class LoggerBean {
        /**
         * createTime is in milliseconds since the epoch.
         */
        private String title;
        private String logContent;
        /**
         * A long, since millisecond times are beyond the int range, whose maximum is about 2.1
         * billion.
         */
        private long createTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLogContent() {
            return logContent;
        }

        public void setLogContent(String logContent) {
            this.logContent = logContent;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }
    }
}
