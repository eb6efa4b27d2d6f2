package com.dradafen.sdk.timing;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.Timing;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * TimingPlugin, TimingGroupPlugin and TimingVirtualPlugin each hold their own implementation. Pick
 * the plugin that matches the target.
 */
public interface ITiming {

    /**
     * 添加单个定时
     *
     * @param type           0：单个设备 1：设备族 2：设备组 3：device3.0
     * @param name           定时名称
     * @param days           不重复为空字符串
     * @param hhmm           定时时间
     * @param controlCommand 控制命令
     * @param extra          定时附加字段
     * @param callBack       结果回调
     */
    void addTiming(int type, String name, String days, String hhmm, LinkedHashMap<String, String> controlCommand, String extra, ResultCallBack callBack);

    /**
     * Same as the full addTiming, but without the extra field.
     */
    void addTiming(int type, String name, String days, String hhmm, LinkedHashMap<String, String> controlCommand, ResultCallBack callBack);

    /**
     * Takes the same arguments as addTiming, plus the timingId of the timing to change. type and
     * days follow the same rules as in addTiming.
     */
    void updateTiming(int timingId, int type, String name, String days, String hhmm, LinkedHashMap<String, String> controlCommand, String extra, ResultCallBack callBack);
    /**
     * Overload of updateTiming without the extra field.
     */
    void updateTiming(int timingId, int type, String name, String days, String hhmm, LinkedHashMap<String, String> controlCommand, ResultCallBack callBack);
    /**
     * 获取单个设备定时信息
     */
    void getDeviceTimingList(int deviceId, ResultCallBack<ArrayList<Timing>> callBack);

    /**
     * 根据定时Id 修改定时 状态
     */
    void updateTimingStatus(int timingId, int status, ResultCallBack callBack);

    /**
     * 根据定时Id 删除定时
     */
    void deleteTiming(int timingId, ResultCallBack callBack);

    /**
     * 注册状态监听
     */
    void registerTimingChangeListener(OnTimingChangedListener listener);

    /**
     * 取消状态监听
     */
    void unRegisterTimingChangeListener(OnTimingChangedListener listener);

}
