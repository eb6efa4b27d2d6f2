/*
 * Lists the devices of one group in a home, taken from the SDK cache, and lets the owner either
 * change which devices belong to the group or move selected devices to a room. The group, the home
 * and the onlyEdit flag come from intent extras, and initViews turns them into an ItemBean list
 * through initGroupData3. It also creates the adapter, which shares that list and has three edit
 * modes that setEditMode switches between. Saving compares the checked ids with the current
 * members and sends the difference to the group SDK, after a repair call first if any member has a
 * bad status. EventBus messages rebuild the screen, but only while it is idle: not saving, not
 * editing and in mode 0.
 */
package com.dradafen.iot.view.group;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.NetworkEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.update2.DeviceUpdateManager;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.RoomMoveDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.UpdateType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter edit mode drives the screen. Mode 0 shows the members read-only. Mode 1 shows the
 * devices that can be chosen as members, with Save in the toolbar and a top select-all. Mode 2,
 * entered by a long-press, shows a bottom menu for selecting devices and moving them to a room.
 */
public class GroupEditActivity extends BaseActionActivity {

    TextView tbMenu;
    RecyclerView rvDevice;
    TextView tvHint;
    TextView mItemSelectAll;
    LinearLayout mLlBottomMenu;
    TextView mSelectAllTop;

    /**
     * initViews replaces the adapter each time it runs, so initListeners must run again after it
     * to attach handlers to the new instance.
     */
    GroupEditAdapter adapter;
    /**
     * Counts the rows in state 1 or 2 from the last initGroupData3 run. These are the rows that
     * can be selected, and updateSelectAllState compares the checked count against this number.
     */
    int selectedCount;
    /**
     * The same list object is passed to the adapter, so initGroupData3 clears and refills it in
     * place instead of replacing it.
     */
    List<ItemBean> items = new ArrayList<>();

    /**
     * Read from the GROUP_ID extra with a default of 0 and used to look up the group in the cache
     * on every rebuild.
     */
    int groupId;

    GroupModel groupModel;
    HomeModel homeModel;

    /**
     * Tracks whether the top select-all button currently means unselect-all. onMenuViewClicked
     * flips it, and updateSelectAllState recomputes it.
     */
    private boolean allSelected = false;

    /**
     * Set from the onlyEdit extra. It makes the screen open straight in mode 1 and makes back exit
     * instead of returning to mode 0. It also makes a successful save open the group control page.
     */
    boolean onlyEdit = false;

    /**
     * True from the updateGroup request until its callback runs. It blocks event-driven reloads
     * that would rebuild the list during a save.
     */
    private AtomicBoolean saving = new AtomicBoolean(false);
    /**
     * True only while in mode 1, so event-driven reloads do not discard the user's unsaved check
     * marks.
     */
    private AtomicBoolean editing = new AtomicBoolean(false);
    String groupName;
    /**
     * Reference device used to find same-product candidates in mode 1. It may be a placeholder
     * built in initViews when no real device is found.
     */
    DeviceModel mainDevice;
    int firstDeviceId;
    int homeId;
    /**
     * Copied from the group on each initGroupData3 run. Value 3 hides the toolbar menu in
     * initViews and setEditMode.
     */
    int groupType;

