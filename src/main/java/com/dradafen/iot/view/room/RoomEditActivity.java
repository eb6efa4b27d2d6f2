/*
 * Creates a room, moves devices and groups between a room and the home's default room, and renames
 * or re-icons a room. The mode comes from the intent code: 3 builds a new room from the default
 * room's items, 1 edits a room whose id is read from shared preferences, and 2 shows the default
 * room read-only. initData2 binds the views, and initViews loads cached home, room, device and
 * group data into items and a new adapter, recording the original name, icon and selection.
 * onViewClicked handles select-all, icon picking, renaming and saving through setRoomDevices.
 * EventBus events reload the screen or close it.
 */
package com.dradafen.iot.view.room;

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
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.EventMessageFactory;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.data.resource.DeviceStringRes;
import com.dradafen.iot.event.InitEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.adpter.RoomEditAdapter;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能:可以新建房间，设备转移房间,修改房间名称与图标
 */
public class RoomEditActivity extends BaseActionActivity {

    DeviceSettingItem ssiName;
    DeviceSettingItem ssiIcon;
    RecyclerView rvDevice;
    /**
     * Shows the checked count, or in mode 2 the number of items in the default room.
     */
    TextView tvHint;
    /**
     * Title-bar action used as the save button; it turns to the text_select color once an edit
     * differs from the loaded state.
     */
    TextView tbMenu;
    TextView mSelectAllTop;
    RoomEditAdapter adapter;
    /**
     * 本次编辑的类型:新建房间、编辑房间、默认房间
     * 1:已有房间编辑；2：默认房间添加设备；3：新建房间
     */
    int editType;
    /**
     * Cached home for homeId; initViews finishes the activity when it is missing, and updateTitle
     * reads it.
     */
    HomeModel homeModel;

    /**
     * 当前要编辑的房间id
     */
    int roomId;
    int homeId;

    /**
     * Items from this room start unchecked, and every item's hint shows this room's name.
     */
    int defaultRoomId;
    /**
     * originalName and originalIcon are captured at the end of initViews and compared with later
     * edits to decide whether the save button is highlighted.
     */
    String originalName;
    String originalIcon;
    /**
     * 用户修改前已经选择的设备的数量
     */
    int originalSelectedCount;
    List<String> selectedIds;

    /**
     * Index into the room icon and icon-key arrays; -1 maps to the key ic_defaultroom.
     */
    int iconIndex = -1;
    List<ItemBean> items = new ArrayList<>();
    /**
     * True while a setRoomDevices request is in flight; the 10006 handler then skips reloading, so
     * the list is not rebuilt mid-save.
     */
    private AtomicBoolean isSaving = new AtomicBoolean(false);
    /**
     * Set by any user edit and never cleared here; once it is set, 10006 events no longer reload
     * the screen, so unsaved edits survive.
     */
    private AtomicBoolean isChanged = new AtomicBoolean(false);
    /**
     * Devices and groups counted by addRoomItems, including those skipped for home members;
     * compared with the checked count to decide all-selected.
     */
    private int totalCount;
    private boolean allSelected = false;

    /**
     * Mode 3 gets the add-room title; other modes show a details title to home members and an edit
     * title to everyone else.
     */
    private void updateTitle() {
        if (editType == 3) {
            setTitle2(getString(R.string.room_add_page_title));
        } else {
            if (homeModel.isMember()) {
                setTitle2(getString(R.string.room_add_page_room_details));
            } else {
                setTitle2(getString(R.string.room_add_page_edit_room));
            }
        }
    }

    private void updateHint() {
        if (AppHelper.isHomeMember()) {
            // Members see the count and its suffix; others see a prefix, then the count, then the
            // suffix, each joined by the blank-space string.
            String hint = adapter.getCheckedCount() + getString(R.string.blank_space) + AppHelper.getSelectSuffix(adapter.getCheckedCount());
            tvHint.setText(hint);
        } else {
            String hint = getString(R.string.room_edit_page_select_prefix) + getString(R.string.blank_space) +
                    adapter.getCheckedCount() + getString(R.string.blank_space) + AppHelper.getSelectSuffix(adapter.getCheckedCount());
            tvHint.setText(hint);
        }
    }

