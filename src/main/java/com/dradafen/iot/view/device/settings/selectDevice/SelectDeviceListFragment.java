/*
 * Shows one room's page of the device picker, or all devices when the room id is 0. The list is
 * built from SelectedDataHolder. A row tap flips the matching holder entries and posts event
 * 22238; every registered page answers by rebuilding, and the activity refreshes its icon. An icon
 * tap calls bink on that device's control model. initViews needs the adapter made in initData, and
 * initData needs roomId and rvDevice, which are set in createView.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModelFactory;
import com.dradafen.iot.helper.ctl.DeviceControlModel;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.view.base.BaseEventActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectDeviceListFragment extends BaseEventActivity {
    RecyclerView rvDevice;
    Unbinder unbinder;
    /**
     * This room's items taken from the holder; rebuilt on each refresh.
     */
    private List<SelectDeviceItem> deviceList = new ArrayList<>();
    protected SelectDeviceAdapter adapter;
    /**
     * 0 means all rooms.
     */
    private int roomId;

    @Override
    protected void initViews() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View v, int pos) {
                int i = v.getId();
                if (i == R.id.item_icon) {
                    try {
                        SelectDeviceItem item = adapter.getItem(pos);
                        // If no control model exists for this id and type, the tap does nothing.
                        DeviceControlModel controlModel = (DeviceControlModel) ControlModelFactory.getControlModel(item.deviceId, item.deviceType);
                        if (controlModel != null) {
                            controlModel.bink(new EmptyResultCallBack());
                            v.startAnimation(AnimationUtils.loadAnimation(context, R.anim.img_press));
                        }
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                }
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                SelectDeviceItem item = adapter.getItem(position);
                if (item == null) {return;}
                // Read on every tap, so a preference change takes effect without reopening.
                boolean supportOffline = (boolean) SPUtil.get(context, "DATA_SUPPORT_OFFLINE", false);
                if (item.disabled && !supportOffline) {
                    CommonUtils.showToast(R.string.x0456);
                    return;
                }
                // For type 1 rows, selecting is refused when isSelectable returns true;
                // deselecting is always allowed.
                if (item.deviceType == 1) {
                    boolean is_empty = isSelectable(item);
                    if (!item.selected && is_empty) {
                        CommonUtils.showToast(R.string.scene_group_nodevice);
                        return;
                    }
                }
                // The tap updates the holder, not the adapter, so every page that shows this
                // device sees the change after the broadcast.
                List<SelectDeviceItem> deviceList2 = SelectedDataHolder.getInstance().getDeviceList();
                SelectDeviceItem clickItem = adapter.getData().get(position);
                // Matching is by deviceId and deviceType.
                for (SelectDeviceItem item2: deviceList2) {
                    if (item2.deviceId==clickItem.deviceId && item2.deviceType==clickItem.deviceType){
                        // Each matching entry gets the opposite of the tapped row's flag; for
                        // example, an unselected tapped row makes every match selected.
                        item2.selected = !clickItem.selected;
                    }
                }
                // This broadcast is what redraws the list, through onEventMainThread in every live
                // page.
                EventMessage msg = CommonUtil.createColorHolder(22238);
                EventBus.getDefault().post(msg);
            }
        });
    }

    @Override
    protected void initData() {
        deviceList = getDevicesForRoom(roomId);
        adapter = new SelectDeviceAdapter(deviceList);
        adapter.setHasStableIds(true);
        adapter.openLoadAnimation();
        View emptyView = LayoutInflater.from(App.getInstance()).inflate(R.layout.base_layout_empty, null);
        adapter.setEmptyView(emptyView);
        rvDevice.setAdapter(adapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        try {
            // Only the all-devices page refreshes the activity's icon when it is created.
            if (roomId == 0) {
                ((SelectDataActivity) getActivity()).refreshSelectAllIcon();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the list from the holder and gives it to the adapter, which redraws every row.
     */
    public void refreshDeviceList() {
        try {
            LogUtils.debug("DeviceListFragment", "deviceAllChange() called");
            deviceList = getDevicesForRoom(roomId);
            adapter.setNewData(deviceList);
        } catch (Exception E) {
            E.printStackTrace();
        }

    }

    public int getRoomId() {
        return roomId;
    }

    public int getOnlineCount() {
        int count = 0;
        for (SelectDeviceItem item: adapter.getData()) {
            if (!item.offline) {
                count++;
            }
        }
        return count;
    }

    /**
     * True when the selected online items in this room number at least the online count; offline
     * items never count, even when selected. For example, 4 items with 1 offline and all 3 online
     * ones selected give 3 >= 3, so true. An empty list or a list with every item offline gives
     * false.
     */
    public boolean isAllSelected() {
        int count = 0;
        if (adapter.getData().size() == 0|| getOnlineCount()==0) {
            return false;
        }
        for (SelectDeviceItem item: adapter.getData()) {
            if (item.selected && !item.offline && (roomId == 0 || item.roomId == roomId)) {
                count++;
            }
        }

        if (count >= getOnlineCount()) {
            return true;
        }
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers for EventBus before the view is built, so refresh broadcasts reach this page.
        registerEventBus2();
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
        // Releases the binding made in createView; a second unbind throws.
        unbinder.unbind();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        LogUtils.debug("DeviceListFragment", this + "onEventMainThread() called with: event = [" + msg + "] rid= [" + roomId + "]");
        if (msg == null) {return;}
        if (msg.what==22238){
            refreshDeviceList();
        }
    }


    /**
     * Returns a new list. Room 0 takes every holder entry; any other room takes only the entries
     * whose roomId matches.
     */
    public List<SelectDeviceItem> getDevicesForRoom(int roomId) {
        List<SelectDeviceItem> devicesInRoom = new ArrayList<>();
        List<SelectDeviceItem> deviceList = SelectedDataHolder.getInstance().getDeviceList();
        if (roomId == 0) {
            for (SelectDeviceItem item : deviceList) {
                devicesInRoom.add(item);
            }
        } else {
            for (SelectDeviceItem item : deviceList) {
                if (item.roomId==roomId){
                    devicesInRoom.add(item);
                }
            }
        }

        return devicesInRoom;
    }

    /**
     * The values are stored in the arguments so they survive re-creation of the fragment.
     */
    public static SelectDeviceListFragment newInstance(int rid, int index, int selectDataType) {
        LogUtils.debug("DeviceListFragment", "newInstance() called with: rid = [" + rid + "], index = [" + index + "] selectDataType=[" + selectDataType + "]");
        SelectDeviceListFragment fragment = new SelectDeviceListFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_room_id", rid);
        args.putInt("fragment_room_index", index);
        args.putInt("fragment_data_type", selectDataType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inf, ViewGroup containerp) {
        rootView = inf.inflate(R.layout.fragment_condition_device_list, containerp, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing argument gives room 0, the all-devices page.
            this.roomId = bundle.getInt("fragment_room_id", 0);
            bundle.getInt("fragment_data_type", 1);
            LogUtils.debug("DeviceListFragment", "initView() called with: curRid = [" + roomId + "]");
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }
    /**
     * Returns true when the row's group is missing, has no device list, or has no online devices.
     * Type 2 rows always return false.
     */
    private boolean isSelectable(SelectDeviceItem item) {
        if (item.deviceType == 2){
            return false;
        }
        GroupModel group = SYSdk.getCacheInstance().getGroupForId(item.deviceId);
        if (group == null || group.getGroupDeviceList() == null
                || AppHelper.countOnlineGroupDevices(group) == 0) {
            // 分组为空
            return true;
        }
        return false;
    }
}
