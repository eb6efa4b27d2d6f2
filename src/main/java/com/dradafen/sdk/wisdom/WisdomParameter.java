/*
 * Defines the numeric codes for implement, condition and wisdom types, and a Builder that gathers
 * a wisdom's scalar fields, its effective time, its actions (implements) and its conditions, then
 * assembles them into a WisdomModel. Callers chain the setters and put methods in any order and
 * finish with create. Each put call appends to its list, so repeated calls add repeated entries in
 * call order. Each scalar or effective-time setter overwrites the earlier value.
 */
package com.dradafen.sdk.wisdom;

import app.sdk.SmartSdk;

import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;

import java.util.ArrayList;
import java.util.List;

public class WisdomParameter {

    /**
     * 实现类型-分组
     */
    public static final int IMPLEMENT_TYPE_GROUP = 1;
    /**
     * 实现类型-设备
     */
    public static final int IMPLEMENT_TYPE_DEVICE = 2;

    /**
     * 实现类型-智慧
     */
    public static final int IMPLEMENT_TYPE_WISDOM = 3;


    /**
     * 条件类型
     */
    /**
     * 条件类型-点击
     */
    public static final int CONDITION_TYPE_CLICK = 1;

    /**
     * 条件类型-设备
     */
    public static final int CONDITION_TYPE_DEVICE = 2;

    /**
     * 条件类型-定时
     */
    public static final int CONDITION_TYPE_TIMER = 3;


    public static final int WISDOM_CONDITION_AND = 1;


    public static final int WISDOM_CONDITION_OR = 2;
    /**
     * 智慧类型
     */
    public static final int WISDOM_TYPE_CLICK = 1;
    public static final int WISDOM_TYPE_DEVICE = 2;

    public static final int WISDOM_TYPE_TIMER = 3;

    public static final int WISDOM_TYPE_WIRELESS = 4;

    public static final int WISDOM_TYPE_MORE = 5;

    /**
     * Scalar fields start at 0 or null and the two lists start empty, so create never passes a
     * null list even when nothing was added.
     */
    public static class Builder {

        private int hid;
        private int andOrRun;
        private String wisdomName;
        private String wisdomIcon;

        private int wisdomType;//智慧卡片类型，1表示卡片是点击类型，2表示卡片是设备类型,3表示卡片类型是定时类型，5表示多条件类型

        private int supportHomePage;//是否添加到首页卡片
        private String relationWids;
        private String bindWids;

        private int wisdomSuggestType;//智能推荐类型
        private int wisdomTopType;//置顶类型

        /**
         * Stays null unless setEffectiveTime, setOtherEffective or setAllDayEffective is called;
         * create passes it on as is.
         */
        private WisdomEffectiveTime effectiveTime;
        private List<WisdomImplement> implementList = new ArrayList<>();
        private List<WisdomCondition> conditionList = new ArrayList<>();

        public Builder setHid(int hid) {
            this.hid = hid;
            return this;
        }

        public Builder setAndOrRun(int andOrRun) {
            this.andOrRun = andOrRun;
            return this;
        }

        public Builder setWisdomName(String wisdomName) {
            this.wisdomName = wisdomName;
            return this;
        }

        public Builder setWisdomIcon(String wisdomIcon) {
            this.wisdomIcon = wisdomIcon;
            return this;
        }


        public Builder setWisdomType(int wisdomType) {
            this.wisdomType = wisdomType;
            return this;
        }

        public Builder setSupportHomePage(int supportHomePage) {
            this.supportHomePage = supportHomePage;
            return this;
        }

        public Builder setWisdomSuggestType(int wisdomSuggestType) {
            this.wisdomSuggestType = wisdomSuggestType;
            return this;
        }

        public Builder setWisdomTopType(int wisdomTopType) {
            this.wisdomTopType = wisdomTopType;
            return this;
        }

        /**
         * Legacy form carrying one attribute and value; it always records a device implement (code
         * 2), whatever implementType says.
         */
        @Deprecated
        public Builder putWisdomImplement(int implementType, String attribute, String value) {
            implementList.add(new WisdomImplement(IMPLEMENT_TYPE_DEVICE, implementType, attribute, value));
            return this;
        }

        @Deprecated
        public Builder putWisdomGroupImplement(int implementType, String attribute, String value) {
            implementList.add(new WisdomImplement(IMPLEMENT_TYPE_GROUP, implementType, attribute, value));
            return this;
        }

        public Builder putWisdomImplement(int implementType, List<WisdomTrigger> wisdomTriggerList) {
            // The literal 2 equals IMPLEMENT_TYPE_DEVICE, so this overload builds a device
            // implement from the trigger list.
            implementList.add(new WisdomImplement(2, implementType, wisdomTriggerList));
            return this;
        }

