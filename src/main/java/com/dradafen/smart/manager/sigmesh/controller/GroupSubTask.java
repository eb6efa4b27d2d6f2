/*
 * Runs a batch of group subscribe or unsubscribe requests on its own HandlerThread. Once start()
 * prepares the looper, onLooperPrepared walks subList and finds each request's device in the
 * current mesh. For each listed model it calls setSubscription, with a 500 ms pause after each
 * attempt and up to two retries on failure. Results are kept per device and model in
 * meshResultMaps and copied into each GroupSub.subResult. The listener gets the list and an
 * all-succeeded flag once, on this background thread.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.HandlerThread;
import android.util.Log;

import app.sdk.impl.MeshManager2;

import com.dradafen.smart.common.LogUtil;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.SigMeshModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupSubTask extends HandlerThread {

    private static final String TAG = "GroupSubTask";
    private static final String TAG_CMD = "TAG_CMD";
    public static final int TASK_TYPE_SUB = 0;
    public static final int TASK_TYPE_UNSUB = 1;
    /**
     * subList and the listener are set once in the constructor, and the run reads them on the
     * worker thread.
     */
    List<GroupSub> subList;
    OnGroupConfigListener onGroupConfigListener;
    //保存每个MESH地址的订阅配置情况
    Map<Integer, Map<Integer, Boolean>> meshResultMaps = new HashMap<>();
    // 失败重试次数
    int failRetry = 2;

    public GroupSubTask(List<GroupSub> subList, OnGroupConfigListener onGroupConfigListener) {
        super("GroupSubTask");
        this.subList = subList;
        this.onGroupConfigListener = onGroupConfigListener;
        //每次订阅前清缓存
        meshResultMaps.clear();
    }

    /**
     * 保存每个设备的每个配置结果
     */
    private void saveResult(int meshAddress, int modelId, boolean isSuccess) {
        // Results are keyed by mesh address, then model id; a later result for the same pair
        // replaces the earlier one, so the last retry's outcome is kept.
        LogUtil.d(TAG, "saveResult() called with: meshAddress = [" + meshAddress + "], modelId = [" + modelId + "], result = [" + isSuccess + "]");
        if (meshResultMaps.containsKey(meshAddress)) {
            Map<Integer, Boolean> modelMap = meshResultMaps.get(meshAddress);
            modelMap.put(modelId, isSuccess);
        } else {
            Map<Integer, Boolean> modelMap = new HashMap<>();
            modelMap.put(modelId, isSuccess);
            meshResultMaps.put(meshAddress, modelMap);
        }
    }

    /**
     * 配置一个设备一个组的订阅/绑定
     *
     * @param models      将设备的所有功能模块加入到组里
     * @param deviceInfo  要订阅的设备
     * @param isSubscribe true订阅，false退订
     * @param groupAdr    组地址
     */
    private void subOnceDevice(SigMeshModel[] models, DeviceInfo deviceInfo, boolean isSubscribe, int groupAdr) {
        // A null device is skipped, and its results stay unrecorded.
        if (deviceInfo != null) {
            for (SigMeshModel model : models) {
                //每次订阅一个组都需要清一下重试次数，保证每个设备的每个组都有2次重试机会
                failRetry = 2;
                // failRetry was just reset, so each model of each device gets its own retry
                // budget.
                subOnceModel(deviceInfo, model, isSubscribe, groupAdr);
            }
        }
    }

    /**
     * 配置一个功能模块的订阅/绑定
     */
    private void subOnceModel(DeviceInfo deviceInfo, SigMeshModel model, boolean isSubscribe, int groupAdr) {
        // -1 means the device has no element with this model, which counts as a failure.
        int eleAdr = deviceInfo.getTargetEleAdr(model.modelId);
        Log.d(TAG, "subOnceModel() called with: eleAdr = [" + eleAdr + "]");
        if (eleAdr != -1) {
            Log.d(TAG, "subOnceModel() called with: deviceInfo = [" + deviceInfo.meshAddress + "], groupAdr = [" + groupAdr + "], isSub = [" + isSubscribe + "]");
            int type = 0;
            if (isSubscribe) {
                type = 0;
            } else {
                type = 1;
            }
            // Type 0 subscribes and type 1 unsubscribes.
            boolean result = MeshService.getInstance().setSubscription(type, deviceInfo.meshAddress, eleAdr, groupAdr, model.modelId, true, TAG_CMD);
            //保存本次配置信息
            saveResult(deviceInfo.meshAddress, model.modelId, result);
            try {
                // Sleeps this worker thread, not the caller's, between configuration messages.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //成功则本次配置结束，失败则重试
            if (!result && (failRetry--) > 0) {
                // failRetry is decremented after the check, so starting from 2, failures retry at
                // 2 and at 1: three attempts in all before the check sees 0.
                subOnceModel(deviceInfo, model, isSubscribe, groupAdr);
            }
        }
        else {//设备没有该功能模块，配置失败
            saveResult(deviceInfo.meshAddress, model.modelId, false);
        }

    }

    @Override
    protected void onLooperPrepared() {
        // Only the generic on/off server model is configured, and the result lookup below reads
        // models[0] alone.
        SigMeshModel[] models = new SigMeshModel[]{
                SigMeshModel.SIG_MD_G_ONOFF_S, // 单控
        };

        Map<GroupSub, Boolean> subResults = new HashMap<>();
        for (GroupSub groupSub : subList) {
            SigMeshModel[] models1 = models;
            List<DeviceInfo> devices = MeshManager2.getInstance().getMesh2().devices;
            for (DeviceInfo devicesInfo : devices) {
                Log.d(TAG, "DeviceInfo == " + devicesInfo.meshAddress);
                // A request whose device is not in the mesh list gets no entry in subResults, so
                // its subResult is left as it was and it is skipped in the all-success check.
                if(devicesInfo.meshAddress == groupSub.meshAddress) {
                    boolean isSubscribe = groupSub.subType == TASK_TYPE_SUB;
                    //每配置一个设备一个组，睡眠一段时间
                    subOnceDevice(models1, devicesInfo, isSubscribe, groupSub.groupAddress);
                    Map<Integer, Boolean> modelMap = meshResultMaps.get(groupSub.meshAddress);
                    if (modelMap != null) subResults.put(groupSub, modelMap.get((int) models[0].modelId));
                }
            }
        }
        // isAllSuccess starts true and stays true when no request produced a result, e.g. an empty
        // subList; the listener is called in either case.
        if (onGroupConfigListener != null) {
            boolean isAllSuccess = true;
            short modelId = models[0].modelId;
            for (GroupSub sub : subList) {
                if (sub == null) continue;
                if (meshResultMaps == null) continue;
                Boolean result = subResults.get(sub);
                if (result == null) continue;
                sub.subResult = result;
                isAllSuccess = isAllSuccess && sub.subResult;
            }
            // 回调结果
            onGroupConfigListener.onConfig(subList, isAllSuccess);
        }
    }

    /**
     * 单个设备单个组
     */
    public static class GroupSub {
        //组地址
        public int groupAddress;
        //mesh地址
        public int meshAddress;
        //配置类型
        public int subType;
        // 配置结果
        public boolean subResult;
        // 重试次数
        public int retryCount;
        // 错误码
        public int errorCode;

        /**
         * This form defaults to subscribe with subResult true; the three-argument form leaves
         * subResult false until a result is copied in.
         */
        public GroupSub(int meshAddress) {
            this.meshAddress = meshAddress;
            subType = TASK_TYPE_SUB;
            subResult = true;
        }

        public GroupSub(int groupAddress, int meshAddress, int subType) {
            this.groupAddress = groupAddress;
            this.meshAddress = meshAddress;
            this.subType = subType;
        }

        public GroupSub() {
        }
    }

    /**
     * result is the same list passed to the constructor, with subResult filled in where a result
     * was found.
     */
    public interface OnGroupConfigListener {
        void onConfig(List<GroupSub> result, boolean isSuccess);
    }
}