    private void updateSelectAll() {
        int checkedCount = adapter.getCheckedCount();
        //总数可能为0，所以两个条件都要判断
        allSelected = (checkedCount == totalCount) && (checkedCount != 0);
        int msgId = allSelected ? R.string.main_page_unselect_all : R.string.main_page_select_all;
        mSelectAllTop.setText(msgId);
        int drawableId = allSelected ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal;
        // setCompoundDrawables needs explicit bounds, so the drawable is sized to its minimum
        // width and height before it is placed right of the label.
        Drawable rightDra =getResources().getDrawable(drawableId);
        rightDra.setBounds(0, 0,  rightDra.getMinimumWidth(), rightDra.getMinimumHeight());
        mSelectAllTop.setCompoundDrawables(null, null, rightDra, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10000 is the request code used for RoomIconActivity; the chosen index comes back through
        // the shared preference key, not through the result intent.
        if (requestCode == 10000) {
            int index = (int) SPUtil.get(App.getInstance(), "data_room_edit_icon_index", -1);
            // A stored -1 leaves the current icon as it is.
            if (index != -1) {
                iconIndex = index;
                ssiIcon.setItemIcon(DeviceIconRes.roomIcons[index]);
                String iconKey = iconIndex == -1 ? "ic_defaultroom" : DeviceStringRes.getInstance().getRoomIconKeys()[iconIndex];
                // Keys are compared, not indices: if the picker returns the index whose key equals
                // the loaded icon key, nothing is flagged as changed.
                if (!originalIcon.equals(iconKey)) {
                    isChanged.set(true);
                    tbMenu.setTextColor(getResources().getColor(R.color.text_select));
                }
            }
        }
    }

    public void onViewClicked(View view) {
        // Repeated quick taps on the same view id are dropped.
        if (ButtonFastUtil.isFastDoubleClick2(view.getId())) return;
        switch (view.getId()) {
            case R.id.select_all_top:
                boolean selectAll = !allSelected;
                // checkAll returns the number of items it acted on; when that is 0, a toast is
                // shown and allSelected stays as it was.
                int size = adapter.checkAll(selectAll);
                if (size == 0) {
                    CommonUtils.showToast(R.string.group_no_device_to_select);
                    return;
                }
                allSelected = selectAll;
                updateSelectAll();
                updateHint();
                break;
            case R.id.ssi_icon:
                // Writes the current index under the shared key before opening RoomIconActivity;
                // onActivityResult reads the same key back.
                SPUtil.put(context, "data_room_edit_icon_index", iconIndex);
                Intent intent = new Intent(context, RoomIconActivity.class);
                // The room id is sent as intentCode; it stays 0 in mode 3, because only mode 1
                // assigns roomId.
                intent.putExtra("intentCode", roomId);
                startActivityForResult(intent, 10000);
                break;
            case R.id.ssi_name:
                TextEditDialog dialog = new TextEditDialog(context, ssiName.getContent());
                // The dialog stays open on confirm so that a rejected name only shows a toast; it
                // is dismissed once both checks pass.
                dialog.setDismissOnConfirm(false);
                dialog.setListener(text -> {
                    if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                        CommonUtils.showToast(R.string.global_enter_name_tip);
                        return;
                    }
                    if (CommonUtils.exceedsDefaultUtf8Bytes(text)) {
                        CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                        return;
                    }
                    dialog.dismiss();
                    ssiName.setItemContent(text);
                    // isChanged is set even when the text equals the original name, but the save
                    // button changes color only when the name differs.
                    isChanged.set(true);
                    if (!originalName.equals(text)) {
                        tbMenu.setTextColor(getResources().getColor(R.color.text_select));
                    }

                });
                EditText editText = new EditText(context);
                dialog.setEditText(editText);
                dialog.show();
                break;
            case R.id.tb_menu:
                String name = ssiName.getContent();
                // Only an empty string is refused here; blank input typed in the dialog is already
                // rejected there.
                if (name.isEmpty()) {
                    CommonUtils.showToast(getString(R.string.room_edit_page_input_room_name));
                    return;
                }
                String iconKey;
                // Same -1 to ic_defaultroom mapping that initViews uses for originalIcon, so saved
                // and original keys stay comparable.
                if (iconIndex == -1) {
                    iconKey = "ic_defaultroom";
                } else {
                    iconKey = DeviceStringRes.getInstance().getRoomIconKeys()[iconIndex];
                }
                if (editType == 3) {
                    showProgress(getString(R.string.global_tip_saving));
                    isSaving.set(true);
                    // Mode 3 passes 0 as the room id with the chosen name and icon key; mode 1
                    // below passes the edited roomId instead.
                    SYSdk.getRoomInstance().setRoomDevices(adapter.buildRoomData(0, name, iconKey),
                            new ResultCallBack() {
                                @Override
                                public void onError(String error_code, String errstr) {
                                    RoomEditActivity.this.dismissProgress();
                                    AppHelper.processNetworkError2(error_code, errstr);
                                    // isSaving is cleared on both outcomes so that later 10006
                                    // events can reload again.
                                    isSaving.set(false);
                                }

                                @Override
                                public void onSuccess(Object content) {
                                    // A 20000 event is sent after every successful save; when the
                                    // brand check passes, a 22224 event is sent before it.
                                    if (AppHelper.isSykjBrand()) onLayoutInit(EventMessageFactory.create(22224));
                                    EventMessage event = EventMessageFactory.create(20000);
                                    event.source = "REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom";
                                    onLayoutInit(event);
                                    CommonUtils.showToast(getString(R.string.global_tip_save_success));
                                    // finish runs before isSaving is cleared, so a 10006 event in
                                    // between is still skipped, and isFinishing blocks any that
                                    // come later.
                                    finish();
                                    isSaving.set(false);
                                }
                            });
                } else if (editType == 1) {
                    AppHelper.isFeatureY();
                    tbMenu.setTextColor(getResources().getColor(R.color.text_select));
                    showProgress(getString(R.string.global_tip_saving));
                    isSaving.set(true);
                    // Same save flow as mode 3, but with the existing roomId, and on success the
                    // brand-specific event is 22226.
                    SYSdk.getRoomInstance().setRoomDevices(adapter.buildRoomData(roomId, name, iconKey),
                            new ResultCallBack() {
                                @Override
                                public void onError(String error_code, String errstr) {
                                    RoomEditActivity.this.dismissProgress();
                                    AppHelper.processNetworkError2(error_code, errstr);
                                    isSaving.set(false);
                                }

                                @Override
                                public void onSuccess(Object content) {
                                    if (AppHelper.isSykjBrand()) onLayoutInit(EventMessageFactory.create(22226));
                                    EventMessage event = EventMessageFactory.create(20000);
                                    event.source = "REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom";
                                    onLayoutInit(event);
                                    CommonUtils.showToast(getString(R.string.global_tip_save_success));
                                    finish();
                                    isSaving.set(false);
                                }
                            });
                }
                break;
        }
    }

