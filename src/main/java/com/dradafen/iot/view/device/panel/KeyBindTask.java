/*
 * Binds a list of keys to a device one request at a time on a background thread, then returns the
 * list with each item's result set. startBind saves the arguments, resets index and posts a
 * message. The handler binds the item at index, and the SDK callback records the outcome, advances
 * index and posts again. The fields belong to each instance and are read both on the handler
 * thread and in the SDK callback.
 */
package com.dradafen.iot.view.device.panel;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.dradafen.iot.helper.ctl.DeviceControlModel;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

/**
 * Binds the items one after another on a background thread; each item's result is 1 on success and 2 on error.
 */
public class KeyBindTask {

    private int index;
    private int deviceId;
    private int bindModeA;
    private int bindModeB;
    private List<BindItem> items;
    private Handler handler;
    private ResultCallBack<List<BindItem>> callback;
    /**
     * Created once under the class lock and then shared, so every instance queues its steps on the
     * same thread.
     */
    private static HandlerThread handlerThread;

    public KeyBindTask() {
        synchronized (KeyBindTask.class) {
            if (handlerThread == null) {
                handlerThread = new HandlerThread("BindTask");
                handlerThread.start();
            }
        }
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // With three items: bind 0, 1, 2, then index 3 equals size and onSuccess runs
                // once. An empty list goes straight to onSuccess.
                if (items.size() > index) {
                    BindItem item = items.get(index);
                    bindItem(item.keyIndex, item.modelId);
                } else if (items.size() == index) {
                    callback.onSuccess(items);
                }
            }
        };
    }

    public void startBind(int deviceId, int bindModeA, int bindModeB, List<BindItem> items, ResultCallBack<List<BindItem>> callback) {
        this.deviceId = deviceId;
        this.bindModeA = bindModeA;
        this.bindModeB = bindModeB;
        this.items = items;
        this.callback = callback;
        index = 0;
        handler.sendEmptyMessage(0);
    }

    private void bindItem(int keyIndex, int modelId) {
        // Takes characters 6 to 11 of the device's MAC string, so that string needs at least 12
        // characters.
        String mac = SYSdk.getCacheInstance().getDeviceForId(deviceId).getDeviceMac().substring(6, 12);
        DeviceControlModel deviceControlModel = new DeviceControlModel();
        deviceControlModel.initWithModelId(modelId);
        deviceControlModel.set8keyControlBind(keyIndex, mac, bindModeA, bindModeB, new ResultCallBack() {

            @Override
            public void onSuccess(Object o) {
                if (items.size() > index) {
                    // Errors take the same path with result 2, so one failed item does not stop
                    // the items after it.
                    items.get(index).result = 1;
                    index++;
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (items.size() > index) {
                    items.get(index).result = 2;
                    index++;
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }


    public static class BindItem {
        int keyIndex;
        int modelId;
        /**
         * Stays 0 until the item has been bound.
         */
        int result;

        public BindItem(int keyIndex, int modelId) {
            this.keyIndex = keyIndex;
            this.modelId = modelId;
        }
    }
}
