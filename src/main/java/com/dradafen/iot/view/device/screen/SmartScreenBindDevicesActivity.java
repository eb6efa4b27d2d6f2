/*
 * Shows and edits the devices (screenType 1) or scenes bound to a smart screen. The list is
 * fetched from the SDK in initViews, only when the device is cached, and again on every resume; a
 * JSON copy stored in MMKV is shown at once if present. The adapter's edit mode drives the page: 0
 * is the plain view, 1 is select mode with the bottom menu, and 2 is drag-sort with cancel and
 * save in the title bar. The title-bar menu either saves the sort order or opens the add page, and
 * delete saves the unchecked rows through a confirm dialog and SaveDisplayClickListener.
 */
package com.dradafen.iot.view.device.screen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.touch.DragSortCallback;
import com.dradafen.iot.ui.touch.GestureItemTouchListener;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.screen.device.SelectDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SmartScreenBindDevicesActivity extends BaseControlActivity {

    /**
     * These views are assigned by SmartScreenBindDevicesActivity_ViewBinding and set back to null
     * by its unbind.
     */
    RecyclerView mRv;
    TextView mTvGatewayTitle;
    View mRlEmpty;
    TextView mTbMenu;
    TextView mItemSelectAll;
    TextView mItemSort;
    TextView mItemDelete;
    TextView mItemCancel;
    RelativeLayout mLlBottomMenu;
    TextView mTvNoData;
    TextView mTbLeftMenu;
    ImageView mTbBack;

    // edit modes: 0 normal, 1 select, 2 sort
    DisplayDataAdapter displayAdapter;
    /**
     * Initial backing list passed to the adapter constructor in initViews; later loads go through
     * setNewData.
     */
    List<ItemBean> items = new ArrayList<>();
    /**
     * Snapshot of the rows taken on entering sort mode; cancelling the sort shows it again,
     * re-sorted by sortNum.
     */
    private List<ItemBean> sortBackup = new ArrayList<>();
    /**
     * Set in initViews; a long press checks isMember on it to keep members out of edit mode.
     */
    HomeModel homeModel;
    /**
     * Comes from the intent and is used for the cache lookup, the MMKV key, saves and the add
     * page.
     */
    int deviceId;
    // 1: devices shown on the screen, otherwise scenes
    int screenType;
    /**
     * Cached device for deviceId. When it is null, initViews skips loading, and the online check
     * guards the add button, taps and long presses.
     */
    DeviceModel device = null;
    /**
     * Created in initListeners. Sort mode enables it, and both the bottom-menu cancel and
     * SaveDisplayCallback disable it again.
     */
    DragSortCallback dragCallback;

    /**
     * The base-class state hooks below do nothing on this page.
     */
    @Override
    protected void refreshDeviceState() {

    }


    @Override
    protected void onDeviceOnline() {
    }

    @Override
    protected void onDeviceOffline() {
    }


    /**
     * Restores the plain-view title. Home members get a title without the add menu and others get
     * one with it. It also sets the header text for the screen type and, for scenes only, the
     * empty-list message.
     */
    final void checkOnlineState() {
        if (screenType == 1) {
            if (AppHelper.isHomeMember()) {
                setTitle2(getString(R.string.x0060));
            } else {
                setTitleWithMenu(getString(R.string.x0060), getString(R.string.auto_page_add));
            }
            mTvGatewayTitle.setText(R.string.x0061);
        } else {
            if (AppHelper.isHomeMember()) {
                setTitle2(getString(R.string.x0089));
            } else {
                setTitleWithMenu(getString(R.string.x0089), getString(R.string.auto_page_add));
            }
            mTvGatewayTitle.setText(R.string.x0062);
            mTvNoData.setText(R.string.x0090);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is already false while the base class's onCreate runs.
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void refreshGroupState() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches on every resume, for example after returning from the add page. The key is
        // the control model id, with the same screenType.
        SYSdk.getAuthDeviceInstance().getSmartScreenDisplay(controlModel.getControlModelId(), screenType, new SaveDevicesCallback(this));
    }

    /**
     * Title for select mode: the add button is hidden, since the menu button does nothing while
     * rows are selected. checkOnlineState puts the plain-view title back.
     */
    final void updateTitleForEdit() {
        mTbMenu.setVisibility(View.GONE);
    }

    /**
     * Only switches between the empty placeholder and the header based on the adapter's row count,
     * so it must run after each setNewData to keep them in step.
     */
    final void cancelLoadingDialog() {
        if (displayAdapter.getItemCount() == 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
            mTvGatewayTitle.setVisibility(View.GONE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
            mTvGatewayTitle.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Title-bar menu handler. Select mode ignores it, sort mode saves the order, and the plain
     * view opens the add page if the device is online.
     */
    public void onViewClicked() {
        if (displayAdapter.getEditMode() == 1) {
            return;
        }
        if (displayAdapter.getEditMode() == 2) {
            // Each row becomes a fresh DisplayData whose sortNum is its current position. After a
            // drag, the rows shown at positions 0, 1 and 2 are saved with sortNum 0, 1 and 2.
            List<DisplayData> displayList = new ArrayList<>();
            for (int i = 0; i < displayAdapter.getData().size(); i++) {
                DisplayData displayData = new DisplayData();
                // The cast holds because toItemBeans stores a DisplayData as every row's model.
                DisplayData temp = (DisplayData) displayAdapter.getData().get(i).model;
                displayData.setSortNum(i);
                displayData.setId(temp.getId());
                displayData.setType(temp.getType());
                displayData.setIcon(temp.getIcon());
                displayData.setName(temp.getName());
                displayData.setRoomName(temp.getRoomName());
                displayList.add(displayData);
            }
            // Returning here keeps sort mode out of the add-page branch below.
            SYSdk.getAuthDeviceInstance().setSmartScreenDisplay(deviceId, screenType, displayList, new ShowDevicesCallback(this, displayList));
            return;
        }
        if (!AppHelper.isDeviceOnline(device)) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0227);
            return;
        }
        if (screenType == 1) {
            // The bound models are handed to DisplayDataStore before the picker page opens.
            // Devices and scenes use separate store slots and separate pages.
            DisplayDataStore.getInstance().saveBoundDevices(displayAdapter.getAllModels());
            openPageWithControl(SelectDeviceActivity.class, deviceId, 2);
        } else {
            DisplayDataStore.getInstance().saveBoundScenes(displayAdapter.getAllModels());
            openPageWithControl(ScreenSceneBindActivity.class, deviceId, 2);
        }
    }


    @Override
    protected void initListeners() {
        // Wraps displayAdapter, which initViews creates, so it must already exist when this runs.
        dragCallback = new DragSortCallback(displayAdapter, false, false);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(dragCallback);
        itemTouchHelper.attachToRecyclerView(mRv);
        mRv.addOnItemTouchListener(new GestureItemTouchListener(mRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                // The online check comes before the mode check, so an offline device shows the
                // toast even for taps in the plain view.
                if (!AppHelper.isDeviceOnline(device)) {
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0227);
                    return;
                }
                // Taps do nothing in the plain view or in sort mode; only select mode toggles a
                // row.
                if (displayAdapter.getEditMode() == 0) {
                    return;
                }
                if (displayAdapter.getEditMode() == 1) {
                    // The boolean returned picks the select-all label: true shows the unselect-all
                    // text.
                    if (displayAdapter.toggleItemCheck(position)) {
                        mItemSelectAll.setText(R.string.main_page_unselect_all);
                    } else {
                        mItemSelectAll.setText(R.string.main_page_select_all);
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                LogUtils.debug(tag, "onLongClick() called with: mAdapter.getState()  = [" + displayAdapter.getEditMode() + "]");
                // The first long press in the plain view enters select mode. Later long presses
                // start a drag only in sort mode, because mode 1 returns just above.
                if (homeModel.isMember()) return;
                if (!AppHelper.isDeviceOnline(device)) {
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0227);
                    return;
                }
                if (displayAdapter.getEditMode() == 0) {
                    mLlBottomMenu.setVisibility(View.VISIBLE);
                    displayAdapter.setEditMode(1);
                    updateTitleForEdit();
                } else {
                    if (displayAdapter.getEditMode() == 1) {
                        return;
                    }
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
    }


    @Override
    protected void initViews() {
        // screenType must be read before checkOnlineState, which chooses the titles by it.
        deviceId = getIntentCode();
        device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        screenType = getIntentCode1();
        checkOnlineState();
        homeModel = AppHelper.getCurrentHome();
        // The adapter is built before the device null check, so mRv always has an adapter even
        // when loading is skipped.
        displayAdapter = new DisplayDataAdapter(R.layout.item_smartscreen_bind_device, items);
        mRv.setAdapter(displayAdapter);

        mRv.setLayoutManager(new CustomLinearLayoutManager(SmartScreenBindDevicesActivity.this));
        // When no cached device matches deviceId, the list is not loaded here.
        if (device == null) return;

        SYSdk.getAuthDeviceInstance().getSmartScreenDisplay(controlModel.getControlModelId(), screenType, new SaveDevicesCallback(this));

        // The cache key combines deviceId and screenType. When nothing is cached, the default
        // comes back and isEmpty skips the parse.
        String json = (String) MMKVUtils.get("device_mmkv_key", CommonUtil.getBindKeyWithType(deviceId, screenType), "");
        if (!TextUtils.isEmpty(json)) {
            applyDisplayJson(json);
        }
    }

    /**
     * Parses a JSON array of DisplayData, turns it into rows ordered by sortNum, shows them and
     * updates the empty view.
     */
    void applyDisplayJson(String response) {
        LogUtils.debug(tag, "refreshUi() called with: response = [" + response + "]");
        List<DisplayData> displays = new Gson().fromJson(response, new TypeToken<List<DisplayData>>() {
        }.getType());
        List<ItemBean> beans = toItemBeans(displays);
        displayAdapter.setNewData(beans);
        cancelLoadingDialog();
    }

    /**
     * Sorts in place in ascending sortNum order and returns the same list. Collections.sort is
     * stable, so sortNums 2, 0, 2 become 0, 2, 2 with the two 2s kept in their original order.
     */
    private List<ItemBean> sortItems(final List<ItemBean> list) {
        Collections.sort(list, new Comparator<ItemBean>() {
            @Override
            public int compare(ItemBean lhs, ItemBean rhs) {
                return Integer.compare(lhs.getSortNum(),rhs.getSortNum());
            }
        });
        LogUtils.info(tag, "sortList:" + list.toString());
        return list;
    }

    /**
     * Copies each entry's sortNum onto its ItemBean so that sortItems can order the rows.
     */
    List<ItemBean> toItemBeans(List<DisplayData> displays) {
        List<ItemBean> beans = new ArrayList<>();
        for (int i = 0; i < displays.size(); i++) {
            ItemBean bean = new ItemBean();
            bean.model = displays.get(i);
            bean.sortNum = displays.get(i).getSortNum();
            beans.add(bean);
        }
        sortItems(beans);
        return beans;
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smartscreen_bind_devices);
        // Fills the view fields and click handlers through
        // SmartScreenBindDevicesActivity_ViewBinding.
        ButterKnife.bind(this);
        enableTitleBar();
    }


    /**
     * Bottom-menu handler; the menu items are told apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_select_all:
                // Select all works only in select mode.
                if (displayAdapter.getEditMode() == 2) {
                    return;
                }
                if (displayAdapter.getEditMode() == 0) {
                    //非编辑模式
                    return;
                }
                if (displayAdapter.toggleAllChecked()) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }

                break;
            case R.id.item_sort:
                // Entering sort mode: drag on, a save menu in the title, the bottom menu hidden,
                // the back arrow swapped for a cancel text, and the rows snapshotted.
                dragCallback.setDragEnabled(true);
                setTitleWithMenu(getString(R.string.main_page_sort), getString(R.string.common_btn_save));
                if (screenType == 1) {
                    mTvGatewayTitle.setText(getString(R.string.x0061) + getString(R.string.x0048));
                } else {
                    mTvGatewayTitle.setText(getString(R.string.x0062) + getString(R.string.x0048));
                }

                displayAdapter.setEditMode(2);
                mLlBottomMenu.setVisibility(View.GONE);
                mTbLeftMenu.setText(R.string.common_btn_cancel);
                mTbLeftMenu.setVisibility(View.VISIBLE);
                mTbBack.setVisibility(View.GONE);
                sortBackup.clear();
                // Copies the row references shown right now, before any drag reorders the adapter.
                sortBackup.addAll(displayAdapter.getData());
                // This replaces any earlier listener each time sort mode is entered. Cancel
                // restores the plain title and the snapshot rows sorted by sortNum.
                mTbLeftMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTbLeftMenu.setVisibility(View.GONE);
                        mTbBack.setVisibility(View.VISIBLE);
                        mTbBack.setImageResource(R.mipmap.ic_back_black);
                        displayAdapter.setEditMode(0);
                        checkOnlineState();
                        displayAdapter.setNewData(sortItems(new ArrayList<>(sortBackup)));
                        if (screenType == 1) {
                            mTvGatewayTitle.setText(getString(R.string.x0061));
                        } else {
                            mTvGatewayTitle.setText(R.string.x0062);
                        }
                    }
                });
                break;
            case R.id.item_delete:
                if (displayAdapter.getEditMode() == 2) {
                    //排序模式
                    return;
                }
                // The checked ids only show whether anything is selected. The save sends the
                // unchecked rows, so deleting means saving everything else.
                int[] ids = displayAdapter.getCheckedIds();
                List<DisplayData> allBeans = displayAdapter.getUncheckedData();//需保存数据
                // With nothing checked, a toast chosen by screen type appears and no dialog opens.
                if (ids.length == 0) {
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(screenType == 1 ? R.string.x0100 : R.string.x0101);
                    return;
                }
                AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(context, getString(R.string.x0102),
                        new SaveDisplayClickListener(this,allBeans));
                dialog.show();
                break;
            case R.id.item_cancel:
                // Leaves select mode without saving and restores the plain title.
                dragCallback.setDragEnabled(false);
                checkOnlineState();
                mLlBottomMenu.setVisibility(View.GONE);
                displayAdapter.setEditMode(0);
                break;
        }
    }
}
