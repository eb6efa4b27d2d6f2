/*
 * Represents one control entry inside an automation rule: a target chosen by modelType and
 * modelId, a map of action keys to values, and a state. getActionString flattens the action map
 * into one string, and getModelIdString builds the type_id key that AutoMesh matches on. getPid
 * and toWisdomImplement both look up the target's pid through PidParser, choosing the group lookup
 * or the device lookup by modelType.
 */
package com.dradafen.smart.bean.result;

import com.dradafen.smart.manager.device.pid.PidParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自动化规则的控制实体
 *
 * @modelType 1 为组  2为设备
 */
public class AutoModel {

    int modelType;
    int modelId;
    /**
     * The iteration order of the action entries, and so the order of getActionString and of the
     * triggers, follows whatever Map implementation is set here.
     */
    Map<String, String> action;
    int state;


    public Map<String, String> getAction() {
        return action;
    }

    /**
     * 获取指令串
     */
    public String getActionString() {
        // A null map yields "" and an empty map also yields "".
        if (getAction() != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String key : getAction().keySet()) {
                // Key and value are joined with no separator. For example, an ordered map {a=1,
                // b=2} gives "a1b2", and a null value appends the text "null".
                stringBuilder.append(key).append(getAction()
                                                     .get(
                                                             key));
            }
            return stringBuilder.toString();
        }
        return "";
    }


    public int getModelId() {
        return modelId;
    }

    /**
     * Joins type and id with an underscore. For example, type 1 and id 7 give "1_7", which is the
     * key AutoMesh.deleteModelList compares against.
     */
    public String getModelIdString() {
        return getModelType() + "_" + getModelId();
    }

    public int getModelType() {
        return modelType;
    }

    /**
     * 获取产品id
     */
    public String getPid() {
        // Stays null for any modelType other than 1 or 2.
        String pid = null;

        try {
            if (getModelType() == 2) {
                pid = PidParser.getPidByDeviceId(getModelId());
            } else if (getModelType() == 1) {
                pid = PidParser.getPidByGroupId(getModelId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pid;
    }

    public int getState() {
        return state;
    }

    public void setAction(Map<String, String> action) {
        this.action = action;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * 转为实现控制的实体类
     */
    public WisdomImplement toWisdomImplement() {
        // Builds one WisdomTrigger per action entry. When action is null the list stays empty, but
        // it is never null.
        List<WisdomTrigger> triggerList = new ArrayList<>();
        if (action != null) {
            for (String key : action.keySet()) {
                triggerList.add(new WisdomTrigger(key,
                                                  action
                                                          .get(key)));
            }
        }

        WisdomImplement wisdomImplement = new WisdomImplement(getModelType(), getModelId(), triggerList);
        int id = getModelId();
        // Here any type other than 1 takes the device lookup. Unlike getPid, exceptions from
        // PidParser are not caught here and reach the caller.
        wisdomImplement.setPid((getModelType() == 1 ? PidParser.getPidByGroupId(id) : PidParser.getPidByDeviceId(id)));

        return wisdomImplement;
    }

}
