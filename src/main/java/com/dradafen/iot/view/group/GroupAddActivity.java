/*
 * Builds the screen for creating a device group. It reads the home and the launching device from
 * intent extras, lists same-product devices that can join as checkable rows, and adds a titled
 * section of same-product devices that cannot be picked. The checked ids and a name are then sent
 * to SYSdk's addGroup. initViews fills itemList and the GroupAddAdapter, and item clicks, the
 * select-all toggle and the name dialog change itemCheck or groupName. Each change is followed by
 * updateHint and updateSelectAllState, so the counter text and toggle stay in step with the
 * adapter's data.
 */
package com.dradafen.iot.view.group;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.room.RoomIconActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加分组
 */
public class GroupAddActivity extends BaseActionActivity {
    /**
     * These views are filled in by GroupAddActivity_ViewBinding, and ssiName, tbMenu and
     * mItemSelectAll send their clicks to onViewClicked.
     */
    DeviceSettingItem ssiName;
    TextView tvHint;
    RecyclerView rvDevice;
    TextView tbMenu;
    TextView mItemSelectAll;

    GroupAddAdapter adapter;
    /**
     * Starts at -1 and is written to preferences under data_room_edit_icon_index when the icon
     * picker opens.
     */
    int iconIndex = -1;
    /**
     * Read from GROUP_TYPE. 0 uses the localized default name prefix, while 1 and any other value
     * pick one of two fixed literal prefixes. The value is also passed to addGroup.
     */
    int groupType;
    int deviceId;
    int homeId;
    int groupId;
    /**
     * 1 when the launching device's product is BLE mesh and its mainDeviceId is 0, otherwise 0. It
     * decides which devices are listed as selectable and is sent to addGroup.
     */
    int connectType;
    /**
     * Number of rows in state 1 or 2, the only rows select-all can check. updateSelectAllState
     * compares the checked count against it.
     */
    int availableCount;
    String groupName;
    HomeModel homeModel;
    DeviceModel deviceModel;
    GroupModel groupModel;
    /**
     * Rows shown by the adapter: selectable device rows first, then an optional title row and the
     * unselectable rows.
     */
    List<ItemBean> itemList = new ArrayList<>();
    private boolean allSelected = false;
    /**
     * Set just before addGroup is called, and onEventMainThread checks it.
     */
    AtomicBoolean saving = new AtomicBoolean(false);

