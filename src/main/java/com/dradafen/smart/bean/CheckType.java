package com.dradafen.smart.bean;

/**
 * Why a check code is requested; getCodeType() is the "codeType" sent to the server.
 */
public enum CheckType {
    /**
     * 注册
     */
    CHECK_REGISTER("1"),
    /**
     * 忘记密码
     */
    CHECK_FORGET("2");

    private String codeType;

    CheckType(String codeType) {
        this.codeType = codeType;
    }

    public String getCodeType() {
        return codeType;
    }
}