    /**
     * Returns true when the home cannot be found and the activity is finishing, so the caller must
     * stop setting up.
     */
    private boolean initHome() {
        // Without a homeId extra, the current home of the cache is used.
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
     * Needs a non-null adapter, so it is only called after initViews has created one.
     */
    private void updateTitle() {
        //分享的家庭显示分组详情
        if (homeModel.isMember()) {
            setTitle2(getString(R.string.group_page_group_details));
        } else {
            //自己的家庭 显示分组编辑／管理
            if (adapter.getEditMode() == 1) {
                setTitle2(getString(R.string.group_page_edit_group));
            } else {
                setTitle2(getString(R.string.group_page_manager_group));

            }
        }
    }

    /**
     * Opens a dialog the user cannot cancel. Confirming runs repairGroup, and both outcomes
     * dismiss the progress, return to mode 0 and show a toast.
     */
    private void showRepairDialog() {

        AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(GroupEditActivity.this, getString(R.string.group_error_fix_tips),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showProgress(getString(R.string.group_error_fix_ing), false, false);
                        //维修
                        SYSdk.getGroupInstance().repairGroup(groupModel.getGroupId(), new ResultCallBack() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                // On failure, the cached group is read again by groupId and its
                                // members with status 9, 2 or 4 are counted. A count of 0 shows
                                // the same toast as success, and otherwise the count is formatted
                                // into the message; three such devices give x0292 formatted with
                                // 3.
                                try {
                                    dismissProgress();
                                    setEditMode(0);

                                    // Reads the group from the cache rather than the groupModel
                                    // field. If the lookup gives null, the resulting exception is
                                    // caught below and no toast appears.
                                    GroupModel groupModel1 = SYSdk.getCacheInstance().getGroupForId(groupId);
                                    List<GroupDevice> groupDevices = groupModel1.getGroupDeviceList();
                                    int unableSize = 0;
                                    for (int i = 0; i < groupDevices.size(); i++) {
                                        GroupDevice groupDevice = groupDevices.get(i);
                                        if (groupDevice.getGroupDeviceStatus() == 9
                                                || groupDevice.getGroupDeviceStatus() == 2
                                                || groupDevice.getGroupDeviceStatus() == 4) {
                                            unableSize++;
                                        }
                                    }
                                    if (unableSize == 0) {
                                        CommonUtils.showToast(getString(R.string.x0015));
                                    } else {
                                        CommonUtils.showToast(AppHelper.formatLocale(Locale.ENGLISH, getString(R.string.x0292), unableSize));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onSuccess(Object o) {
                                dismissProgress();
                                setEditMode(0);
                                CommonUtils.showToast(getString(R.string.x0015));
                            }
                        });
                    }
                });

        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Builds the membership change from two lists. If the members were [1,2,3] and the checked ids
     * are [2,3,4], then toBeAdd becomes [4] and origin becomes [1], which is the device to remove.
     * The caller has already shown a progress dialog, and every exit here dismisses it.
     */
    private void saveGroupDevices() {
        List<Integer> origin = GroupSwitchHelper.getInstance().getDeviceIdsInGroup(groupId);
        // getCheckedIds is called twice because toBeAdd is trimmed by removeAll while select must
        // keep the full selection for the next step. This only works if each call returns a
        // separate list.
        List<Integer> toBeAdd = adapter.getCheckedIds();
        List<Integer> select = adapter.getCheckedIds();

        // An empty selection is refused here as well as in onViewClicked, because the repair path
        // reaches this method from a callback.
        if (select.size() == 0) {
            dismissProgress();
            CommonUtils.showToast(R.string.group_page_select_no_device_tip);
            return;
        }
        toBeAdd.removeAll(origin);
        origin.removeAll(select);
        LogUtils.debug(tag, "updateGroupDevices() called 本次选中的 selected=" + JsonUtils.getGson().toJson(select));
        LogUtils.debug(tag, "updateGroupDevices() called 需要添加的 toBeAdd=" + JsonUtils.getGson().toJson(toBeAdd));
        LogUtils.debug(tag, "updateGroupDevices() called 需要删除的origin=" + JsonUtils.getGson().toJson(origin));

        // With nothing to add or remove, only the info update is sent; the name is passed with
        // both types.
        UpdateType updateType = toBeAdd.size() == 0 && origin.size() == 0 ? UpdateType.UPDATE_INFO : UpdateType.UPDATE_DEVICE;
        // Set before the request so EventBus reloads that arrive during the network call are
        // ignored.
        saving.set(true);
        SYSdk.getGroupInstance().updateGroup(groupId, AppHelper.toIntArray(toBeAdd), AppHelper.toIntArray(origin), groupName,
                updateType, new ResultCallBack() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissProgress();
                        AppHelper.processNetworkError2(errorCode, errorMsg);
                        // Reset on failure so later events can refresh the screen again.
                        saving.set(false);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // On success, other listeners are notified, onLayoutInit receives the
                        // built message, and the activity finishes before any onlyEdit follow-up.
                        dismissProgress();
                        EventBus.getDefault().post(new NetworkEvent(3));
                        EventMessage message = CommonUtil.createColorHolder(20000);
                        message.source = "REQUEST_HOME_LIST GroupEditActivity#save";
                        onLayoutInit(message);
                        finish();

                        // In onlyEdit mode, NetworkEvent 6 is posted, and this class's own
                        // NetworkEvent handler also finishes on it. The control page for the
                        // group's product is then opened with the group id, but only when the
                        // manifest lookup and its activity class are both non-null.
                        if (onlyEdit) {
                            //手动刷新分组
                            EventBus.getDefault().post(new NetworkEvent(6));
                            BaseDeviceManifest manifestInterface = AppHelper.getDeviceManifest2(groupModel.getGroupPid());
                            if (manifestInterface != null) {
                                Class CLS = manifestInterface.getDeviceConfig().getDeviceActivityClass();
                                if (CLS != null) {
                                    openPageWithControl(CLS, groupModel.getGroupId(), 1);
                                }
                            }


                        }

                        // Reset only after the whole success path has run.
                        saving.set(false);
                    }
                });
    }

    /**
     * Joins the prefix, a blank, the checked count, another blank and the suffix from
     * getSelectSuffix; three checked devices give prefix, space, 3, space, suffix(3).
     */
    private void updateHintText() {
        String selectInfo = getString(R.string.room_edit_page_select_prefix) + getString(R.string.blank_space) + adapter.getCheckedCount()
                + getString(R.string.blank_space) + AppHelper.getSelectSuffix(adapter.getCheckedCount());
        tvHint.setText(selectInfo);
    }

    /**
     * The list counts as all selected only when the checked count equals selectedCount and is not
     * 0. With 5 selectable rows and 5 checked it is true, while 0 of 0 stays false so an empty
     * list still offers select-all.
     */
    private void updateSelectAllState() {
        int checkedCount = adapter.getCheckedCount();
        allSelected = checkedCount == selectedCount && checkedCount != 0;
        mSelectAllTop.setText(allSelected ?
                R.string.main_page_unselect_all : R.string.main_page_select_all);
        Drawable drawable = getResources().getDrawable(allSelected ?
                R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
        // The bounds must be set because setCompoundDrawables draws with the drawable's current
        // bounds; the minimum size is used here.
        drawable.setBounds(0, 0,
                drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mSelectAllTop.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * Needs at least one checked device and at least one room, and shows the same toast when
     * either is missing. Picking a room sends a map from that room's id to all checked ids, for
     * the cache's current home.
     */
    public void moveToRoom() {

        int lastDeviceCount = adapter.getCheckedCount();

        if (lastDeviceCount == 0) {
            CommonUtils.showToast(App.getInstance().getString(R.string.device_countdown_select_device));
            return;
        }
        List<ItemBean> roomItems = AppHelper.getRoomItemBeans();
        if (roomItems.size() == 0) {
            CommonUtils.showToast(App.getInstance().getString(R.string.device_countdown_select_device));
            return;
        }

        RoomMoveDialog roomMoveDialog = new RoomMoveDialog(context, roomItems, new RoomMoveDialog.OnRoomSelectListener() {
            @Override
            public void onItemClick(int position) {
                showProgress(R.string.global_tip_move_ing);
                Map<Integer, List<Integer>> map = AppHelper.buildIdListMap(roomItems.get(position).id, adapter.getCheckedIds());
                SYSdk.getRoomInstance().updateRoomDevice(SYSdk.getCacheInstance().getCurrentHomeId(), map, new ResultCallBack() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        dismissProgress();
                        AppHelper.processNetworkError2(errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        EventBus.getDefault().post(CommonUtil.createColorHolder(22223));
                        CommonUtils.showToast(R.string.global_tip_move_success);
                        // After a successful move, another event is posted and the screen returns
                        // to mode 0, which rebuilds the list.
                        setEditMode(0);
                    }
                });
            }
        });
        roomMoveDialog.show();

    }

    /**
     * Besides setting the title, this rewires the toolbar back button on every call. In onlyEdit
     * mode or mode 0 it finishes; otherwise it only returns to mode 0.
     */
    @Override
    public void setTitle2(String title) {
        TextView textView = (TextView) findViewById(R.id.tb_title);
        textView.setText(title);
        if (findViewById(R.id.tb_back) != null) {
            findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开启仅仅编辑场景直接退出
                    if (onlyEdit) {
                        finish();
                    } else {
                        if (adapter.getEditMode() == 0) {
                            finish();
                        } else {
                            setEditMode(0);
                        }
                    }
                }
            });
        }
    }

    /**
     * The adapter can be null when initViews stopped early because the home or group was missing.
     * In that case, and in onlyEdit mode, back goes straight to finishIfAllowed.
     */
    @Override
    public void onBackPressed() {
        //开启仅仅编辑场景直接退出
        if (onlyEdit || adapter == null) {
            finishIfAllowed();
        } else {
            if (adapter.getEditMode() == 0) {
                finishIfAllowed();
            } else {
                try {
                    setEditMode(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Closes the screen when a NetworkEvent with what 6 arrives; saveGroupDevices posts one in
     * onlyEdit mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent event) {
        if (event == null) {
            return;
        }
        int what = event.getWhat();
        if (what == 6) {
            finish();
        }
    }

    /**
     * Handles the mode 2 bottom menu and the mode 1 top select-all.
     */
    public void onMenuViewClicked(View view) {
        switch (view.getId()) {
            // The label follows the adapter's toggle result: true shows unselect-all.
            case R.id.item_select_all://已选的全反选
                boolean result = adapter.toggleSelectAll();
                mItemSelectAll.setText(result ?
                        R.string.main_page_unselect_all : R.string.main_page_select_all);
                break;
            case R.id.menu_move://切换所选择的长按设备
                moveToRoom();
                break;
            case R.id.item_cancel:
                setEditMode(0);
                break;
            // Asks the adapter to check or uncheck every selectable row. If it reports 0 target
            // rows, a toast is shown and allSelected is left unchanged.
            case R.id.select_all_top:
                boolean doSelectAll = !allSelected;
                int targetSelectCount = adapter.setSelectableChecked(doSelectAll);
                if (targetSelectCount == 0) {
                    CommonUtils.showToast(R.string.group_no_device_to_select);
                    return;
                }
                allSelected = doSelectAll;
                updateSelectAllState();
                updateHintText();
                break;
        }
    }

    /**
     * The double-click check is given the view id plus the current edit mode as its key.
     */
    public void onViewClicked(View view) {
        if (adapter == null) return;
        int vid = view.getId();
        int editMode = adapter.getEditMode();
        if (ButtonFastUtil.isFastDoubleClick2(vid + editMode)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tb_menu:
                if (adapter == null) return;
                // In any non-zero mode the toolbar button saves; in mode 0 it enters mode 1.
                if (adapter.getEditMode() != 0) {//save
                    if (adapter.getCheckedIds().size() == 0) {
                        CommonUtils.showToast(R.string.group_page_select_no_device_tip);
                        return;
                    }

                    // Any member whose status is not 1 causes a repair to run before saving. A
                    // null member list skips the loop and saves directly.
                    boolean isNeedRepair = false;
                    //先判断是否包含不可用的子组
                    List<GroupDevice> groupDeviceList = groupModel.getGroupDeviceList();
                    for (int i = 0; groupDeviceList != null && i < groupDeviceList.size(); i++) {
                        int groupDeviceStatus = groupDeviceList.get(i).getGroupDeviceStatus();
                        if (groupDeviceStatus != 1) {
                            isNeedRepair = true;
                            break;
                        }
                    }


                    if (!isNeedRepair) {
                        //保存分组
                        showProgress(R.string.global_tip_saving);
                        saveGroupDevices();
                    } else {
                        //带修复的保存
                        showProgress(R.string.global_tip_saving);
                        // The save runs after the repair whether it succeeds or fails, so a failed
                        // repair does not stop saving; saveGroupDevices dismisses the progress
                        // dialog.
                        SYSdk.getGroupInstance().repairGroup(groupModel.getGroupId(), new ResultCallBack() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                //保存分组
                                saveGroupDevices();
                            }

                            @Override
                            public void onSuccess(Object o) {
                                //保存分组
                                saveGroupDevices();
                            }
                        });
                    }
                } else {
                    setEditMode(1);
                }
                break;
        }
    }

    /**
     * Returns without attaching anything when initViews did not create an adapter.
     */
    @Override
    protected void initListeners() {
        if (adapter == null) return;
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows (itemType 1) and homes where the user is only a member ignore
                // long-press. Only mode 0 turns a long-press into mode 2, and other modes return
                // false so the press is not consumed.
                ItemBean itemBean = GroupEditActivity.this.adapter.getData().get(position);
                if (itemBean.itemType == 1) {
                    return false;
                }
                //分享的家庭长安无效
                if (homeModel.isMember()) {
                    return false;
                }
                switch (GroupEditActivity.this.adapter.getEditMode()) {
                    case 0:
                        tbMenu.setVisibility(View.GONE);
                        setEditMode(2);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header rows ignore taps. What a tap does depends on the mode: select in mode 2,
                // open the device in mode 0, toggle membership in mode 1.
                ItemBean itemBean = GroupEditActivity.this.adapter.getData().get(position);
                if (itemBean.itemType == 1) {//分组
                    return;
                }
                switch (GroupEditActivity.this.adapter.getEditMode()) {
                    case 2:
                        // The returned flag tells whether everything is now checked and sets the
                        // bottom select-all label.
                        boolean isAll = GroupEditActivity.this.adapter.toggleItemChecked(position);
                        mItemSelectAll.setText(isAll ?
                                R.string.main_page_unselect_all : R.string.main_page_select_all);
                        break;
                    case 0:
                        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(itemBean.id);
                        if (deviceModel == null) {
                            return;
                        }
                        int deviceId = deviceModel.getDeviceId();

                        // A device with a pending forced update opens a dialog that leads to the
                        // update page instead of the control page.
                        if (DeviceUpdateManager.getInstance().hasForceUpdate(deviceId)) {
                            AlertMsgCenterDialog msgCenterDialog= new AlertMsgCenterDialog(GroupEditActivity.this, R.string.x0282, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openPageWithCode(DeviceUpdateActivity2.class, deviceId);
                                }
                            });
                            msgCenterDialog.show();
                            return;

                        }

                        // The control page is found through the product's manifest and receives
                        // the device id as intentCode. Nothing opens when the manifest or its
                        // activity class is null.
                        BaseDeviceManifest baseDeviceControl = AppHelper.getDeviceManifest2(deviceModel.getProductId());
                        if (baseDeviceControl != null) {
                            Class CLS = baseDeviceControl.getDeviceConfig().getDeviceActivityClass();
                            if (CLS != null) {
                                Intent intent = new Intent(GroupEditActivity.this.context, CLS);
                                int deviceId1 = deviceModel.getDeviceId();
                                intent.putExtra("intentCode", deviceId1);
                                startActivity(intent);
                            }
                        }
                        break;
                    case 1://编辑
                        //不可用的设备是不可以点击的
                        if (itemBean.state == 4 || itemBean.state == 3) {
                            return;
                        }
                        GroupEditActivity.this.adapter.toggleItemChecked(position);
                        updateHintText();
                        updateSelectAllState();
                        break;
                }
            }
        });


        // Tapping a row's error view offers the group repair dialog.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item_error:
                        showRepairDialog();
                        break;
                }
            }
        });
    }

    /**
     * Also runs again from the EventBus handler to rebuild the screen. A missing home finishes the
     * activity, but a missing group only returns, leaving the adapter unchanged and the screen
     * unfilled.
     */
    @Override
    protected void initViews() {

        items.clear();

        onlyEdit = getIntent().getBooleanExtra("onlyEdit", false);
        if (initHome()) return;

        groupId = getIntent().getIntExtra("GROUP_ID", 0);
        groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        if (groupModel == null) {
            return;
        }


        // With at least one online member, the first listed member becomes the reference device.
        // Otherwise a device is looked up by the group's product and type.
        if (groupModel.getGroupDeviceList() != null && AppHelper.countOnlineGroupDevices(groupModel) != 0) {
            firstDeviceId = groupModel.getGroupDeviceList().get(0).getDid();
            mainDevice = SYSdk.getCacheInstance().getDeviceForId(firstDeviceId);
        } else {
            mainDevice = AppHelper.findDeviceByProduct(groupModel.getGroupPid(), groupModel.getGroupType());
        }

        // When no device is found, a placeholder carries the group product id and a main device id
        // of 100 for group type 0, or 0 for any other type.
        if (mainDevice == null) {
            mainDevice = new DeviceModel();
            mainDevice.setProductId(groupModel.getGroupPid());

            if (groupModel.getGroupType() == 0) {
                mainDevice.setMainDeviceId(100);
            } else {
                mainDevice.setMainDeviceId(0);
            }
        }



        if (homeModel.isMember()) {
            tbMenu.setVisibility(View.GONE);
        } else {
            tbMenu.setVisibility(View.VISIBLE);
            tbMenu.setText(R.string.common_btn_edit);
        }

        if (groupModel != null) {
            groupName = groupModel.getGroupName();
        }

        // The list is filled in mode 0 before the adapter is built around it.
        initGroupData3(0);
        adapter = new GroupEditAdapter(items);
        rvDevice.setAdapter(adapter);
        // An orientation of 1 is RecyclerView.VERTICAL, with no reverse layout.
        rvDevice.setLayoutManager(new LinearLayoutManager(rvDevice.getContext(), 1, false));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);


        updateTitle();
        // onlyEdit skips the read-only view and opens the membership editor directly.
        if (onlyEdit) {
            setEditMode(1);
        }
        if (!AppHelper.useDefaultHint()) {
            tvHint.setText(R.string.x0165);
        }
        // groupType is only known after initGroupData3 has run, so this check comes last.
        if (groupType == 3) {
            tbMenu.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_group_edit);
        ButterKnife.bind(this);
        enableTitleBar();

        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Each case rebuilds the screen only when idle: not saving, not editing and in mode 0.
        // Mode 2 does not set editing, so only the mode check blocks it.
        switch (event.what) {
            case 10006:
                // 保存设备时，不修改数据
                if (saving.get()) {
                    return;
                }
                if (editing.get()) {
                    return;
                }
                if (adapter.getEditMode() != 0) {
                    return;
                }

                initViews();
                initListeners();
                break;
            case 22221:
                //删除的时候只更新分组数据。
                try {
                    int deviceId = (int) event.object;
                    if (event.object == null) {
                        return;
                    }
                    // The device is removed from the in-memory group even when the rebuild below
                    // is then skipped.
                    groupModel.removeGroupDevice(deviceId);
                    if (saving.get()) {
                        return;
                    }
                    if (editing.get()) {
                        return;
                    }
                    if (adapter.getEditMode() != 0) {
                        return;
                    }
                    initViews();
                    initListeners();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 22004:
                try {//如果当前在分组里就需要更新
                    int deviceId = (int) event.object;
                    // The screen is rebuilt only when the device in the event is a current member
                    // of this group.
                    List<Integer> integers = GroupSwitchHelper.getInstance().getDeviceIdsInGroup(groupModel.getGroupId());
                    if (integers.contains(deviceId)) {
                        if (saving.get()) {
                            return;
                        }
                        if (editing.get()) {
                            return;
                        }
                        if (adapter.getEditMode() != 0) {
                            return;
                        }
                        initViews();
                        initListeners();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Modes 0 and 2 rebuild the list from the group members, while mode 1 rebuilds it from
     * same-product candidates. Only mode 1 sets editing. The list is rebuilt before the adapter
     * mode changes, so hint and select-all counts read the new data.
     */
    private void setEditMode(int mode) {
        if (mode == 0) {
            initGroupData3(0);
            mLlBottomMenu.setVisibility(View.GONE);
            tbMenu.setVisibility(View.VISIBLE);
            tbMenu.setText(R.string.common_btn_edit);
            tvHint.setText(R.string.group_page_tips_2);
            adapter.setEditMode(mode);
            mSelectAllTop.setVisibility(View.GONE);
            editing.set(false);
        } else if (mode == 2) {
            // Mode 2 shows the bottom menu and hides the toolbar button.
            initGroupData3(0);
            mLlBottomMenu.setVisibility(View.VISIBLE);
            tbMenu.setVisibility(View.GONE);
            adapter.setEditMode(mode);
            mSelectAllTop.setVisibility(View.GONE);
            editing.set(false);
        } else if (mode == 1) {
            mLlBottomMenu.setVisibility(View.GONE);
            tbMenu.setVisibility(View.VISIBLE);
            tbMenu.setText(R.string.common_btn_save);
            initGroupData3(1);
            adapter.setEditMode(mode);
            mSelectAllTop.setVisibility(View.VISIBLE);
            // Both calls rely on selectedCount and the check states just set by initGroupData3(1).
            updateHintText();
            updateSelectAllState();
            editing.set(true);
        }
        // The group type check repeats after each mode change because the mode 0 and 1 branches
        // make the menu visible again.
        updateTitle();
        if (groupType == 3) {
            tbMenu.setVisibility(View.GONE);
        }

    }


    /**
     * Clears the list first, so a missing group leaves it empty. Mode 0 lists the members as
     * unchecked rows in state 1 (online) or 2 (offline). Mode 1 lists candidates whose check mark
     * is their current membership, then adds a header and a state 4 section of devices from the
     * other connection type. Each row takes its errorState from the group status map, defaulting
     * to 1000.
     */
    private void initGroupData3(int editMode) {
        items.clear();
        groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        if (groupModel == null)
            return;
        List<DeviceModel> data;
        if (editMode == 1) {
            data = AppHelper.getSameProductDevicesFiltered(mainDevice, groupModel.getGroupType());
        } else {
            data = AppHelper.getGroupDevices(groupModel);
        }

        groupType = groupModel.getGroupType();
        selectedCount = 0;

        Map<Integer, Integer> errorStateMap = AppHelper.getGroupDeviceStatusMap(groupModel);

        List<ItemBean> listSort = new ArrayList<>();
        for (DeviceModel deviceModel: data
        ) {
            ItemBean itemBean = new ItemBean();
            if (deviceModel == null) {
                continue;
            }
            //设备类型时
            itemBean.itemType = 2;
            itemBean.id = deviceModel.getDeviceId();
            itemBean.itemIcon = DeviceIconRes.getDeviceIcon(deviceModel.getProductId(), 2);
            itemBean.itemTitle = AppHelper.getDeviceName(deviceModel);
            itemBean.itemHint = AppHelper.getRoomName(deviceModel.getRoomId());
            itemBean.itemHint2 = AppHelper.isDeviceOnline(deviceModel) ? "" :
                    AppHelper.wrapRedFont("[" + getString(R.string.device_status_offline) + "]");
            itemBean.createTime = deviceModel.getCreateTime();

            Integer errorState = errorStateMap.get(deviceModel.getDeviceId());
            itemBean.errorState = errorState != null ? errorState : 1000;

            if (editMode == 1) {//编辑模式
                //显示能连接的
                if (!AppHelper.isMeshDevice(deviceModel.getDeviceId())
                        && !CommonUtils.supportsGroup(deviceModel.getAttribute())) {
                    LogUtils.debug(tag, "supportGroup is not 1!!!");
                    continue;
                }

                itemBean.itemCheck = groupModel != null && GroupSwitchHelper.getInstance().getDeviceIdsInGroup(groupModel.getGroupId()).contains(deviceModel.getDeviceId());

                // A device not already in this group is hidden once it has reached its group
                // limit; current members always stay listed.
                if (!itemBean.itemCheck && AppHelper.isGroupLimitReached(deviceModel.getDeviceId(), 0)) {
                    LogUtils.debug(tag, "supportGroup is not 2!!!");
                    continue;
                }


                if (AppHelper.isDeviceOnline(deviceModel)) {//可用的设备
                    itemBean.state = 1;
                    selectedCount += 1;
                } else {
                    // An offline device stays selectable (state 2) when it belongs to this group
                    // or to no group. When it belongs only to another group it gets state 3, which
                    // is neither counted nor tappable. For example, an offline device in one other
                    // group shows as state 3 and selectedCount does not change.
                    if (GroupSwitchHelper.getInstance().isDeviceInAnyGroup(deviceModel.getDeviceId())) {
                        if (groupModel != null &&
                                GroupSwitchHelper.getInstance().getDeviceIdsInGroup(groupModel.getGroupId()).contains(deviceModel.getDeviceId())) {
                            itemBean.state = 2;
                            selectedCount += 1;
                        } else {
                            itemBean.state = 3;
                        }
                    } else {
                        itemBean.state = 2;
                        selectedCount += 1;
                    }

                }
            } else {

                if (AppHelper.isDeviceOnline(deviceModel)) {//可用的设备
                    itemBean.state = 1;
                    selectedCount += 1;
                } else {
                    itemBean.state = 2;
                    selectedCount += 1;
                }
                itemBean.itemCheck = false;
            }
            LogUtils.debug(tag, "initGroupData() called with: itemBean.errorState = [" + itemBean.errorState + "]");

            listSort.add(itemBean);
        }
        // Sorting uses ItemBean's own ordering and is done before the header is added, so the
        // header sits between the two sorted sections.
        Collections.sort(listSort);
        items.addAll(listSort);
        if (editMode == 1) {
            // A group type of 1 queries with 0 and all other types query with 1; the header label
            // resource is chosen by the same test.
            List<DeviceModel> noGroupData = AppHelper.getSameProductDevices(mainDevice, groupType == 1 ? 0 : 1);
            if (!noGroupData.isEmpty()) {

                String connectType = getString(groupType == 1 ? R.string.group_gateway_devices
                        : R.string.group_ble_device);

                String typeDesc = AppHelper.wrapRedFont("(" + connectType + ")");
                String itemTitle = getString(R.string.group_select_unable) + typeDesc;
                ItemBean headerBean = new ItemBean(itemTitle);
                items.add(headerBean);
                List<ItemBean> noGroupListSort = new ArrayList<>();
                for (DeviceModel deviceModel : noGroupData) {
                    ItemBean itemBean = new ItemBean();
                    itemBean.id = deviceModel.getDeviceId();
                    itemBean.itemType = 2;
                    itemBean.itemIcon = DeviceIconRes.getDeviceIcon(deviceModel.getProductId(), 2);
                    itemBean.itemTitle = AppHelper.getDeviceName(deviceModel);
                    itemBean.itemHint = AppHelper.getRoomName(deviceModel.getRoomId());
                    itemBean.itemHint2 = AppHelper.isDeviceOnline(deviceModel) ? "" :
                            AppHelper.wrapRedFont("[" + getString(R.string.device_status_offline) + "]");
                    itemBean.createTime = deviceModel.getCreateTime();
                    // Devices in this section get state 4, which the mode 1 tap handler ignores,
                    // and they are left out of selectedCount.
                    itemBean.state = 4;
                    itemBean.errorState = 1000;
                    noGroupListSort.add(itemBean);

                    LogUtils.debug(tag, "initGroupData() called with: itemBean.errorState = [" + itemBean.errorState + "]");

                }
                Collections.sort(noGroupListSort);
                items.addAll(noGroupListSort);

            }
        }
    }
}
