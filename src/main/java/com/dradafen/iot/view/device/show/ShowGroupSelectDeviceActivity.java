/*
 * Lets the user choose which devices to put into a group and hands their ids to
 * ShowGroupAddActivity. initViews loads the home, the launching device and the optional group from
 * intent extras and the SDK cache, and closes the screen when the home or device is missing.
 * initGroupData2 then fills the shared items list that the adapter displays. Row taps, the
 * select-all toggle and the save menu all change or read the adapter's check flags, after which
 * updateHint and updateSelectAll redraw the count text and the toggle. A NetworkEvent whose what
 * is 6 closes the screen.
 */
package com.dradafen.iot.view.device.show;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.event.NetworkEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.show.adapter.ShowGroupAddAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;


import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowGroupSelectDeviceActivity extends BaseActionActivity {

    /**
     * These five views are assigned by ShowGroupSelectDeviceActivity_ViewBinding when
     * ButterKnife.bind runs in initData2.
     */
    DeviceSettingItem ssiName;
    TextView tvHint;
    RecyclerView rvDevice;
    TextView tbMenu;
    TextView mItemSelectAll;

    HomeModel homeModel;
    DeviceModel deviceModel;
    GroupModel groupModel;
    /**
     * Row data shared with the adapter, which is built on this same list, so it is cleared and
     * refilled before the adapter exists.
     */
    List<ItemBean> items = new ArrayList<>();
    ShowGroupAddAdapter adapter;
    String groupName;
    /**
     * Number of online rows built by initGroupData2; updateSelectAll treats "all selected" as the
     * checked count reaching this number.
     */
    int selectedCount;
    int deviceId;
    int groupId;
    int homeId;
    /**
     * Toggle state, recomputed by updateSelectAll after every check change.
     */
    private boolean allSelected = false;

    @Override
    protected void initViews() {
        // Clearing first keeps rows from stacking if initViews runs again on the same instance.
        items.clear();
        // initHome and initDevice call finish themselves and return true, so initViews just stops;
        // the home is checked before the device.
        if (initHome()) {
            return;
        }
        if (initDevice()) {
            return;
        }
        // A missing extra gives 0, and groupModel can be null; initGroupData2 checks for null
        // before reading group membership.
        groupId = getIntent().getIntExtra("GROUP_ID", 0);
        groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        initTitle();
        ssiName.setEnabled(true);
        // Rows and selectedCount must exist before the adapter is built and before updateHint and
        // updateSelectAll read the checked count.
        initGroupData2();
        groupName = buildDefaultName();
        ssiName.setItemContent(groupName);
        tbMenu.setVisibility(View.VISIBLE);
        tbMenu.setText(R.string.common_btn_save);
        adapter = new ShowGroupAddAdapter(items);
        rvDevice.setAdapter(adapter);
        app.helper.AppHelper.setLinearLayout(1, false, rvDevice);
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
        updateHint();
        updateSelectAll();
    }

    /**
     * Builds one row per candidate device that passes every filter. The device must share the
     * launching device's product (via getSameProductDevices) and main device id, and must not be
     * stopped by isGroupLimitReached. It also needs the required attribute bit set on itself and
     * on its cached main device. Skipped devices only produce debug logs.
     */
    private void initGroupData2() {
        List<DeviceModel> devices = AppHelper.getSameProductDevices(deviceModel, 0);
        selectedCount = 0;
        List<ItemBean> subList = new ArrayList<>();
        for (DeviceModel model : devices) {
            if (model.getMainDeviceId() != deviceModel.getMainDeviceId()) {
                continue;
            }
            int deviceId = model.getDeviceId();
            if (AppHelper.isGroupLimitReached(deviceId, 1)) {
                LogUtils.debug(tag, "initGroupData() called bleDeviceSupportShowMode false");
                continue;
            }
            // The device qualifies only when bit 5 of its BLE attribute reads 1.
            boolean bleDeviceSupportShowMode = LanguageUtils.getBit(model.getBleAttribute(), 5) == 1;
            if (!bleDeviceSupportShowMode) {
                LogUtils.debug(tag, "initGroupData() called bleDeviceSupportShowMode false");
                continue;
            }
            // The main device is looked up as the gateway; without a cached entry the device is
            // dropped.
            DeviceModel gateway = SYSdk.getCacheInstance().getDeviceForId(model.getMainDeviceId());
            if (gateway == null) {
                continue;
            }
            // The gateway qualifies only when bit 15 of its attribute reads 1.
            boolean gatewaySupportShowMode = LanguageUtils.getBit(gateway.getAttribute(), 15) == 1;
            if (!gatewaySupportShowMode) {
                LogUtils.debug(tag, "initGroupData() called gateway.supportShowMode false");
                continue;
            }
            boolean deviceInShowGroup = AppHelper.isGroupLimitReached(model.getDeviceId(), 1);
            if (deviceInShowGroup) {
                LogUtils.debug(tag, "initGroupData() called isDeviceInShowGroup true");
                continue;
            }
            ItemBean itemBean = new ItemBean();
            boolean deviceCurrentOnline = AppHelper.isDeviceOnline(model);
            // Online rows get state 1 and raise selectedCount; offline rows get state 3, which the
            // row click listener refuses to toggle.
            if (deviceCurrentOnline) {
                itemBean.state = 1;
                selectedCount++;
            } else {
                itemBean.state = 3;
            }
            itemBean.id = model.getDeviceId();
            itemBean.itemType = 2;
            itemBean.itemIcon = DeviceIconRes.getDeviceIcon(model.getProductId(), 2);
            itemBean.itemTitle = AppHelper.getDeviceName(model);
            itemBean.itemHint = AppHelper.getRoomName(model.getRoomId());
            // Offline rows carry a red bracketed offline label built from the status string;
            // online rows get an empty hint.
            itemBean.itemHint2 = deviceCurrentOnline ? ""
                    : AppHelper.wrapRedFont(app.helper.AppHelper.newBuilder("[")
                            .append(getString(R.string.device_status_offline)).append("]").toString());
            // && binds tighter than ||, so a row starts checked when the group exists and already
            // contains the device, or when it is the launching device and not offline. Example: a
            // launching device that is offline and not in the group starts unchecked.
            itemBean.itemCheck = this.groupModel != null
                    && GroupSwitchHelper.getInstance().getDeviceIdsInGroup(this.groupModel.getGroupId())
                                       .contains(model.getDeviceId())
                    || model.getDeviceId() == this.deviceId && itemBean.state != 3;
            // Offline devices that need a connection cannot be picked
            itemBean.itemEnable = (AppHelper.isDeviceOnline(model) || !AppHelper.isMeshGateway(model));
            itemBean.createTime = model.getCreateTime();
            itemBean.errorState = 1000;
            subList.add(itemBean);
        }
        // Sorting uses ItemBean's own compareTo; the sorted rows are then appended to the list
        // cleared in initViews.
        Collections.sort(subList);
        items.addAll(subList);
    }

    private void initTitle() {
        setTitle2(getString(R.string.scene_implement_page_title));
    }

    /**
     * Handles the save menu and the select-all toggle; clicks that ButtonFastUtil counts as too
     * fast for the same view id are ignored.
     */
    public void onViewClicked(View view) {
        if (!ButtonFastUtil.isFastClick(view.getId())) {
            switch (view.getId()) {
                case R.id.tb_menu:
                    // groupName comes from buildDefaultName; with an empty name a toast is shown
                    // and nothing is sent.
                    if (TextUtils.isEmpty(groupName)) {
                        CommonUtils.showToast(R.string.global_enter_name_tip);
                        break;
                    }
                    List<Integer> selectIds = new ArrayList<>();
                    // Ids are collected in adapter row order, which is the sorted order from
                    // initGroupData2.
                    for (ItemBean itemBean : adapter.getData()) {
                        if (itemBean.itemCheck) {
                            selectIds.add(itemBean.id);
                        }
                    }
                    int[] ids = new int[selectIds.size()];
                    for (int i = 0; i < selectIds.size(); i++) {
                        ids[i] = selectIds.get(i);
                    }
                    // With no checked rows a toast is shown instead of opening the next screen.
                    if (ids.length == 0) {
                        CommonUtils.showToast(R.string.group_page_select_no_device_tip);
                        break;
                    }
                    // This screen stays open; ShowGroupAddActivity receives the launching device
                    // id and the checked ids as an int array under "ids".
                    Intent intent = new Intent(this, ShowGroupAddActivity.class);
                    intent.putExtra("DEVICE_ID", deviceId);
                    intent.putExtra("ids", ids);
                    startActivity(intent);
                    break;
                case R.id.select_all:
                    // The button toggles: when everything is selected it unchecks every row,
                    // otherwise it checks every row. When selectAllDevices returns 0, the flag stays
                    // as it was.
                    boolean all = !allSelected;
                    int i = adapter.selectAllDevices(all);
                    if (i == 0) {
                        CommonUtils.showToast(R.string.group_no_device_to_select);
                        break;
                    }
                    // updateSelectAll then recomputes allSelected from the counts, so this value
                    // only survives when the checked count matches selectedCount.
                    allSelected = all;
                    updateSelectAll();
                    updateHint();
                    break;
            }
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_add);
        ButterKnife.bind(this);
        enableTitleBar();
        registerEventBus();
        ssiName.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                ItemBean itemBean = adapter.getData().get(position);
                // Rows of type 1 are not selectable; initGroupData2 builds only type 2 rows.
                if (itemBean.itemType == 1) {
                    return;
                }
                LogUtils.debug(tag, "onItemClick() called with: itemBean = [" + itemBean + "]");
                // States 3 (offline) and 4 stay fixed; any other row flips its check and refreshes
                // the hint, the toggle and that one row.
                if (itemBean.state != 4 && itemBean.state != 3) {
                    itemBean.itemCheck = !itemBean.itemCheck;
                    updateHint();
                    updateSelectAll();
                    adapter.notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Prefixes the device name with a fixed string and trims the result to the 45-byte limit.
     */
    private String buildDefaultName() {
        String defaultName = getString(R.string.x0382) + AppHelper.getDeviceName(deviceModel);
        // Trim the name until it fits in 45 UTF-8 bytes
        while (defaultName.getBytes(StandardCharsets.UTF_8).length > 45) {
            defaultName = defaultName.substring(0, defaultName.length() - 1);
            LogUtils.debug(tag, "getDeviceDefaultName() called defaultName=" + defaultName);
        }
        return defaultName;
    }

    /**
     * Recomputes allSelected and redraws the toggle's text and its right-hand icon.
     */
    private void updateSelectAll() {
        int checkedCount2 = adapter.getCheckedCount();
        // Example: 3 online rows with all 3 checked gives true; with no rows, 0 checked gives
        // false, so the toggle offers select-all.
        allSelected = checkedCount2 == selectedCount && checkedCount2 != 0;
        mItemSelectAll.setText(allSelected ? R.string.main_page_unselect_all : R.string.main_page_select_all);
        Drawable drawable = getResources().getDrawable(allSelected ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        // setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
        // first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mItemSelectAll.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Builds prefix, space, count, space, suffix; AppHelper chooses the suffix from the same
     * checked count.
     */
    private void updateHint() {
        String string = getString(R.string.room_edit_page_select_prefix) + getString(R.string.blank_space) + adapter.getCheckedCount() + getString(R.string.blank_space) + AppHelper.getSelectSuffix(adapter.getCheckedCount());
        tvHint.setText(string);
    }

    /**
     * Runs on the main thread; only what 6 closes the screen, and other network events are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent event) {
        if (event.getWhat() == 6) {
            finish();
        }
    }

    /**
     * Returns true after finishing when the cached device for DEVICE_ID (default 0) is missing,
     * telling initViews to stop.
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
     * Same pattern for the home; without a homeId extra the SDK's current home id is used.
     */
    private boolean initHome() {
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        homeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        if (homeModel == null) {
            LogUtils.error(tag, "initVariables homeModel==null");
            finish();
            return true;
        }
        return false;
    }
}
