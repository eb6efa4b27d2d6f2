/*
 * Drives adding BLE devices through a gateway. startGatewayScan sends a scan request, polls it
 * with a QueryRunnable and arms a 60-second timer that stops everything and posts a timeout event.
 * addGatewayDevices queues the found devices and wakes a background worker. In parallel it sets a
 * random password on each device and registers it over HTTP with the returned token. The worker
 * handles queued devices one at a time, guarded by isSetIdRunning, while requestCallbcak and
 * setDeviceId write the device id to the gateway, store the device and advance the queue.
 */
package com.dradafen.iot.manager.gateway;

import androidx.annotation.NonNull;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.StringUtil;
import com.lorretra.applib.utils.ToastUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.result.BleInfo;
import com.dradafen.iot.data.result.DeviceScanInfo;
import com.dradafen.iot.data.type.ClassType;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.protocol.JsonDataParse;
import com.dradafen.iot.manager.retrofit.HttpManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddGatewayDeviceManager {
    private static final String TAG = "AddGatewayDeviceManager";

    private static volatile AddGatewayDeviceManager instance;
    /**
     * True while the head of curDeviceAdds is being handled. The worker starts nothing new until
     * next(), a failure branch or stopGatewayScan clears it.
     */
    private volatile boolean isSetIdRunning;
    private QueryRunnable queryRunnable;

    /**
     * FIFO of devices awaiting an id, with index 0 the one in progress. Compound steps, such as
     * checking the size and then getting or removing, lock the list itself.
     */
    private List<DeviceScanInfo> curDeviceAdds = Collections.synchronizedList(new ArrayList<>());
    private final Thread addDeviceQueue = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                while (true) {
                    // The wait uses the thread's own monitor and pairs with the notify in
                    // addGatewayDevices. The size check and the wait share that lock, and notify
                    // comes after addAll, so a wake-up cannot be lost.
                    synchronized (addDeviceQueue) {
                        if (curDeviceAdds.size() <= 0) {
                            addDeviceQueue.wait();
                        }
                    }
                    Thread.sleep(1000);
                    LogUtil.d(TAG, "run() called isSetIdRunning " + isSetIdRunning);
                    synchronized (curDeviceAdds) {
                        if (!isSetIdRunning && curDeviceAdds.size() > 0) {
                            isSetIdRunning = true;
                            DeviceScanInfo deviceScanInfo = curDeviceAdds.get(0);
                            // This only signals through EventBus. The flag stays set until the
                            // queue is advanced or a failure resets it, so only one device is
                            // handled at a time.
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21016));
                        }
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt leaves the loop, ending the worker for the rest of the process.
                e.printStackTrace();
            }
        }
    });
    private Timer timer;

    private AddGatewayDeviceManager() {
        addDeviceQueue.start();
        timer = new Timer();
    }

    public static AddGatewayDeviceManager getInstance() {
        if (instance == null) {
            synchronized (AddGatewayDeviceManager.class) {
                if (instance == null) {
                    instance = new AddGatewayDeviceManager();
                }
            }
        }
        return instance;
    }

    public void startGatewayScan(int mainId) {
        // Fixed request body, also handed to QueryRunnable so the repeated queries match the first
        // scan.
        String scanInfo = "{\"reqInfo\":{\"vendorId\":\"1\",\"type\":\"04\",\"subtype\":\"0009\",\"mac\":\"000000000000\"}}";
        SendManager.getInstance().gatewayScanBle(mainId, scanInfo, null);
        queryRunnable = new QueryRunnable(mainId, scanInfo);
        App.getApp().getCacheThreadPool().execute(queryRunnable);
        // Restarting the timer gives each scan its own full 60 seconds.
        startConfigTimer();
    }

    public void stopGatewayScan() {
        if (queryRunnable != null) {
            queryRunnable.stopQuery();
        }
        if (timer != null) {
            // A cancelled Timer cannot schedule again, which is why startConfigTimer creates a new
            // one.
            timer.cancel();
        }
        curDeviceAdds.clear();
        isSetIdRunning = false;
    }

    /**
     * The i-th BLE entry is paired with the i-th entry of the list built here, independent of
     * what else is queued in curDeviceAdds.
     */
    public void addGatewayDevices(BleInfo data, int mainId) {
        // An empty BLE list does nothing: nothing is queued and no password request is sent.
        if (data.getBle().size() > 0) {
            List<DeviceScanInfo> deviceScanInfos = getDeviceScanInfos(data, mainId);
            curDeviceAdds.addAll(deviceScanInfos);
            synchronized (addDeviceQueue) {
                addDeviceQueue.notify();
            }
            int uid = GoodTimeSmartSDK.getInstance().getUserId();
            for (int i = 0; i < data.getBle().size(); i++) {
                String did = data.getBle().get(i).getDid();
                // Each device gets its own random 16-character password, which is sent to the
                // gateway and then reused in the HTTP add call.
                String pwd = StringUtil.getRandomString(16);
                // Copied so the later callback can index deviceScanInfos with this loop position.
                int finalI = i;
                SendManager.getInstance().gatewaySetPwd(mainId, "{\"securityInfo\":{\"deviceId\":\"" + did + "\",\"userId\":\"" + uid + "\",\"password\":\"" + pwd + "\"}}\n"
                        , new ParseManager.onMsgCallBack() {
                    @Override
                    public void callback(String msg, int code) {
                        // Only code -1 proceeds; any other code ends this device's registration
                        // without notice.
                        if (code == -1) {
                            JSONObject jsonObject = JsonDataParse.parseBody(JsonDataParse.getObject(msg));
                            try {
                                // A missing token throws JSONException, which is only printed, so
                                // the device is not registered over HTTP.
                                String token = jsonObject.getString("token");
                                DeviceScanInfo deviceScanInfo = deviceScanInfos.get(finalI);
                                HttpManager.getInstance().addDevice(deviceScanInfo, pwd, token, new RequestCallback() {
                                    @Override
                                    public void callback(Throwable throwable, String msg, String code) {
                                        if (throwable == null) {
                                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21010).append(deviceScanInfo));
                                        } else {
                                            ToastUtil.showToast(App.getApp(), code);
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        }
    }

    private void startConfigTimer() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread. stopGatewayScan cancels this same timer, which is
                // allowed from inside its own task.
                stopGatewayScan();
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21011));
            }
        }, 1000 * 60);
    }

    @NonNull
    private List<DeviceScanInfo> getDeviceScanInfos(BleInfo data, int mainId) {
        List<DeviceScanInfo> deviceScanInfos = new ArrayList<>();
        for (BleInfo.BleBean ble : data.getBle()) {
            String did = ble.getDid();
            String mac = ble.getMac();
            deviceScanInfos.add(new DeviceScanInfo(did, mainId, ble.getPid(), mac));
        }
        return deviceScanInfos;
    }

    private void next() {
        // Removes the finished head under the list lock, then clears the flag so the worker can
        // start the next entry on its next one-second pass.
        synchronized (curDeviceAdds) {
            if (curDeviceAdds.size() > 0) {
                curDeviceAdds.remove(0);
            }
        }
        isSetIdRunning = false;
    }

    private boolean isExit(String mac) {
        boolean isExit = false;
        // Returns true if any queued entry has the given MAC; an empty queue gives false.
        if (curDeviceAdds != null && curDeviceAdds.size() > 0) {
            for (DeviceScanInfo curDeviceAdd : curDeviceAdds) {
                if (mac.equals(curDeviceAdd.getDeviceMac())) {
                    isExit = true;
                    break;
                }
            }
        }
        return isExit;
    }

    RequestCallback requestCallbcak = new RequestCallback() {
        @Override
        public void callback(Throwable throwable, String returnVal, String returnCode) {
            // On success the head entry gets the id parsed from the response for its MAC, and that
            // id is then written to the gateway.
            if (throwable == null) {
                synchronized (curDeviceAdds) {
                    if (curDeviceAdds != null && curDeviceAdds.size() > 0) {
                        DeviceScanInfo deviceScanInfo = curDeviceAdds.get(0);
                        //获取到设备ID
                        deviceScanInfo.setDeviceId("" + JsonDataParse.parseResponseDeviceId(returnVal, deviceScanInfo.getDeviceMac()));
                        setDeviceId(deviceScanInfo);
                    }
                }
            } else {
                // On failure the head is dropped without retry and the flag is cleared, so the
                // worker moves on to the next device.
                ToastUtil.showToast(App.getApp(), returnCode);
                synchronized (curDeviceAdds) {
                    if (curDeviceAdds.size() > 0) {
                        curDeviceAdds.remove(0);
                    }
                }
                isSetIdRunning = false;
            }
        }
    };

    private synchronized void setDeviceId(DeviceScanInfo deviceScanInfo) {
        if (deviceScanInfo != null) {
            int mainId = deviceScanInfo.getMainDeviceId();
            String mac = deviceScanInfo.getDeviceMac();
            String product = deviceScanInfo.getDeviceProduct();
            String did = deviceScanInfo.getDeviceId();
            LogUtil.i(TAG, "onEventAsyncThread() called with: mainId = [" + mainId + "] did = [" + did + "]");
            SendManager.getInstance().gatewaySetBleDid(mainId, mac, product, did, new ParseManager.onMsgCallBack() {
                @Override
                public void callback(String msg, int code) {
                    // Success stores the device in the default room as a Bluetooth device and
                    // posts events, then next() advances the queue.
                    if (code == -1) {
                        int roomId = GoodTimeSmartSDK.getInstance().getDefaultRoomId();
                        DeviceModel deviceModel = new DeviceModel().toDeviceModel(deviceScanInfo, roomId, ClassType.BLUETOOTH.getIndex());
                        DeviceDataManager.getInstance().addDeviceAndOnline(deviceModel);
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21010).append(deviceScanInfo));
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10000));
                        next();
                    } else {
                        // On failure the head stays queued and only the flag is cleared, so the
                        // worker retries the same device on its next pass.
                        isSetIdRunning = false;
                    }
                }
            });
        }
    }
}
