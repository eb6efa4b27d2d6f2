/*
 * Shows and edits the selection state of the devices and groups for one room id, where 0 means all
 * rooms. loadDevices rebuilds the rows from the SDK cache, marking as enabled those found in the
 * host activity's selected list. A tap or a select-all change posts the changed tasks as message
 * 22234, which the activity applies to that list. It then posts message 22235, on which every live
 * page rebuilds its rows and the activity redraws the select-all icon.
 */
package com.dradafen.iot.view.device.screen.device;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;


import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EventHelper;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.view.auto.execute.item.ExecuteTask;
import com.dradafen.iot.view.base.BaseEventFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectedDeviceListFragment extends BaseEventFragment {

    RecyclerView rvDevice;


    private int roomId;
    private SelectedDeviceAdapter adapter;
    private List<ExecuteTask> deviceList = new ArrayList<>();

    Unbinder unbinder;

    /**
     * Set in onAttach; stays null if the host is not a SelectDeviceActivity, and loadDevices then
     * returns an empty list.
     */
    private SelectDeviceActivity activity;

    /**
     * The room id goes under fragment_room_id, which createView and DevicePagerAdapter read for
     * the room, item ids and titles; the index is stored as fragment_room_index.
     */
    public static SelectedDeviceListFragment newInstance(int rid, int index) {
        LogUtils.debug("DeviceListFragment", app.helper.AppHelper.concat("newInstance() called with: rid = [", rid, "], index = [", index, "]"));
        SelectedDeviceListFragment fragment = new SelectedDeviceListFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_room_id", rid);
        args.putInt("fragment_room_index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        this.rootView = inflater.inflate(R.layout.fragment_condition_device_list, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key reads as 0, the all-rooms page.
            roomId = args.getInt("fragment_room_id", 0);
            app.helper.AppHelper.appendAndLog(app.helper.AppHelper.newBuilder("initView() called with: curRid = ["), roomId, "]", "DeviceListFragment");
        }
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }


    @Override
    protected void initViews() {

        adapter.setOnItemClickListener((adapter, view, position) -> {
            ExecuteTask task = this.adapter.getItem(position);
            if (task == null) {
                return;
            }
            // A row that is selected but not enabled cannot be toggled.
            if (task.getSelected() && !task.getEnabled()) {
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.scene_tip_group_has_condition_device);
                return;
            }
            // Type 1 rows are groups: switching one on is refused when it has no online devices,
            // while switching one off is always allowed.
            if (task.getType() == 1) {
                boolean isGroupEmpty = isGroupEmpty(task);
                if (!task.getEnabled() && isGroupEmpty) {
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.scene_group_nodevice);
                    return;
                }
            }
            this.adapter.toggleItem(position);

            // The activity must apply 22234 before 22235 triggers the refresh that reads its list.
            // EventBus calls MAIN subscribers directly when posting from the main thread, so both
            // handlers run in this order before each post returns.
            List<ExecuteTask> tasks = new ArrayList<>();
            tasks.add(this.adapter.getItem(position));
            EventBus eventBus = EventBus.getDefault();
            EventMessage event = EventHelper.newEvent(22234);
            event.object = tasks;
            eventBus.post(event);
            EventBus.getDefault().post(EventHelper.newEvent(22235));
        });

        // Runs once the view is attached and the queue reaches it, so the first select-all icon
        // update sees this page's rows.
        rvDevice.post(() -> EventBus.getDefault().post(EventHelper.newEvent(22235)));
    }

    @Override
    protected void initData() {

        deviceList = loadDevices(roomId);

        adapter = new SelectedDeviceAdapter(deviceList);

        adapter.setHasStableIds(true);
        adapter.openLoadAnimation();
        rvDevice.setAdapter(adapter);
        // The next line switches off change animations so notifyItemChanged from toggleItem
        // redraws the row without a cross-fade; the cast assumes the default item animator.
        rvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);

        //设置空View
        View emptyView = LayoutInflater.from(App.getInstance()).inflate(R.layout.base_layout_empty, null);
        // Shown in place of rows when loadDevices returns nothing, e.g. when the host activity is
        // missing.
        adapter.setEmptyView(emptyView);
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            activity = (SelectDeviceActivity) context;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers before the view is built so this page can receive 22235.
        registerEventBus();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void refreshDevices() {
        try {
            LogUtils.debug("DeviceListFragment", "deviceAllChange() called");
            // Reads the activity's selected list afresh, so the rows reflect toggles made on any
            // page; setNewData replaces the adapter's data and redraws it.
            deviceList = loadDevices(roomId);
            adapter.setNewData(deviceList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        app.helper.AppHelper.appendAndLog(new StringBuilder().append("onDestroy() called ").append(this).append(" curRid=["), roomId, "]",
                "DeviceListFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug("DeviceListFragment", "onDestroyView() called" + this);
        // Clears rvDevice until the view is created again.
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        app.helper.AppHelper.appendAndLog(new StringBuilder().append(this).append("onEventMainThread() called with: event = [").append(event)
                .append("] rid= ["), roomId, "]", "DeviceListFragment");
        if (event == null) {
            return;
        }
        switch (event.what) {

            // Every page kept alive by the pager's offscreen limit handles this, not only the
            // visible one.
            case 22235: {
                refreshDevices();
                break;
            }
        }
    }


    public List<ExecuteTask> loadDevices(int roomId) {

        if (activity == null) return new ArrayList<>();
        List<GroupModel> groups = SYSdk.getCacheInstance().getGroupList();

        List<ExecuteTask> newList = new ArrayList<>();

        // Room 0 takes every executable device; other rooms take that room's devices in the
        // current home.
        List<DeviceModel> devices = roomId == 0 ?
                AppHelper.getExecutableDevices() :
                AppHelper.getExecuteDevicesInRoom(SYSdk.getCacheInstance().getCurrentHomeId(), roomId);
        List<DisplayData> selectedDevices = activity.getSelectedDevices();

        if (devices.size() > 0) {
            for (DeviceModel model : devices) {
                if (GroupSwitchHelper.getInstance().isDeviceInAnyGroup(model.getDeviceId()) &&
                        roomId == 0) { //全部里面的分组设备不显示出来
                    continue;
                }

                if (model.getDeviceId() == activity.getScreenDeviceId()) {  //过滤自身设备
                    continue;
                }

                if (AppHelper.getDeviceManifest2(model.getProductId()) instanceof SmartScreenManifest) { //过滤智能屏设备
                    continue;
                }

                // The row just added is marked enabled when the selected list holds this device id
                // with type 2.
                newList.add(AppHelper.buildExecuteItem(model, roomId));
                DisplayData displayData = findSelectedData(model.getDeviceId(), 2, selectedDevices);
                if (displayData != null) {
                    newList.get(newList.size() - 1).setEnabled(true);
                }
            }
        }

        // Groups of type 1 are skipped. The others appear on the all-rooms page and on the page of
        // their own room, marked enabled when the selected list holds the group id with type 1.
        if (AppHelper.isGroupSupported() && groups != null && groups.size() > 0) {
            for (GroupModel group : groups) {
                if (group.getGroupType() == 1) {
                    continue;
                }
                if (roomId == 0 || roomId == group.getRoomId()) {
                    newList.add(AppHelper.buildGroupExecuteItem(group, roomId));
                    DisplayData dataGroup = findSelectedData(group.getGroupId(), 1, selectedDevices);
                    if (dataGroup != null) {
                        newList.get(newList.size() - 1).setEnabled(true);
                    }
                }
            }
        }
        // Ordered by ExecuteTask's compareTo, so devices and groups end up in that order rather
        // than in insertion order.
        Collections.sort(newList);
        return newList;
    }

    public int getRoomId() {
        return roomId;
    }

    public boolean isAllSelected() {
        // An empty page is never fully selected.
        if (adapter.getData().size() == 0) {
            return false;
        }
        boolean selectedAll = true;
        // First pass: any row that is not enabled, not an empty group and not selected makes the
        // result false.
        for (ExecuteTask task : adapter.getData()) {
            //有些设备是不可以被选中
            if (task.getEnabled() || isGroupEmpty(task) || task.getSelected()) {  //为组或者条件设备时跳过
                continue;
            }
            AppHelper.isFeatureY();
            selectedAll = false;
            break;
        }

        // Second pass requires at least one enabled row: a page of only empty groups gives false,
        // while one enabled device plus one empty group gives true.
        if (selectedAll) {
            int selectedCount = 0;
            for (ExecuteTask task : adapter.getData()) {
                if (task.getEnabled()) {
                    selectedCount++;
                }
            }
            selectedAll = selectedCount != 0;
        }

        return selectedAll;
    }

    /**
     * @return 返回选中总数
     */
    public int dispatchVisibility(boolean allSelected) {

        // With allSelected true, every row except empty groups and selected rows is enabled and
        // counted; with false, every row is disabled and counted. E.g. with three rows, one of
        // them an empty group, selecting all enables two rows and returns 2. The whole data list
        // then goes to the activity as 22234, and 22235 refreshes the pages and the icon.
        int size = adapter.getData().size();
        if (size == 0) {
            return 0;
        }
        int selectedSize = 0;
        for (ExecuteTask task : adapter.getData()) {
            AppHelper.isFeatureY();
            if (allSelected && (isGroupEmpty(task) || task.getSelected())) {
                continue;
            }
            task.setEnabled(allSelected);
            selectedSize++;
        }
        EventBus eventBus = EventBus.getDefault();
        EventMessage event = EventHelper.newEvent(22234);
        event.object = adapter.getData();
        eventBus.post(event);
        EventBus.getDefault().post(EventHelper.newEvent(22235));
        return selectedSize;
    }

    /**
     * Type 2 rows are devices and never empty. Any other row is looked up as a group by its
     * position value. It counts as empty when the group or its device list is missing, or when
     * none of its devices is online.
     */
    private boolean isGroupEmpty(ExecuteTask task) {
        if (task.getType() == 2) {
            return false;
        } else {
            GroupModel group = SYSdk.getCacheInstance().getGroupForId(task.getPosition());
            int onlineSize = 0;
            if (group != null && group.getGroupDeviceList() != null) {
                onlineSize = AppHelper.countOnlineGroupDevices(group);
            }
            return group == null || group.getGroupDeviceList() == null || onlineSize == 0;
        }
    }

    /**
     * Returns the first entry matching both id and type, or null when nothing matches or the list
     * is null.
     */
    private DisplayData findSelectedData(int id, int type, List<DisplayData> selectedDevices) {
        DisplayData findTask = null;
        if (selectedDevices == null) {
            return findTask;
        }
        for (DisplayData task : selectedDevices) {
            if (task.getId() == id && type == task.getType()) {
                findTask = task;
                break;
            }
        }
        return findTask;
    }

}
