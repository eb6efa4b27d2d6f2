/*
 * Holds the automation that the user is building or editing, and sends automation requests. The
 * draft condition and the draft actions are serialized with Gson and stored through SPUtil under
 * fixed keys. The save* and putConditionClick methods write them, and getConditionData,
 * getExecuteData and getAutoAdd read them back into request beans. clearData resets the draft. The
 * list of automations from the server is kept in memory by initData and searched by id in the
 * getAuto* helpers. Delete and on/off requests go through Retrofit with the stored user token.
 * executeClickAuto triggers an automation at once, by UDP broadcast and by MQTT.
 */
package com.dradafen.iot.manager.auto;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.ToastUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.iot.data.bean.AutoDevice;
import com.dradafen.iot.data.bean.ConditionBean;
import com.dradafen.iot.data.bean.ConditionDevice;
import com.dradafen.iot.data.bean.ConditionTimer;
import com.dradafen.iot.data.request.AutoAdd;
import com.dradafen.iot.data.result.AutoInfo;
import com.dradafen.iot.data.result.WisdomConditionsBean;
import com.dradafen.iot.data.result.WisdomImplementsBean;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.mqtt.MQTTManager;
import com.dradafen.iot.manager.protocol.device.JsonBaseDevice;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.manager.socket.UdpClient;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoManager {
    private static final String TAG = "AutoManager";
    private volatile static AutoManager instance = null;
    private AutoManager() {
    }
    /**
     * Fully qualified name of the page class that handles a command click; it lives only in
     * memory, so clearData does not reset it.
     */
    private String cmdDestClass = null;//控制点击的页面
    public static AutoManager getInstance() {
        if (instance == null) {
            synchronized (AutoManager.class) {
                if (instance == null) {
                    instance = new AutoManager();
                }
            }
        }
        return instance;
    }


    /**
     * Server list of automations set by initData; the lookups return their defaults until it has
     * been set.
     */
    private List<AutoInfo> autoList;
    /**
     * Stores only the first condition. Type 1 stores a bare bean. Type 2 stores the device, room
     * and command, with a label from the condition commands (type 0). For any other type the bean
     * stays null and no state is set. An empty or null list writes nothing, so the previous draft
     * condition stays.
     */
    public void saveConditionData(List<WisdomConditionsBean> conditions) {
        //目前仅支持一个条件
        if (conditions!=null&&conditions.size()>0){
            WisdomConditionsBean condition = conditions.get(0);
            int conditionType = condition.getConditionType();
            ConditionBean conditionBean= null;
            switch (conditionType) {
                case 1:
                    conditionBean = new ConditionBean<ConditionDevice>(1);
                    break;
                case 2:
                    int id = condition.getId();
                    String pid = condition.getPid();
                    String deviceName = condition.getDeviceName();
                    String roomName = condition.getRoomName();
                    String cmdId = condition.getCmdId();
                    String cmdName = AutoCmdManager.getInstance().getCmdString(pid, 0, cmdId);
                    ConditionDevice data = new ConditionDevice(cmdId, id, cmdName, deviceName, roomName);
                    data.setPid(pid);
                    conditionBean = new ConditionBean<ConditionDevice>(2, data);
                    break;
                default:
                    break;
            }
            if (conditionBean != null) {
                conditionBean.setState(condition.getConditionStatus());
            }
            // The stored JSON carries the "type" field that getCurConditionType and
            // getConditionData read back first.
            SPUtil.put(App.getApp(), "data_condition_data", new Gson().toJson(conditionBean));
        }
    }

    /**
     * Always overwrites the stored actions, writing an empty list when executes is null or empty.
     * Each action is marked checked, so getExecuteData includes all of them.
     */
    public void saveExecuteData(List<WisdomImplementsBean> executes){
        List<AutoDevice> list = new ArrayList<>();
        if (executes != null && executes.size() > 0) {
            for (WisdomImplementsBean execute :executes) {
                AutoDevice device = new AutoDevice();
                device.setCmdId(execute.getCmdId());
                device.setDid(execute.getId());
                device.setPid(execute.getPid());
                device.setState(execute.getImplementStatus());//状态值
                device.setDeviceName(execute.getDeviceName());
                device.setRoomName(execute.getRoomName());
                device.setCheck(true);
                list.add(device);
            }
        }
        SPUtil.put(App.getApp(), "data_execute_data", new Gson().toJson(list));
    }

    /**
     * 删除自动化
     */
    public void removeAuto(long id, RequestCallback requestCallback) {
        // The request runs asynchronously through enqueue, and the result arrives in the callback;
        // an empty token is sent when none is stored.
        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        RetrofitHelper.getInstance().getService().deleteAuto(RequestBodyManager.deleteAuto(token, id)).enqueue(requestCallback);
    }

    public void setAutoOnOff(long id, boolean onOff, RequestCallback requestCallback) {
        String token = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        RetrofitHelper.getInstance().getService().setAutoOnOff(RequestBodyManager.setAutoOnOff(token, id, onOff)).enqueue(requestCallback);
    }


    public void initData(List<AutoInfo> body) {
        autoList = body;
    }

    /**
     * Removes only the stored draft keys; autoList and cmdDestClass in memory are kept.
     */
    public void clearData() {
        SPUtil.remove(App.getApp(),"data_condition_data");
        SPUtil.remove(App.getApp(),"data_execute_data");
        SPUtil.remove(App.getApp(), "data_auto_dest_device_class");
    }

    /**
     * Replaces any stored condition with a bare type-1 bean, which getConditionData later turns
     * into an "equal" condition on the user id.
     */
    public void putConditionClick() {
        ConditionBean<ConditionDevice> conditionBean = new ConditionBean<>(1);
        SPUtil.put(App.getApp(),"data_condition_data",new Gson().toJson(conditionBean));
    }

    /**
     * Defaults when the id is not in autoList: an empty title here, 0 for getAutoSupportHomePage
     * and 1 for getAutoType.
     */
    public String getAutoTitle(long autoId) {
        AutoInfo autoInfo = getAuto(autoId);
        if (autoInfo!=null){
            return autoInfo.getWisdom().getWisdomName();
        }
        return "";
    }

    public int getAutoSupportHomePage(long autoId) {
        AutoInfo autoInfo = getAuto(autoId);
        if (autoInfo!=null){
            return autoInfo.getWisdom().getSupportHomePage();
        }
        return 0;
    }

    public int getAutoType(long autoId) {
        AutoInfo autoInfo = getAuto(autoId);
        if (autoInfo!=null){
            return autoInfo.getWisdom().getWisdomType();
        }
        return 1;
    }

    /**
     * Linear search over the cached list, matching the automation's wid against autoId.
     */
    public AutoInfo getAuto(long autoId) {
        if (autoList != null) {
            for (AutoInfo autoInfo : autoList) {
                if (autoInfo.getWisdom().getWid() == autoId) {
                    return  autoInfo;
                }
            }
        }
        return null;
    }


    /**
     * Reads only the "type" field of the stored condition; returns -1 when nothing is stored or
     * the text can't be parsed as JSON with that field.
     */
    public int getCurConditionType() {
        String conditionData = (String) SPUtil.get(App.getApp(), "data_condition_data", "");
        LogUtil.d(TAG, "getCurConditionType() called ="+conditionData);
        try {
            if (TextUtils.isEmpty(conditionData)) {
                return -1;
            }
            JSONObject jsonObject = new JSONObject(conditionData);
            return jsonObject.getInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 获取当前设置的条件
     */

    public ConditionBean<ConditionDevice> getCurConditionDevice() {
        String type = (String) SPUtil.get(App.getApp(),"data_condition_data","");
        Type jsonType = new TypeToken<ConditionBean<ConditionDevice>>(){}.getType();
        ConditionBean<ConditionDevice> fromJson = new Gson().fromJson(type, jsonType);
        return fromJson;
    }

    /**
     * Returns -1 when there is no stored condition or it carries no device data, for example a
     * bare type-1 bean.
     */
    public int getConditionDid() {
        ConditionBean<ConditionDevice> curConditionDevice = AutoManager.getInstance().getCurConditionDevice();
        if (curConditionDevice!=null){
            if (curConditionDevice.getData()!=null){
                return curConditionDevice.getData().getDeviceId();
            }
        }
        return  -1;
    }
    //剥离控制的页面
    public void setAutoCmdDestClass(String destClass){
        cmdDestClass = destClass;
    }
    /**
     * Loads the stored class name by reflection; a blank name or a class that can't be found gives
     * null.
     */
    public Class<?> getAutoCmdDestClass() {

        if (cmdDestClass!=null&&!cmdDestClass.isEmpty()){
            try {
                return Class.forName(cmdDestClass);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return  null;
    }

    /**
     * 获得当前条件
     */
    public List<AutoAdd.WisdomConditionDTOListBean> getConditionData() {
        String s = (String) SPUtil.get(App.getApp(), "data_condition_data", "");
        List<AutoAdd.WisdomConditionDTOListBean> wisdomConditionDTOList = new ArrayList<>();
        AutoAdd.WisdomConditionDTOListBean conditionDTO = new AutoAdd.WisdomConditionDTOListBean();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Reading the type first decides which generic bean type the full text is parsed into
            // below.
            int conditionType = jsonObject.getInt("type");
            int wid = GoodTimeSmartSDK.getInstance().getUserId();
            switch (conditionType) {
                case 1:
                    conditionDTO.setId(wid);
                    conditionDTO.setAppointment("equal");
                    break;
                case 2:
                    Type type = new TypeToken<ConditionBean<ConditionDevice>>() {
                    }.getType();
                    ConditionBean<ConditionDevice> fromJson = new Gson().fromJson(s, type);
                    int deviceId = fromJson.getData().getDeviceId();
                    String pid = DeviceDataManager.getInstance().getDeviceProductForId(deviceId);
                    String cmdId = fromJson.getData().getCmdId();
                    CmdConditionModel conditionModel = (CmdConditionModel) AutoCmdManager.getInstance().getCmdMode(pid, 0, cmdId);
                    if (conditionModel != null) {
                        conditionDTO.setConditionName(conditionModel.getConditionName());
                        conditionDTO.setConditionValue(conditionModel.getConditionValue());
                        conditionDTO.setAppointment(conditionModel.getConditionAppointment());
                        conditionDTO.setId(deviceId);
                    }
                    break;
                case 3:
                    Type timerType = new TypeToken<ConditionBean<ConditionTimer>>() {
                    }.getType();
                    ConditionBean<ConditionTimer> fromJson1 = new Gson().fromJson(s, timerType);
                    // The timer value joins repeat and time with a comma, for example repeat
                    // "1,2,3" and time "08:00" give "1,2,3,08:00".
                    String conditionValue = fromJson1.getData().getRepeatValue() + "," + fromJson1.getData().getTime();
                    conditionDTO.setConditionName("timer"); //定时设置的操作符
                    conditionDTO.setConditionValue(conditionValue);//定时设置的值
                    conditionDTO.setAppointment("equal");
                    conditionDTO.setId(wid);
                    break;
                default:
                    break;
            }
            conditionDTO.setConditionType(conditionType);
            wisdomConditionDTOList.add(conditionDTO);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return wisdomConditionDTOList;
    }
    /**
     * 获得当前动作
     * 获取是所有选择的动作
     */
    public List<AutoAdd.WisdomImplementDTOListBean> getExecuteData() {
        String s = (String) SPUtil.get(App.getApp(), "data_execute_data", "");
        List<AutoAdd.WisdomImplementDTOListBean> wisdomImplementDTOList = new ArrayList<>();
        Type jsonType = new TypeToken<List<AutoDevice>>() {
        }.getType();
        List<AutoDevice> fromJson = new Gson().fromJson(s, jsonType);
        if (fromJson == null)
            return wisdomImplementDTOList;
        for (AutoDevice autoDevice : fromJson) {
            if (autoDevice.isCheck()) {
                AutoAdd.WisdomImplementDTOListBean wisdomImplementDTOListBean = new AutoAdd.WisdomImplementDTOListBean();
                String pid = autoDevice.getPid();
                String cmdId = autoDevice.getCmdId();
                CmdExecuteModel cmdMode = (CmdExecuteModel) AutoCmdManager.getInstance().getCmdMode(pid, 1, cmdId);
                if (cmdMode != null) {
                    //设备动作
                    wisdomImplementDTOListBean.setImplementType(2);
                    wisdomImplementDTOListBean.setId(autoDevice.getDid()); //设备id
                    wisdomImplementDTOListBean.setImplementName(cmdMode.getExecuteName());
                    wisdomImplementDTOListBean.setImplementValue(cmdMode.getExecuteValue());
                    wisdomImplementDTOList.add(wisdomImplementDTOListBean);
                }
            }
        }
        return wisdomImplementDTOList;
    }

    /**
     * Reads a device id saved under its own key, defaulting to 0.
     */
    public int getDestDeviceId() {
        return  (int)SPUtil.get(App.getApp(), "data_auto_dest_device_id", 0);
    }
    /**
     * Builds the create request from the current home id and the two stored drafts; andOrRun is
     * always set to 1 here.
     */
    public AutoAdd getAutoAdd(String inputName, int wisdomType){
        int homeId = GoodTimeSmartSDK.getInstance().getHomeId();
        List<AutoAdd.WisdomConditionDTOListBean> conditionData = getConditionData();
        List<AutoAdd.WisdomImplementDTOListBean> executeData = getExecuteData();

        AutoAdd autoAdd = new  AutoAdd();
        autoAdd.setId(homeId);
        autoAdd.setName(inputName);
        autoAdd.setType(wisdomType);
        autoAdd.setAndOrRun(1);
        autoAdd.setWisdomConditionDTOList(conditionData);
        autoAdd.setWisdomImplementDTOList(executeData);
        return  autoAdd;
    }
    @NonNull
    public String getAutoHint(int supportHomePage) {
        String autoHint = "";
        if (supportHomePage == 1) {
            List<AutoAdd.WisdomImplementDTOListBean> datas = getExecuteData();
            autoHint =   getExecuteActionHint(datas);
        } else if (supportHomePage == 2 || supportHomePage == 3) {
            List<AutoAdd.WisdomConditionDTOListBean>  datas = getConditionData();
            autoHint =  getConditionActionHint(datas) +
                    App.getApp().getString(R.string.smart_name_rule)+ getExecuteActionHint(getExecuteData());
        }
        return autoHint;
    }

    @NonNull
    private String getExecuteActionHint(List<AutoAdd.WisdomImplementDTOListBean> datas) {
        String autoHint = "";
        if (datas.size() > 0) {
            AutoAdd.WisdomImplementDTOListBean wisdomImplementDTOListBean = datas.get(0);
            String cmdString = wisdomImplementDTOListBean.getImplementName() +wisdomImplementDTOListBean.getImplementValue();
            int did = wisdomImplementDTOListBean.getId();
            String pid = DeviceDataManager.getInstance().getDeviceProductForId(did);
            String cmdName = AutoCmdManager.getInstance().getCmdString(pid, 1, cmdString);
            String destHint = DeviceDataManager.getInstance().getDeviceForId(did).getDeviceName();
            autoHint = cmdName+destHint;

        }
        return autoHint;
    }
    @NonNull
    private String getConditionActionHint(List<AutoAdd.WisdomConditionDTOListBean> datas) {
        String autoHint = "";
        if (datas.size() > 0) {
            AutoAdd.WisdomConditionDTOListBean conditionDTOListBean = datas.get(0);
            // This key joins name, value and appointment in the same order as
            // CmdConditionModel.getCmdId, so it finds that model. For example "status", "1" and
            // "equal" give "status1equal".
            String cmdString = conditionDTOListBean.getConditionName() +conditionDTOListBean.getConditionValue()+
                    conditionDTOListBean.getAppointment();
            int did = conditionDTOListBean.getId();
            String pid = DeviceDataManager.getInstance().getDeviceProductForId(did);
            String cmdName =AutoCmdManager.getInstance().getCmdString(pid,0, cmdString);
            String destHint = DeviceDataManager.getInstance().getDeviceForId(did).getDeviceName();
            // For a condition, the device name comes before the command label, the reverse of the
            // action hint.
            autoHint = destHint + cmdName;
        }
        return autoHint;
    }

    /**
     * Maps condition types to automation types: 1 stays 1, while 2 (device) and 3 (timer) both
     * give 2. -1 and any other value are returned unchanged.
     */
    public int getAutoType() {
        int curConditionType = getCurConditionType();
        if (curConditionType!=-1){
            if (curConditionType==1){
                return 1;
            }else if (curConditionType==2){
                return 2;
            }else if (curConditionType==3){
                return 2;
            }
        }
        return curConditionType;
    }

    /**
     * 是否多设置没设置
     *
     * @return true   未设置
     */
    public boolean isUnSet(List<AutoDevice> autoDevices) {
        boolean isUnSet = false;
        if (autoDevices != null) {
            for (AutoDevice autoDevice : autoDevices) {
                //已选中但还没有指令表示还没设置
                if (autoDevice.isCheck() && autoDevice.getCmdId() == null) {
                    isUnSet = true;
                    break;
                }
            }
        }
        return isUnSet;
    }

    /**
     * 执行点击
     * @param id 自动化id
     */
    @Deprecated()
    public static void executeClickAuto(final long id,boolean isToast) {
        // The event is built once on the calling thread, so that the UDP task and the MQTT publish
        // send the same text.
        final String cmd = JsonBaseDevice.event(id);
        App.getApp().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG,Thread.currentThread().getName() + "正在执行。。。");
                UdpClient udpClient = new UdpClient(0);
                // Broadcast on the local network to port 13860, so that devices on the same LAN
                // can receive the trigger.
                udpClient.send(13860, "255.255.255.255", cmd.getBytes(), cmd.getBytes().length);
                // When MQTT is not really connected, the broadcast is repeated after 100 ms, since
                // UDP alone then carries the trigger.
                if (!MQTTManager.getInstance().isRealConnect()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    udpClient.send(13860, "255.255.255.255", cmd.getBytes(), cmd.getBytes().length);
                }

            }
        });
        // Runs on the calling thread right after the task is queued, so the MQTT publish doesn't
        // wait for the UDP sends.
        MQTTManager.getInstance().publishAuto(id, cmd);
        if (isToast){
            ToastUtil.showToast(App.getApp(), R.string.global_tip_send_success);
        }
    }
    /**
     * 执行点击
     * @param id 自动化id
     */
    public static void executeClickAuto(final long id,final int onOff,boolean isToast) {

        // Same delivery as the overload above, except that the event also carries the on/off
        // value.
        final String cmd = JsonBaseDevice.event(id,onOff);

        App.getApp().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG,Thread.currentThread().getName() + "正在执行。。。");
                UdpClient udpClient = new UdpClient(0);
                udpClient.send(13860, "255.255.255.255", cmd.getBytes(), cmd.getBytes().length);
                if (!MQTTManager.getInstance().isRealConnect()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    udpClient.send(13860, "255.255.255.255", cmd.getBytes(), cmd.getBytes().length);
                }

            }
        });
        MQTTManager.getInstance().publishAuto(id, cmd);
        if (isToast){
            ToastUtil.showToast(App.getApp(), R.string.global_tip_send_success);
        }
    }


    /****
     * 执行点击，提示中附带次数
     * @param id 自动化id
     */
    public static void executeClickAuto(final long id,int count) {
        final String cmd = JsonBaseDevice.event(id);
        App.getApp().getCacheThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(TAG,Thread.currentThread().getName() + "正在执行。。。");
                UdpClient udpClient = new UdpClient(0);
                udpClient.send(13860, "255.255.255.255", cmd.getBytes(), cmd.getBytes().length);
                if (!MQTTManager.getInstance().isRealConnect()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    udpClient.send(13860, "255.255.255.255", cmd.getBytes(), cmd.getBytes().length);
                }

            }
        });
        MQTTManager.getInstance().publishAuto(id, cmd);
        // Appends the count to the success text, for example count 3 adds "count=3".
        ToastUtil.showToast(App.getApp(),  App.getApp().getString(R.string.global_tip_send_success)+ "count="+count);
    }
}