    /**
     * Id of the room being edited; 0 unless mode 1 loaded one.
     */
    public int getRoomId() {
        return roomId;
    }

    @Override
    protected void initListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Home members and mode 2 cannot toggle items, and disabled items are ignored
                // below.
                if (AppHelper.isHomeMember()) {
                    return;
                }
                if (editType == 2) {
                    return;
                }
                // The outer adapter field is used because the listener's parameter shadows it.
                ItemBean bean = (ItemBean) RoomEditActivity.this.adapter.getData().get(position);
                LogUtils.debug(tag, "onItemClick() called with: itemBean = [" + bean + "]");
                if (!bean.itemEnable) {
                    return;
                }
                // isChanged is set before the toggle, so even toggling an item back still blocks
                // later 10006 reloads.
                isChanged.set(true);

                bean.itemCheck = !bean.itemCheck;
                updateHint();
                updateSelectAll();
                RoomEditActivity.this.adapter.notifyItemChanged(position);
                // Only a changed count highlights the button: unchecking one item and checking
                // another keeps the count and leaves the color alone.
                if (originalSelectedCount != RoomEditActivity.this.adapter.getCheckedCount()) {
                    tbMenu.setTextColor(getResources().getColor(R.color.text_select));
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // items and totalCount are reset first because the 10006 handler calls initViews again on
        // the same instance.
        items.clear();
        totalCount = 0;
        editType = getIntentCode();
        homeId = getIntent().getIntExtra("homeId", SYSdk.getCacheInstance().getCurrentHomeId());
        defaultRoomId = SYSdk.getCacheInstance().getDefaultRoomId(homeId);
        LogUtils.info(tag, new StringBuilder().append("roomNormalId:").append(defaultRoomId).append("roomEditType:").append(editType).toString());
        homeModel = SYSdk.getCacheInstance().getHomeForId(homeId);
        // Without a cached home the screen closes before updateTitle reads homeModel.
        if (homeModel == null) {
            LogUtils.error(tag, "initVariables homeModel==null");
            finish();
            return;
        }
        updateTitle();
        String roomName = "";
        int roomIcon = 0;

        if (editType == 3) {
            tbMenu.setText(R.string.common_btn_save);
            // Reads the index stored by the room picker, defaulting to 0; -1 selects
            // room_manager_name_24 and ic_room instead of the array entries.
            iconIndex = (int) SPUtil.get(App.getInstance(), "data_room_edit_icon_index", 0);
            if (iconIndex != -1) {
                roomName = DeviceStringRes.getInstance().getRoomNames()[iconIndex];
                roomIcon = DeviceIconRes.roomIcons[iconIndex];
            } else {
                roomName = getString(R.string.room_manager_name_24);
                roomIcon = R.mipmap.ic_room;
            }
            // A new room is offered the default room's items, enabled and visible; they start
            // unchecked because roomId equals defaultRoomId.
            addRoomItems(defaultRoomId, true, true);
        } else if (editType == 1) {
            if (AppHelper.isFeatureY()) {
                tbMenu.setTextColor(getResources().getColor(R.color.text_select));
            }
            boolean homeMember = homeModel.isMember();
            boolean cellEnable = false;
            // Members get a read-only screen: the name and icon rows are disabled, their arrows
            // hidden, the icon margin is 17 instead of 36, and the save button is gone.
            if (homeMember) {
                ssiIcon.setEnabled(false);
                ssiName.setEnabled(false);
                ssiName.setItemNextGone(false);
                ssiIcon.setItemNextGone(false);
                ssiIcon.setItemIconRightMargin(17);
                tbMenu.setVisibility(View.GONE);
            } else {
                cellEnable = true;
                ssiIcon.setEnabled(true);
                ssiName.setEnabled(true);
                ssiName.setItemNextGone(true);
                ssiIcon.setItemNextGone(true);
                tbMenu.setVisibility(View.VISIBLE);
                ssiIcon.setItemIconRightMargin(36);
                tbMenu.setText(R.string.common_btn_save);
            }
            // The room to edit comes from shared preferences, defaulting to 0.
            roomId = (int) SPUtil.get(App.getInstance(), "data_room_edit_id", 0);
            RoomModel roomModel = SYSdk.getCacheInstance().getRoomForId(roomId);
            if (roomModel != null) {
                roomName = AppHelper.getRoomName(roomModel.getRoomId());
                roomIcon = DeviceIconRes.getRoomIcon(roomModel.getRoomIcon());
                // iconIndex is set only when the room is cached; otherwise it keeps its earlier
                // value.
                iconIndex = DeviceIconRes.getRoomIndex(roomModel.getRoomIcon());
            }
            // The room's own items start checked and the default room's start unchecked; each call
            // sorts the whole combined list by creation time.
            addRoomItems(roomId, cellEnable, true);
            addRoomItems(defaultRoomId, cellEnable, true);
        } else if (editType == 2) {
            ssiIcon.setEnabled(false);
            ssiName.setEnabled(false);
            RoomModel roomModel = SYSdk.getCacheInstance().getRoomForId(defaultRoomId);
            if (roomModel != null) {
                roomName = AppHelper.getRoomName(roomModel.getRoomId());
                roomIcon = DeviceIconRes.getRoomIcon(roomModel.getRoomIcon());
            }
            // Mode 2 lists only the default room's items, disabled and with itemVisible false.
            addRoomItems(defaultRoomId, false, false);
            ssiName.setItemNextGone(false);
            ssiIcon.setItemNextGone(false);
            ssiIcon.setItemIconRightMargin(17);
        }
        ssiName.setItemContent(roomName);
        ssiIcon.setItemIcon(roomIcon);
        // A new adapter is built on every initViews call, so the click listener must be attached
        // again after each reload.
        adapter = new RoomEditAdapter(items);
        rvDevice.setAdapter(adapter);
        rvDevice.setLayoutManager(new LinearLayoutManager(rvDevice.getContext(), 1, false));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);

