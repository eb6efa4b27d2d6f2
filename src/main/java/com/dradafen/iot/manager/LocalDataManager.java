/*
 * Uploads the device list held locally by DeviceDataManager to the server and records the result
 * for each device. notifyLocalDataChange reloads that list and then starts a sync round. Each
 * round cancels the previous in-flight call, takes a new index from a shared counter and gets its
 * own retry counter. syncLocalDevice sends one batch and re-sends it after a failure while that
 * counter allows. On a response it marks each listed device as registered or illegal and posts an
 * event with code 102 for it.
 */
package com.dradafen.iot.manager;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.request.DeviceAddNew;
import com.dradafen.iot.data.type.ClassType;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class LocalDataManager {
    /**
     * Checked as get() > 2 before incrementing, so one round allows three sends: counts 0, 1 and 2
     * pass, and 3 stops the retries.
     */
    public static final int REQUEST_RETRY_COUNT_INT = 2;
    private static final String TAG = "LocalDataManager";
    private static volatile LocalDataManager instance;
    private Call<String> currentCall;
    /**
     * Identifies the current sync round; each round's retry counter is stored in retryCountMap
     * under this value.
     */
    private static AtomicInteger requestIndex = new AtomicInteger(0);
    private static Map<Integer, AtomicInteger> retryCountMap = new HashMap<>();
    private List<DeviceModel> localDeviceList;


    private LocalDataManager() {

    }

    public static LocalDataManager getInstance() {
        if (instance == null) {
            synchronized (LocalDataManager.class) {
                if (instance == null) {
                    instance = new LocalDataManager();
                }
            }
        }
        return instance;
    }

    public void notifyLocalDataChange() {
        LogUtil.i(TAG, "notifyLocalDataChange() called");
        getLocalData();
        syncLocalData();
        LogUtil.i(TAG, "notifyLocalDataChange() called");
    }

    private void getLocalData() {
        localDeviceList = DeviceDataManager.getInstance().getLocalDevice();
    }

    private void syncLocalData() {
        // Clearing drops the counters of older rounds, so a late failure from an earlier round
        // finds null in syncLocalDevice and stops instead of re-sending.
        retryCountMap.clear();
        final AtomicInteger retryCount = new AtomicInteger(0);
        if (localDeviceList != null && localDeviceList.size() > 0) {
            // A cancelled Retrofit call reports through onFailure; that retry path ends because
            // the old index has no entry in the map after the clear above.
            if (currentCall != null) currentCall.cancel();
            requestIndex.getAndIncrement();
            retryCountMap.put(requestIndex.get(), retryCount);
            LogUtil.d(TAG, "syncLocalData() called requestIndex=[" + requestIndex.get() + "] retryCount=[" + retryCount.get() + "]");
            syncLocalDevice(requestIndex.get());

        } else {
            LogUtil.d(TAG, "syncLocalData() called 没有数据不需要同步");
        }
    }

    private void syncLocalDevice(final Integer requestIndex) {
        AtomicInteger atomicInteger = retryCountMap.get(requestIndex);
        if (atomicInteger == null || atomicInteger.get() > REQUEST_RETRY_COUNT_INT) {
            LogUtil.d(TAG, "syncLocalDevice() called requestIndex=" + requestIndex + " retryCount= null");
            return;
        } else {
            atomicInteger.getAndIncrement();
            LogUtil.d(TAG, "syncLocalDevice() called requestIndex=" + requestIndex + " retryCount= " + atomicInteger.get());
        }

        List<DeviceAddNew> deviceAddNews = new ArrayList<>();
        for (DeviceModel deviceModel : localDeviceList) {
            // Keeps every model except top-level Bluetooth devices, i.e. those with main device id
            // 0 and classification 2.
            if (deviceModel.getMainDeviceId() != 0 || deviceModel.getClassification() != ClassType.BLUETOOTH.getIndex()) {
                deviceAddNews.add(deviceModel.toAddModel());
            }
        }
        // The token is read through SPUtil under data_user_token on every attempt, with an empty
        // string when nothing is stored.
        String data_user_token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        currentCall = RetrofitHelper.getInstance().getService().addDeviceNew(RequestBodyManager.addDeviceNew(data_user_token, deviceAddNews));
        currentCall.enqueue(new RequestCallback() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // Retry until the retry count of this request is used up
                syncLocalDevice(requestIndex);
            }

            @Override
            public void callback(Throwable t, String response, String errorMsg) {
                LogUtil.d(TAG, "callback() called with: t = [" + t + "], response = [" + response + "], errorMsg = [" + errorMsg + "]");
                // Only a call that succeeded is parsed. Success entries are applied before
                // errorAddList is read, so a missing errorAddList throws JSONException after those
                // entries have already been marked.
                if (t == null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        JSONArray successAddList = jsonObject.getJSONArray("successAddList");
                        for (int i = 0; i < successAddList.length(); i++) {
                            int did = successAddList.getInt(i);
                            // A successful device is marked as registered and announced with
                            // subtype 9; rejected devices below get subtype 10.
                            DeviceDataManager.getInstance().setLocalDeviceRegister(did);
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102)
                                    .append(did)
                                    .appendSubType(9)
                                    .appendSourceFrom("#syncLocalDevice successAddList"));
                        }
                        JSONArray errorAddList = jsonObject.getJSONArray("errorAddList");
                        for (int i = 0; i < errorAddList.length(); i++) {

                            // Error entries are objects that carry the id under did, unlike the
                            // plain integers in successAddList.
                            int did = errorAddList.getJSONObject(i).getInt("did");
                            DeviceDataManager.getInstance().setIllegalDevice(did);
                            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102)
                                    .append(did)
                                    .appendSubType(10)
                                    .appendSourceFrom("#syncLocalDevice errorAddList"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });

    }
}
