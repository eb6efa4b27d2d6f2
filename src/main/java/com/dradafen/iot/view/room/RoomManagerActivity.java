/*
 * Lists a home's rooms ordered by sort number and lets a non-member manage them through three
 * adapter modes: 0 for browsing, 1 for multi-select with a bottom menu for batch delete and
 * select-all, and 2 for drag sorting saved from the title menu. buildRoomList and sortList rebuild
 * the room data from the SDK cache when the page resets, and also when an EventBus message arrives
 * during browsing. Taps open the room editor, and long presses enter select mode or start a drag.
 * Deletes and sort saves go to the SDK room service with callbacks that hold this activity.
 */
package com.dradafen.iot.view.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;


import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.touch.DragSortCallback;
import com.dradafen.iot.ui.touch.GestureItemTouchListener;
import com.dradafen.iot.view.adpter.RoomManagerAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * RoomManagerActivity
 *
 */
public class RoomManagerActivity extends BaseActionActivity {

    RelativeLayout mRlEmpty;
    RecyclerView rvRoom;
    TextView mItemSelectAll;
    View mLlBottomMenu;
    TextView mTvMyRoom;
    TextView mTbMenu;
    TextView mTbLeftMenu;
    ImageView mTbBack;
    /**
     * Read from the intent in initViews, defaulting to the SDK's current home; every cache lookup
     * and SDK call here uses it, except deleteRoom2, which takes the id from homeModel.
     */
    private int homeId;

    /**
     * Both this and adapter are set in initViews; if the home is missing there, the activity
     * finishes before the adapter exists.
     */
    HomeModel homeModel;
    RoomManagerAdapter adapter;
    /**
     * Created in initListeners; drag is switched on only when entering mode 2 and switched off on
     * reset or cancel.
     */
    DragSortCallback dragHelper;

    /**
     * Builds one bean per room from the cache, holding the icon, display name, id and a hint that
     * counts devices plus groups in that room. Only non-default rooms go into the returned list:
     * the default room's bean gets item type 0 but is not added. When alwaysShowDefaultRoom is
     * false and the default room has no devices or groups, it is skipped before its hint is built.
     */
    private List<ItemBean> buildRoomList() {
        List<ItemBean> totalList = new ArrayList<>();
        List<ItemBean> myRoomList = new ArrayList<>();
        List<RoomModel> roomEntities = SYSdk.getCacheInstance().getRoomList(homeId);
        String itemName = "";
        ItemBean itemBean;
        for (RoomModel roomEntity : roomEntities) {
            final int itemIcon = DeviceIconRes.getRoomIcon(roomEntity.getRoomIcon());
            itemName = AppHelper.getRoomName(roomEntity.getRoomId());
            itemBean = new ItemBean(itemIcon, itemName);
            itemBean.id = roomEntity.getRoomId();
            // Example: a room with 2 cached devices and 1 group whose room id matches gives count
            // 3, and its hint is 3, a blank space, then the suffix AppHelper picks for 3.
            int deviceCount = SYSdk.getCacheInstance().getDeviceList(homeId, itemBean.id).size();
            int id = roomEntity.getRoomId();
            // The whole group list is scanned once for each room, counting the groups whose room
            // id equals this room's id.
            List<GroupModel> groupList = SYSdk.getCacheInstance().getGroupList();
            int groupCount = 0;
            for (GroupModel groupModel : groupList) {
                if (groupModel.getRoomId() == id) {
                    groupCount++;
                }
            }
            int count = deviceCount + groupCount;
            // 默认房间为空时隐藏
            if (!AppHelper.alwaysShowDefaultRoom() && itemBean.id == SYSdk.getCacheInstance().getDefaultRoomId(homeId) && count == 0) {
                continue;
            }
            itemBean.itemHint = app.helper.AppHelper.newBuilder(count).append(getString(R.string.blank_space)).append(AppHelper.getSelectSuffix(count)).toString();
            if (itemBean.id != SYSdk.getCacheInstance().getDefaultRoomId(homeId)) {
                itemBean.itemType = 1;
                // Non-default rooms carry the SDK sort number so sortList can order them.
                itemBean.setSortNum(roomEntity.getSortNum());
                myRoomList.add(itemBean);
            } else {
                itemBean.itemType = 0;
            }
        }
        totalList.addAll(myRoomList);
        return totalList;
    }