    @Override
    protected void initViews() {
        // Cleared so the rows are rebuilt from scratch on each call.
        itemList.clear();
        //当前家庭
        if (initHomeModel()) {
            return;
        }
        //设备数据
        if (initDevice()) {
            return;
        }
        groupId = getIntent().getIntExtra("GROUP_ID", 0);
        groupType = getIntent().getIntExtra("GROUP_TYPE", 0);
        // Later code null-checks groupModel before reading its member ids, so a missing group only
        // means no rows are pre-checked from it.
        groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        //标题栏
        initTitle();
        ssiName.setEnabled(true);
        //设备列表
        connectType = (SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId()) == WirelessType.BLE_MESH) && (deviceModel.getMainDeviceId() == 0)
                ? 1 : 0;
        List<DeviceModel> deviceModels = AppHelper.getSameProductDevicesFiltered(deviceModel, connectType);
        availableCount = 0;
        List<ItemBean> list = new ArrayList<>();
        for (DeviceModel device : deviceModels) {
            // Devices that AppHelper reports as at their group limit are left out entirely, not
            // shown as disabled.
            if (AppHelper.isGroupLimitReached(device.getDeviceId(), 0)) {
                continue;
            }
            // Only mesh devices, or devices whose attribute passes CommonUtils.supportsGroup,
            // become rows.
            if (AppHelper.isMeshDevice(device.getDeviceId()) || CommonUtils.supportsGroup(device.getAttribute())) {
                ItemBean itemBean = new ItemBean();
                // State codes read by the adapter and click handler. 1 is online. 3 is an offline
                // mesh gateway: shown gray, ignored by clicks and not counted. 2 is any other
                // offline device, which stays selectable and is counted in availableCount.
                if (AppHelper.isDeviceOnline(device)) {
                    itemBean.state = 1;
                    availableCount++;
                } else if (AppHelper.isMeshGateway(device)) {
                    itemBean.state = 3;
                } else {
                    itemBean.state = 2;
                    availableCount++;
                }
                itemBean.id = device.getDeviceId();
                itemBean.itemType = 2;
                itemBean.itemIcon = DeviceIconRes.getDeviceIcon(device.getProductId(), 2);
                itemBean.itemTitle = AppHelper.getDeviceName(device);
                itemBean.itemHint = AppHelper.getRoomName(device.getRoomId());
                // Offline devices get a red HTML offline tag, which the adapter puts in front of
                // the title.
                itemBean.itemHint2 = AppHelper.isDeviceOnline(device) ? "" : AppHelper.wrapRedFont("[" + getString(R.string.device_status_offline) + "]");
                // A row is pre-checked when the device already belongs to the edited group, or
                // when it is the launching device and not an offline gateway. An existing member
                // stays checked even in state 3.
                itemBean.itemCheck = ((groupModel != null) && GroupSwitchHelper.getInstance().getDeviceIdsInGroup(groupModel.getGroupId()).contains(device.getDeviceId())) || (device.getDeviceId() == deviceId && itemBean.state != 3);
                // itemEnable is true exactly when state is not 3.
                itemBean.itemEnable = AppHelper.isDeviceOnline(device) || (!AppHelper.isMeshGateway(device));
                itemBean.createTime = device.getCreateTime();
                itemBean.errorState = 1000;
                list.add(itemBean);
            }
        }
        // Sorted apart from the unselectable list, so selectable rows always stay above that
        // section.
        Collections.sort(list);
        itemList.addAll(list);
        //不可以选择的设备
        List<DeviceModel> sameProductDevices = AppHelper.getSameProductDevices(deviceModel, connectType == 1 ? 0 : 1);
        if (!sameProductDevices.isEmpty()) {
            // The title is HTML with the label in red, and the adapter renders it through
            // Html.fromHtml.
            String unableLabel =
                    getString(connectType == 1 ? R.string.group_gateway_devices : R.string.group_ble_device);
            String unableTitle = getString(R.string.group_select_unable) + "(<font color='red'>" + unableLabel + "</font>)";
            ItemBean titleItem = new ItemBean(unableTitle);
            itemList.add(titleItem);
            List<ItemBean> unableItems = new ArrayList<>();
            for (DeviceModel device : sameProductDevices) {
                ItemBean itemBean = new ItemBean();
                itemBean.id = device.getDeviceId();
                itemBean.itemType = 2;
                itemBean.itemIcon = DeviceIconRes.getDeviceIcon(device.getProductId(), 2);
                itemBean.itemTitle = AppHelper.getDeviceName(device);
                itemBean.itemHint = AppHelper.getRoomName(device.getRoomId());
                itemBean.itemHint2 = AppHelper.isDeviceOnline(device) ? "" : AppHelper.wrapRedFont("[" + getString(R.string.device_status_offline) + "]");
                itemBean.createTime = device.getCreateTime();
                // State 4 hides the check mark and makes the row ignore clicks and select-all.
                itemBean.state = 4;
                itemBean.errorState = 1000;
                unableItems.add(itemBean);
            }
            Collections.sort(unableItems);
            itemList.addAll(unableItems);
        }
        //分组名称
        groupName = getDefaultGroupName();
        ssiName.setItemContent(groupName);
        //按钮
        tbMenu.setVisibility(View.VISIBLE);
        tbMenu.setText(R.string.common_btn_save);
        //列表
        adapter = new GroupAddAdapter(itemList);
        rvDevice.setAdapter(adapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(rvDevice.getContext(), LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        //全选以及底部提示
        updateHint();
        updateSelectAllState();
    }

    private void initTitle() {
        // groupId 0 means a new group. Otherwise home members see the details title and everyone
        // else sees the edit title.
        if (groupId == 0) {
            setTitle2(getString(R.string.group_page_add_group));
        } else {
            if (homeModel.isMember()) {
                setTitle2(getString(R.string.group_page_group_details));
            } else {
                setTitle2(getString(R.string.group_page_edit_group));
            }
        }
    }

    /**
     * Loads the launching device from the DEVICE_ID extra. When the cache has no such device it
     * logs, finishes and returns true, which tells initViews to stop.
     */
    private boolean initDevice() {
        deviceId = getIntent().getIntExtra("DEVICE_ID", 0);
        deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (deviceModel == null) {
            LogUtils.error(tag, "initVariables mDeviceModel==null");
            finish();
            return true;
        }
        return false;
    }

    /**
     * Uses the homeId extra and falls back to the cache's current home. It returns true and
     * finishes when no home model is found.
     */
    private boolean initHomeModel() {
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        homeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        if (homeModel == null) {
            LogUtils.error(tag, "initVariables homeModel==null");
            finish();
            return true;
        }
        return false;
    }

    /**
     * Builds prefix plus device name, then drops trailing characters one at a time until the UTF-8
     * form is at most 30 bytes. Example: a 4-byte ASCII prefix plus 12 three-byte characters is 40
     * bytes, and four characters are removed, leaving 28.
     */
    private String getDefaultGroupName() {
        StringBuilder buffer = new StringBuilder();
        buffer.append(groupType == 0 ? getString(R.string.group_default_name_suffix) :
                groupType == 1 ? "(联动组)" : "(路口组)");
        buffer.append(AppHelper.getDeviceName(deviceModel));
        String defaultName = buffer.toString();
        while (defaultName.getBytes(StandardCharsets.UTF_8).length > 30) {
            defaultName = defaultName.substring(0, defaultName.length() - 1);
            LogUtils.debug(tag, "getDeviceDefaultName() called defaultName=" + defaultName);
        }
        return defaultName;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.what == 10006) {
            if (saving.get()) {
                return;
            }
            if (isFinishing()) {
                return;
            }
        }
    }

