package com.dradafen.iot.data.bean;

/**
 * 按键的Action
 */
public class KeyTimingActionBean extends BaseTimingActionBean{
}
