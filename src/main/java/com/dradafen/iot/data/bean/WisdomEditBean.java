/*
 * Backs one row of the wisdom edit list. itemType selects which of the fourteen row kinds declared
 * below the row is, and the public fields hold whatever that row displays. The helper methods read
 * and write the delay on the triggers inside mWisdomImplement. getTriggersDelay reads the first
 * trigger, putTriggersDelay overwrites all existing triggers, and putWisdomImplementTriggersDelay
 * sets the first one, creating a trigger list when none exists.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.bean.result.AutoModel;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomTrigger;

import java.util.ArrayList;

public class WisdomEditBean {
    public static final int WISDOM_NAME = 1;
    public static final int WISDOM_SHOW_HOME = 2;
    public static final int WISDOM_CONDITION_TITLE = 3;
    public static final int WISDOM_CONDITION_ADD = 4;
    public static final int WISDOM_CONDITION_CONTENT = 5;
    public static final int WISDOM_EXECUTE_TITLE = 6;
    public static final int WISDOM_EXECUTE_ADD = 7;
    public static final int WISDOM_EXECUTE_CONTENT = 8;
    public static final int WISDOM_EFECT_TIME = 9;
    public static final int WISDOM_DELETE = 10;
    public static final int WISDOM_CLICK_TIME_INFO = 11;
    public static final int WISDOM_IMAGE = 12;
    public static final int WISDOM_EXECUTE_TYPE = 13;
    public static final int WISDOM_EXECUTE_EMPTY = 14;
    public int itemType;//上面分别对应Item类型
    public String title;
    public String hint;
    public String hint2;
    public int icon;
    public boolean isChecked;
    public int modelType;//模板类型
    public int state;
    public int modelId;
    public WisdomCondition mWisdomCondition;
    public WisdomImplement mWisdomImplement;
    public WisdomEffectiveTime mWisdomEffectiveTime;
    public AutoModel mAutoModel;

    /**
     * Returns the first trigger's delay. It returns 0 when the implement, its trigger list or that
     * first trigger is missing, so a result of 0 cannot tell "no delay" from "no trigger".
     */
    public int getTriggersDelay() {
        if (mWisdomImplement == null) {
            return 0;
        } else {
            if (mWisdomImplement.getTriggers() == null ||
                    mWisdomImplement.getTriggers().isEmpty()) {
                return 0;
            } else {
                WisdomTrigger trigger = mWisdomImplement.getTriggers().get(0);
                if (trigger == null) {
                    return 0;
                } else {
                    return trigger.getDelay();
                }
            }
        }
    }


    /**
     * Checks the same preconditions as putTriggersDelay, so a true result means that method will
     * write at least one delay.
     */
    public boolean hasTriggers() {
        if (mWisdomImplement == null) return false;
        else return mWisdomImplement.getTriggers() != null && !mWisdomImplement.getTriggers().isEmpty();
    }

    /**
     * 设置所有触发器的延时
     */
    public boolean putTriggersDelay(int delay) {
        // Returns false and changes nothing when there is no implement or no trigger. For example,
        // a list of three triggers gets the delay written on all three, and the method returns
        // true.
        if (mWisdomImplement == null) {
            return false;
        } else if (mWisdomImplement.getTriggers() != null &&
                !mWisdomImplement.getTriggers().isEmpty()) {
            for (int i = 0; i < mWisdomImplement.getTriggers().size(); i++) {
                mWisdomImplement.getTriggers().get(i).setDelay(delay);
            }
            return true;
        } else return false;
    }

    /**
     * 设置第一个触发器的延时，没有触发器时添加一个
     */
    public boolean putWisdomImplementTriggersDelay(int delay) {
        // Unlike putTriggersDelay, this cannot fail once mWisdomImplement exists. A null or empty
        // trigger list is replaced by a new list holding one trigger built with two empty strings,
        // 0 and the delay. When several triggers exist, only the first is changed.
        if (mWisdomImplement == null) {
            return false;
        } else if (mWisdomImplement.getTriggers() != null && !mWisdomImplement.getTriggers().isEmpty()) {
            mWisdomImplement.getTriggers().get(0).setDelay(delay);
        } else {
            mWisdomImplement.setTriggers(new ArrayList<>());
            mWisdomImplement.getTriggers().add(new WisdomTrigger("", "", 0, delay));
        }
        return true;
    }
}
