/*
 * Singleton for user-level server calls. It reads the stored login token from the same
 * "data_user_token" key the SDK class writes, builds a request body with it and queues the call.
 * The Retrofit callback is then turned into a success or error on the caller's ResultCallBack.
 */
package com.dradafen.iot.sdk;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;

/**
 *  用户相关操作
 */
public class GoodTimeUser {
    /**
     * Created lazily by getInstance with a check, a class lock and a second check.
     */
    private static GoodTimeUser instance;


    public static GoodTimeUser getInstance(){
        if(instance == null)
            synchronized (GoodTimeUser.class) {
                if(instance == null) {
                    instance = new GoodTimeUser();
                }
            }
        return instance;
    }

    private GoodTimeUser() {

    }

    public void updateUserCommonDevice(int[] array,ResultCallBack<Boolean> requestResultCallback){

        // An empty token is sent as is when the user is not logged in; no check is made before the
        // call.
        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");

        // The request is queued asynchronously, so this method returns before the result arrives.
        RetrofitHelper.getInstance().getService().updateUserCommonDevice(RequestBodyManager.updateUserCommonDevice(token,array)).enqueue(new RequestCallback() {
            @Override
            public void callback(Throwable e, String response, String error) {
                // A null throwable counts as success and reports true; otherwise onError gets an
                // empty code and the error text from the callback.
                if (e == null) {
                    requestResultCallback.onSuccess(true);
                } else {
                    requestResultCallback.onError("", error);
                }
            }
        });

    }


}
