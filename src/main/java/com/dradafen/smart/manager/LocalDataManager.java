/*
 * Uploads the devices still marked local to the server and updates their flags from the reply.
 * syncLocalData2 takes a snapshot of the local device list, starts a new numbered request round
 * and calls syncLocalDevice2. syncLocalDevice2 sends the whole list and, from onFailure, calls
 * itself again until the round's counter runs out. Each new round cancels the previous call and
 * clears all earlier counters.
 */
package com.dradafen.smart.manager;

import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SpUtil;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.BaseResponseCallback;
import com.dradafen.smart.manager.retrofit.RetrofitManager;
import com.dradafen.smart.manager.retrofit.request.RequestBodyBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 本地数据管理
 */
public class LocalDataManager {

    private static final String TAG = "LocalDataManager";

    private static volatile LocalDataManager instance;
    /**
     * Numbers each sync round. The callback captures its round number so that its retries find
     * their own counter.
     */
    private static AtomicInteger requestIndex = new AtomicInteger(0);
    /**
     * Round number to attempt counter. After syncLocalData2 runs, only the current round has an
     * entry.
     */
    private static Map<Integer, AtomicInteger> retryCounts = new HashMap<>();
    /**
     * The snapshot that every attempt of the current round uploads; a new round replaces it.
     */
    private List<DeviceModel> deviceList;
    private Call<String> request;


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

    /**
     * 本地数据发生变化  同步到服务器
     */
    public void syncLocalData2() {
        LogUtil.i(TAG, "notifyLocalDataChange() called");
        // 获取当前本地所有的信息
        deviceList = DeviceDataManager.getInstance().getLocalDevices();
        // Cleared before the old call is cancelled, so a retry of the old round finds no counter
        // and stops instead of sending again.
        retryCounts.clear();
        // 当前请求的重试次数
        AtomicInteger retryCount = new AtomicInteger(0);
        if (deviceList != null && deviceList.size() > 0) {
            if (request != null) {
                // 停止上一次的请求
                request.cancel();
            }
            // Incremented before use, so the first round is number 1.
            requestIndex.getAndIncrement();
            retryCounts.put(requestIndex.get(), retryCount);
            LogUtil.d(TAG, "syncLocalData() called requestIndex=[" + requestIndex.get() + "] retryCount=[" + retryCount.get() + "]");
            syncLocalDevice2(requestIndex.get());
        } else {
            LogUtil.d(TAG, "syncLocalData() called 没有数据不需要同步");
        }
        LogUtil.i(TAG, "notifyLocalDataChange() called");
    }

    private void syncLocalDevice2(final Integer requestIndex) {
        final AtomicInteger retryCount = retryCounts.get(requestIndex);

        // Attempts are counted before sending: the counter goes 0→1, 1→2 and 2→3 over three
        // attempts. At 3 the check fails, so one round sends at most three requests.
        if (retryCount != null && retryCount.get() <= 2) {
            retryCount.getAndIncrement();
            LogUtil.d(TAG, "syncLocalDevice() called requestIndex=" + requestIndex + " retryCount= " + retryCount.get());
            List<DeviceAddNew> modelList = new ArrayList<>();
            for (DeviceModel deviceModel : deviceList) {
                DeviceAddNew deviceAdd = deviceModel.toAddModel();
                modelList.add(deviceAdd);
            }

            // The token comes from stored preferences; an empty string is sent when none is saved.
            String userToken = (String) SpUtil.getValue("data_user_token", "");
            request = RetrofitManager.getInstance().getApi().addDeviceList(RequestBodyBuilder.createDeviceAddBody(userToken, modelList));
            request.enqueue(new BaseResponseCallback() {
                @Override
                public void dispatchResult(Throwable t, String response, String errorMsg) {
                    LogUtil.d(TAG, "callback() called with: t = [" + t + "], response = [" + response + "], errorMsg = [" + errorMsg + "]");
                    // Only a reply without an error is parsed. An error delivered here causes no
                    // retry, since retries come from onFailure.
                    if (t == null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            // getJSONArray throws when a key is missing, and the catch then skips
                            // any array not yet read. A reply without successAddList therefore
                            // also leaves errorAddList unprocessed.
                            JSONArray jsonArray = jsonObject.getJSONArray("successAddList");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                int did = jsonArray.getInt(i);
                                // Ids the server accepted stop being local. errorAddList entries
                                // are objects whose did is marked illegal.
                                DeviceDataManager.getInstance().markDeviceNotLocal(did);
                            }
                            JSONArray jsonArray1 = jsonObject.getJSONArray("errorAddList");
                            for (int i = 0; i < jsonArray1.length(); i++) {
                                int did = jsonArray1.getJSONObject(i).getInt("did");
                                DeviceDataManager.getInstance().markDeviceIllegal(did);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    // Re-enters with the same round number, so the shared counter caps the
                    // retries.
                    syncLocalDevice2(requestIndex);
                }
            });
        } else {
            LogUtil.d(TAG, "syncLocalDevice() called requestIndex=" + requestIndex + " retryCount= null");
        }
    }
}
