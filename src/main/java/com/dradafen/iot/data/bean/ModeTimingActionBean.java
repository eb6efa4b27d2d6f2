/*
 * A timing action that passes its name, command and value to BaseTimingActionBean, or leaves them
 * for the setters.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

/**
 * 动作带形长度或亮度 - ModeTimingActionBean
 */
public class ModeTimingActionBean extends BaseTimingActionBean{

    public ModeTimingActionBean(String actionName, String actionCmd, String actionCmdValue) {
        super(actionName, actionCmd, actionCmdValue);
    }

    public ModeTimingActionBean() {
    }
}
