package com.hzy.tvmao.model.legacy.api;

/**
 * Stand-in for the IR remote library's (Kookong) server answer (com.hzy.tvmao.model.legacy.api.ApiResponse):
 * code 1 is success; other codes carry a message.
 */
public class ApiResponse<T> {
    private int code;
    private String msg;
    private T data;

    public static ApiResponse<Object> create(int code, String msg) {
        ApiResponse<Object> response = new ApiResponse<>();
        response.code = code;
        response.msg = msg;
        return response;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
