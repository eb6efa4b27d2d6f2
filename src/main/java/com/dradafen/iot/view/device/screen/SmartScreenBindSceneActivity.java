/*
 * Shows the display entries bound to a smart-screen device and lets the user delete some of them.
 * initViews builds the adapter, asks the server for the display list, and fills the list at once
 * from any JSON cached in MMKV through loadCachedData. A long press moves the adapter from edit
 * mode 0 into selection mode 1 and shows a bottom menu. The delete button sends the unselected
 * rest to the device, then caches and reloads it. initListeners builds the drag helper from
 * displayAdapter, so it needs initViews to have created the adapter first.
 */
package com.dradafen.iot.view.device.screen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.MarginItemDecoration;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.touch.DragSortCallback;
import com.dradafen.iot.ui.touch.GestureItemTouchListener;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.List;

/**
 *  屏绑定场景主界面
 */

@Deprecated                             // 已作废
public class SmartScreenBindSceneActivity extends BaseControlActivity {
    /**
     * View fields are filled by SmartScreenBindSceneActivity_ViewBinding when ButterKnife.bind
     * runs in initData2. Its unbind sets them back to null.
     */
    RecyclerView mRv;
    TextView mTvGatewayTitle;
    View mRlEmpty;
    TextView mTbMenu;
    TextView mTvNoData;

    TextView mItemSelectAll;
    TextView mItemSort;
    TextView mItemDelete;
    TextView mItemCancel;

    RelativeLayout mLlBottomMenu;

    /**
     * deviceId comes from the intent and is used both as the cache key and in the save request.
     */
    int deviceId;
    DeviceModel device;
    /**
     * Used only to keep home members out of edit mode.
     */
    HomeModel homeModel;

    /**
     * The adapter's edit mode drives every handler below: 0 is browsing, 1 is selecting rows, and
     * any other value lets a long press start a drag.
     */
    DisplayDataAdapter displayAdapter;
    DragSortCallback itemTouchCallback;
    /**
     * Handed to the adapter at construction; loadCachedData later replaces the adapter's data with
     * a new list.
     */
    List<ItemBean> itemList = new ArrayList<>();           // 数据集

