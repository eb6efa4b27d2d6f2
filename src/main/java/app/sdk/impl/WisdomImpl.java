/*
 * Connects the wisdom interface to the HttpManager singleton for storage and queries and to
 * ListenerManager for status listeners, returning results through callbacks. executeWisdom is the
 * one method with its own logic. It builds an event command for the wisdom's own wid and for each
 * id in its comma-separated bind list. It then runs on the SmartSdk executor for retryCount
 * rounds, publishing each command over MQTT in the first round only and broadcasting it over UDP
 * in every round, with a 100 ms pause after each device.
 */
package app.sdk.impl;

import android.text.TextUtils;

import app.sdk.SmartSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.IWisdom;
import com.dradafen.sdk.wisdom.OnWisdomStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomTimingStatusListener;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.AutoMesh;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTimeInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.command.DeviceCmdBuilder;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.udp.UdpClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WisdomImpl implements IWisdom {
    /**
     * Sets the number of rounds in executeWisdom. At 3, each device gets one MQTT publish and
     * three UDP broadcasts. The field is neither final nor private, so changing it alters every
     * later execution on this instance.
     */
    int retryCount = 3;
    @Override
    public void addWisdom(WisdomModel wisdomModel, ResultCallBack<WisdomModel> callBack) {
        // Adding a wisdom returns the saved WisdomModel through the typed callback. The update
        // below uses an untyped callback.
        HttpManager.getInstance().saveWisdomModel(wisdomModel, callBack);
    }

    @Override
    public void updateWisdom(WisdomModel wisdomModel, ResultCallBack callBack) {
        HttpManager.getInstance().saveWisdom(wisdomModel, callBack);
    }

    @Override
    public void switchWisdom(long wid, boolean isAction, ResultCallBack callBack) {
        // The isAction flag is passed straight through as the enabled state.
        HttpManager.getInstance().setMeshEnabled(wid, isAction, callBack);
    }

    @Override
    public void deleteWisdom(long wid, ResultCallBack callBack) {
        HttpManager.getInstance().removeHome(wid, callBack);

    }

    @Override
    public void updateWisdomName(long wid, String wisdomName, ResultCallBack callBack) {
        HttpManager.getInstance().updateRoomIcon(wid, wisdomName, callBack );

    }

    @Override
    public void updateWisdomSupportHomePage(long wid, String supportHome, int homeId, ResultCallBack callBack) {
        HttpManager.getInstance().updateRoomSort(wid, supportHome, homeId ,callBack);

    }

    @Override
    public void getWisdomList(QueryWisdomParameter parameter, ResultCallBack<List<WisdomModel>> callBack) {
        // The query parameter object goes to HttpManager unchanged, with any filtering left to the
        // request.
        HttpManager.getInstance().getWisdomList(parameter, callBack);
    }

    @Override
    public void addMeshWisdom(AutoMesh meshWisdom, ResultCallBack callBack) {
        HttpManager.getInstance().saveAutoMesh(meshWisdom, callBack);

    }

    @Override
    public void getMeshWisdomList(int homeid, ResultCallBack<List<AutoMesh>> callBack) {
        HttpManager.getInstance().getAutoMeshList(homeid, callBack);
    }

    @Override
    public void getAutoGroupDeviceList(long did, int proid, ResultCallBack<List<WisdomImplement>> callBack) {
        HttpManager.getInstance().getWisdomImplements(did, proid, callBack);

    }

    @Override
    public void getWisdomTimingList(int wid, ResultCallBack<List<WisdomTimeInfo>> callBack) {
        HttpManager.getInstance().getWisdomTimeInfoList(wid, callBack);

    }

    @Override
    public void addWisdomTiming(int wid, int effectType, String effectTime, ResultCallBack<String> callBack) {
        HttpManager.getInstance().updateWisdom(wid, effectType, effectTime, callBack);

    }

    @Override
    public void updateWisdomTiming(int id, int effectType, String effectTime, ResultCallBack<Boolean> callBack) {
        HttpManager.getInstance().setBooleanState(id, effectType, effectTime, callBack);
    }

    @Override
    public void deleteWisdomTiming(int id, ResultCallBack<Boolean> callBack) {
        // Deleting a wisdom timing forwards the id to checkDeviceBound and reports through the
        // Boolean callback.
        HttpManager.getInstance().checkDeviceBound(id, callBack);

    }

    @Override
    public void changeWisdomTimingStatus(int id, int open, ResultCallBack<Boolean> callBack) {
        HttpManager.getInstance().setWisdomStatus(id, open, callBack);
    }

    @Override
    public void registerWisdomStatusListener(OnWisdomStatusListener onWisdomStatusListener) {
        ListenerManager.getInstance().addListener(OnWisdomStatusListener.class, onWisdomStatusListener);
    }

    @Override
    public void unRegisterWisdomStatusListener(OnWisdomStatusListener onWisdomStatusListener) {
        ListenerManager.getInstance().removeListener(OnWisdomStatusListener.class, onWisdomStatusListener);
    }

    @Override
    public void registerWisdomTimingStatusListener(OnWisdomTimingStatusListener wisdomTimingStatusListener) {
        ListenerManager.getInstance().addListener(OnWisdomTimingStatusListener.class, wisdomTimingStatusListener);

    }

    @Override
    public void unRegisterWisdomTimingStatusListener(OnWisdomTimingStatusListener wisdomTimingStatusListener) {
        ListenerManager.getInstance().removeListener(OnWisdomTimingStatusListener.class, wisdomTimingStatusListener);
    }

    @Override
    public void executeWisdom(WisdomModel wisdomModel) {
        // The null check runs on the caller's thread and only logs. executeWisdom takes no
        // callback, so a caller never learns whether an execution failed.
        if (wisdomModel == null){
            LogUtil.e("WisdomImpl" , "executeWisdom: wisdomModel为null"  );
            return;
        }
        // The work moves to the SDK executor so the sleeps do not block the caller. For example,
        // two bound ids give three devices, and over three rounds that is nine 100 ms pauses,
        // about 900 ms.
        SmartSdk.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String wids = wisdomModel.getWisdom().getBindWids();
                    long[] idArr;
                    Map<Long, String> cmds = new HashMap<>();
                    // TextUtils.isEmpty is true for both null and the empty string, and in either
                    // case only the wisdom's own wid is targeted.
                    if (TextUtils.isEmpty(wids)){
                        idArr = new long[1];
                        idArr[0] = wisdomModel.getWisdom().getWid();
                        String cmd0 = DeviceCmdBuilder.buildEvent(idArr[0], wisdomModel.getWisdom().getUserId());//要控制的设备命令
                        cmds.put(idArr[0], cmd0);
                    }else{
                        // For example, "12,34" splits into two entries, so idArr becomes [wid, 12,
                        // 34]. Slot 0 is always the wisdom's own wid, which shifts each bound id
                        // up by one.
                        String[] strings = wids.split(",");
                        idArr = new long[strings.length + 1];
                        idArr[0] = wisdomModel.getWisdom().getWid();
                        String cmd0 = DeviceCmdBuilder
                                .buildEvent(idArr[0], wisdomModel.getWisdom().getUserId());//要控制的设备命令
                        cmds.put(idArr[0], cmd0);
                        for (int i = 0; i < strings.length; i++) {
                            // A blank or malformed entry, such as "12,,34" or " 34", throws
                            // NumberFormatException here. All commands are built before any send,
                            // so such an entry aborts the run before anything is sent. Trailing
                            // empty entries are dropped by split and do no harm.
                            idArr[i+1] = Long.parseLong(strings[i]);
                            String cmdi = DeviceCmdBuilder.buildEvent(idArr[i+1], wisdomModel.getWisdom().getUserId());//要控制的设备命令
                            // The map is keyed by device id, so a repeated id keeps one command.
                            // idArr still holds both copies, so that device is sent to twice per
                            // round.
                            cmds.put(idArr[i+1], cmdi);
                        }

                    }
                    // send over MQTT once, broadcast over UDP on every round
                    for (int i = 0; i < retryCount; i++) {
                        for (long did : idArr) {
                            String cmd = cmds.get(did);
                            // A device with an empty command is skipped for sending, but the pause
                            // after it still runs.
                            if (!TextUtils.isEmpty(cmd)){
                                if (i == 0){
                                    // Only round 0 publishes over MQTT. Later rounds repeat the
                                    // UDP broadcast alone.
                                    MqttManager.getInstance().publishAuto2(did, cmd);
                                }
                                // A new UdpClient is created for each send. The byte length is
                                // taken from a second getBytes call using the same default
                                // encoding, so it matches the payload.
                                new UdpClient(0)
                                        .send2(13860, "255.255.255.255", cmd.getBytes(), cmd.getBytes().length);
                            }
                            try {
                                // The pause runs after every device in every round. An interrupt
                                // is only printed, so the remaining rounds continue.
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();;
                            }
                        }

                    }


                } catch (Exception e) {
                    // Any failure while building or sending ends this execution, and the error is
                    // only printed.
                    e.printStackTrace();
                }
            }
        });

    }
}