    /**
     * Single entry point for the bound click views. A rapid repeat on the same view id, as flagged
     * by ButtonFastUtil.isFastDoubleClick2, is dropped before the switch.
     */
    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick2(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.select_all: {
                // Toggles relative to the current flag. When no row is in state 1 or 2, nothing
                // changes and a toast is shown instead.
                boolean check = !allSelected;
                int selectCount = adapter.setAllChecked(check);
                if (selectCount == 0) {
                    CommonUtils.showToast(R.string.group_no_device_to_select);
                    return;
                }
                allSelected = check;
                // allSelected is recomputed from the counts right after, so it ends true only if
                // every available row is now checked.
                updateSelectAllState();
                updateHint();
                break;
            }
            case R.id.tb_menu:
                // Checks run in order: empty name, nothing checked, then a name over 30 UTF-8
                // bytes. The first failure shows its toast and stops the save.
                if (TextUtils.isEmpty(groupName)) {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                    break;
                }
                int[] idSet = getSelectedDeviceIds();
                if (idSet.length == 0) {
                    CommonUtils.showToast(R.string.group_page_select_no_device_tip);
                    break;
                }
                if (CommonUtils.exceedsUtf8Bytes(groupName, 30)) {
                    CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                    break;
                }
                showProgress(R.string.global_tip_saving);
                // The product id is read from the cached device of the first checked row.
                String productId = SYSdk.getCacheInstance().getDeviceForId(idSet[0]).getProductId();
                // The flag is raised before the request, so the event handler sees it while
                // addGroup is outstanding. The result goes to a GroupAddResultCallback that
                // receives this activity.
                saving.set(true);
                SYSdk.getGroupInstance().addGroup(getSelectedDeviceIds(), groupName, productId, connectType, 0, groupType, new GroupAddResultCallback(this));
                break;
            case R.id.ssi_icon:
                // The current icon index is handed over through preferences, and the picker is
                // started with request code 10000.
                SPUtil.put(context, "data_room_edit_icon_index", iconIndex);
                Intent intent = new Intent(context, RoomIconActivity.class);
                startActivityForResult(intent, 10000);
                break;
            case R.id.ssi_name:
                TextEditDialog dialog = new TextEditDialog(context, ssiName.getContent());
                // Dismiss-on-confirm is off so invalid input keeps the dialog open. Only a
                // non-empty name of at most 30 UTF-8 bytes closes it and updates both the row and
                // groupName.
                dialog.setDismissOnConfirm(false);
                dialog.setListener(new TextEditDialog.InputListener() {
                    @Override
                    public void onInput(String content) {
                        if (TextUtils.isEmpty(content)) {
                            CommonUtils.showToast(R.string.global_enter_name_tip);
                            return;
                        }
                        if (CommonUtils.exceedsUtf8Bytes(content, 30)) {
                            CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                            return;
                        }
                        dialog.dismiss();
                        ssiName.setItemContent(content);
                        groupName = content;
                    }
                });
                dialog.setEditText(new EditText(context));
                dialog.show();
                break;
        }
    }

    /**
     * Collects the ids of every checked row, whatever its state, in list order into a primitive
     * array. The array is empty when nothing is checked.
     */
    private int[] getSelectedDeviceIds() {
        int[] idSet;
        List<Integer> list = new ArrayList<>();
        for (ItemBean itemBean : adapter.getData()) {
            if (itemBean.itemCheck) {
                list.add(itemBean.id);
            }
        }
        idSet = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            idSet[i] = list.get(i);
        }
        return idSet;
    }

    /**
     * The toggle shows unselect-all only when the checked count equals availableCount and is
     * non-zero. Example: 3 available with 3 checked gives true, while 0 available with 0 checked
     * stays false.
     */
    private void updateSelectAllState() {
        int selectCount = adapter.getCheckedCount();
        allSelected = selectCount == availableCount && selectCount != 0;
        mItemSelectAll.setText(allSelected ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        Drawable iconSelected = getResources().getDrawable(allSelected ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        iconSelected.setBounds(0, 0, iconSelected.getMinimumWidth(), iconSelected.getMinimumHeight());
        mItemSelectAll.setCompoundDrawables(null, null, iconSelected, null);
    }

    private void updateHint() {
        // The hint is the prefix, a space, the checked count, a space, then the suffix AppHelper
        // picks for that count.
        String hint = getString(R.string.room_edit_page_select_prefix) +
                getString(R.string.blank_space) + adapter.getCheckedCount() +
                getString(R.string.blank_space) + AppHelper.getSelectSuffix(adapter.getCheckedCount());
        tvHint.setText(hint);
    }

    @Override
    protected void initData2(Bundle bundle) {
        // Inflates the layout, binds the view fields the rest of the class uses, enables the title
        // bar and registers with EventBus so onEventMainThread receives events.
        setContentView(R.layout.activity_group_add);
        ButterKnife.bind(this);
        enableTitleBar();
        registerEventBus();
    }

    @Override
    protected void initListeners() {
        // Uses the adapter created in initViews, so this must run after it.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row through the activity's adapter field, because the parameter
                // shadows that name.
                ItemBean itemBean = GroupAddActivity.this.adapter.getData().get(position);
                if (itemBean.itemType == 1) {
                    return;
                }
                LogUtils.debug(tag, "onItemClick() called with: itemBean = [" + itemBean + "]");
                // Offline gateways (3) and rows in the unselectable section (4) do not toggle.
                if (itemBean.state == 4 || itemBean.state == 3) {
                    return;
                }
                itemBean.itemCheck = !itemBean.itemCheck;
                updateHint();
                updateSelectAllState();
                GroupAddActivity.this.adapter.notifyItemChanged(position);
            }
        });
    }
}