        if (editType == 2) {
            // The item count is formatted with an English locale, so the digits are not localized.
            tvHint.setText(AppHelper.formatLocale(Locale.ENGLISH,
                    getString(R.string.default_room_device_num), items.size()));
        } else {
            if (AppHelper.isHomeMember()) {
                String hint = adapter.getCheckedCount() + getString(R.string.blank_space) + AppHelper.getSelectSuffix(adapter.getCheckedCount());
                tvHint.setText(hint);
            } else {
                String hint = getString(R.string.room_edit_page_select_prefix) + getString(R.string.blank_space) +
                        adapter.getCheckedCount() + getString(R.string.blank_space) + AppHelper.getSelectSuffix(adapter.getCheckedCount());
                tvHint.setText(hint);
            }
        }
        // Baselines are taken after the rows are filled, so later edits compare against what was
        // loaded.
        originalName = ssiName.getContent();
        originalIcon = iconIndex == -1 ? "ic_defaultroom" : DeviceStringRes.getInstance().getRoomIconKeys()[iconIndex];
        originalSelectedCount = adapter.getCheckedCount();
        selectedIds = adapter.getCheckedTitles();
        updateSelectAll();
        updateHint();
        if (AppHelper.isHomeMember()) {
            // Members cannot select items, so the select-all control is hidden.
            mSelectAllTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Adds 10 to the base class's int list before super.onCreate runs; getThemeId returns the
        // same value.
        getIntList().add(10);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // 10006 reloads from the cache unless this room is no longer cached, a save is running,
        // the user has edited something, or the activity is finishing; with roomId 0, as in mode
        // 3, the reload needs a cached room with id 0.
        if (event.what == 10006) {
            RoomModel roomModel = SYSdk.getCacheInstance().getRoomForId(roomId);
            if (roomModel == null) return;
            if (isSaving.get()) return;
            if (isChanged.get()) return;
            if (isFinishing()) return;
            initViews();
            // initListeners runs again because initViews created a new adapter.
            initListeners();
        }
    }

