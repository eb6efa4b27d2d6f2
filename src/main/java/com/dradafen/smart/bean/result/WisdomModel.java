/*
 * Groups one automation record, a WisdomBean, with its condition list and its implement list, plus
 * a flag and a sort value that callers set on their own. getWisdomImplementsHasErrorItem scans the
 * implement list for certain status codes. toAutoAdd flattens the bean and both lists into a new
 * AutoAdd request object. The nested WisdomBean is a field holder whose values are read through
 * its accessors, or directly as private fields inside toAutoAdd, which Java allows because the
 * class is nested here.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.iot.data.request.AutoAdd;

import java.util.ArrayList;
import java.util.List;

public class WisdomModel {
    private WisdomBean wisdom;
    private List<WisdomCondition> wisdomConditions;
    private List<WisdomImplement> wisdomImplements;
    /**
     * flag starts false and sort starts 0, because the constructor leaves both to setFlag and
     * setSort.
     */
    private boolean flag;
    private int sort;
    /**
     * Stores the three references as given, without copying, so later changes to the caller's
     * lists show through this model. Null lists are accepted here but make toAutoAdd throw.
     */
    public WisdomModel(WisdomBean wisdom, List<WisdomCondition> wisdomConditions,
                       List<WisdomImplement> wisdomImplements) {
        this.wisdom = wisdom;
        this.wisdomConditions = wisdomConditions;
        this.wisdomImplements = wisdomImplements;
    }

    public int getSort() {
        return sort;
    }

    public WisdomBean getWisdom() {
        return wisdom;
    }

    public List<WisdomCondition> getWisdomConditions() {
        return wisdomConditions;
    }

    public List<WisdomImplement> getWisdomImplements() {
        return wisdomImplements;
    }

    //是否存在执行状态为3、9或10的动作
    public boolean getWisdomImplementsHasErrorItem() {
        // A null or empty list counts as having no such item, so the method returns false instead
        // of throwing.
        if(wisdomImplements != null && !wisdomImplements.isEmpty()) {
            for(int i = 0; i < wisdomImplements.size(); ++i) {
                // Returns on the first match: statuses [1, 9, 3] stop at index 1. The status
                // getter can run up to three times per item.
                if(wisdomImplements.get(i).getImplementStatus() == 3
                        || wisdomImplements.get(i).getImplementStatus() == 9
                        || wisdomImplements.get(i).getImplementStatus() == 10) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setWisdom(WisdomBean wisdom) {
        this.wisdom = wisdom;
    }

    public void setWisdomConditions(List<WisdomCondition> wisdomConditions) {
        this.wisdomConditions = wisdomConditions;
    }

    public void setWisdomImplements(List<WisdomImplement> wisdomImplements) {
        this.wisdomImplements = wisdomImplements;
    }

    /**
     * Builds a new AutoAdd on each call, with fresh ArrayLists of new DTO beans, so the request
     * shares no list with this model. wisdom, wisdomConditions and wisdomImplements must be
     * non-null, because the field reads and the for-each loops dereference them.
     */
    public AutoAdd toAutoAdd() {
        AutoAdd autoAdd=new AutoAdd();
        autoAdd.setAndOrRun(wisdom.andOr);
        autoAdd.setName(wisdom.wisdomName);
        autoAdd.setType(wisdom.wisdomType);
        autoAdd.setWisdomIcon(wisdom.wisdomIcon);
        autoAdd.setSupportHomePage(wisdom.supportHomePage);
        // The cast keeps only the low 32 bits of the long wid, so 4294967297 (2^32 + 1) becomes 1,
        // while any wid within int range passes unchanged.
        autoAdd.setWisdomId((int) wisdom.wid);
        // hid, not wid, becomes the request's id, and wid becomes its wisdomId.
        autoAdd.setId(wisdom.hid);
        List<AutoAdd.WisdomConditionDTOListBean> wisdomConditionDTOListBeanList = new ArrayList<>();
        // Each condition maps to one DTO in the same order, copying appointment, name, type, value
        // and id.
        for(WisdomCondition wisdomCondition:wisdomConditions){
            AutoAdd.WisdomConditionDTOListBean autoBeanitem=new AutoAdd.WisdomConditionDTOListBean();
            autoBeanitem.setAppointment(wisdomCondition.getAppointment());
            autoBeanitem.setConditionName(wisdomCondition.getConditionName());
            autoBeanitem.setConditionType(wisdomCondition.getConditionType());
            autoBeanitem.setConditionValue(wisdomCondition.getConditionValue());
            autoBeanitem.setId(wisdomCondition.getId());
            wisdomConditionDTOListBeanList.add(autoBeanitem);
        }

        List<AutoAdd.WisdomImplementDTOListBean> wisdomImplementDTOListBeanList = new ArrayList<>();
        // Implement DTOs carry only id, type, name and value. implementStatus, which
        // getWisdomImplementsHasErrorItem reads, does not go into the request.
        for(WisdomImplement wisdomImplement:wisdomImplements){
            AutoAdd.WisdomImplementDTOListBean autoBeanitem=new AutoAdd.WisdomImplementDTOListBean();
            autoBeanitem.setId(wisdomImplement.getId());
            autoBeanitem.setImplementType(wisdomImplement.getImplementType());
            autoBeanitem.setImplementName(wisdomImplement.getImplementName());
            autoBeanitem.setImplementValue(wisdomImplement.getImplementValue());
            wisdomImplementDTOListBeanList.add(autoBeanitem);
        }
        autoAdd.setWisdomConditionDTOList(wisdomConditionDTOListBeanList);
        autoAdd.setWisdomImplementDTOList(wisdomImplementDTOListBeanList);
        return autoAdd;
    }

    /**
     * Plain holder of the record's attributes. Of its fields, only andOr, wisdomName, wisdomType,
     * wisdomIcon, supportHomePage, wid and hid feed toAutoAdd; the rest are reached only through
     * the accessors below.
     */
    public static class WisdomBean {
        private int hid;
        private int wisdomType;
        private int andOr;
        private long createTime;
        private int displaySort;
        /**
         * The getter and setter hand out and store this same instance, so a change made through
         * either one is seen by every holder of the bean.
         */
        private WisdomEffectiveTime effectiveTime;
        private int onoff;
        private String relationWids;
        /**
         * 智慧id
         */
        private long wid;
        /**
         * 智慧状态
         */
        private int wisdomStatus;
        private String wisdomIcon;
        private String wisdomName;
        private int supportLocal;
        private int supportHomePage;
        private boolean display;
        private int wisdomSuggestType;
        private int wisdomTopType;
        private int userId;
        private int timingStatus;
        private String bindWids;

        public int getAndOr() {
            return andOr;
        }

        public String getBindWids() {
            return bindWids;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getDisplaySort() {
            return displaySort;
        }

        public WisdomEffectiveTime getEffectiveTime() {
            return effectiveTime;
        }

        public int getHid() {
            return hid;
        }

        public int getOnoff() {
            return onoff;
        }

        public String getRelationWids() {
            return relationWids;
        }

        public int getSupportHomePage() {
            return supportHomePage;
        }
        public int getSupportLocal() {
            return supportLocal;
        }

        public int getTimingStatus() {
            return timingStatus;
        }

        public int getUserId() {
            return userId;
        }

        public long getWid() {
            return wid;
        }

        public String getWisdomIcon() {
            return wisdomIcon;
        }

        public String getWisdomName() {
            return wisdomName;
        }

        public int getWisdomStatus() {
            return wisdomStatus;
        }

        public int getWisdomSuggestType() {
            return wisdomSuggestType;
        }

        public int getWisdomTopType() {
            return wisdomTopType;
        }

        public int getWisdomType() {
            return wisdomType;
        }

        public boolean isDisplay() {
            return display;
        }

        public void setAndOr(int andOr) {
            this.andOr = andOr;
        }

        public void setBindWids(String bindWids) {
            this.bindWids = bindWids;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public void setDisplaySort(int displaySort) {
            this.displaySort = displaySort;
        }

        public void setEffectiveTime(WisdomEffectiveTime effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public void setHid(int hid) {
            this.hid = hid;
        }

        public void setOnoff(int onoff) {
            this.onoff = onoff;
        }

        public void setRelationWids(String relationWids) {
            this.relationWids = relationWids;
        }

        public void setSupportHomePage(int supportHomePage) {
            this.supportHomePage = supportHomePage;
        }

        public void setSupportLocal(int supportLocal) {
            this.supportLocal = supportLocal;
        }

        public void setTimingStatus(int timingStatus) {
            this.timingStatus = timingStatus;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setWid(long wid) {
            this.wid = wid;
        }

        public void setWisdomIcon(String wisdomIcon) {
            this.wisdomIcon = wisdomIcon;
        }

        public void setWisdomName(String wisdomName) {
            this.wisdomName = wisdomName;
        }

        public void setWisdomStatus(int wisdomStatus) {
            this.wisdomStatus = wisdomStatus;
        }

        public void setWisdomSuggestType(int wisdomSuggestType) {
            this.wisdomSuggestType = wisdomSuggestType;
        }

        public void setWisdomTopType(int wisdomTopType) {
            this.wisdomTopType = wisdomTopType;
        }

        public void setWisdomType(int wisdomType) {
            this.wisdomType = wisdomType;
        }
    }
}
