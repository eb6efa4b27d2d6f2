/*
 * Builds a new device group from device ids passed in the intent and saves it through the SDK.
 * initViews reads the extras and stops if the DEVICE_ID device is not cached. It then turns each
 * cached device into a sorted list row attached to a drag helper and fills in a default group
 * name. The user can rename the group, and save validates the name and rows before calling
 * addGroup asynchronously. groupName and itemBeans are shared by setup, the name dialog and save,
 * and itemBeans is also handed to the adapter.
 */
package com.dradafen.iot.view.device.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;


import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.touch.ItemDragCallback;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.room.RoomIconActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShowGroupAddActivity extends BaseActionActivity {

    DeviceSettingItem ssiName;

    TextView tvHint;
    RecyclerView rvDevice;
    TextView tbMenu;
    TextView mItemSelectAll;


    int deviceId;
    int groupId;
    /**
     * -1 means no icon chosen yet; this value is written to shared preferences before the icon
     * picker opens.
     */
    int iconIndex = -1;
    String groupName;
    /**
     * The device whose id came in as DEVICE_ID; its name seeds the default group name.
     */
    DeviceModel mDeviceModel;

    /**
     * Rows shown in the list; save sends their ids in this list's order at the moment of the tap.
     */
    List<ItemBean> itemBeans = new ArrayList<>();
    private ShowDeviceSortAdapter adapter;
    /**
     * Device ids from the ids extra; each one with a cached model becomes a row, and the rest are
     * skipped.
     */
    private int[] mGroupIds;
    private ItemTouchHelper itemTouchHelper;
    AtomicBoolean mSavingFlag = new AtomicBoolean(false);


    /**
     * 初始化相关字段
     */
    private boolean initVariables2() {
        // Returns true when the caller must stop: the device for DEVICE_ID (default 0) is not in
        // the SDK cache, so the activity is finished; false means mDeviceModel is ready.
        deviceId = getIntent().getIntExtra("DEVICE_ID", 0);
        mDeviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (mDeviceModel == null) {
            LogUtils.error(tag, "initVariables mDeviceModel==null");
            finish();
            return true;
        }
        return false;
    }


    // 组合默认名称
    private String buildDefaultName() {
        // The default is a fixed prefix string followed by the device's display name.
        String defaultName = getString(R.string.x0382) + AppHelper.getDeviceName(mDeviceModel);
        // Trims one char at a time from the end until the UTF-8 form fits in 30 bytes, the same
        // limit the name dialog and save enforce; a name of 12 three-byte characters (36 bytes)
        // loses two characters and ends at 30 bytes.
        while (defaultName.getBytes(StandardCharsets.UTF_8).length > 30) {
            defaultName = defaultName.substring(0, (defaultName.length() - 1));
            LogUtils.debug(tag, "getDeviceDefaultName() called defaultName=" + defaultName);
        }
        return defaultName;
    }


    // 设置默认名称
    private void setDefaultTitle() {
        setTitle2(getString(R.string.x0359));
    }

    /**
     * Clicks are ignored when ButtonFastUtil reports a repeat on the same view id; ids not listed
     * in the switch fall to default and do nothing.
     */
    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClick2(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ssi_icon:
                // Stores the current icon index where the icon picker can read it, then opens the
                // picker with request code 10000.
                SPUtil.put(context, "data_room_edit_icon_index", iconIndex);
                startActivityForResult(new Intent(context, RoomIconActivity.class), 10000);
                break;
            case R.id.ssi_name:
                TextEditDialog textDialog = new TextEditDialog(context, ssiName.getContent());
                // Turning auto-dismiss off keeps the dialog open when the entered text fails a
                // check, so the user can correct it.
                textDialog.setAutoDismiss(false);
                textDialog.setConfirmListener(str -> {
                    if (TextUtils.isEmpty(str)) {
                        CommonUtils.showToast(R.string.global_enter_name_tip);
                        return;
                    } else if (CommonUtils.exceedsUtf8Bytes(str, 30)) {
                        CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                        return;
                    }
                    textDialog.dismiss();
                    ssiName.setItemContent(str);
                    // groupName is what save sends, so the new text takes effect only after both
                    // checks pass.
                    groupName = str;
                });
                textDialog.setEditText(new EditText(context));
                textDialog.show();
                break;
            case R.id.tb_menu://保存
                // Checks run in order: empty name, no rows, then name byte length; the first
                // failure shows its toast and nothing is saved.
                if (TextUtils.isEmpty(groupName)) {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                } else {
                    int[] deviceIds = getSelectedDeviceIds();
                    if (deviceIds.length == 0) {
                        CommonUtils.showToast(R.string.group_page_select_no_device_tip);
                    } else if (CommonUtils.exceedsUtf8Bytes(groupName, 30)) {
                        CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                    } else {
                        showProgress(R.string.global_tip_saving);
                        // The first row's device decides the product id, which selects the
                        // manifest and is sent as the group's product.
                        String productId = SYSdk.getCacheInstance().getDeviceForId(deviceIds[0]).getProductId();
                        BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(productId);
                        // colorFlag is 1 only when a manifest exists for that product and its
                        // config reports isHaveColor; otherwise it is 0.
                        int colorFlag = (deviceManifest != null && deviceManifest.getDeviceConfig().isHaveColor) ? 1 : 0;
                        // Set before the request, so it is already true when GroupAddCallback
                        // runs.
                        mSavingFlag.set(true);
                        // Completion is reported to a GroupAddCallback created with this activity.
                        SYSdk.getGroupInstance().addGroup(getSelectedDeviceIds(), groupName, productId, 3, colorFlag, new GroupAddCallback(this));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Copies each row's id into an int array in current list order; an empty list gives a
     * zero-length array, which save rejects.
     */
    private int[] getSelectedDeviceIds() {
        List<Integer> deviceIds = new ArrayList<>();
        for (ItemBean itemBean : itemBeans) {
            deviceIds.add(itemBean.id);
        }
        int[] integers = new int[deviceIds.size()];
        for(int i = 0;i < deviceIds.size(); i++){
            integers[i] = deviceIds.get(i);
        }
        return integers;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // Iterated below without a null check, so every caller must supply this extra.
        mGroupIds = intent.getIntArrayExtra("ids");
        itemBeans.clear();
        // Stops setup when the DEVICE_ID device is missing, since buildDefaultName below needs
        // mDeviceModel.
        if (initVariables2()) return;
        groupId = getIntent().getIntExtra("GROUP_ID", 0);
        SYSdk.getCacheInstance().getGroupForId(groupId);
        setDefaultTitle();
        ssiName.setEnabled(true);
        List<ItemBean> itemTempBeans = new ArrayList<>();
        for (int deviceId : mGroupIds) {
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
            if (null != deviceModel) {
                ItemBean itemBean = new ItemBean();
                itemBean.id = deviceId;
                itemBean.itemType = 2;
                itemBean.itemIcon = DeviceIconRes.getDeviceIcon(deviceModel.getProductId(), 2);
                itemBean.itemTitle = AppHelper.getDeviceName(deviceModel);
                itemBean.itemHint = AppHelper.getRoomName(deviceModel.getRoomId());
                // Offline devices get a red, bracketed offline label; online ones get an empty
                // string.
                itemBean.itemHint2 = (AppHelper.isDeviceOnline(deviceModel) ? "" : AppHelper.wrapRedFont(app.helper.AppHelper.newBuilder("[").append(getString(R.string.device_status_offline)).append("]").toString()));
                // A row is enabled when its device is online or is not a mesh gateway, so only an
                // offline mesh gateway is disabled.
                itemBean.itemEnable = AppHelper.isDeviceOnline(deviceModel) || (!AppHelper.isMeshGateway(deviceModel));
                itemBean.createTime = deviceModel.getCreateTime();
                itemBean.errorState = 1000;
                itemBean.model = deviceModel;
                itemTempBeans.add(itemBean);
            }
        }
        // Rows are sorted by ItemBean's natural order, so the order of ids in the intent is not
        // kept.
        Collections.sort(itemTempBeans);
        itemBeans.addAll(itemTempBeans);
        // The default name is set up front, so save works without the user ever opening the name
        // dialog.
        groupName = buildDefaultName();
        ssiName.setItemContent(groupName);
        tbMenu.setVisibility(View.VISIBLE);
        tbMenu.setText(R.string.common_btn_save);
        // Select-all is hidden because every listed device goes into the group.
        mItemSelectAll.setVisibility(View.GONE);
        tvHint.setText(R.string.x0361);
        // 配置列表
        adapter = new ShowDeviceSortAdapter(itemBeans);
        rvDevice.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Dragging is handled by ItemDragCallback through the adapter, and the adapter also holds
        // the helper.
        itemTouchHelper = new ItemTouchHelper(new ItemDragCallback(adapter));
        itemTouchHelper.attachToRecyclerView(rvDevice);
        adapter.itemTouchHelper = itemTouchHelper;
        rvDevice.setAdapter(adapter);
        app.helper.AppHelper.setLinearLayout(RecyclerView.VERTICAL, false, rvDevice);
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up views in it and fails on
        // any missing required id.
        setContentView(R.layout.activity_group_add);
        ButterKnife.bind(this);
        enableTitleBar();
    }

    /**
     * Left empty because the generated binding attaches every click listener.
     */
    @Override
    protected void initListeners() {
    }

}