        public Builder putWisdomGroupImplement(int implementType, List<WisdomTrigger> wisdomTriggerList) {
            implementList.add(new WisdomImplement(IMPLEMENT_TYPE_GROUP, implementType, wisdomTriggerList));
            return this;
        }

        /**
         * 绑定场景
         */
        public Builder bindWisdomClickImplement(int implementType, WisdomTrigger wisdomTriggerList) {
            // Wraps the single trigger in a fresh one-element list and records it as a wisdom
            // implement (code 3); relationWisdomClickImplement does the same with a different bind
            // type.
            List<WisdomTrigger> listBean = new ArrayList<>();
            listBean.add(wisdomTriggerList);
            WisdomImplement wisdomImplement = new WisdomImplement(IMPLEMENT_TYPE_WISDOM, implementType, listBean);
            // Bind type 2 marks binding. The relation variant below sets 1, and that value is the
            // only difference between the two methods.
            wisdomImplement.setBindWisdomType(2);
            implementList.add(wisdomImplement);
            return this;
        }

        /**
         * 关联场景
         */
        public Builder relationWisdomClickImplement(int implementType, WisdomTrigger wisdomTriggerList) {
            List<WisdomTrigger> listBean = new ArrayList<>();
            listBean.add(wisdomTriggerList);
            WisdomImplement wisdomImplement = new WisdomImplement(IMPLEMENT_TYPE_WISDOM, implementType, listBean);
            wisdomImplement.setBindWisdomType(1);
            implementList.add(wisdomImplement);
            return this;
        }


        public Builder putWisdomConditionClick() {
            // A click condition stores the current user id from SmartSdk in the second constructor
            // slot and leaves the other three null.
            conditionList.add(new WisdomCondition(CONDITION_TYPE_CLICK, SmartSdk.getInstance().getUserId(), null, null, null));//条件类型1是点击
            return this;
        }

        public Builder putWisdomCondition(int conditionType, String conditionValue, String symbol, String conditionAttribute) {
            // The condition kind is fixed to device (2). The caller's conditionType goes in the
            // second slot, and the remaining arguments are reordered to attribute, value, symbol.
            conditionList.add(new WisdomCondition(CONDITION_TYPE_DEVICE, conditionType, conditionAttribute, conditionValue, symbol));
            return this;
        }

        public Builder putWisdomConditionTimer(TimeInfo timeInfo) {
            // Timer conditions pass 0 in the second slot together with the TimeInfo.
            conditionList.add(new WisdomCondition(CONDITION_TYPE_TIMER, 0, timeInfo));
            return this;
        }

        /**
         * Returns void, so unlike the other setters it cannot sit in a chain; it replaces any
         * effective time set before.
         */
        public void setEffectiveTime(WisdomEffectiveTime effectiveTime) {
            this.effectiveTime = effectiveTime;
        }

        public Builder setOtherEffective(int repeat, String startTime, String endTime, int state) {
            effectiveTime = new WisdomEffectiveTime(repeat, startTime, endTime, state);
            return this;
        }

        public Builder setAllDayEffective() {
            // All-day shortcut: repeat every day from 00:00 to 00:00 with state 1, replacing any
            // earlier effective time.
            effectiveTime = new WisdomEffectiveTime(TimeInfo.REPEAT_EVERYDAY, "00:00", "00:00", 1);
            return this;
        }

        public WisdomEffectiveTime getEffectiveTime() {
            return effectiveTime;
        }

        public WisdomModel create() {
            // Copies every scalar field into a new WisdomBean on each call. The condition and
            // implement lists are handed over as the builder's own list objects, not copies made
            // here.
            WisdomModel.WisdomBean wisdomBean = new WisdomModel.WisdomBean();
            wisdomBean.setHid(hid);
            wisdomBean.setAndOr(andOrRun);
            wisdomBean.setWisdomName(wisdomName);
            wisdomBean.setWisdomIcon(wisdomIcon);
            wisdomBean.setWisdomType(wisdomType);
            wisdomBean.setSupportHomePage(supportHomePage);
            wisdomBean.setEffectiveTime(effectiveTime);
            wisdomBean.setRelationWids(relationWids);
            wisdomBean.setBindWids(bindWids);
            wisdomBean.setWisdomSuggestType(wisdomSuggestType);
            wisdomBean.setWisdomTopType(wisdomTopType);
            WisdomModel wisdomModel = new WisdomModel(wisdomBean, conditionList, implementList);
            return wisdomModel;
        }
    }

}
