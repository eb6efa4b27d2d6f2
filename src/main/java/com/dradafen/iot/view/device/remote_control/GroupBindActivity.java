/*
 * Shows the groups that the current remote-control device can be bound to, lets the user pick one,
 * and sends that binding to the device. initViews reads the earlier binding from the intent and
 * the device and groups from the SDK cache, filters the groups and fills modeAdapter, prechecking
 * groups already bound. Item clicks keep at most one item checked; the save button calls
 * onMenuViewClicked, which sends the checked group's id through controlModel with a
 * GroupBindResultCallback that reports the result and closes the screen.
 */
package com.dradafen.iot.view.device.remote_control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.data.bean.BleRemoteBindBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.ui.dialog.AlertActiveDialog;
import com.dradafen.iot.view.auto.opertions.adapter.ModeSelectAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.ArrayList;
import java.util.List;

public class GroupBindActivity extends BaseControlActivity {
    RecyclerView mRv;
    /**
     * Earlier binding read from the intent extra; when the extra is absent it is null and no item
     * starts checked.
     */
    private BleRemoteBindBean bleRemoteBindBean;
    /**
     * Created in initViews; initListeners and onMenuViewClicked dereference it, so they rely on
     * initViews having run first.
     */
    private ModeSelectAdapter modeAdapter;
    private DeviceModel deviceModel;

    /**
     * Returns true when the earlier binding lists groupId, and false when there is no binding or
     * its list is null. For a binding listing groups 3 and 7, groupId 7 gives true and 5 gives
     * false.
     */
    public boolean reloadModelDelayed(int groupId) {
        if (bleRemoteBindBean == null) {
            return false;
        }
        return bleRemoteBindBean.getGroupInfoList() != null && bleRemoteBindBean.getGroupInfoList().contains(groupId);
    }

    /**
     * The state-refresh and online/offline hooks are no-ops; the list is built only in initViews.
     */
    @Override
    protected void refreshDeviceState() {
    }

    @Override
    protected void refreshGroupState() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        resetRefreshFlags();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {
    }

    public void onMenuViewClicked() {
        try {
            // Clicks that arrive too soon after the previous one, keyed by the menu id, are
            // ignored.
            if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_menu)) {
                return;
            }
            GroupModel groupModel = null;
            // Takes the first checked item; item clicks keep at most one checked, so this is the
            // selected group.
            for (int i = 0; i < modeAdapter.getData().size(); i++) {
                ItemBean itemBean = modeAdapter.getData().get(i);
                if (itemBean.itemCheck) {
                    groupModel = (GroupModel) itemBean.model;
                    break;
                }
            }
            // With nothing checked, including an empty list, a toast is shown and nothing is sent.
            if (groupModel == null) {
                CommonUtils.showToast(R.string.x0463);
                return;
            }

