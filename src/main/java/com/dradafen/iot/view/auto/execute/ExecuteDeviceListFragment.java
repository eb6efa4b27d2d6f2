/*
 * Shows the devices and groups of one room, or of all rooms when the room id is 0, that can be
 * chosen as targets of an automation, and lets the user toggle them in a RecyclerView. createView
 * reads the room id from the arguments and deviceType from shared preferences, then binds the
 * views. initData builds the rows with loadDevices and installs the adapter, which initViews needs
 * before it can attach the click handler. Each change posts message 22234 with the changed tasks
 * and then 22235, which makes every subscriber, this one included, reload through refreshDevices.
 * Rows start enabled when the host ExecuteActivity already holds a matching selected implement.
 */
package com.dradafen.iot.view.auto.execute;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.constant.SYProduct;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.view.auto.execute.item.ExecuteTask;
import com.dradafen.iot.view.base.BaseEventActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Expects to be attached to an ExecuteActivity, whose selected implements decide which rows start
 * enabled.
 */
public class ExecuteDeviceListFragment extends BaseEventActivity {
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    Unbinder unbinder;

    /**
     * Replaced as a whole on each load, and handed to the adapter as its data.
     */
    private List<ExecuteTask> deviceList = new ArrayList<>();
    private ExecuteDeviceAdapter adapter;
    /**
     * Zero means all rooms: devices come from getExecutableDevices, groups from every room, and
     * devices that belong to any group are hidden.
     */
    private int roomId;
    private ExecuteActivity activity;
    /**
     * The values 6 and 7 narrow the list to major type 0x04 with light-and-temperature step
     * control, and add the same check to clicks and select-all.
     */
    private int deviceType;


    /**
     * True only when the product has a manifest, its step-control type is LIGHT_AND_TEMP, and the
     * attribute passes supportsStepControl.
     */
    private boolean supportsLightAndTemp(int deviceId) {
        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        AbstractDeviceManifest manifest = AppHelper.getDeviceManifest2(device.getProductId());
        if (manifest == null) {
            return false;
        }
        // A mesh sub-device is judged by its main device's attribute, and a missing main device
        // gives false.
        if (AppHelper.isMeshSubDevice(device)) {
            DeviceModel mainDevice = SYSdk.getCacheInstance().getDeviceForId(device.getMainDeviceId());
            return mainDevice != null && CommonUtils.supportsStepControl(mainDevice.getAttribute()) && manifest.getStepControlSupportType() == AbstractDeviceManifest.STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP;
        } else {
            int attribute = device.getAttribute();
            int stepControlSupportType = manifest.getStepControlSupportType();
            boolean isSupport = CommonUtils.supportsStepControl(attribute) && stepControlSupportType == AbstractDeviceManifest.STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP;
            return isSupport;
        }
    }

