/*
 * Singleton helper that extends BaseMeshHelper for single devices and reports control mode 2, the
 * number ControlModelFactory uses to build a DeviceControlModel. getDeviceStatus2 reads the device
 * from the SYSdk cache and picks a query by product id. Ids starting with the fixed 12-character
 * prefix get a lightness and CCT query; once that succeeds, the helper waits 150 ms on the main
 * thread and fetches the scene through getScene2, so the caller's callback receives the scene
 * result. Other ids go through getCustomStatus2. setOnOff turns "onoff0" and "onoff1" into
 * controlOnOff2 calls.
 */
package com.dradafen.iot.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

/**
 * <p>蓝牙帮助类</p>
 *
 */
public class BleDeviceHelper extends BaseMeshHelper {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile BleDeviceHelper instance = null;
    /**
     * Main-thread Handler; DeviceStatusCallback reaches it through its outer reference to delay
     * the scene query.
     */
    Handler handler;

    /**
     * The constructor is public, so instances besides the singleton can exist. When
     * AppHelper.isSykjBrand() is true, the inherited transition and scene-time defaults become 5.
     */
    public BleDeviceHelper() {
        handler = new Handler(Looper.getMainLooper());
        if (AppHelper.isSykjBrand()) {
            defaultTransition = 5;
            defaultSceneTime = 5;
        }
    }

    public static BleDeviceHelper getInstance() {

        if (instance == null) {
            synchronized (BleDeviceHelper.class) {
                if (instance == null) {
                    instance = new BleDeviceHelper();

                }
            }
        }
        return instance;
    }


    /**
     * Returns without calling callBack when the device is not cached or its product id is empty or
     * shorter than 14 characters. That length check also keeps the 12-character substring below in
     * range.
     */
    public void getDeviceStatus2(int modelId, ResultCallBack callBack) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
        if (deviceModel == null || TextUtils.isEmpty(deviceModel.getProductId()) || deviceModel.getProductId().length() < 14) {
            return;
        }
        if ("000102040001".equals(AppHelper.substringSafe(deviceModel.getProductId(),0,12))) {
            // The query runs on the singleton, while the delayed scene query runs on this instance
            // through DeviceStatusCallback.
            getInstance().getLightnessAndCct(modelId, new DeviceStatusCallback(this, modelId, callBack));
        } else {
            LogUtils.debug("BleDeviceHelper", "筒灯类查询状态 getDeviceStatus() called with: modelId = [" + modelId + "], resultCallback = [" + callBack + "]");

            getInstance().getCustomStatus2(modelId, new ResultCallBack() {
                @Override
                public void onError(String code, String msg) {
                    callBack.onError(code, msg);
                }

                @Override
                public void onSuccess(Object o) {
                    callBack.onSuccess(o);
                }
            });
        }


    }



    /**
     * Any other cmd does nothing, and a missing device returns early; callBack is not called in
     * either case. A null cmd, or an exception thrown while sending, is caught and only printed.
     */
    public void setOnOff(int modelId, String cmd, ResultCallBack callBack) {
        try {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
            if (deviceModel == null) {
                return;
            }
            AppHelper.getDeviceManifest2(deviceModel.getProductId());
            if (cmd.equals("onoff0")) {
                controlOnOff2(modelId, false, callBack);
            } else if (cmd.equals("onoff1")) {
                controlOnOff2(modelId, true,callBack);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    public int getControlMode() {
        return 2;
    }


    static class DeviceStatusCallback implements ResultCallBack{

        private final int id;
        private final ResultCallBack callback;
        private final BleDeviceHelper outer;

        DeviceStatusCallback(BleDeviceHelper outer,int id,ResultCallBack callback) {
            this.outer = outer;
            this.id = id;
            this.callback = callback;
        }

        @Override
        public void onError(String code, String msg) {
            LogUtils.debug("BleDeviceHelper", app.helper.AppHelper.concat("getDeviceStatus getLightnesAndCCT onError() called with: s = [", code, "], s1 = [", msg, "]"));
            callback.onError(code, msg);

        }

        /**
         * The success value is only logged; the caller's callback is handed to getScene2 after 150
         * ms. Errors above go straight through.
         */
        @Override
        public void onSuccess(Object o) {
            LogUtils.debug("BleDeviceHelper", "getDeviceStatus  getLightnesAndCCT " + "onSuccess() called with: o = [" + o + "]");
            //模式

            outer.handler.postDelayed(new DelayedStatusRunnable(this),150);


        }
    }

    static class DelayedStatusRunnable implements Runnable{

        private final DeviceStatusCallback owner;

        DelayedStatusRunnable(DeviceStatusCallback owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.outer.getScene2(owner.id,owner.callback);
        }
    }




}