    @Override
    protected void initViews() {
        deviceId = getIntentCode();
        device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        homeModel = AppHelper.getCurrentHome();
        // With no cached device, the method stops before the adapter exists, so displayAdapter
        // stays null.
        if (device == null) {
            return;
        }
        // Title is the device name, a blank-space string, then the devices label; the cancel
        // button rebuilds the same text.
        String groupName = AppHelper.getDeviceName(device) + getString(R.string.blank_space)
                + getString(R.string.gateway_ble_devices);
        mTvGatewayTitle.setText(groupName);

        displayAdapter = new DisplayDataAdapter(R.layout.item_smartscreen_bind_device, itemList);
        mRv.setAdapter(displayAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        mRv.addItemDecoration(new MarginItemDecoration(15));

        // 从服务器获取显示数据
        SYSdk.getAuthDeviceInstance().getSmartScreenDisplay(controlModel.getControlModelId(),
                2, new SaveScenesCallback(this));

        // 尝试读取缓存
        String lastConfig = (String) MMKVUtils.get("device_mmkv_key", CommonUtil.getBindKey(deviceId), "");
        // An empty or missing cache entry skips parsing, so the list keeps its initial, empty
        // data.
        if (!TextUtils.isEmpty(lastConfig)) {
            loadCachedData(lastConfig);
        }
    }

    
    @Override
    protected void initData2(Bundle bundle) {
        setContentView(R.layout.activity_smartscreen_bind_devices);
        // The bind must follow setContentView, because it looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);
        enableTitleBar();
        setTitleWithMenu(getString(R.string.x0089), getString(R.string.auto_page_add));
        mTvGatewayTitle.setText(R.string.x0062);

        mTvNoData.setText(R.string.x0090);
    }

    /**
     * 加号跳转
     */
    public void onViewClicked() {
        // Null when initViews found no device.
        if (displayAdapter == null) {
            return;
        }
        // The current rows are put in DisplayDataStore before opening ScreenSceneBindActivity with
        // deviceId and 2.
        DisplayDataStore.getInstance().saveBoundScenes( displayAdapter.getAllModels());
        openPageWithControl(ScreenSceneBindActivity.class, deviceId,
                2);
    }

    @Override
    protected void initListeners() {
        // The ItemTouchHelper drives drags through this callback. Cancel and a successful delete
        // turn dragging off with setDragEnabled(false).
        itemTouchCallback = new DragSortCallback(displayAdapter, false, false);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRv);
        mRv.addOnItemTouchListener(new GestureItemTouchListener(mRv) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // The layout position indexes straight into the adapter's data list.
                int position = vh.getLayoutPosition();

                // Taps do nothing while browsing, and only mode 1 toggles a row.
                if (displayAdapter.getEditMode() == 0) {
                    return;
                }

                if (displayAdapter.getEditMode() == 1) {
                    // Rows whose itemType is 0 cannot be selected.
                    if (displayAdapter.getData().get(position).itemType == 0) {
                        return;
                    }

                    // The label follows the adapter's answer. If the toggle leaves everything
                    // checked, it offers unselect-all; otherwise select-all.
                    if (displayAdapter.toggleItemCheck(position)) {
                        mItemSelectAll.setText(R.string.main_page_unselect_all);
                    } else {
                        mItemSelectAll.setText(R.string.main_page_select_all);
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                LogUtils.debug(tag, new StringBuilder("onLongClick() called with: mAdapter.getState() "
                        + " = [").append(displayAdapter.getEditMode()).append("]").toString());
                // Home members cannot enter edit mode at all.
                if (homeModel.isMember()) {
                    return;
                }
                // The first long press enters selection mode and shows the bottom menu. In mode 1
                // long presses are ignored, and in any other mode they start dragging the pressed
                // row.
                if (displayAdapter.getEditMode() == 0) {
                    mLlBottomMenu.setVisibility(View.VISIBLE);
                    displayAdapter.setEditMode( 1);
                    hideMenuButtons();
                } else if (displayAdapter.getEditMode() == 1) {
                    return;
                } else {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
    }

    /** 解析缓存的显示数据 */
    final void loadCachedData(String json) {
        // Gson reads a JSON array of DisplayData; malformed JSON makes it throw, and nothing here
        // catches that.
        List<DisplayData> modelList = new Gson().fromJson(json,
                new TypeToken<ArrayList<DisplayData>>(){}.getType());
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < modelList.size(); i++) {
            // Each entry is wrapped in a fresh ItemBean with only its model set.
            ItemBean bean = new ItemBean();
            bean.model = modelList.get(i);
            itemBeans.add(bean);
        }
        displayAdapter.setNewData(itemBeans);
        // An empty list shows the empty view and hides the title. For example, cached "[]" gives 0
        // items, so the empty view shows.
        if (displayAdapter.getItemCount() == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
            mTvGatewayTitle.setVisibility(View.GONE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
            mTvGatewayTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the bottom-menu buttons, told apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_cancel:
                // Cancel undoes everything the long press set up and returns the adapter to mode
                // 0.
                itemTouchCallback.setDragEnabled(false);
                setTitleWithMenu(getString(R.string.x0089), getString(R.string.auto_page_add));
                mLlBottomMenu.setVisibility(View.GONE);
                mTvGatewayTitle.setText(AppHelper.getDeviceName(device) + getString(R.string.blank_space)
                        + getString(R.string.gateway_ble_devices));
                displayAdapter.setEditMode( 0);
                break;
            case R.id.item_delete:
                // Delete is ignored while in drag mode 2.
                if (displayAdapter.getEditMode() == 2) {
                    return;
                }
                // The checked ids only test whether anything is selected. The request carries the
                // unchecked rows, the list to keep. With 5 rows and 2 checked, 3 are sent.
                int[] checkedIds = displayAdapter.getCheckedIds();
                List<DisplayData> displayData = displayAdapter.getUncheckedData();
                if (checkedIds.length == 0) {
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.room_manager_hint1);
                    return;
                }
                // Nothing is sent until the user confirms in this dialog.
                AlertMsgCenterDialog delDialog = new AlertMsgCenterDialog(context,
                        getString(R.string.room_manager_page_batch_delete_tip), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(deviceId,
                                2, displayData, new ResultCallBack() {
                                    @Override
                                    public void onSuccess(Object obj) {
                                        // Leaves edit mode only on success. On error the mode and
                                        // selection stay as they were. The remainder is stored as the
                                        // scene list's cache, as SaveScenesCallback stores a fetched one.
                                        displayAdapter.setEditMode( 0);
                                        mLlBottomMenu.setVisibility(View.GONE);
                                        itemTouchCallback.setDragEnabled(false);
                                        String json = new Gson().toJson(displayData);
                                        MMKVUtils.put("device_mmkv_key", CommonUtil.getBindKeyWithType(deviceId, 2), json);
                                        loadCachedData(json);
                                    }

                                    @Override
                                    public void onError(String code, String error) {
                                        // Failures go to the app's shared network-error handler.
                                        AppHelper.processNetworkError2(code,error);
                                    }
                                });
                    }
                });
                delDialog.show();
                break;
            case R.id.item_select_all:
                // Select-all acts only when the mode is neither 0 nor 2.
                if (displayAdapter.getEditMode() == 2){
                    return;
                }

                if ( displayAdapter.getEditMode() == 0){
                    return;
                }

                if (displayAdapter.toggleAllChecked()) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
                break;
            // The sort button has no action on this screen.
            case R.id.item_sort:
                break;
        }
    }

    /**
     * These device and group hooks are required overrides and do nothing on this screen.
     */
    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void refreshGroupState() {

    }

    @Override
    protected void refreshDeviceState() {

    }
}
