/*
 * Pairs network-setup result codes with the messages to show for them, and turns a code back into
 * its constant.
 */
package com.dradafen.iot.view.addDevice;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;

/**
 * 配网错误码及其提示信息
 */
public enum Error {

    /**
     * These messages are read from string resources once, when the enum class is first loaded.
     * App.getApp() must be ready by then, and the text keeps that first language for as long as
     * the process runs.
     */
    ERROR_MINUS_1(-1, App.getApp().getString(R.string.device_config_error1)),
    ERROR_MINUS_2(-2, App.getApp().getString(R.string.device_config_error2)),
    ERROR_MINUS_3(-3, App.getApp().getString(R.string.device_config_error3)),
    ERROR_CODE_SUCCESS(0, "成功"),
    ERROR_2(2, App.getApp().getString(R.string.device_config_error4)),
    ERROR_3(3, App.getApp().getString(R.string.device_config_error5)),
    ERROR_4(4, App.getApp().getString(R.string.device_config_error6)),
    ERROR_5(5, App.getApp().getString(R.string.device_config_error7)),
    ERROR_200(200, "设备与APP的服务器不一致"),
    ERROR_201(201, "当前未连接WiFi,配网失败"),
    ERROR_202(202, "配网的WIFI名称为空，配网失败"),
    ERROR_203(203, "配网超时")    ;

    private int errorCode;
    private String msg;

    Error(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    /**
     * Linear search over all constants. An unknown code such as 999 returns ERROR_MINUS_1, never
     * null.
     */
    public static Error getErrorType(int code) {
        for (Error error : values()) {
            if (error.errorCode == code) {
                return error;
            }
        }
        return ERROR_MINUS_1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Each constant is a single shared instance, so these setters change the code or message for
     * every later user of that constant.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // For example, ERROR_203 prints as "203_" followed by its message.
        return errorCode + "_" + msg;
    }
}
