/*
 * Maps numeric device-configuration result codes to enum constants that each carry a user-facing
 * message; getErrorType turns a raw code into one of these constants.
 */
package com.dradafen.iot.view.addDevice.model;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;

public enum Error {

    /**
     * Localized messages are read from App resources when the enum class first loads, so
     * App.getInstance() must be ready by then, and later locale changes are not reflected.
     */
    ERROR_MINUS_1(-1, App.getInstance().getString(R.string.device_config_error1)),
    ERROR_MINUS_2(-2, App.getInstance().getString(R.string.device_config_error2)),
    ERROR_MINUS_3(-3, App.getInstance().getString(R.string.device_config_error3)),
    ERROR_CODE_SUCCESS(0, "成功"),
    ERROR_2(2, App.getInstance().getString(R.string.device_config_error4)),
    ERROR_3(3, App.getInstance().getString(R.string.device_config_error5)),
    ERROR_4(4, App.getInstance().getString(R.string.device_config_error6)),
    ERROR_5(5, App.getInstance().getString(R.string.device_config_error7)),
    ERROR_200(200, "设备与APP的服务器不一致"),
    ERROR_201(201, "当前未连接WiFi,配网失败"),
    ERROR_202(202, "配网的WIFI名称为空，配网失败"),
    ERROR_203(203, "配网超时");
    /**
     * 错误码
     */
    private int errorCode;
    /**
     * 错误信息
     */
    private String msg;

    Error(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    /**
     * Linear search over values(); any unmatched code, such as 7, yields ERROR_MINUS_1.
     */
    public static Error getErrorType(int errorCode) {
        for (Error error : Error.values()) {
            if (error.errorCode == errorCode) {
                return error;
            }
        }
        return Error.ERROR_MINUS_1;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Setters change the shared enum constant itself, so any change is seen by every user of that
     * constant.
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Joins code and message with an underscore; for example, ERROR_CODE_SUCCESS gives "0_成功".
        return errorCode + "_" + msg;

    }


}
