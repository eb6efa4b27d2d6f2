/*
 * Maps numeric provisioning error codes to display messages, with zero meaning success and any
 * unlisted code falling back to the minus-one entry. The messages are read from app string
 * resources when the enum is first loaded, so the application instance must already exist by then.
 */
package com.dradafen.iot.task;

import com.dradafen.iot.App;
import com.dradafen.iot.R;

/**
 * 用来判断配网时错误的原因
 */
public enum DeviceConfigError {

    ERROR_MINUS_1(-1, App.getApp().getString(R.string.device_config_error1)),

    ERROR_MINUS_2(-2, App.getApp().getString(R.string.device_config_error2)),

    ERROR_MINUS_3(-3, App.getApp().getString(R.string.device_config_error3)),
    /**
     * 成功
     */
    ERROR_CODE_SUCCESS(0, "成功"),

    ERROR_2(2, App.getApp().getString(R.string.device_config_error4)),

    ERROR_3(3, App.getApp().getString(R.string.device_config_error5)),

    ERROR_4(4, App.getApp().getString(R.string.device_config_error6)),

    ERROR_5(5, App.getApp().getString(R.string.device_config_error7)),

    ERROR_100(100, App.getApp().getString(R.string.device_config_error8));

    private int errorCode;
    private String msg;


    DeviceConfigError(int code, String msg) {
        this.errorCode = code;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * The setters change the shared constant for every caller in the process.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Linear search over all constants: code 3 returns ERROR_3, while an unlisted code such as 7
     * returns ERROR_MINUS_1.
     */
    public static DeviceConfigError getErrorType(int code) {

        for (DeviceConfigError item : DeviceConfigError.values()) {
            if (item.errorCode == code) {
                return item;
            }
        }
        return ERROR_MINUS_1;
    }

    @Override
    public String toString() {
        return errorCode + "_" + msg;
    }
}
