/*
 * Server result for one automation: a header bean with its settings, a flag, and lists of
 * condition and implement beans. The class is mostly a plain holder filled through its setters.
 * Its only logic is getWisdomImplementsHasErrorItem, which scans the implement list for certain
 * status codes. WisdomBean is nested here and holds the header's own fields, including its ids,
 * type, status and icon.
 */
package com.dradafen.iot.data.result;

import java.util.List;

public class AutoInfo {
    private WisdomBean wisdom;
    private boolean flag;
    private List<WisdomConditionsBean> wisdomConditions;
    /**
     * Both lists are returned exactly as stored and may be null. Only
     * getWisdomImplementsHasErrorItem guards against null; other readers must check for it
     * themselves.
     */
    private List<WisdomImplementsBean> wisdomImplements;

    public WisdomBean getWisdom() {
        return wisdom;
    }

    public void setWisdom(WisdomBean wisdom) {
        this.wisdom = wisdom;
    }

    public List<WisdomConditionsBean> getWisdomConditions() {
        return wisdomConditions;
    }

    public void setWisdomConditions(List<WisdomConditionsBean> wisdomConditions) {
        this.wisdomConditions = wisdomConditions;
    }

    public List<WisdomImplementsBean> getWisdomImplements() {
        return wisdomImplements;
    }

    public void setWisdomImplements(List<WisdomImplementsBean> wisdomImplements) {
        this.wisdomImplements = wisdomImplements;
    }

    /**
     * 执行项中是否有状态为 3、9 或 10 的项
     */
    public boolean getWisdomImplementsHasErrorItem() {
        // A null or empty list counts as having no matching item, so the method returns false
        // instead of throwing.
        if (wisdomImplements == null || wisdomImplements.isEmpty()) return false;
        // Walks the list by index and stops at the first match. For example, statuses [1, 9, 3]
        // return true at index 1 without reading index 2, while [1, 2] returns false after the
        // loop ends.
        for (int i = 0; i < wisdomImplements.size(); i++) {
            if ((wisdomImplements.get(i).getImplementStatus() == 3)
                    || (wisdomImplements.get(i).getImplementStatus() == 9))
                return true;
            if (wisdomImplements.get(i).getImplementStatus() == 10)
                return true;
        }
        return false;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Header of the automation. wid is held as a long, while hid and userId are ints, so values
     * from the server must fit those widths.
     */
    public static class WisdomBean {
        private int supportHomePage;
        private long createTime;
        private String wisdomName;
        private int hid;
        private long wid;
        private int userId;
        private int andOr;
        private int wisdomStatus;
        private String wisdomIcon;
        private int wisdomType;

        private int onoff;//开关

        public int getSupportHomePage() {
            return supportHomePage;
        }

        public void setSupportHomePage(int supportHomePage) {
            this.supportHomePage = supportHomePage;
        }

        public long getWid() {
            return wid;
        }

        public void setWid(long wid) {
            this.wid = wid;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getHid() {
            return hid;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public String getWisdomName() {
            return wisdomName;
        }

        public void setWisdomName(String wisdomName) {
            this.wisdomName = wisdomName;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getAndOr() {
            return andOr;
        }

        public void setAndOr(int andOr) {
            this.andOr = andOr;
        }

        public int getWisdomStatus() {
            return wisdomStatus;
        }

        public void setWisdomStatus(int wisdomStatus) {
            this.wisdomStatus = wisdomStatus;
        }

        public int getWisdomType() {
            return wisdomType;
        }

        public void setWisdomType(int wisdomType) {
            this.wisdomType = wisdomType;
        }

        public String getWisdomIcon() {
            return wisdomIcon;
        }

        public void setWisdomIcon(String wisdomIcon) {
            this.wisdomIcon = wisdomIcon;
        }

        public int getOnoff() {
            return onoff;
        }

        public void setOnoff(int onoff) {
            this.onoff = onoff;
        }
    }

}
