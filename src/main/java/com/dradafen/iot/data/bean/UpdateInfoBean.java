package com.dradafen.iot.data.bean;

/**
 * The device firmware update info the server returns; the fields are the smart layer's
 * UpdateInfoBean.
 */
public class UpdateInfoBean extends com.dradafen.smart.bean.result.UpdateInfoBean {
}
