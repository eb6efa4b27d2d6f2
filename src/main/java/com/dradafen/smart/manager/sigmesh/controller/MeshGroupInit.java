/*
 * Sends one group-setup command per device through MeshCommandManager, all at once, and gathers
 * the outcomes in the same GroupInit entries. Each command's callback records success or failure
 * at its entry's position through updateResult. updateResult counts the reports in subIndex and
 * hands the whole list to the listener after the last one. An entry that succeeds also has its
 * group address list copied onto the matching device record of the current Mesh.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.sigmesh.telink.Mesh;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.model.DeviceInfo;

import java.util.List;

public class MeshGroupInit implements EventListener<String> {
    private static final String TAG = "MeshGroupInit";

    /**
     * One device's request and its outcome; result stays false until that device's command reports
     * success.
     */
    public static class GroupInit {
        public int meshAddress;
        public List<Integer> groupAddressList;
        public boolean result;

        public GroupInit(List<Integer> groupAddressList, int meshAddress) {
            this.groupAddressList = groupAddressList;
            this.meshAddress = meshAddress;
        }

        public GroupInit() {
        }
    }

    public interface OnGroupInitListener {
        void onResult(List<MeshGroupInit.GroupInit> groupInitList);
    }

    private Mesh mMesh;

    private int subIndex;

    private List<GroupInit> initList;

    private OnGroupInitListener mListener;

    private boolean isRun;

    public MeshGroupInit(Mesh mesh) {
        mMesh = mesh;
    }

    public void startGroupInit(List<GroupInit> list, OnGroupInitListener onGroupInitListener) {
        // A null or empty list goes straight back to the listener, with nothing sent and no stored
        // state changed.
        if (list == null || list.size() == 0) {
            onGroupInitListener.onResult(list);
            return;
        }
        subIndex = 1;
        mListener = onGroupInitListener;
        initList = list;
        isRun = true;
        for (int i = 0; i < list.size(); i++) {
            final GroupInit groupInit = list.get(i);
            // The loop index is captured so each callback writes to its own entry, whatever order
            // the replies arrive in.
            final int index = i;
            MeshCommandManager.getInstance().groupInit(groupInit.meshAddress, groupInit.groupAddressList, new ResultCallBack() {
                @Override
                public void onError(String code, String error) {
                    LogUtil.d(TAG, "groupInit() called with onError : code = [" + code + "], error = [" + error + "]");
                    updateResult(index, false);
                }

                @Override
                public void onSuccess(Object data) {
                    LogUtil.d(TAG, "groupInit() called with onSuccess");
                    updateResult(index, true);
                    DeviceInfo info = mMesh.getDeviceByMeshAddress(groupInit.meshAddress);
                    // This runs after updateResult, so on the last reply the listener is called
                    // before this device's subList is set.
                    info.subList = groupInit.groupAddressList;
                }
            });
        }
    }

    public void updateMesh(Mesh mesh) {
        mMesh = mesh;
    }

    @Override
    public void performed(Event<String> event) {
    }

    /**
     * The listener is notified once every entry in the list has reported, counted by subIndex.
     * An index past the end is ignored.
     */
    public void updateResult(int index, boolean result) {
        if (index < initList.size()) {
            initList.get(index).result = result;
            // The post-increment compares the old value. With three entries the reports see 1, 2
            // and 3, and only the third equals the size 3 and notifies.
            if (subIndex++ == initList.size()) {
                mListener.onResult(initList);
            }
        }
    }
}