    /**
     * isContain marks the first member that fails, and the loop stops there, so the group passes
     * only if every member passes; an empty member list returns true. A member without a manifest
     * counts as failing. Example: for members [A supported, B not], isContain becomes true at B
     * and the method returns false.
     */
    private boolean isGroupSupportsLightAndTemp(int groupId) {
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        List<GroupDevice> groupDeviceList = groupModel.getGroupDeviceList();
        boolean isContain = false;
        for (int i = 0; i < groupDeviceList.size(); i++) {
            GroupDevice groupDevice = groupDeviceList.get(i);
            DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(groupDevice.getDid());

            AbstractDeviceManifest manifest = AppHelper.getDeviceManifest2(device.getProductId());
            if (manifest == null) {
                isContain = true;
                break;
            }
            if (AppHelper.isMeshSubDevice(device)) {
                DeviceModel mainDevice = SYSdk.getCacheInstance().getDeviceForId(device.getMainDeviceId());
                // The same test as supportsLightAndTemp, negated so that isContain flags a failing
                // member.
                isContain = !(CommonUtils.supportsStepControl(mainDevice.getAttribute()) && manifest.getStepControlSupportType() == AbstractDeviceManifest.STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
            } else {
                int attribute = device.getAttribute();
                int stepControlSupportType = manifest.getStepControlSupportType();
                isContain = !(CommonUtils.supportsStepControl(attribute) && stepControlSupportType == AbstractDeviceManifest.STEP_CONTROL_SUPPORT_TYPE_LIGHT_AND_TEMP);
            }

            if (isContain) {
                break;
            }
        }
        return !isContain;
    }

    @Override
    protected void initViews() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExecuteTask item = ExecuteDeviceListFragment.this.adapter.getItem(position);
                if (item == null) return;
                // A row whose selected flag is set and which is not enabled cannot be toggled.
                if (item.getSelected() && !item.getEnabled()) {
                    CommonUtils.showToast(R.string.scene_tip_group_has_condition_device);
                } else {

                    // Unsupported rows are refused only under deviceType 6 or 7.
                    if (deviceType == 6 || deviceType == 7) {
                        if (!isDeviceSupported(item)) {
                            CommonUtils.showToast(getString(R.string.x0031));
                            return;
                        }
                    }
                    // Type 1 rows are groups. Turning on an empty group is refused, but turning
                    // off an enabled one is still allowed.
                    if (item.getType() == 1) {
                        final boolean groupEmpty = isGroupEmpty(item);
                        if (!item.getEnabled() && groupEmpty) {
                            CommonUtils.showToast(R.string.scene_group_nodevice);
                            return;
                        }
                    }

                    // The item is read again after the toggle, so the posted task carries its new
                    // state.
                    ExecuteDeviceListFragment.this.adapter.toggleItemCheck(position);

                    ArrayList<ExecuteTask> arrayList = new ArrayList<>();
                    arrayList.add(ExecuteDeviceListFragment.this.adapter.getItem(position));
                    EventBus eventBus = EventBus.getDefault();
                    EventMessage eventMessage = CommonUtil.createColorHolder(22234);
                    eventMessage.object = arrayList;
                    eventBus.post(eventMessage);

                    // Every subscriber, this fragment included, reloads its rows on 22235.
                    EventBus.getDefault().post(CommonUtil.createColorHolder(22235));
                }
            }
        });

        // Queued on the view's message queue, so the first refresh is posted after the current
        // pass rather than during setup.
        rvDevice.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(CommonUtil.createColorHolder(22235));
            }
        });
    }

    @Override
    protected void initData() {
        deviceList = loadDevices(this.roomId);

        // initViews sets its click listener on this adapter, so the adapter must exist before
        // initViews runs.
        adapter = new ExecuteDeviceAdapter(deviceList);
        adapter.setHasStableIds(true);
        adapter.openLoadAnimation();
        rvDevice.setAdapter(adapter);

        View emptyView = LayoutInflater.from(App.getInstance()).inflate(R.layout.base_layout_empty, null);
        adapter.setEmptyView(emptyView);

        rvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    //--------------------------------------------------------------------------------------------------
    // Public
    //--------------------------------------------------------------------------------------------------


    public void refreshDevices() {
        // Rebuilds the rows from the SDK caches. Any exception, such as a call before initData has
        // created the adapter, is printed and swallowed.
        try {
            LogUtils.debug("ExecuteDeviceListFragment", "deviceAllChange() called");
            deviceList = loadDevices(this.roomId);
            adapter.setNewData(deviceList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * Returns true only when every row is enabled, an empty group, or flagged as selected, and at
     * least one row is enabled. Example: the rows [enabled device, not-enabled device] return
     * false at the second row.
     */
    public boolean hasSelectedDevice() {
        if (adapter.getData().size() == 0) return false;
        boolean canSave = true;
        for (ExecuteTask task : adapter.getData()) {
            if (!task.getEnabled() && !isGroupEmpty(task) && !task.getSelected()) {
                AppHelper.isFeatureY();
                canSave = false;
                break;
            }
        }


        // Counts the enabled rows; reaching this count needs canSave to still be true.
        int c = 0;
        if (canSave) {
            for (ExecuteTask task : adapter.getData()) {
                if (task.getEnabled()) c++;
            }
            return c != 0;
        } else {
            return false;
        }
    }


    //--------------------------------------------------------------------------------------------------
    // Life Cycle
    //--------------------------------------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is not an ExecuteActivity, activity stays null and loadDevices returns
            // an empty list.
            activity = (ExecuteActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with EventBus before the view exists, so 22235 messages reach
        // onEventMainThread from the start.
        registerEventBus2();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug("ExecuteDeviceListFragment", "onDestroy() called " + this + " curRid=[" + roomId + "]");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug("ExecuteDeviceListFragment", "onDestroyView() called" + this);
        // Clears rvDevice through the binding; a second unbind call throws IllegalStateException.
        unbinder.unbind();
    }

    //--------------------------------------------------------------------------------------------------
    // Event Bus
    //--------------------------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        LogUtils.debug("ExecuteDeviceListFragment", this + "onEventMainThread() called with: event = [" + event + "] rid= [" + roomId + "]");
        if (event == null) return;
        // Only 22235 is handled here; other message codes are ignored.
        switch (event.what) {
            case 22235:
                refreshDevices();
                break;
        }
    }


    /**
     * The index is stored next to the room id, but createView reads back only the room id.
     */
    public static ExecuteDeviceListFragment newInstance3(int roomId, int index) {
        LogUtils.debug("ExecuteDeviceListFragment", "newInstance() called with: rid = [" + roomId + "], index = [" + index + "]");
        ExecuteDeviceListFragment fragment = new ExecuteDeviceListFragment();
        Bundle args = new Bundle();
        args.putInt("fragment_room_id", roomId);
        args.putInt("fragment_room_index", index);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * For type 2 the position holds a device id; any other type is treated as a group id. An
     * exception, for example from a missing cache entry, gives false.
     */
    private boolean isDeviceSupported(ExecuteTask task) {
        try {
            if (task.getType() == 2) {
                return supportsLightAndTemp(task.getPosition());
            } else {
                return isGroupSupportsLightAndTemp(task.getPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public List<ExecuteTask> loadDevices(int roomId) {
        // A null activity covers both a host of the wrong type and a call made before attach.
        if (activity == null) return new ArrayList<>();

        List<GroupModel> groupList = SYSdk.getCacheInstance().getGroupList();
        List<ExecuteTask> list = new ArrayList<>();
        List<DeviceModel> deviceModels;
        if (roomId == 0) {
            deviceModels = AppHelper.getExecutableDevices();
        } else {
            deviceModels = AppHelper.getExecuteDevicesInRoom(SYSdk.getCacheInstance().getCurrentHomeId(), roomId);
        }

        // Used to mark rows enabled: matched on id with type 2 for devices and type 1 for groups.
        List<WisdomImplement> implementList = activity.getSelectedImplements();
        if (deviceModels.size() > 0) {
            // 遍历设备
            List<Integer> cmdConditionIds = WisdomDataManager.getInstance().getCmdConditionIds();
            for (DeviceModel deviceModel : deviceModels) {

                // In the all-rooms view a grouped device appears only through its group.
                if (GroupSwitchHelper.getInstance().isDeviceInAnyGroup(deviceModel.getDeviceId())
                        && roomId == 0) continue;

                BaseDeviceManifest manifest = AppHelper.getDeviceManifest2(deviceModel.getProductId());
                if (manifest == null) continue;
                // Only products whose manifest allows auto-execute become rows.
                if (manifest.getDeviceConfig().isAutoExecute()) {
                    if (deviceType == 6 || deviceType == 7) {
                        String majorTypeStringNo0x = SYSdk.getResourceManager().getProductTypeStringNo0x(deviceModel.getProductId());
                        // The product type string, parsed as an integer, must equal the ordinal of
                        // MAJOR_TYPE_0x04.
                        if (SYProduct.SYMajorType.MAJOR_TYPE_0x04.ordinal() != CommonUtils.parseInt(majorTypeStringNo0x)) {
                            continue;
                        }

                        if (!supportsLightAndTemp(deviceModel.getDeviceId())) {
                            continue;
                        }
                    }
                    //  条件装备去重
                    if (cmdConditionIds.contains(deviceModel.getDeviceId())) continue;
                    // A device row starts enabled when an implement of type 2 with the same id
                    // exists.
                    ExecuteTask executeTask = AppHelper.buildExecuteItem(deviceModel, roomId);
                    WisdomImplement implement = findImplement(deviceModel.getDeviceId(), 2, implementList);
                    if (implement != null) {
                        executeTask.setEnabled(true);
                    }
                    list.add(executeTask);
                }
            }
        }

        // 遍历群组
        if (AppHelper.isGroupSupported() && groupList != null && groupList.size() > 0) {
            for (GroupModel groupModel : groupList) {
                // Local groups are never listed.
                if (AppHelper.isGroupLocal(groupModel)) continue;

                // a group is skipped when one of its known devices lacks the required attribute
                boolean isExistUnSupportGroup;
                // A member found in the cache that has no manifest also counts as unsupporting,
                // while members missing from the cache are ignored. Any exception lets the group
                // through.
                try {
                    List<GroupDevice> groupDeviceList = groupModel.getGroupDeviceList();
                    boolean isContain = false;
                    for (int i = 0; i < groupDeviceList.size(); i++) {
                        GroupDevice gd = groupDeviceList.get(i);
                        DeviceModel d = SYSdk.getCacheInstance().getDeviceForId(gd.getDid());
                        if (d != null) {
                            isContain = true;
                            BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest2(d.getProductId());
                            if (baseDeviceManifest != null) {
                                if (AppHelper.isMeshSubDevice(d)) {
                                    DeviceModel dm = SYSdk.getCacheInstance().getDeviceForId(d.getMainDeviceId());
                                    if (!CommonUtils.supportsGroup(dm.getAttribute())) {
                                        LogUtils.debug("ExecuteDeviceListFragment", "isExistUnSupportGroup() " +
                                                "called with: groupModel = [" + groupModel.getGroupName() + "]  gdid=[" + dm.getDeviceId() + "] attribute=[" + dm.getAttribute() + "]");
                                    } else {
                                        isContain = false;
                                    }
                                } else if (!CommonUtils.supportsGroup(d.getAttribute())) {
                                    LogUtils.debug("ExecuteDeviceListFragment", "isExistUnSupportGroup() " +
                                            "called with: groupModel = [" + groupModel.getGroupName() + "]  did=[" + d.getDeviceId() + "] attribute=[" + d.getAttribute() + "]");
                                } else {
                                    isContain = false;
                                }
                            }
                        }
                        if (isContain) break;
                    }
                    isExistUnSupportGroup = isContain;
                } catch (Exception e) {
                    isExistUnSupportGroup = false;
                }
                if (isExistUnSupportGroup) continue;

                // A group is judged by the manifest of its group product id, not by its members'
                // manifests.
                BaseDeviceManifest groupManifest = AppHelper.getDeviceManifest2(groupModel.getGroupPid());
                if (groupManifest == null || !groupManifest.getDeviceConfig().isAutoExecute())
                    continue;
                if (deviceType == 6 || deviceType == 7) {
                    String majorTypeStringNo0x = SYSdk.getResourceManager().getProductTypeStringNo0x(groupModel.getGroupPid());
                    if (SYProduct.SYMajorType.MAJOR_TYPE_0x04.ordinal() != CommonUtils.parseInt(majorTypeStringNo0x)) {
                        continue;
                    }
                    boolean isSupport;
                    try {
                        isSupport = isGroupSupportsLightAndTemp(groupModel.getGroupId());
                    } catch (Exception e) {
                        isSupport = false;
                    }
                    if (!isSupport) {
                        continue;
                    }
                }
                // Devices were filtered by room in the query above; groups are filtered here, and
                // all groups pass when roomId is 0.
                if (roomId != 0 && roomId != groupModel.getRoomId()) continue;
                ExecuteTask executeTask = AppHelper.buildGroupExecuteItem(groupModel, roomId);
                WisdomImplement implement = findImplement(groupModel.getGroupId(), 1, implementList);
                if (implement != null) {
                    executeTask.setEnabled(true);
                }

                List<Integer> cmdConditionIds = WisdomDataManager.getInstance().getCmdConditionIds();
                List<Integer> groupIds = AppHelper.getGroupDeviceIds(groupModel);
                // Set when any of the group's devices is used as a condition. Example: members [5,
                // 9] and condition ids [9] give true.
                boolean disabled = false;

                for (Integer id : cmdConditionIds) {
                    if (groupIds.contains(id)) {
                        disabled = true;
                        break;
                    }
                }

                // A flagged group that is not enabled is then rejected by the click handler.
                executeTask.setSelected(disabled);
                list.add(executeTask);
            }
        }
        // Sorted by ExecuteTask's own ordering, so devices and groups may end up interleaved.
        Collections.sort(list);
        return list;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // rootView is the base class's field and is returned to the base class.
        rootView = inflater.inflate(R.layout.fragment_condition_device_list, container, false);
        Bundle argsData = getArguments();
        if (argsData != null) {
            // With no arguments the room id keeps its default of 0, the all-rooms view.
            this.roomId = argsData.getInt("fragment_room_id", 0);
            LogUtils.debug("ExecuteDeviceListFragment", "initView() called with: curRid = [" + roomId + "]");
        }

        // The preference is cast to Integer, with a default of 0 that matches neither 6 nor 7.
        deviceType = (Integer) SPUtil.get(App.getInstance(), "data_auto_dest_device_type", 0);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Device rows (type 2) are never empty. A group row is empty when it is missing from the
     * cache, has no member list, or has no online members.
     */
    private boolean isGroupEmpty(ExecuteTask executeTask) {
        boolean isEmpty = false;
        if (executeTask.getType() == 2) {
            isEmpty = false;
        } else {
            GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(executeTask.getPosition());
            if (groupModel == null || groupModel.getGroupDeviceList() == null || AppHelper.countOnlineGroupDevices(groupModel) == 0) {
                isEmpty = true;
            }
        }
        return isEmpty;
    }

    /**
     * Returns the first implement that matches both id and type, or null when the list is null or
     * nothing matches.
     */
    private WisdomImplement findImplement
            (int position, int type, List<WisdomImplement> implementList) {
        WisdomImplement implement = null;
        if (implementList != null) {
            for (WisdomImplement wisdomImplement : implementList) {
                if (wisdomImplement.getId() == position && type == wisdomImplement.getImplementType()) {
                    implement = wisdomImplement;
                    return implement;
                }
            }
        }
        return implement;
    }

    /**
     * With selectAll false, every row is disabled; with true, only rows that are not empty groups
     * and not flagged are enabled. Under deviceType 6 or 7 a row is also skipped unless it is
     * supported. Returns the number of rows changed. Example: three rows, one of them an empty
     * group, selectAll true and deviceType 0 give 2. Afterward the whole data list is posted,
     * followed by a refresh.
     */
    public int dispatchVisibility(boolean selectAll) {
        if (adapter.getData().size() == 0) return 0;
        int num = 0;
        for (ExecuteTask task : adapter.getData()) {
            if (!selectAll || (!isGroupEmpty(task) && !task.getSelected())) {
                // && binds tighter than ||, so the support check applies only when deviceType is 6
                // or 7.
                if (deviceType != 6 && deviceType != 7 || isDeviceSupported(task)) {
                    task.setEnabled(selectAll);
                    num++;
                }

            }
        }

        EventBus eventBus = EventBus.getDefault();
        EventMessage eventMessage = CommonUtil.createColorHolder(22234);
        eventMessage.object = adapter.getData();
        eventBus.post(eventMessage);

        EventBus.getDefault().post(CommonUtil.createColorHolder(22235));
        return num;
    }
}
