package com.dradafen.iot.data.bean;

/**
 * 自动化条件，以 JSON 形式存于 data_condition_data
 * type: 1 手动点击, 2 设备条件(data 为 ConditionDevice), 3 定时条件(data 为 ConditionTimer)
 */
public class ConditionBean<T> {

    int type;     // 条件类型
    T data;       // 条件内容，手动点击时为null
    int state;    // 条件状态

    public ConditionBean(int type) {
        this.type = type;
    }

    public ConditionBean(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
