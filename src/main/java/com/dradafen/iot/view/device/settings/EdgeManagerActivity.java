/*
 * Lists the devices attached to the edge whose id comes from the intent, and lets the user add,
 * remove and connect them. A list cached in MMKV under CommonUtil.getEdgeKey(edgeId) is shown
 * first; loadDeviceList then fetches the list from the SDK, saves it back under the same key and
 * shows it. The adapter's mode is the shared state: 0 is the normal list with the add menu, and 1
 * is selection with the bottom menu. setBottomMenuMode switches the mode and the views together.
 * initListeners uses the adapter built in initViews, so initViews must run first.
 */
package com.dradafen.iot.view.device.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.DebouncedClickListener;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDataActivity;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDeviceItem;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.EdgeResult;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EdgeManagerActivity extends BaseActionActivity {
    RecyclerView mRv;
    TextView mTvEdgeTitle;
    LinearLayout mLlEmpty;
    TextView mTbMenu;
    LinearLayout mLlBottomMenu;
    TextView mItemSelectAll;
    TextView mTbTitle;
    TextView mTvOneConnect;
    RelativeLayout mRlEdgeTitle;
    /**
     * Read from the intent in initViews. It keys the SDK cache lookup, the MMKV entry and every
     * edge request.
     */
    int edgeId;
    DeviceModel device;
    EdgeDeviceAdapter adapter;
    private retrofit2.Call<String> pendingCall;
    /**
     * Only the initial backing list. showEdgeDevices hands new lists to adapter.setNewData, so
     * code that reads the current items goes through adapter.getData().
     */
    List<EdgeDeviceAdapter.EdgeDeviceBean> edgeDevices = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * If the edge device is not in the SDK cache, this returns after the adapter is created and
     * before any list is loaded.
     */
    @Override
    protected void initViews() {
        registerEventBus();
        edgeId = getIntentCode();
        device = SYSdk.getCacheInstance().getDeviceForId(edgeId);
        adapter = new EdgeDeviceAdapter(R.layout.item_edge_device, edgeDevices);
        mRv.setAdapter(adapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        // Without a cached DeviceModel, showEdgeDevices is never called, so neither the empty view
        // nor the title row is toggled.
        if (device == null) {
            return;
        }

        String key = CommonUtil.getEdgeKey(edgeId);
        // Returns the JSON saved by the last successful loadDeviceList. When nothing was saved,
        // the empty default skips the branch and the screen waits for the network list.
        String json = (String) MMKVUtils.get("device_mmkv_key", key, "");
        if (!TextUtils.isEmpty(json)) {
            List<EdgeDeviceAdapter.EdgeDeviceBean> oldList = JsonUtils.parseJsonWithType(json, new com.google.gson.reflect.TypeToken<List<EdgeDeviceAdapter.EdgeDeviceBean>>() {
            });
            showEdgeDevices(oldList);
        }
        // Runs even after a cached list was shown, and its result replaces that list.
        loadDeviceList();
    }

    @Override
    protected void initListeners() {
        mTbMenu.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Builds the candidates for SelectDataActivity from every cached device. It skips
                // BLE devices, devices already in this edge's list, and devices for which bit 14
                // of getAttribute() is not 1.
                List<SelectDeviceItem> selectDeviceItems = new ArrayList<>();
                for (DeviceModel deviceModel : SYSdk.getCacheInstance().getDeviceList()) {
                    if (deviceModel.isBleDevice()) continue;
                    if (containsDevice(deviceModel.getDeviceId())) {
                        continue;
                    }
                    if (LanguageUtils.getBit(deviceModel.getAttribute(), 14) == 1) {
                        SelectDeviceItem item = new SelectDeviceItem(deviceModel.getDeviceId(), 2);
                        item.setIcon(deviceModel.getProductId());
                        item.setRoomId(deviceModel.getRoomId());
                        AppHelper.getRoomName(deviceModel.getRoomId());
                        item.setTitle(deviceModel.getDeviceName());
                        item.sortTime = deviceModel.getCreateTime();
                        item.sortIndex = deviceModel.getSortNum();
                        selectDeviceItems.add(item);
                    }
                }
                // The candidate list and four more values are stored through SPUtil under fixed
                // keys before openPage; no intent extras are passed.
                SPUtil.put(mContext, "data_select_device", JsonUtils.getGson().toJson(selectDeviceItems));
                SPUtil.put(mContext, "data_select_device_jump_class", EdgeManagerActivity.class.getName());
                SPUtil.put(mContext, "data_select_edge", edgeId);
                SPUtil.put(mContext, "data_select_type", 1);
                SPUtil.put(mContext, "DATA_SUPPORT_OFFLINE", false);
                openPage(SelectDataActivity.class);
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Enters selection mode only from mode 0, and returns true to consume the long
                // press. In mode 1 it returns false and changes nothing.
                if (EdgeManagerActivity.this.adapter.getMode() == 0) {
                    setBottomMenuMode(1);
                    return true;
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In mode 0 a tap does nothing. In mode 1 it flips the item, then refreshes the
                // title count and the select-all label from the adapter.
                if (EdgeManagerActivity.this.adapter.getMode() == 1) {
                    EdgeManagerActivity.this.adapter.toggleItem(position);
                    refreshTitle();
                    if (EdgeManagerActivity.this.adapter.isAllSelected()) {
                        mItemSelectAll.setText(R.string.main_page_unselect_all);
                    } else {
                        mItemSelectAll.setText(R.string.main_page_select_all);
                    }
                }
            }
        });
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // ButterKnife.bind runs after setContentView so that the required views can be found; the
        // view fields used in initViews and initListeners are set by this bind.
        setContentView(R.layout.activity_edge_devices);
        ButterKnife.bind(this);
        setTitleWithMenu(getString(R.string.x0355), getString(R.string.auto_page_add));
        onSetupDone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is copied to a local so that the null check and cancel use the same reference.
        retrofit2.Call<String> call = this.pendingCall;
        if (call != null) {
            call.cancel();
        }
    }

    private void loadDeviceList() {
        // On success, each returned EdgeDevice becomes a bean, and the whole list is saved as JSON
        // under the edge key that initViews reads, then shown. On error only processNetworkError2
        // runs, and the shown list stays.
        SYSdk.getDeviceInstance().getEdgeDeviceList(edgeId, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                AppHelper.processNetworkError2(code, msg);
            }

            @Override
            public void onSuccess(Object o) {
                EdgeResult loadDevices = (EdgeResult) o;
                List<EdgeDeviceAdapter.EdgeDeviceBean> beans = new ArrayList<>();
                // An empty device list still overwrites the cache and shows the empty view.
                for (EdgeResult.EdgeDevice res : loadDevices.getDeviceList()) {
                    EdgeDeviceAdapter.EdgeDeviceBean bean = new EdgeDeviceAdapter.EdgeDeviceBean();
                    bean.bindDevice(res);
                    beans.add(bean);
                }
                String key = CommonUtil.getEdgeKey(edgeId);
                MMKVUtils.put("device_mmkv_key", key, JsonUtils.toJson(beans));
                showEdgeDevices(beans);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage messageEvent) {
        // 22239 is the message this activity posts after a delete, so a delete reloads the list
        // through the bus. Other what values are ignored.
        if (messageEvent.what == 22239) {
            loadDeviceList();
        }
    }


    public void onMenuViewClicked(View view) {
        // A second guard, keyed by the clicked view's id, on top of the binding's
        // DebouncingOnClickListener.
        if (ButtonFastUtil.isFastDoubleClick2(view.getId())) return;
        switch (view.getId()) {
            case R.id.item_select_all:
                // The label follows the boolean returned by toggleSelectAll, and then the title
                // shows the new selected count.
                if (adapter.toggleSelectAll()) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
                refreshTitle();
                break;
            case R.id.menu_delete:
                // With nothing selected, no dialog is shown.
                if (adapter.getSelectedCount() == 0) return;
                new DeleteConfirmDialog(mContext, getString(R.string.x0536), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(getString(R.string.global_tip_delete_ing));
                        // ids is sized by getSelectedCount and filled in list order from items
                        // whose isSelected is true. For example, five items with items 1 and 3
                        // selected give ids = [id of item 1, id of item 3].
                        int[] ids = new int[adapter.getSelectedCount()];
                        int j = 0;
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            if (adapter.getData().get(i).isSelected()) {
                                ids[j] = adapter.getData().get(i).getDeviceId();
                                j++;
                            }
                        }
                        // Removal uses switchEdgeDevice with -1 in place of edgeId, together with
                        // the selected ids.
                        SYSdk.getDeviceInstance().switchEdgeDevice(-1, ids, new ResultCallBack() {
                            @Override
                            public void onError(String code, String msg) {
                                dismissProgress();
                                AppHelper.processNetworkError2(code, msg);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                dismissProgress();
                                // Success leaves selection mode and posts 22239, which
                                // onEventMainThread answers with loadDeviceList. It also posts 108
                                // tagged with its source string.
                                setBottomMenuMode(0);
                                EventBus.getDefault().post(CommonUtil.createColorHolder(22239));
                                EventMessage eventHolder = CommonUtil.createColorHolder(108);
                                eventHolder.source = "#EdgeManagerActivity.switchEdgeDevice";
                                EventBus.getDefault().post(eventHolder);
                            }
                        });

                    }
                }).show();
                break;
            case R.id.tv_one_connect:
                // One-connect sends only items whose getState() is 0, with this edgeId; states [0,
                // 2, 0] send two ids. With no such item the method returns before showing
                // progress, and on success the list is reloaded.
                List<Integer> devices = new ArrayList<>();
                for (EdgeDeviceAdapter.EdgeDeviceBean bean : adapter.getData()) {
                    if (bean.getState() == 0) {
                        devices.add(bean.getDeviceId());
                    }
                }
                if (devices.size() == 0) return;
                showProgress(R.string.global_tip_sending);
                SYSdk.getDeviceInstance().switchEdgeDevice(edgeId, AppHelper.toIntArray(devices), new ResultCallBack() {
                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        AppHelper.processNetworkError2(code, msg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        loadDeviceList();
                    }
                });
                break;
            case R.id.item_cancel:
                setBottomMenuMode(0);
                break;
        }
    }

    /**
     * Sets the adapter's mode, which the item click and long-click listeners read, together with
     * the matching views. Values other than 0 and 1 change nothing.
     */
    private void setBottomMenuMode(int mode) {
        if (mode == 0) {
            mLlBottomMenu.setVisibility(View.GONE);
            adapter.setMode(mode);
            mTbMenu.setVisibility(View.VISIBLE);
            setTitleWithMenu(getString(R.string.x0355), getString(R.string.auto_page_add));
        } else if (mode == 1) {
            mLlBottomMenu.setVisibility(View.VISIBLE);
            adapter.setMode(mode);
            mTbMenu.setVisibility(View.GONE);
            refreshTitle();
        }
    }

    private void refreshTitle() {
        // For two selected items, the title is the prefix, a space, 2, a space and
        // AppHelper.getSelectSuffix(2).
        String title = getString(R.string.room_edit_page_select_prefix) + getString(R.string.blank_space) + adapter.getSelectedCount() + getString(R.string.blank_space) + AppHelper.getSelectSuffix(adapter.getSelectedCount());
        mTbTitle.setText(title);
    }

    private void showEdgeDevices(List<EdgeDeviceAdapter.EdgeDeviceBean> beans) {
        // setNewData replaces the adapter's list with beans. With zero items, the empty view is
        // shown and the title row and one-connect button are hidden.
        adapter.setNewData(beans);
        if (adapter.getItemCount() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRlEdgeTitle.setVisibility(View.GONE);
            mTvOneConnect.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mRlEdgeTitle.setVisibility(View.VISIBLE);
            mTvOneConnect.setVisibility(View.VISIBLE);
        }
        // The one-connect background depends on hasLoadingItem and is set after both branches,
        // even when the button is hidden.
        mTvOneConnect.setBackgroundResource(adapter.hasLoadingItem() ? R.drawable.bg_shape_upgrade : R.drawable.bg_shape_upgrade_disable);
    }

    public boolean containsDevice(int deviceId) {
        // Scans the adapter's current data, so the result reflects the last list shown, whether
        // cached or loaded. The add handler calls it once per cached device.
        for (EdgeDeviceAdapter.EdgeDeviceBean deviceModel : adapter.getData()) {
            if (deviceModel.getDeviceId() == deviceId) {
                return true;
            }
        }
        return false;
    }
}
