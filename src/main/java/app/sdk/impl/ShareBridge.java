/*
 * Implements the sharing interface as stateless forwards to HttpManager's singleton, with each
 * caller's callback passed through unchanged.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.share.IShare;
import com.dradafen.smart.bean.ShareItemBean;
import com.dradafen.smart.bean.result.SharedDeviceResult;
import com.dradafen.smart.bean.result.SharedResult;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

public class ShareBridge implements IShare {
    @Override
    public void getDeviceSharedList(int ID, ResultCallBack<SharedResult> resultCallBack) {
        HttpManager.getInstance().getSharedResult(ID, resultCallBack);
    }

    /**
     * The whole ShareItemBean is handed to cancelShare.
     */
    @Override
    public void removeDeviceShare(ShareItemBean shareItem, ResultCallBack resultCallBack) {
        HttpManager.getInstance().cancelShare(shareItem, resultCallBack);
    }

    /**
     * did and name are forwarded to deleteCustomScene.
     */
    @Override
    public void shareDeviceToUser(int did, String name, ResultCallBack resultCallBack) {
        HttpManager.getInstance().deleteCustomScene(did, name, resultCallBack);
    }

    /**
     * homeId goes to getSharedDevices, and the result arrives as a SharedDeviceResult.
     */
    @Override
    public void getHomeShareDeviceList(int homeId, ResultCallBack<SharedDeviceResult> resultCallBack) {
        HttpManager.getInstance().getSharedDevices(homeId, resultCallBack);
    }
}