    @Override
    public int getThemeId() {
        return 10;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_edit);
        // The views used by initViews are bound here, so this must run before initViews.
        ButterKnife.bind(this);
        enableTitleBar();
        registerEventBus();
    }

    /**
     * Appends one item for each device in roomId and each group whose room id matches, counts each
     * one in totalCount, then sorts the shared items list. Items are checked unless roomId is the
     * default room. For home members items are disabled and unchecked ones are skipped, although
     * they were already counted.
     */
    private void addRoomItems(int roomId, boolean enable, boolean visible) {
        RoomModel roomModel = SYSdk.getCacheInstance().getRoomForId(roomId);
        // An uncached room adds nothing, counts nothing and leaves items unsorted.
        if (roomModel == null) return;
        for (DeviceModel deviceModel : SYSdk.getCacheInstance().getDeviceList(homeId, roomId)) {
            totalCount++;
            ItemBean item = new ItemBean();
            item.id = deviceModel.getDeviceId();
            //家庭成员时设为不可编辑
            if (AppHelper.isHomeMember()) {
                item.itemEnable = false;
            } else {
                item.itemEnable = enable;
            }
            // Devices pass 2 here and get itemType 2; groups below pass 1 and get itemType 1.
            item.itemIcon = DeviceIconRes.getDeviceIcon(deviceModel.getProductId(), 2);
            item.itemTitle = AppHelper.getDeviceName(deviceModel);
            // Every hint shows the default room's name in brackets, as "[ name ]", whichever room
            // the item is in.
            item.itemHint = new StringBuilder().append("[ ").append(AppHelper.getRoomName(defaultRoomId)).append(" ]").toString();
            item.itemCheck = roomId != defaultRoomId;
            item.itemVisible = visible;
            item.itemType = 2;
            item.createTime = deviceModel.getCreateTime();
            if (AppHelper.isHomeMember() && !item.itemCheck) {
                continue;
            }
            items.add(item);
        }
        // Groups come from the whole cached group list and are filtered by room id here.
        for (GroupModel groupModel : SYSdk.getCacheInstance().getGroupList()) {
            if (groupModel.getRoomId() == roomId) {
                totalCount++;
                ItemBean item = new ItemBean();
                item.id = groupModel.getGroupId();
                item.itemIcon = DeviceIconRes.getDeviceIcon(groupModel.getGroupPid(), 1);
                item.itemTitle = groupModel.getGroupName();
                item.itemType = 1;
                //家庭成员时设为不可编辑
                if (AppHelper.isHomeMember()) {
                    item.itemEnable = false;
                } else {
                    item.itemEnable = enable;
                }
                item.itemHint = new StringBuilder().append("[ ").append(AppHelper.getRoomName(defaultRoomId)).append(" ]").toString();
                item.itemCheck = roomId != defaultRoomId;
                item.itemVisible = visible;
                item.createTime = groupModel.getCreateTime();
                if (AppHelper.isHomeMember() && !item.itemCheck) {
                    continue;
                }
                items.add(item);
            }
        }
        sortItems(items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InitEvent event) {
        if (event.getWhat() == 80004) {
            // 80004 carries a list of room ids; if it contains this room, the screen closes.
            List<Integer> roomIds = (List<Integer>) event.getObject();
            if (roomIds.contains(roomId)) {
                finish();
            }
        }
    }

    public void sortItems(List<ItemBean> itemBeanList) {
        // Sorts oldest first by createTime; explicit comparison avoids the overflow that casting a
        // long difference to int could cause, and Collections.sort keeps ties in insertion order.
        Collections.sort(itemBeanList, new Comparator<ItemBean>() {
            @Override
            public int compare(ItemBean o1, ItemBean o2) {
                long time1 = o1.createTime;
                long time2 = o2.createTime;
                if (time1 > time2) {
                    return 1;
                } else if (time1 < time2) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
    }
}
