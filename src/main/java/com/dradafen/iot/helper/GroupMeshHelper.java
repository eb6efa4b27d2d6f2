/*
 * Singleton helper that extends BaseMeshHelper for groups and reports control mode 1, the number
 * ControlModelFactory uses to build a GroupControlModel. Its controlOnOff2 sends the command
 * through the base class. It then saves the on/off flag in MMKV under the group's key and posts
 * NetworkEvent 80002, carrying the group id, on the default EventBus. setOnOff looks the group up
 * in the SYSdk cache before mapping "onoff0" and "onoff1". setCustomScene unpacks a CustomScene
 * into setGroupCustomSceneHsls.
 */
package com.dradafen.iot.helper;

import android.os.Handler;
import android.os.Looper;

import com.lorretra.applib.utils.MMKVUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.NetworkEvent;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.model.GroupModel;

import org.greenrobot.eventbus.EventBus;

public class GroupMeshHelper extends BaseMeshHelper {

    private static volatile GroupMeshHelper instance = null;

    public static GroupMeshHelper getInstance() {

        if (instance == null) {
            synchronized (GroupMeshHelper.class) {
                if (instance == null) {
                    instance = new GroupMeshHelper();

                }
            }
        }
        return instance;
    }

    /**
     * When AppHelper.isSykjBrand() is true, the inherited transition and scene-time defaults
     * become 5, as in BleDeviceHelper.
     */
    public GroupMeshHelper() {
        new Handler(Looper.getMainLooper());
        if (AppHelper.isSykjBrand()) {
            defaultTransition = 5;
            defaultSceneTime = 5;
        }
    }


    /**
     * The MMKV write and the event follow the super call whatever resultCallBack is told, so the
     * stored flag reflects the request rather than a confirmed result.
     */
    @Override
    public void controlOnOff2(int modelId, boolean isOn, ResultCallBack resultCallBack) {
        super.controlOnOff2(modelId, isOn, resultCallBack);
        MMKVUtils.put("device_mmkv_key", CommonUtil.getGroupOnOffKey(modelId), isOn);
        EventMsg event = new NetworkEvent(80002);
        event.setObject(modelId);
        EventBus.getDefault().post(event);

    }

    /**
     * Throws NullPointerException when scene or its getScene_parms() is null.
     */
    public void setCustomScene(int modelId, CustomScene scene, ResultCallBack callBack) {
        setGroupCustomSceneHsls(modelId, scene.getScene(), scene.getScene_parms().getLightness(), scene.getScene_parms().getSaturation(),
                scene.getScene_parms().getSpeed(), scene.getScene_parms().getHsls(), callBack);
    }

    /**
     * Same rules as BleDeviceHelper.setOnOff: an unknown cmd or a missing group does nothing, and
     * exceptions are caught and printed.
     */
    public void setOnOff(int modelId, String cmd, ResultCallBack callBack) {
        try {
            GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(modelId);
            if (groupModel == null) {
                return;
            }
            AppHelper.getDeviceManifest2(groupModel.getGroupPid());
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
        return 1;
    }

}
