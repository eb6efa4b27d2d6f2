/*
 * Configures group subscriptions for a list of mesh nodes one entry at a time, on a dedicated
 * handler thread. startSubscribe resets a 1-based cursor, registers for subscription-confirm
 * events and posts TASK_START. Each TASK_START arms a 3-second timeout and sends one subscription
 * for the current entry. The outcome comes from performed (device confirm), the timeout or a local
 * send failure, and all of these go through updateDeviceResult, which records it, chooses retry or
 * advance, and posts the next TASK_START. Once the cursor passes the end of the list, configNext
 * reports the combined result to the listener.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.sdk.impl.MeshManager2;

import com.dradafen.sdk.common.Error;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.NotificationEvent;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.DeviceInfo;
import com.telink.sig.mesh.model.SigMeshModel;

import java.util.List;

public class MeshSubscribe implements EventListener<String> {

    Handler handler;

    public static final int TASK_START = 1;
    public static final int TASK_TIMEOUT = 2;

    private static final String TAG = "MeshSubscribe";

    public static final int GROUP_SUB_ADD = 0;
    public static final int GROUP_SUB_DEL = 1;

    private List<GroupSubTask.GroupSub> subList;
    /**
     * 1-based cursor into subList; getCurrentIndex converts it to the 0-based list index, and a
     * value above subList.size() means every entry has been handled.
     */
    private int subIndex;
    private Mesh mMesh;
    private GroupSubTask.OnGroupConfigListener onGroupConfigListener;

    /**
     * True from startSubscribe until the completion branch of configNext, so the listener is
     * notified at most once per run.
     */
    private boolean isRun;

    public MeshSubscribe(Mesh mesh) {
        HandlerThread mThread = new HandlerThread("heartbeat timeout thread");
        mThread.start();
        handler = new Handler(mThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == TASK_START) {
                    LogUtil.d(TAG, "updateDeviceResult() called with: TASK_START");
                    // The timeout is armed before sending, so a node that never confirms still
                    // yields a MESH_ERROR_16 failure and the loop moves on.
                    handler.sendEmptyMessageDelayed(TASK_TIMEOUT, sendTimeout);
                    configNext();
                } else if (msg.what == TASK_TIMEOUT) {
                    LogUtil.d(TAG, "updateDeviceResult() called with: TASK_TIMEOUT");

                    updateDeviceResult(false, Error.MESH_ERROR_16.getCode());
                }
            }
        };

        this.mMesh = mesh;
    }

    /**
     * Scans entries 0 to current-1 for the same node address with a failed result, so a node that
     * already failed is not retried again.
     */
    private boolean checkFailTask(int address) {
        for (int i = 0; i <= getCurrentIndex() - 1; i++) {
            GroupSubTask.GroupSub groupSub = subList.get(i);
            if (groupSub.meshAddress == address && !groupSub.subResult) {
                return true;
            }
        }
        return false;
    }

    private void configNext() {
        // Because subIndex is 1-based, size() >= subIndex means an entry remains: with 3 entries,
        // subIndex 3 handles index 2 and subIndex 4 falls to the completion branch.
        if (subList != null && subList.size() >= subIndex) {
            boolean isSuc = false;
            GroupSubTask.GroupSub groupSub = subList.get(getCurrentIndex());
            int eleAdr = groupSub.meshAddress;

            DeviceInfo deviceInfo = mMesh.getDeviceByMeshAddress(groupSub.meshAddress);
            if (deviceInfo != null) {
                // The subscription targets the node's element hosting the generic on/off server
                // model; if the device is unknown, the node address itself is used.
                eleAdr = deviceInfo.getTargetEleAdr(SigMeshModel.SIG_MD_G_ONOFF_S.modelId);
            }
            if (checkFailTask(groupSub.meshAddress)) {
                // Setting the count to the retry limit makes the next failure advance instead of
                // retrying.
                groupSub.retryCount = 2;
                LogUtil.d(TAG, "old fail task exist no try again");
            }
            if (eleAdr == -1) {
                LogUtil.d(TAG, "eleAdr error");
                groupSub.retryCount = 2;
                updateDeviceResult(false, Error.MESH_ERROR_1.getCode());
            } else {
                isSuc = MeshService.getInstance().
                        setSubscription(groupSub.subType, groupSub.meshAddress, eleAdr,
                                groupSub.groupAddress, SigMeshModel.SIG_MD_G_ONOFF_S.modelId, true, TAG_CMD);
                if (!isSuc) {
                    LogUtil.d(TAG, "group sub is fail count " + groupSub.retryCount);

                    // MESH_ERROR_7 makes updateDeviceResult wait the full send timeout before the
                    // next attempt.
                    updateDeviceResult(false, Error.MESH_ERROR_7.getCode());
                }
            }
        } else {
            if (subList != null && subList.size() < subIndex) {
                // Clears any pending timeout or start message so nothing stale fires after
                // completion.
                handler.removeCallbacksAndMessages(null);
                boolean isSuc = true;

                for (GroupSubTask.GroupSub groupSub : subList) {
                    LogUtil.d(TAG, "GroupSub called with: address = " + groupSub.meshAddress + " subResult = " + groupSub.subResult);

                    if (!groupSub.subResult) {
                        isSuc = false;
                    }
                }
                if (isRun) {
                    LogUtil.d(TAG, "updateDeviceResult() called with: onConfig" + isSuc);
                    boolean finalIsSuc = isSuc;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The listener is called on a new thread rather than on the handler
                            // thread.
                            onGroupConfigListener.onConfig(subList, finalIsSuc);
                        }
                    }).start();
                }
                isRun = false;
            }
        }
    }

    private int getCurrentIndex() {
        return subIndex - 1;
    }

    private void registerConfigEvent() {
        MeshManager2.getInstance().
                addListener("com.telink.sig.mesh.EVENT_TYPE_SUB_OP_CONFIRM", this);
    }

    private static final long sendTimeout = 3 * 1000;
    private static final long sendSpace = 500;
    private static final String TAG_CMD = "TAG_CMD";
    /**
     * Limit compared against GroupSub.retryCount in updateDeviceResult.
     */
    private static final int retryMax = 2;

    @Override
    public void performed(Event<String> event) {
        if (event.getType().equals("com.telink.sig.mesh.EVENT_TYPE_SUB_OP_CONFIRM")) {
            try {
                NotificationEvent notificationEvent = (NotificationEvent) event;
                // Only payloads of two or more bytes are handled; the first byte is the device
                // status, compared against the MESH_SUCCESS code.
                if (notificationEvent.getNotificationInfo().params.length > 1) {
                    byte resultCode = notificationEvent.getNotificationInfo().params[0];
                    LogUtil.d(TAG, "updateDeviceResult() called with: EVENT_TYPE_SUB_OP_CONFIRM resultCode = " + resultCode);
                    updateDeviceResult((resultCode == Error.MESH_SUCCESS.getCode()), resultCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A malformed event, such as the wrong event class or missing notification info,
                // counts as a failure of the current entry with MESH_ERROR_15.
                updateDeviceResult(false, Error.MESH_ERROR_15.getCode());
            }
        }
    }

    public void startSubscribe(List<GroupSubTask.GroupSub> subList, GroupSubTask.OnGroupConfigListener onGroupConfigListener) {
        if (subList == null || subList.size() == 0) {
            // An empty or null list reports success at once on the caller's thread, without
            // registering for events or posting messages.
            onGroupConfigListener.onConfig(subList, true);
            return;
        }
        subIndex = 1;
        this.onGroupConfigListener = onGroupConfigListener;
        this.subList = subList;
        registerConfigEvent();

        handler.sendEmptyMessageDelayed(TASK_START, 0);
        isRun = true;
    }

    public void updateDeviceResult(boolean isSuc, int errorCode) {

        // This bound makes results that arrive after the list is exhausted do nothing.
        if (subList != null && subList.size() >= subIndex) {
            GroupSubTask.GroupSub groupSub = subList.get(getCurrentIndex());
            LogUtil.d(TAG, "updateDeviceResult() called with: meshAdr = [" + groupSub.meshAddress + "] groupAdr = " + groupSub.groupAddress
                    + " isSuc = " + isSuc + " errorCode = " + errorCode);

            groupSub.subResult = isSuc;
            groupSub.errorCode = errorCode;
            // if the result is failure and the retry count don't more than upper limit ,continue
            if (isSuc || groupSub.retryCount >= retryMax || errorCode == Error.MESH_ERROR_5.getCode()) {
                // Advances on success, on MESH_ERROR_5, or once retryCount reaches retryMax; if
                // retryCount starts at 0, an entry gets up to three attempts (0 to 1, 1 to 2, then
                // advance).
                subIndex++;
                handler.removeMessages(TASK_TIMEOUT);
            } else {
                groupSub.retryCount++;
            }
            // A failed local send waits sendTimeout (3000 ms) before the next TASK_START; every
            // other outcome, retries included, continues after sendSpace (500 ms).
            if (errorCode == Error.MESH_ERROR_7.getCode()) {
                handler.removeMessages(TASK_TIMEOUT);
                handler.sendEmptyMessageDelayed(TASK_START, sendTimeout);
            } else {
                handler.sendEmptyMessageDelayed(TASK_START, sendSpace);
            }
        }
    }

    /**
     * Replaces the mesh used for element address lookups in later configNext calls.
     */
    public void updateMesh(Mesh mesh) {
        this.mMesh = mesh;
    }

}
