package com.dradafen.smart.activate;

/**
 * Why a device activation failed. The code goes to IActivateListener.onFailed together with the
 * message (or a more specific one).
 */
public enum DeviceConfigError {

    ERROR_MINUS_1(-1, "Device configuration failed"),

    ERROR_MINUS_5(-5, "The gateway found no device to configure"),
    /**
     * 成功
     */
    ERROR_CODE_SUCCESS(0, "Success"),

    ERROR_4(4, "The device could not connect to the Wi-Fi network"),

    ERROR_100(100, " is already bound to another account"),

    ERROR_200(200, "The device found does not match the product being added"),

    ERROR_201(201, "The phone is not connected to Wi-Fi"),

    ERROR_202(202, "The Wi-Fi name is empty"),

    ERROR_203(203, "Device configuration timed out or was refused"),

    ERROR_204(204, "No Bluetooth device to configure"),

    ERROR_205(205, "The Bluetooth connection to the device failed");

    private int errorCode;
    private String msg;

    DeviceConfigError(int code, String msg) {
        this.errorCode = code;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Any code not listed maps to ERROR_MINUS_1 instead of null.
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