            if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
                CommonUtils.showToast(R.string.global_tip_network_error);
                return;
            }

            // The request always carries exactly one group id, for example {5} for group 5.
            int[] groupIds = new int[]{groupModel.getGroupId()};
            // If the device reports wakeUp 0 or is offline, the send waits behind
            // AlertActiveDialog and runs only when the dialog's listener fires; otherwise it
            // starts at once. In both paths GroupBindResultCallback dismisses the progress shown
            // here.
            if (controlModel.getCurrentDeviceState().getWakeUp() == 0 || !controlModel.isOnline()) {
                new AlertActiveDialog(GroupBindActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(getString(R.string.global_tip_sending));
                        controlModel.setBleRemoteControl(1, groupIds, new GroupBindResultCallback(GroupBindActivity.this, groupIds));
                    }
                }).show();

            } else {
                showProgress(getString(R.string.global_tip_sending));

                controlModel.setBleRemoteControl(1, groupIds, new GroupBindResultCallback(this, groupIds));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initListeners() {
        modeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Home members cannot change the selection, so the tap is ignored.
                if (AppHelper.isHomeMember())
                    return;
                // Unchecks every item, then checks the tapped one: tapping position 2 while
                // position 0 was checked leaves only position 2 checked.
                for (int i = 0; i < adapter.getData().size(); i++) {
                    ItemBean itemBean = (ItemBean) adapter.getData().get(i);
                    itemBean.itemCheck = false;
                }
                ItemBean itemBean = (ItemBean) adapter.getItem(position);
                // When getItem returns null for the position, every item is left unchecked.
                if (itemBean != null) {
                    itemBean.itemCheck = true;
                }
                modeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_bind);
        // Binding needs the content view set above, since it looks up R.id.rv and R.id.tb_menu in
        // it.
        ButterKnife.bind(this);
        enableTitleBar();
        // The menu text is the save label, shown on the button that the binding wires to
        // onMenuViewClicked.
        setTitleWithMenu(getString(R.string.x0462), getString(R.string.common_btn_save));
    }

    @Override
    protected void initViews() {
        bleRemoteBindBean = (BleRemoteBindBean) getIntent().getSerializableExtra("BleRemoteBindBean");
        // modelId comes from the base class; a null deviceModel leaves the list empty, and the
        // adapter then shows the empty view.
        deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
        List<ItemBean> itemBeanList = new ArrayList<>();
        List<GroupModel> groupList = SYSdk.getCacheInstance().getGroupList();
        // without the device itself no group can be matched against it
        if (groupList != null && deviceModel != null) {
            // A main device id of 0 selects groups of type 1 whose own product manifest supports
            // BLE remote control. Any other value selects groups not of type 1 that hold a cached
            // member with the same main device id whose manifest supports it.
            if (deviceModel.getMainDeviceId() == 0) {
                for (int i = 0; i < groupList.size(); i++) {
                    GroupModel groupModel = groupList.get(i);
                    if (groupModel.getGroupType() == 1) {
                        // The ItemBean is built before the filter and dropped if the group fails
                        // it.
                        ItemBean itemBean = new ItemBean();
                        AbstractDeviceManifest manifest = AppHelper.getDeviceManifest2(groupModel.getGroupPid());
                        // Both branches also drop every group for which hasNoBleDevice returns
                        // true.
                        if (manifest != null && manifest.isSupportBleRemoteControl() && !hasNoBleDevice(groupModel)) {
                            itemBean.itemTitle = groupModel.getGroupName();
                            itemBean.itemIcon = DeviceIconRes.getDeviceIcon(groupModel.getGroupPid(), 1);
                            itemBean.model = groupModel;
                            itemBean.itemCheck = reloadModelDelayed(groupModel.getGroupId());
                            itemBeanList.add(itemBean);
                        }

                    }
                }
            } else {
                for (int i = 0; i < groupList.size(); i++) {
                    GroupModel groupModel = groupList.get(i);
                    if (groupModel.getGroupType() != 1) {
                        boolean hasMainId = false;
                        List<GroupDevice> groupDeviceList = groupModel.getGroupDeviceList();
                        if (groupDeviceList == null || groupDeviceList.isEmpty()) {
                            hasMainId = false;
                        } else {
                            for (int j = 0; j < groupDeviceList.size(); j++) {
                                DeviceModel deviceId = SYSdk.getCacheInstance().getDeviceForId(groupDeviceList.get(j).getDid());
                                if (deviceId != null) {
                                    AbstractDeviceManifest manifest2 = AppHelper.getDeviceManifest2(deviceId.getProductId());
                                    if (manifest2 != null) {
                                        if (deviceId.getMainDeviceId() == deviceModel.getMainDeviceId() && manifest2.isSupportBleRemoteControl()) {
                                            hasMainId = true;
                                            // One matching member is enough to keep the group.
                                            break;
                                        }
                                    }
                                }
                            }
                        }

                        if (hasMainId && !hasNoBleDevice(groupModel)) {
                            ItemBean itemBean = new ItemBean();
                            itemBean.itemTitle = groupModel.getGroupName();
                            itemBean.itemIcon = DeviceIconRes.getDeviceIcon(groupModel.getGroupPid(), 1);
                            itemBean.model = groupModel;
                            itemBean.itemCheck = reloadModelDelayed(groupModel.getGroupId());
                            itemBeanList.add(itemBean);
                        }
                    }
                }
            }

        }
        modeAdapter = new ModeSelectAdapter(itemBeanList, R.layout.item_group_bind);
        // The adapter shows this view when itemBeanList is empty, for example when no group passes
        // the filters.
        View emptyView = LayoutInflater.from(App.getInstance()).inflate(R.layout.base_layout_empty, null);
        modeAdapter.setEmptyView(emptyView);
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRv.setAdapter(modeAdapter);
    }

    /**
     * Returns true for a group with a missing or empty member list. It also returns true at the
     * first cached member whose bleAttribute makes CommonUtils.isBit7Set return false. Uncached members are
     * skipped, so a group of two uncached members returns false.
     */
    private boolean hasNoBleDevice(GroupModel groupModel) {
        boolean hasNoBleDeviceInGroup = false;
        List<GroupDevice> groupDeviceList = groupModel.getGroupDeviceList();
        if (groupDeviceList == null || groupDeviceList.isEmpty()) {
            hasNoBleDeviceInGroup = true;
        } else {
            for (int j = 0; j < groupDeviceList.size(); j++) {
                DeviceModel deviceId = SYSdk.getCacheInstance().getDeviceForId(groupDeviceList.get(j).getDid());
                if (deviceId != null) {

                    int bleAttribute = deviceId.getBleAttribute();
                    boolean bleAttributeEmpty = CommonUtils.isBit7Set(bleAttribute);
                    if (!bleAttributeEmpty) {
                        hasNoBleDeviceInGroup = true;
                        // One such member marks the whole group, so the scan stops.
                        break;
                    }
                }
            }
        }
        return hasNoBleDeviceInGroup;
    }
}