    /**
     * 控制显示
     */
    final void refreshTitle() {
        resetPage();
        if (SYSdk.getCacheInstance().getHomeForId(homeId).isMember()) {
            setTitle2(getString(R.string.room_manager_page_title));
            mTbMenu.setVisibility(View.GONE);
        } else {
            setTitleWithMenu(getString(R.string.room_manager_page_title), getString(R.string.home_manage_add));
            mTbMenu.setVisibility(View.VISIBLE);
        }
    }


    /**
     * reset页面，取消编辑页面
     */
    private void resetPage() {
        dragHelper.setDragEnabled(false);
        mTbLeftMenu.setVisibility(View.GONE);
        mTbBack.setVisibility(View.VISIBLE);
        mTbBack.setImageResource(R.mipmap.ic_back_black);
        adapter.setMode(0);
        setTitleWithMenu(getString(R.string.room_manager_page_title), getString(R.string.home_manage_add));
        mTvMyRoom.setText(getString(R.string.x0650));
        List<ItemBean> beans = buildRoomList();
        adapter.setNewData(sortList(beans));
    }

    // 计数模式标题
    private void updateCheckedTitle() {
        // Shows the number of checked rows through a format string; used while in select mode.
        setTitle2(String.format(getString(R.string.x0163), adapter.countChecked()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Each listed code triggers the same reload; it is ignored outside mode 0 so an
        // in-progress selection or drag is not wiped.
        switch (event.what) {
            case 10002:
            case 10006:
            case 22003:
            case 22225:
            case 22226:
                if (this.adapter.getMode() != 0) return;
                refreshTitle(); // 更新显示
                List<ItemBean> beans = buildRoomList();
                adapter.setNewData(sortList(beans));
                // The empty view follows the freshly built list, and the My Room label shows only
                // when the adapter holds rows.
                mRlEmpty.setVisibility(beans.isEmpty() ? View.VISIBLE : View.GONE);
                mTvMyRoom.setVisibility(!adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                this.adapter.setMode(0);
                break;
        }
    }

    @Override
    protected void initListeners() {
        dragHelper = new DragSortCallback(adapter, false, false);
        dragHelper.setOnDragFinishListener(new DragSortCallback.OnDragFinishListener() {
            @Override
            public void onDragFinished() {
                // Redraws every row after a drag so each row reflects its new position.
                adapter.notifyDataSetChanged();
            }
        });
        final ItemTouchHelper touchHelper = new ItemTouchHelper(dragHelper);
        touchHelper.attachToRecyclerView(rvRoom);
        // One gesture listener handles taps and long presses for the whole list and acts according
        // to the adapter mode.
        rvRoom.addOnItemTouchListener(new GestureItemTouchListener(rvRoom) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                int position = vh.getLayoutPosition();
                // Mode 0 opens the editor and mode 1 toggles a check; mode 2 ignores taps so drags
                // are not interrupted.
                if (adapter.getMode() == 0) {
                    openRoomEdit(position);
                } else if (adapter.getMode() == 1) {
                    // Rows of type 0 cannot be checked.
                    if (adapter.getData().get(position).itemType == 0) {
                        return;
                    }
                    // The label reads unselect-all only when this toggle leaves every row checked.
                    boolean isCheck = adapter.toggleChecked(position);
                    if (isCheck) {
                        mItemSelectAll.setText(R.string.main_page_unselect_all);
                    } else {
                        mItemSelectAll.setText(R.string.main_page_select_all);
                    }
                    updateCheckedTitle();
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                LogUtils.debug(tag, app.helper.AppHelper.newBuilder("onLongClick() called with: mAdapter.getState()  = [").append(adapter.getMode()).append("]").toString());
                // Members cannot enter select or sort mode.
                if (homeModel.isMember()) return;
                if (adapter.getMode() == 0) {// 下方编辑栏浮现
                    mLlBottomMenu.setVisibility(View.VISIBLE);
                    adapter.setMode(1);
                    hideMenuButtons();
                    updateCheckedTitle();
                } else if (adapter.getMode() == 1) {
                    return;
                } else {
                    // Only mode 2 reaches here, so a long press on a row starts dragging it.
                    touchHelper.startDrag(vh);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_delete) {
                    int id = RoomManagerActivity.this.adapter.getData().get(position).id;
                    int id1 = SYSdk.getCacheInstance().getDefaultRoomId(homeId);
                    // The default room cannot be deleted from here.
                    if (id == id1) return;
                    deleteRoom2(view, id, position);
                } else if (view.getId() == R.id.item_view) {
                    openRoomEdit(position);
                } else if (view.getId() == R.id.item_sort) {
                    // Moves the tapped row to the top by swapping it one step at a time; for
                    // position 3 the swaps are 3-2, 2-1 and 1-0, so it lands at 0 and rows 0 to 2
                    // each shift down one.
                    for (int i = position; i > 0; i--) {
                        Collections.swap(RoomManagerActivity.this.adapter.getData(), i, i - 1);
                    }
                    RoomManagerActivity.this.adapter.notifyItemMoved(position, 0);
                    RoomManagerActivity.this.adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, final View view, int position) {
                if (view.getId() == R.id.item_view) {
                    final int roomId = RoomManagerActivity.this.adapter.getData().get(position).id;
                    int id = SYSdk.getCacheInstance().getDefaultRoomId(homeId);
                    // A long press on the default room is consumed without showing a dialog.
                    if (roomId == id) return true;
                    DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog(context, getString(R.string.room_manager_page_delete_tip), new
                            View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteRoom2(view, roomId, position);
                                }
                            });
                    deleteConfirmDialog.show();
                }
                // Returning true consumes the long click on every child view, not only item_view.
                return true;
            }
        });
    }

    /**
     * Handles the title menu button and drops fast repeated taps. Mode 1 does nothing, mode 2
     * saves the current order, and any other mode opens the add-room screen for this home.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_menu)) return;
        if (adapter.getMode() == 1) {
            return;
        } else if (adapter.getMode() == 2) {
            // Maps each room id, as text, to its 1-based position, plus a fixed entry of 0 to 0.
            // Example: rows with ids 5 and 3 give {0=0, 5=1, 3=2}.
            Map<String, Integer> checked = new HashMap<>();
            checked.put("0", 0);
            for (int i = 0; i < adapter.getData().size(); i++) {
                checked.put(String.valueOf(adapter.getData().get(i).id), i + 1);
            }
            // The sort is sent for the home shown on this screen.
            SYSdk.getRoomInstance().updateRoomSort(homeId, checked, new RefreshRoomCallBack(RoomManagerActivity.this));
        } else {
            Intent intent = new Intent(this, RoomAddActivity.class);
            intent.putExtra("homeId", homeId);
            startActivity(intent);
        }
    }

    @Override
    protected void initViews() {
        registerEventBus();
        // Falls back to the cache's current home when the caller passes no homeId.
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        homeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        // Without a home, the screen closes here and the adapter is never created.
        if (homeModel == null) {
            LogUtils.error(tag, "initVariables homeModel==null");
            finish();
            return;
        }
        LogUtils.debug(tag, app.helper.AppHelper.newBuilder("initVariables() called homeId=").append(homeId).toString());
        List<ItemBean> beans = buildRoomList();
        adapter = new RoomManagerAdapter(homeId, R.layout.item_room_manager, sortList(beans));
        app.helper.AppHelper.setLinearLayout(1, false, rvRoom);
        rvRoom.setAdapter(adapter);
        mRlEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
        mTvMyRoom.setVisibility(adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
        // Members see a plain title and no add button; everyone else gets the add menu.
        if (homeModel.isMember()) {
            setTitle2(getString(R.string.room_manager_page_title));
            mTbMenu.setVisibility(View.GONE);
        } else {
            setTitleWithMenu(getString(R.string.room_manager_page_title), getString(R.string.home_manage_add));
        }
    }

    private void openRoomEdit(int position) {
        // Code 2 marks the default room and code 1 any other room.
        int intentCode = SYSdk.getCacheInstance().getDefaultRoomId(homeId) == adapter.getData().get(position).id ? 2 :
                1;
        // 保存至本地
        SPUtil.put(context, "data_room_edit_id", adapter.getData().get(position).id);
        Intent intent = new Intent(this, RoomEditActivity.class);
        intent.putExtra("intentCode", intentCode);
        intent.putExtra("homeId", homeId);
        startActivity(intent);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_manager);
        ButterKnife.bind(this);
        enableTitleBar();
    }

    /**
     * 排序
     */
    private List<ItemBean> sortList(List<ItemBean> items) {
        Collections.sort(items, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                ItemBean t1 = (ItemBean) o1;
                ItemBean t2 = (ItemBean) o2;
                if (t1.getSortNum() > t2.getSortNum()) {
                    return 1;
                } else {
                    return t1.getSortNum() == t2.getSortNum() ? 0 : -1;
                }
            }
        });
        LogUtils.info(tag, app.helper.AppHelper.newBuilder("sortList:").append(items.toString()).toString());
        return items;
    }

    private void deleteRoom2(View view, int roomId, int position) {
        // Progress is shown first; the callback receives the view and position of the row being
        // deleted.
        showProgress(getString(R.string.global_tip_delete_ing));
        LogUtils.info(tag, app.helper.AppHelper.newBuilder("homeModel.getHomeId():").append(homeModel.getHomeId()).append("roomId:").append(roomId).toString());
        SYSdk.getRoomInstance().deleteRoom(homeModel.getHomeId(), roomId, new DeleteDeviceCallBack(RoomManagerActivity.this, view, position));
    }

    /**
     * Handles the bottom menu and sort buttons by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Leaves select mode without rebuilding the list.
            case R.id.item_cancel:
                dragHelper.setDragEnabled(false);
                setTitleWithMenu(getString(R.string.room_manager_page_title), getString(R.string.home_manage_add));
                mLlBottomMenu.setVisibility(View.GONE);
                mTvMyRoom.setText(getString(R.string.x0650));
                adapter.setMode(0);
                break;
            case R.id.item_delete:
                if (adapter.getMode() == 2) return;
                // An empty selection shows a hint toast instead of the confirmation dialog.
                int[] checkedIds = adapter.getCheckedIds();
                if (checkedIds.length == 0) {
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.room_manager_hint1);
                    return;
                }
                AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(context, getString(R.string.room_manager_page_batch_delete_tip), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checked ids are read again at confirm time, so the rooms deleted are
                        // the ones checked when the user agrees.
                        int[] checkedIds = adapter.getCheckedIds();
                        showProgress(R.string.global_tip_delete_ing);
                        SYSdk.getRoomInstance().deleteRoomList(homeId, checkedIds, new AddDeviceToRoomCallBack(RoomManagerActivity.this));
                    }
                });
                alertMsgCenterDialog.show();
                break;
            case R.id.item_select_all:
                if (adapter.getMode() == 2) return;
                // Select-all works only in mode 1.
                if (adapter.getMode() == 0) return;
                // toggleAll returns whether all rows end up checked, and that result picks the
                // label text.
                boolean selectState = adapter.toggleAll();
                if (selectState) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
                updateCheckedTitle();
                break;
            case R.id.item_sort:
                // Enters mode 2: drag on, the title menu becomes save, and a cancel button
                // replaces back; cancel calls resetPage, which restores the cached order.
                dragHelper.setDragEnabled(true);
                setTitleWithMenu(getString(R.string.main_page_sort), getString(R.string.common_btn_save));
                adapter.setMode(2);
                mLlBottomMenu.setVisibility(View.GONE);
                mTbLeftMenu.setText(R.string.common_btn_cancel);
                mTbLeftMenu.setVisibility(View.VISIBLE);
                mTbBack.setVisibility(View.GONE);
                mTvMyRoom.setText(getString(R.string.x0650));
                mTbLeftMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetPage();
                    }
                });
                break;
        }
    }
}
