/*
 * Shows the devices that may become the trigger of an automation, either for one room or, with
 * room id 0, for all rooms. A tap on a device becomes a saved WisdomCondition. Cards come from
 * loadCards, which drops devices already used as an implement, wireless switches and 8-key panels
 * whose first four keys all have type 1. A tap either saves a fixed condition, opens a selection
 * activity whose result returns through onActivityResult, or walks one or two command dialogs.
 * Each finishing path saves the condition, stores the host activity's constraint type when it is
 * nonzero, and opens NewAutoEditActivity. A message whose what is 22232 makes the fragment reload
 * its cards.
 */
package com.dradafen.iot.view.auto.condition.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.manifest.sensor.HumiditySensorManifest;
import com.dradafen.iot.manifest.sensor.IlluminationSensorManifest;
import com.dradafen.iot.manifest.sensor.SoSSensorManifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch2Manifest;
import com.dradafen.iot.manifest.switchs.WirelessSwitch3Manifest;
import com.dradafen.iot.ui.dialog.AlertCmdDialog;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.auto.condition.ConditionActivity;
import com.dradafen.iot.view.auto.condition.LuminationSensorConActivity;
import com.dradafen.iot.view.auto.condition.SmartScreenConditionSelectActivity;
import com.dradafen.iot.view.auto.condition.adapter.ConditionDeviceFragmentAdapter;
import com.dradafen.iot.view.base.BaseEventFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConditionDeviceListFragment extends BaseEventFragment {

    /**
     * Bound by ButterKnife in createView; initData needs it to be set.
     */
    RecyclerView rvDevice;

    /**
     * Read from the fragment_room_id argument in createView; 0 selects the all-devices list.
     */
    private int roomId;
    private List<CardBean> cards = new ArrayList<>();
    private ConditionDeviceFragmentAdapter deviceAdapter;
    Unbinder unbinder;
    /**
     * Set in onAttach when the host is a ConditionActivity; every save path reads its constraint
     * type.
     */
    private ConditionActivity conditionActivity;

    @Override
    protected void initViews() {

        // 点击设备
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppHelper.notifyRefresh();

                final CardBean bean = (CardBean) deviceAdapter.getItem(position);
                if (bean == null) {
                    return;
                }

                // The adapter recomputes cardCheck from the saved condition ids on the next bind,
                // so this flag does not last on its own.
                bean.cardCheck = true;
                final DeviceModel deviceModel = bean.deviceModel;
                if (deviceModel == null) {
                    return;
                }

                // 生成联动对象
                BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(deviceModel.getProductId());
                if (deviceManifest instanceof SoSSensorManifest) {
                    // SOS sensors need no choice: the first command condition model of the
                    // manifest becomes the condition directly.
                    CmdConditionModel cmdConditionModel = (CmdConditionModel) deviceManifest.getCmdConditionModels().get(0);
                    WisdomCondition wisdomCondition = new WisdomCondition(2, deviceModel.getDeviceId(), cmdConditionModel.getConditionAppointment(), cmdConditionModel.getCmdName(), cmdConditionModel.getCmdValue());
                    wisdomCondition.setPid(deviceModel.getProductId());
                    WisdomDataManager.getInstance().saveCondition(wisdomCondition);
                    int constraintType = conditionActivity.getConstraintType(); //设置执行条件和联动约束
                    if (constraintType != 0) {
                        WisdomDataManager.getInstance().saveConstraintType(constraintType);
                    }
                    openActivity(NewAutoEditActivity.class);
                    EventBus.getDefault().post(CommonUtil.createColorHolder(22233));
                    return;
                }


                //光感传感器
                if (deviceManifest instanceof IlluminationSensorManifest) {
                    // The choice is made in a separate activity; its result arrives in
                    // onActivityResult under request code 1002 and is saved there.
                    Intent intent = new Intent(getActivity(), LuminationSensorConActivity.class);
                    intent.putExtra("deviceId", deviceModel.getDeviceId());
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 1002);
                    return;
                }

                // Generic path: the dialog is opened for this product and device and calls back
                // with the chosen command, which is cast to CmdConditionModel.
                AlertCmdDialog dialog = new AlertCmdDialog(getActivity(), "", deviceModel.getProductId(), 0, deviceModel.getDeviceId(), (dialog1, type, cmdModel) -> {
                    CmdConditionModel cmdConditionModel = (CmdConditionModel) cmdModel;
                    // hasNextPage means the chosen command needs a further choice before it can
                    // become a condition.
                    if (cmdModel.hasNextPage) {

                        // 智能屏和温湿度传感器进入条件选择页面
                        if ((deviceManifest instanceof SmartScreenManifest) || (deviceManifest instanceof HumiditySensorManifest)) {
                            Intent intent = new Intent(getActivity(), SmartScreenConditionSelectActivity.class);
                            intent.putExtra("deviceId", deviceModel.getDeviceId());
                            intent.putExtra("type", type);
                            startActivityForResult(intent, 1002);
                            return;
                        }

                        // The second dialog supplies the rest. The condition takes its command
                        // name from the first pick, but its appointment and value from this one.
                        // For example, a first pick with name N and a second with appointment A
                        // and value V save the condition (A, N, V) in constructor order.
                        AlertCmdDialog dialog2 = new AlertCmdDialog(getActivity(), "", "", 10, (dialog22, child, cmdModel1) -> {
                            CmdConditionModel cmdConditionModel1 = (CmdConditionModel) cmdModel1;
                            WisdomCondition wisdomCondition1 = new WisdomCondition(2, deviceModel.getDeviceId(), cmdConditionModel1.getConditionAppointment(), cmdModel.getCmdName(), cmdModel1.getCmdValue());
                            wisdomCondition1.setPid(deviceModel.getProductId());
                            WisdomDataManager.getInstance().saveCondition(wisdomCondition1);
                            int constraintType = conditionActivity.getConstraintType();
                            if (constraintType != 0) {
                                WisdomDataManager.getInstance().saveConstraintType(constraintType);
                            }
                            openActivity(NewAutoEditActivity.class);
                            EventBus.getDefault().post(CommonUtil.createColorHolder(22233));
                        });
                        dialog2.show();
                    } else {
                        // No further page: the chosen model supplies the appointment, name and
                        // value as they are.
                        WisdomCondition wisdomCondition = new WisdomCondition(2, deviceModel.getDeviceId(), cmdConditionModel.getConditionAppointment(), cmdModel.getCmdName(), cmdModel.getCmdValue());
                        wisdomCondition.setPid(deviceModel.getProductId());
                        WisdomDataManager.getInstance().saveCondition(wisdomCondition);
                        int constraintType = conditionActivity.getConstraintType();
                        if (constraintType != 0) {
                            WisdomDataManager.getInstance().saveConstraintType(constraintType);
                        }
                        openActivity(NewAutoEditActivity.class);
                        EventBus.getDefault().post(CommonUtil.createColorHolder(22233));
                    }
                });
                dialog.show();
                // Posted as soon as the dialog opens, before any choice is made.
                EventBus.getDefault().post(CommonUtil.createColorHolder(22232));
            }
        });
    }

    @Override
    protected void initData() {

        // The adapter is built around this list, so it has to be loaded first.
        cards = loadCards(roomId);
        deviceAdapter = new ConditionDeviceFragmentAdapter(cards);
        deviceAdapter.setHasStableIds(true);
        deviceAdapter.openLoadAnimation();
        rvDevice.setAdapter(deviceAdapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(getContext()));

        // Inflated with no parent; the adapter shows it when cards is empty, for example in a room
        // whose devices were all filtered out.
        View view = LayoutInflater.from(App.getInstance()).inflate(R.layout.base_layout_empty, null);
        deviceAdapter.setEmptyView(view);
        // RecyclerView item 闪烁
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Replaces the whole list, so devices removed from the cache or newly used as implements
     * disappear. Any exception is only printed, and the adapter keeps its previous list.
     */
    public void refreshDevices() {
        try {
            LogUtils.debug("DeviceListFragment", "deviceAllChange() called");
            // 更新删除过的设备
            cards = loadCards(roomId);
            deviceAdapter.setNewData(cards);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从传感器选择页面返回时的回调
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            try {
                // deviceId defaults to 0 when absent. If the cache has no device for that id, or
                // data is null, the resulting exception is printed and nothing is saved or opened.
                int deviceId = data.getIntExtra("deviceId", 0);
                String cmdAppointment = data.getStringExtra("cmdAppointment");
                String conditionName = data.getStringExtra("conditionName");
                String conditionValue = data.getStringExtra("conditionValue");
                DeviceModel selectDeviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
                WisdomCondition wisdomCondition = new WisdomCondition(2, deviceId, cmdAppointment, conditionName, conditionValue);
                wisdomCondition.setPid(selectDeviceModel.getProductId());
                WisdomDataManager.getInstance().saveCondition(wisdomCondition);
                int constraintType = conditionActivity.getConstraintType();
                if (constraintType != 0) {
                    WisdomDataManager.getInstance().saveConstraintType(constraintType);
                }
                openActivity(NewAutoEditActivity.class);
                EventBus.getDefault().post(CommonUtil.createColorHolder(22233));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that is not a ConditionActivity throws ClassCastException here; it is printed
            // and the field stays null.
            conditionActivity = (ConditionActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subscribes when the view is created, so onEventMainThread can receive refresh messages
        // while the page exists.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("DeviceListFragment", "onDestroy() called " + this + " curRid=[" + roomId + "]");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug("DeviceListFragment", "onDestroyView() called" + this);
        // Clears rvDevice through the binding; calling unbind a second time would throw
        // IllegalStateException.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        LogUtils.debug("DeviceListFragment", this + "onEventMainThread() called with: event = [" + msg + "] rid= [" + roomId + "]");
        if (msg == null) {
            return;
        }
        // Only 22232 triggers a reload; initViews posts a holder built from that value when a
        // command dialog opens.
        if (msg.what == 22232) {
            refreshDevices();
        }
    }


    /**
     * Both values are kept in the fragment's arguments, which Android restores when it recreates a
     * fragment. The pager reads fragment_room_id back for both item ids and titles.
     */
    public static ConditionDeviceListFragment newInstance(int rid, int roomIndex) {
        LogUtils.debug("DeviceListFragment", "newInstance() called with: rid = [" + rid + "], index = [" + roomIndex + "]");

        ConditionDeviceListFragment listFragment = new ConditionDeviceListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("fragment_room_id", rid);
        bundle.putInt("fragment_room_index", roomIndex);
        listFragment.setArguments(bundle);

        return listFragment;
    }


    /**
     * 获取设备列表
     */
    public List<CardBean> loadCards(int cRoomId) {
        List<CardBean> cards = new ArrayList<>();
        List<DeviceModel> deviceList;
        // Room 0 takes every condition device; any other id limits the list to that room in the
        // current home.
        if (cRoomId == 0) {
            deviceList = AppHelper.getConditionDevices();
        } else {
            deviceList = AppHelper.getConditionDevicesInRoom(SYSdk.getCacheInstance().getCurrentHomeId(), cRoomId);
        }
        if (deviceList != null && deviceList.size() > 0) {
            for (DeviceModel model : deviceList) {
                if (model == null) {
                    continue;
                }

                // A device that is already an implement cannot also be the trigger, so it is
                // skipped.
                List<WisdomImplement> implementList = WisdomDataManager.getInstance().getImplements();
                boolean isImplement = false;
                for (int i = 0; i < implementList.size(); i ++){
                    int id = implementList.get(i).getId();

                    //判断是设备还是分组
                    if (implementList.get(i).getImplementType() == 2){
                        if (id == model.getDeviceId()){
                            isImplement = true;
                        }
                    }else {
                        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(id);
                        int deviceId = model.getDeviceId();
                        List<Integer> deviceIds = AppHelper.getGroupDeviceIds(groupModel);
                        if (deviceIds.contains(deviceId)){
                            isImplement = true;
                        }
                    }

                    // Stops at the first match, since one match is enough to exclude the device.
                    if (isImplement){
                        break;
                    }
                }

                if (isImplement){
                    continue;
                }

                AbstractDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(model.getProductId());
                if (deviceManifest instanceof WallPanel8KeyManifest) {
                    // 8键面板前4个按键类型都为1时不可选
                    DeviceState deviceState = DeviceState.getDeviceState(model);
                    // Only keys 0 to 3 are read; a panel with any of those four not of type 1
                    // stays selectable.
                    int[] onOffKeys = deviceState.getKeyTypes(0, 1, 2, 3);
                    if (onOffKeys[0] == 1 && onOffKeys[1] == 1 && onOffKeys[2] == 1 && onOffKeys[3] == 1) {
                        continue;
                    }

                }
                if (deviceManifest instanceof WirelessSwitch2Manifest || deviceManifest instanceof WirelessSwitch3Manifest) {
                    // 无线开关不作为条件设备
                    continue;
                }
                // Stores the room name on the model, then wraps it in a card with this page's room
                // id and card type 0, the only type the adapter lays out.
                model.setRoomName(AppHelper.getRoomName(model.getRoomId()));
                cards.add(new CardBean(model, cRoomId, 0));
            }
        }
        // Only the all-devices page is sorted, using CardBean's own ordering; if the sort throws,
        // the cards keep their load order.
        if(cRoomId == 0) {
            try {
                Collections.sort(cards);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        LogUtils.debug("DeviceListFragment", "loadDeviceList() end called rid=" + cRoomId);
        return cards;
    }




    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // The room id comes from the arguments; without arguments it stays at its default 0, the
        // all-devices list.
        rootView = inflater.inflate(R.layout.fragment_condition_device_list, container, false);
        Bundle bundle = getArguments();

        if (bundle != null) {
            roomId = bundle.getInt("fragment_room_id", 0);
            LogUtils.debug("DeviceListFragment", "initView() called with: curRid = [" + roomId + "]");
        }

        // Binding fills rvDevice, and the returned Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
}
