package com.dradafen.sdk.share;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.bean.result.SharedResult;

/**
 * 设备分享
 */
public interface IShare {

    /**
     * 获取设备的分享列表
     */
    void getDeviceSharedList(int deviceId, ResultCallBack<SharedResult> resultCallBack);

    /**
     * 取消分享
     */
    void removeDeviceShare(ShareItemBean shareItem, ResultCallBack resultCallBack);

    /**
     * 分享设备给用户
     */
    void shareDeviceToUser(int did, String name, ResultCallBack resultCallBack);

    /**
     * 获取家庭中分享给我的设备
     */
    void getHomeShareDeviceList(int homeId, ResultCallBack<SharedDeviceResult> resultCallBack);
}
