/*
 * A key-press timing action whose name, command and value go straight to BaseTimingActionBean.
 */
package com.dradafen.iot.data.bean;

import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

/**
 * 按键的Action
 */
public class KeyTimingActionBean extends BaseTimingActionBean{

    public KeyTimingActionBean(String actionName, String actionCmd, String actionCmdValue) {
        super(actionName, actionCmd, actionCmdValue);
    }
}
