/*
 * Builds the device picker for a device automation condition. It takes the devices offered for
 * conditions and drops those marked as checked in the execute list stored in preferences. It
 * groups the rest by room and flattens them into a room header followed by that room's devices,
 * shown in a four-column grid. When the current condition is a device condition, its device is
 * marked checked and its command id is sent along when a device item is tapped. The beanList field
 * is the same list handed to the adapter, and the span lookup reads it.
 */
package com.dradafen.iot.view.auto.condition;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.base.BaseFragment;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.AutoDevice;
import com.dradafen.iot.data.bean.ConditionBean;
import com.dradafen.iot.data.bean.ConditionDevice;
import com.dradafen.iot.data.bean.ConditionDeviceBean;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.data.RoomDataManager;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.adpter.ConditionDeviceAdapter;
import com.dradafen.iot.view.auto.DeviceCmdActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**设置条件设备列表
 */
public class ConditionDeviceFragment extends BaseFragment {

    @BindView(R.id.rv_device)
    RecyclerView rvDevice;

    ConditionDeviceAdapter deviceAdapter;                       //适配器
    /**
     * Set only when AutoManager reports condition type 2; otherwise it stays null, which the click
     * handler treats as no command id.
     */
    private ConditionBean<ConditionDevice> curConditionDevice;  //当前条件信息

    List<ConditionDeviceBean> beanList = new ArrayList<>();     //列表数据
    /**
     * Device id to mark as checked; left at 0 when there is no current device condition.
     */
    private int curDid;
    /**
     * Read from the hosting activity's intent; on tap, 1 is passed on as 2 and any other value as
     * 0.
     */
    private int dest;
    Unbinder unbinder;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_condition_device, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initData() {
        // Must come first because loadConditionDeviceList calls setNewData on the adapter created
        // here, and initViews later adds its click listener to that same adapter.
        initListView();
        dest = getActivity().getIntent().getIntExtra("data_condition_dest", 0);
        if (AutoManager.getInstance().getCurConditionType() == 2){
            curConditionDevice = AutoManager.getInstance().getCurConditionDevice();
            curDid = curConditionDevice.getData().getDeviceId();
        }
        loadConditionDeviceList(curDid);
    }

    private void loadConditionDeviceList(int did) {
        //所有设备
        List<DeviceModel> allDeviceList = DeviceDataManager.getInstance().getAutoConditionDeviceList();
        Map<Integer,List<DeviceModel>> deviceListMap = getRoomDeviceListMap(allDeviceList);
        // Replacing the field keeps the span lookup, which reads beanList by position, in step
        // with the list the adapter now shows.
        beanList = getConditionDeviceBeans(deviceListMap,did);
        deviceAdapter.setNewData(beanList);
    }

    /**
     * 根据房间逻辑分类设备列表
     * @param deviceList
     * @return 按照房间Id分类后的房间设备列表集
     */
    @NonNull
    private Map<Integer,List<DeviceModel>> getRoomDeviceListMap(List<DeviceModel> deviceList) {
        Map<Integer,List<DeviceModel>> roomDeviceListMap = new HashMap<>(); //房间设备Map

        // A null device list yields an empty map, so the grid ends up empty.
        if (deviceList != null){
            //排除已在已有执行中的设备
            String executeData = ((String) SPUtil.get(App.getApp(), "data_execute_data", ""));
            Type type = new TypeToken<List<AutoDevice>>(){}.getType();
            List<AutoDevice> checkList = new Gson().fromJson(executeData, type);
            for (DeviceModel deviceModel : deviceList) {
                // Example: devices A in room 1, B in room 2 and C in room 1, none excluded, give
                // {1: [A, C], 2: [B]}; order within a room follows the input list.
                if (!isCheckExecute(deviceModel.getDeviceId(),checkList)){
                    int roomId = deviceModel.getRoomId();
                    if (!roomDeviceListMap.containsKey(roomId)){
                        List<DeviceModel> devices = new ArrayList<>();
                        devices.add(deviceModel);
                        roomDeviceListMap.put(roomId,devices);
                    }else {
                        roomDeviceListMap.get(roomId).add(deviceModel);
                    }
                }
            }
        }

        return roomDeviceListMap;
    }

    /**
     * True only when an entry has this device id and its check flag set; an unchecked entry with
     * the same id does not exclude the device.
     */
    public boolean isCheckExecute(int did,List<AutoDevice> checkList){
        if (checkList != null){
            for (AutoDevice autoDevice : checkList) {
                if (did == autoDevice.getDid() && autoDevice.isCheck()){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 获取设备控制执行列表
     * @param roomDeviceListMap
     * @param curDid 当前选择控制设备Id
     * @return 设备执行项目列表
     */
    @NonNull
    private List<ConditionDeviceBean> getConditionDeviceBeans(Map<Integer, List<DeviceModel>> roomDeviceListMap,int curDid) {
        List<ConditionDeviceBean> beanList = new ArrayList<>();
        //设备列表
        for (int roomId : roomDeviceListMap.keySet()) {
            String roomName = RoomDataManager.getInstance().getRoomNameForId(roomId);
            beanList.add(new ConditionDeviceBean(roomName,roomId));
            List<DeviceModel> deviceModels = roomDeviceListMap.get(roomId);
            for (DeviceModel device : deviceModels) {
                String name = device.getDeviceName();
                int iconResId = IconManager.getDeviceIcon(device.getProductId());
                int did = device.getDeviceId();
                ConditionDeviceBean deviceBean = new ConditionDeviceBean(name,iconResId,roomId,did);
                // With curDid 0, no device is checked unless one has id 0.
                deviceBean.itemCheck = did == curDid;

                beanList.add(deviceBean);
            }
        }

        return beanList;
    }

    private void initListView() {
        deviceAdapter = new ConditionDeviceAdapter(beanList,false);
        //布局
        rvDevice.setLayoutManager(new GridLayoutManager(mContext,4));
        //网格间隔 宽度范围
        deviceAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return beanList.get(position).spanSize;
            }
        });

        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        rvDevice.setAdapter(deviceAdapter);
    }

    @Override
    protected void initViews() {
        //子项点击事件
        deviceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is the same list as beanList after setNewData.
                ConditionDeviceBean conditionDeviceBean = (ConditionDeviceBean) adapter.getData().get(position);

                String cmdId = curConditionDevice != null ? curConditionDevice.getData().getCmdId() : "";
                int dest = ConditionDeviceFragment.this.dest == 1 ? 2 : 0;

                // Only items of type 1 open the command page; any other item type ignores the tap.
                if (conditionDeviceBean.itemType == 1){
                    Intent intent = new Intent(mContext, DeviceCmdActivity.class);
                    intent.putExtra("data_cmd_type",0);
                    intent.putExtra("data_cmd_dest",dest);
                    intent.putExtra("data_cmd_device_id",conditionDeviceBean.deviceId);
                    intent.putExtra("data_cmd_check",cmdId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in createView.
        unbinder.unbind();
    }
}
