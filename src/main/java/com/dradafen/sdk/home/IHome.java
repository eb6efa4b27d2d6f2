package com.dradafen.sdk.home;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.HomeInfo;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.List;

/**
 * Call interface of home function module
 *
 */
public interface IHome {

    /**
     * get home list for current users
     *
     * @param callBack result callback
     */
    void getHomeList(ResultCallBack<List<HomeModel>> callBack);

    /**
     * query home list
     *
     * @param callBack result callback
     */
    void getHomeList(int time, ResultCallBack<List<HomeModel>> callBack);

    /**
     * add a home
     * @param name home name
     * @param icon home icon
     * @param roomModelList list of rooms in this home
     * @param callBack result callback
     */
    void addHome(String name, String icon, List<RoomModel> roomModelList, ResultCallBack<Integer> callBack);

    /**
     * add a home
     * @param homeName home name
     * @param countryCode country code
     * @param icon home icon
     * @param roomModelList list of rooms in this home
     * @param callBack result callback
     */
    void addHome(String homeName, String countryCode, String icon,List<RoomModel> roomModelList, ResultCallBack<Integer> callBack);

    /**
     * add a home
     * @param homeName home name
     * @param countryCode country code
     * @param cityCode city code
     * @param icon home icon
     * @param roomModelList list of rooms in this home
     * @param callBack result callback
     */
    void addHome(String homeName, String countryCode,String cityCode, String icon,List<RoomModel> roomModelList, ResultCallBack<Integer> callBack);

    /**
     * update home info
     * @param homeName home name
     * @param icon home icon
     * @param callBack result callback
     */
    void updateHomeInfo(int homeId, String homeName, String icon, ResultCallBack callBack);


    /**
     * get details of a specific home
     * @param homeId home id
     * @param callBack result callback
     */
    void getHomeDetails(int homeId, ResultCallBack<HomeInfo> callBack);

    /**
     * delete a home
     * @param homeId home id
     * @param callback result callback
     */
    void deleteHome(int homeId,ResultCallBack<Integer> callback);

    /**
     * set home administrator
     * @param homeId home
     * @param adminHomeId administrator id
     * @param callBack result callback
     */
    void setHomeAdmin(int homeId, int adminHomeId, ResultCallBack callBack);
    /**
     * 切换当前家庭
     */
    void switchHome(int homeId, ResultCallBack callback);

    /**
     * Joins a home using the text read from a QR code; the callback receives a Boolean result.
     */
    void scanQRCodeJoinHome(String content, ResultCallBack<Boolean> callBack);

    /**
     * Gets the share QR code for the given home, delivered to the callback as a String.
     */
    void getHomeShareQRCode(int homeId, ResultCallBack<String> callBack);

    /**
     * 注册家庭状态监听器
     */
    void registerHomeStatusListener(OnHomeStatusListener l);

    /**
     * Counterpart of registerHomeStatusListener; pass the same listener instance that was
     * registered.
     */
    void unRegisterHomeStatusListener(OnHomeStatusListener l);

    /**
     * Sets the wallpaper of the given home; the raw ResultCallBack means the result type is not
     * fixed here.
     */
    void setHomeWallPaper(int homeId,String wallpaper, ResultCallBack callback);
}
