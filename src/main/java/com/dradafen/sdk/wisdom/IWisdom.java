/*
 * Declares the operations on wisdom records: listing them by query, creating, editing, renaming,
 * deleting, executing and switching them, managing their timing entries, observing status changes
 * through listeners, and handling mesh automations and auto-group devices. Every method returns
 * void, and any result arrives through the ResultCallBack argument.
 */
package com.dradafen.sdk.wisdom;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.List;

public interface IWisdom {

    /**
     * 获取智慧列表
     */
    void getWisdomList(QueryWisdomParameter queryWisdom, ResultCallBack<List<WisdomModel>> callback);


    /**
     * 创建场景
     */
    void addWisdom(WisdomModel wisdomModel, ResultCallBack<WisdomModel> callBack);


    /**
     * 修改场景
     */
    void updateWisdom(WisdomModel wisdomModel, ResultCallBack callBack);






    /**
     * Unlike the other operations, execution takes no callback, so a caller gets no success or
     * failure result from this call.
     */
    void executeWisdom(WisdomModel wisdomModel);

    void updateWisdomName(long wid, String name, ResultCallBack callBack);

    void updateWisdomSupportHomePage(long wid, String name, int supportHomePage, ResultCallBack callBack);

    void deleteWisdom(long wisdomId, ResultCallBack callBack);


    void addWisdomTiming(int wisdomId, int timetype, String timeCron, ResultCallBack<String> callBack);

    void getWisdomTimingList(int wisdomId, ResultCallBack<List<WisdomTimeInfo>> callBack);

    void changeWisdomTimingStatus(int wisdomId, int timingid, ResultCallBack<Boolean> callBack);

    void updateWisdomTiming(int timeid, int timetype, String timeCron, ResultCallBack<Boolean> callBack);

    void deleteWisdomTiming(int timeid, ResultCallBack<Boolean> callBack);


    void switchWisdom(long wid, boolean status, ResultCallBack callBack);

    /**
     * Listeners are added here and removed through the matching unRegister methods, so each
     * registration should be paired with one removal.
     */
    void registerWisdomStatusListener(OnWisdomStatusListener listener);

    void registerWisdomTimingStatusListener(OnWisdomTimingStatusListener listener);

    void unRegisterWisdomStatusListener(OnWisdomStatusListener listener);

    void unRegisterWisdomTimingStatusListener(OnWisdomTimingStatusListener listener);


    void addMeshWisdom(AutoMesh wisdomBean, ResultCallBack callBack);

    void getMeshWisdomList(int did, ResultCallBack<List<AutoMesh>> callBack);


    void getAutoGroupDeviceList(long wid, int flag, ResultCallBack<List<WisdomImplement>> callBack);
}
