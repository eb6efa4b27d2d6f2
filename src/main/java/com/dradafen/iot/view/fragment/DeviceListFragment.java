/*
 * Shows the device and group cards of one room in a grid, with room id 0 standing for the
 * all-devices page, and lets the user open, switch, select, delete and move them. getCardList
 * turns the SDK cache into a sorted list of CardBean items, and initData, refreshList and the
 * EventBus handlers feed that list into one HomeAdapter, whose listeners initViews attaches. A
 * long press enters edit mode, and checked card keys are kept in checkedKeys so that each rebuild
 * of the list marks the same cards again; hideMenu and QueryEvent 80001 clear them. createView
 * must bind the views and initData must build the adapter before any listener, refresh or menu
 * action can work, and most of these entry points check for a null adapter or catch exceptions
 * instead of crashing. Delete and move go through SDK callbacks that close the menus in
 * MainActivity and HomeFragment, then rebuild the list or post a refresh event.
 */
package com.dradafen.iot.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.GridOffsetDecoration;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.common.SoundVibrationManager;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.NetworkEvent;
import com.dradafen.iot.event.QueryEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.manifest.camera.CameraManifest;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.iot.update2.DeviceUpdateManager;
import com.dradafen.iot.update2.listener.StatusListener;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.dialog.RoomMoveDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.adpter.CustomGridLayoutManager;
import com.dradafen.iot.view.adpter.HomeAdapter;
import com.dradafen.iot.view.base.BaseEventFragment;
import com.dradafen.iot.view.device.camera.CameraManager2;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.iot.view.group.GroupEditActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.RoomData;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.EZRealPlayActivity;
import com.videogo.ui.util.EZUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description：设备列表页面
 */
public class DeviceListFragment extends BaseEventFragment implements StatusListener {

    private static final String TAG = "DeviceListFragment";

    @BindView(R.id.rv_device)
    RecyclerView rvDevice;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Holds the ButterKnife binding made in createView; onDestroyView releases it, and after that
     * rvDevice and llEmpty are no longer bound views.
     */
    Unbinder unbinder;
    private HomeAdapter homeAdapter;//设备列表适配器
    /**
     * Replaced on every rebuild by getCardList's fresh list and handed to the adapter, so no other
     * code should keep a reference to an older instance.
     */
    private List<CardBean> cardList = new ArrayList<>();//设备列表显示数据集合
    /**
     * 0 selects the all-devices page; any other value is a room id. newInstance sets it directly,
     * and createView reads it again from the arguments, defaulting to 0.
     */
    private int roomId; //当前房间id
    /**
     * Card keys checked in edit mode. getCardList sets cardCheck on any rebuilt card whose key is
     * listed here, which keeps the selection across refreshes; updateCardCheck and
     * dispatchVisibility keep it in step with the adapter.
     */
    private final List<String> checkedKeys = new ArrayList<>();//选中的key
    /**
     * Kept as a field, together with layoutManager, so that refreshList can change the column
     * count of the existing grid without replacing either object.
     */
    private GridOffsetDecoration spaceDecoration;
    private GridLayoutManager layoutManager;
    private long lastRefreshTime = 0;
    /**
     * Set in onAttach only when the host is a MainActivity; otherwise it stays null, and every use
     * below checks for null first.
     */
    private MainActivity mainActivity;
    /**
     * Incremented by refreshList and refreshItem, and read only in log output.
     */
    private int refreshCount;

    /**
     * Builds the card list for room rid from the SDK cache. For rid 0 it takes every cached device
     * and group; for another room it takes the current home's devices in that room and only the
     * groups whose roomId equals rid. A device that belongs to any group is left off the
     * all-devices page but shown on room pages. Example: room 3 holds device A (in group G),
     * device B and group G, so its page lists A, B and G, while page 0 lists B and G among the
     * other rooms' items. The result is sorted with CardBean's natural ordering.
     */
    public List<CardBean> getCardList(int rid) {
        if (rid == 0) {
            Log.d(TAG, "loadDeviceList() end called" + " rid=" + rid + "   start--------------------------------");
        }
        List<CardBean> tempList = new ArrayList<>();
        List<DeviceModel> modelList = new ArrayList<>();
        List<GroupModel> groups = new ArrayList<>();

        if (rid == 0) {
            //创建全部设备的卡片列表
            modelList = new ArrayList<>(SYSdk.getCacheInstance().getDeviceList());
            // This may be null; the null check before the group loop below covers it, while the
            // room branch keeps groups as an empty list.
            groups = SYSdk.getCacheInstance().getGroupList();

        } else {
            //创建其它房间的卡片列表
            modelList = new ArrayList<>(SYSdk.getCacheInstance().getDeviceList(SYSdk.getCacheInstance().getCurrentHomeId(), rid));
            if (SYSdk.getCacheInstance().getGroupList() != null)
            for (GroupModel item : SYSdk.getCacheInstance().getGroupList()) {
                if (rid == item.getRoomId()) {
                    groups.add(item);
                }
            }
        }
        if (modelList.size() > 0) {
            for (DeviceModel deviceModel : modelList) {
                // Fills in the room name on each model before its card is built, using the model's
                // own roomId, so cards on the all-devices page can show where each device sits.
                deviceModel.setRoomName(AppHelper.getRoomName(deviceModel.getRoomId()));
                if (GroupSwitchHelper.getInstance().isDeviceInAnyGroup(deviceModel.getDeviceId())) {
                    //设备在群组里
                    if (rid == 0) {
                        //如果是全部设备页面，则不显示群组内的设备
                    } else {
                        //如果是其它房间的页面，则显示设备和分组在同一个页面
                        CardBean cardBean = new CardBean(deviceModel, rid, 0);
                        // Marks the card as checked again when its key was selected before this
                        // rebuild, so edit mode survives refreshes.
                        if (checkedKeys.contains(cardBean.getCardKey())) {
                            cardBean.cardCheck = true;
                        }
                        tempList.add(cardBean);
                    }
                } else {
                    CardBean cardBean = new CardBean(deviceModel, rid, 0);
                    if (checkedKeys.contains(cardBean.getCardKey())) {
                        cardBean.cardCheck = true;
                    }
                    tempList.add(cardBean);
                }
            }
        } else {
            //没有添加设备时，显示空房选项
            AppHelper.getEmptyRoomHint();
        }
        // Group cards are added only when AppHelper reports group support; otherwise pages show
        // device cards alone.
        if (AppHelper.isGroupSupported()) {
            if (groups != null && groups.size() > 0) {
                //添加群组的列表
                for (GroupModel item : groups) {
                    CardBean cardBean = new CardBean(item, rid, 0);
                    if (checkedKeys.contains(cardBean.getCardKey())) {
                        cardBean.cardCheck = true;
                    }
                    tempList.add(cardBean);
                }
            }
        }

        // Sorting after all devices and groups are added mixes the two kinds of cards into one
        // order instead of listing groups last.
        Collections.sort(tempList);
        return tempList;
    }


    /**
     * Used by newInstance; createView replaces the value with the one stored in the fragment
     * arguments.
     */
    public void setRoomId(int rid) {
        this.roomId = rid;
    }

    /**
     * Attaches the click, child-click and long-press listeners to homeAdapter, so initData must
     * already have created the adapter or this throws.
     */
    @Override
    protected void initViews() {

        homeAdapter.setOnItemClickListener((adapter, view, position) -> {
            try {
                // A second tap on a view with the same id within 500 ms is ignored, which prevents
                // opening the detail page twice.
                if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 500L)) return;
                // Only cardType 0 cards react to a plain item tap; taps on other card types do
                // nothing here.
                if (((CardBean) homeAdapter.getData().get(position)).cardType != 0) return;
                // Outside edit mode the detail page opens if the phone is online, or if the card
                // holds a mesh gateway device or a local group; in every other case only the
                // network error toast appears.
                if (!homeAdapter.isEditMode()) {
                    //当前不是编辑模式，打开详情页
                    if (NetworkStatusUtil.isNetworkConnected(App.getApp())
                            || (AppHelper.isMeshGateway(((CardBean) homeAdapter.getData().get(position)).deviceModel))
                            || AppHelper.isGroupLocal(((CardBean) homeAdapter.getData().get(position)).mGroupModel)) {
                        startDeviceActivity2(position);
                    } else {
                        //无网络连接，弹出提示
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_network_error);
                    }

                } else {
                    CardBean cardBean = (CardBean) homeAdapter.getData().get(position);
                    // In edit mode a tap toggles the card's check state instead of opening it.
                    updateCardCheck(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Handles taps on views inside a card: in edit mode any such tap toggles the check, and
        // outside edit mode the on, off and large icon buttons send a switch command.
        homeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    LogUtils.debug(TAG, "onItemChildClick() called with: " + "position = [" + position + "] " + "homeAdapter.getData()=" + homeAdapter.getData() + " homeAdapter.getData().size()=" + homeAdapter.getData().size());
                    // Cards that are not type 0 only answer the add_device button, which opens the
                    // add-device screen.
                    if (((CardBean) homeAdapter.getData().get(position)).cardType == 0) {
                        if (homeAdapter.isEditMode()) {
                            if (((CardBean) homeAdapter.getData().get(position)).cardType == 0) {
                                updateCardCheck(position);
                            }
                        } else {
                            if (view.getId() == R.id.bt_on || view.getId() == R.id.bt_off
                                    || view.getId() == R.id.item_icon//大图标开关
                            ) {
                                LogUtils.debug(TAG, "onItemChildClick() called with: " + " position = [" + position + "]");
                                // Uses the same connectivity rule as the item tap: online, mesh
                                // gateway, or local group, else a toast.
                                if (NetworkStatusUtil.isNetworkConnected(App.getApp())
                                        || (AppHelper.isMeshGateway(((CardBean) homeAdapter.getData().get(position)).deviceModel))
                                        || (AppHelper.isGroupLocal(((CardBean) homeAdapter.getData().get(position)).mGroupModel))) {
                                    //在主页的点击，发送控制指令
                                    handleOnOffClick(view, position);
                                } else {
                                    //无网络连接，弹出提示
                                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_network_error);
                                }
                            }
                        }
                    } else {
                        if (view.getId() == R.id.add_device) {
                            //在主页的点击，添加设备按钮
                            openActivity(AddDeviceNewActivity.class);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        //长按动作
        homeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Without a network the long press is consumed and edit mode is not entered;
                    // returning true means Android starts no further click for this press.
                    if (!isNetworkAvailable(getActivity())) {
                        //没网络，不进入编辑,长按无效
                        return true;
                    }

                    if (getHomeFragment() != null) {
                        // Records this page as HomeFragment's current fragment before the menu
                        // opens, so the menu opened in HomeFragment belongs to the page that was
                        // long-pressed.
                        getHomeFragment().mCurrentFragment = DeviceListFragment.this;
                    }
                    CardBean cardBean = (CardBean) homeAdapter.getData().get(position);
                    if (cardBean.cardType == 0) {
                        LogUtils.debug(TAG, "onItemLongClick()  this = [" + DeviceListFragment.this + "]");
                        CardBean temp = (CardBean) homeAdapter.getData().get(position);
                        //当前不是管理员身份，提示，并且长按事件无效
                        if (!AppHelper.isCurrentHomeAdmin()) {
                            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.home_page_long_press_auth_tip);
                            return true;
                        }

                        // Gateway device cards never enter edit mode.
                        if (temp.deviceModel != null && temp.deviceModel.isGateway()) {
                            return true;
                        }
                        //根据设备还是分组卡片采用不同的模式
                        int mode = temp.deviceModel != null ? 1 : 2;
                        // Enters edit mode in mode 1 for a device card or mode 2 for a group card;
                        // deleteSelected later reads display mode 2 to choose group deletion. If
                        // edit mode is already on, only the menu is shown again.
                        if (!homeAdapter.isEditMode()) {
                            //非编辑状态，进入编辑状态
                            homeAdapter.setModeAndCheck(mode, true, false);
                            if (mainActivity != null) {
                                mainActivity.showMenu();
                                // The array passed is {total item count, checked item count},
                                // which MainActivity uses for its selection display.
                                mainActivity.updateSelectState(new int[]{homeAdapter.getItemCount(), homeAdapter.countCheckedItems()});
                            }
                        } else {//已经处于编辑状态，显示菜单
                            if (mainActivity != null) {
                                mainActivity.showMenu();
                            }
                        }
                        if (getHomeFragment() != null) {
                            getHomeFragment().showMenu();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Every long press is reported as consumed, including those that fail inside the
                // try block.
                return true;

            }
        });
    }

    /**
     * description 初始化数据
     */
    @Override
    protected void initData() {
        // Builds the first card list for roomId, which createView has already read from the
        // arguments.
        cardList = getCardList(roomId);

        //如果数据集合中有addcard类型，不使用双列布局

        int spanCount = 2;
        // A list that contains an add card (cardType 5) is shown in one column; otherwise the grid
        // uses two.
        if (hasAddCard(cardList)) spanCount = 1;

        // The span count chosen here goes to both the layout manager and the spacing decoration;
        // refreshList later updates both together so column count and spacing stay in agreement.
        layoutManager = new CustomGridLayoutManager(context, spanCount);
        spaceDecoration = new GridOffsetDecoration(spanCount, 30, false);
        homeAdapter = new HomeAdapter(cardList);
        // Stable ids let RecyclerView keep item views matched to cards across setNewData and
        // single-item updates.
        homeAdapter.setHasStableIds(true);
        homeAdapter.openLoadAnimation();
        rvDevice.setAdapter(homeAdapter);
        rvDevice.addItemDecoration(spaceDecoration);
        rvDevice.setLayoutManager(layoutManager);
        //关闭item变更动画
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);

        // Exactly one of the empty view and the list is visible; with zero cards only llEmpty
        // shows.
        llEmpty.setVisibility(cardList.size() == 0 ? View.VISIBLE : View.GONE);
        rvDevice.setVisibility(cardList.size() == 0 ? View.GONE : View.VISIBLE);
        // Tapping the empty-room view opens the add-device screen.
        llEmpty.setOnClickListener(v -> {
            openActivity(AddDeviceNewActivity.class);
        });
    }

    /**
     * description: 刷新列表
     */

    public void refreshList() {
        // Rebuilds the whole list from the cache and swaps it into the existing adapter. Any
        // exception is caught and logged, so a call before initData, when homeAdapter is still
        // null, does nothing.
        try {
            List<CardBean> oldList = homeAdapter.getData();
            cardList = getCardList(roomId);
            LogUtils.debug(TAG, "deviceAllChange() called curRid=" + roomId + " 新的数量=" + cardList.size() + "  旧的list的数量=" + homeAdapter.getData().size() + "  " + this);

            int spanCount = 2;
            if (hasAddCard(cardList)) spanCount = 1;

            // llEmpty is null once the views are unbound, and then the visibility update is
            // skipped while the data is still replaced.
            if (llEmpty != null) {
                llEmpty.setVisibility(cardList.size() == 0 ? View.VISIBLE : View.GONE);
                rvDevice.setVisibility(cardList.size() == 0 ? View.GONE : View.VISIBLE);
            }
            // Both objects must get the same count; if only the layout manager changed, the
            // spacing would be computed for the wrong number of columns.
            spaceDecoration.setSpanCount(spanCount);
            layoutManager.setSpanCount(spanCount);
            lastRefreshTime = System.currentTimeMillis();
            refreshCount++;

            LogUtils.debug(TAG, "deviceAllChange() called with: refreshCount = [" + refreshCount + "]" + "+ time=" + (System.currentTimeMillis() - lastRefreshTime));

            // setNewData replaces the adapter's data with the new list.
            homeAdapter.setNewData(cardList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getRoomId() {
        return roomId;
    }

    /**
     * Returns the first HomeFragment among the fragments of this fragment's manager, or null when
     * no manager is attached or no HomeFragment is present; callers always check for null.
     */
    public HomeFragment getHomeFragment() {
        if (getFragmentManager() != null) {
            List<Fragment> list = getFragmentManager().getFragments();
            for (Fragment item : list) {
                if (item instanceof HomeFragment) {
                    return (HomeFragment) item;
                }
            }
        }
        return null;
    }

    /**
     * Returns false when the adapter has not been created yet, instead of throwing.
     */
    public boolean isMenuMode() {
        try {
            LogUtils.info(TAG, "isMenuMode homeAdapter=" + homeAdapter);
            return homeAdapter != null ? homeAdapter.isEditMode() : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not a MainActivity throws ClassCastException here; it is caught and
            // mainActivity stays null.
            mainActivity = ((MainActivity) context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG, "onCreate() called " + " curRid=[" + roomId + "]" + this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // registerEventBus2 runs on every view creation, before the base class builds the view.
        registerEventBus2();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG, "onDestroy() called " + this + " curRid=[" + roomId + "]");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.debug(TAG, "onDestroyView() called curRid=[" + roomId + "]" + this);
        // Releases the ButterKnife bindings made in createView; later calls must not rely on
        // rvDevice or llEmpty.
        unbinder.unbind();
    }

    /**
     * Dispatches on eventMsg.what. Code 102 refreshes one device card and, unless eventMsg.flag is
     * set, each group card containing that device. Codes 108, 22221, 22222, 22223 and 22232
     * rebuild the whole list, 22004 refreshes one device card, and 22220 rebuilds only the
     * all-devices page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMsg) {
        if (eventMsg == null) return;
        switch (eventMsg.what) {
            // 刷新设备在线状态，开关状态
            case 102:
                // For code 102 the object must be a non-null Integer device id; unboxing null
                // would throw here.
                int deviceId2 = (Integer) eventMsg.object;
                refreshItem(deviceId2);
                DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(deviceId2);

                // When the flag is true the group cards are left as they are, even if the device
                // belongs to groups.
                boolean ignoreRefreshGroup = eventMsg.flag;
                //如果设备在群组里，去更新群组状态
                if (deviceForId != null && GroupSwitchHelper.getInstance().isDeviceInAnyGroup(deviceForId.getDeviceId())) {
                    if (!ignoreRefreshGroup) {
                        // Every group that contains the device gets its card refreshed so the
                        // group's switch state matches its members.
                        List<Integer> gids = AppHelper.getGroupIdsOfDevice(deviceId2);
                        LogUtils.debug(TAG, "onEventMainThread() called with: gids = [" + gids + "]");
                        if (gids != null) {
                            for (int i = 0; i < gids.size(); i++) {
                                refreshGroupItem(gids.get(i));
                            }
                        }
                    }
                }
                break;
            case 108:
            case 22221:
            case 22222:
            case 22223:
            case 22232:
                refreshList();
                break;
            case 22004:
                refreshItem((Integer) eventMsg.object);
                break;
            case 22220:
                // Room pages ignore 22220; only the page with roomId 0 rebuilds.
                if (roomId == 0) {//只在全部页面刷新
                    refreshList();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.debug(TAG, "onResume() called " + " curRid=[" + roomId + "]" + this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.debug(TAG, "onStart() called curRid=[" + roomId + "]" + this);
    }

    /**
     * description: 进行删除操作
     */
    public void deleteSelected() {
        // Deletes the checked cards after a confirmation dialog. Display mode 2 deletes the
        // checked groups; any other mode deletes the checked devices. With nothing checked, only a
        // toast is shown.
        if (homeAdapter == null) {
            LogUtils.error(TAG, "onMenuDelete homeAdapter==null" + this + " curid=" + roomId);
            return;
        }
        // Falls back to the activity when the stored context is missing, and gives up when that is
        // null too.
        if (context == null) {
            context = getActivity();
        }
        if (context == null) return;

        if (homeAdapter.getDisplayMode() == 2) {
            //分组的批量删除
            if (homeAdapter.getCheckedIds().size() == 0) {
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(App.getApp().getString(R.string.device_countdown_select_group));
                return;
            }
            // The checked ids are read again inside the confirm handler, so the request uses the
            // selection as it is when the user confirms.
            new DeleteConfirmDialog(context, R.string.group_page_delete_tips, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgress(R.string.group_dismiss_ing, false);
                    List<Integer> idList = homeAdapter.getCheckedIds();
                    SYSdk.getGroupInstance().deleteGroupList(idList, new ResultCallBack() {
                        @Override
                        public void onError(String errCode, String errStr) {
                            dismissProgress();
                            AppHelper.processNetworkError2(errCode, errStr);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            // On success edit mode is closed in both MainActivity and
                            // HomeFragment, and the list is rebuilt from the cache.
                            dismissProgress();
                            //关闭编辑模式
                            if (mainActivity != null) {
                                mainActivity.hideMenu();
                            }
                            if (getHomeFragment() != null) {
                                getHomeFragment().hideMenu();
                            }
                            refreshList();
                            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_delete_success);
                        }
                    });
                }
            }).show();
        } else {
            //设备的多选删除
            List<Integer> deviceIdList = homeAdapter.getCheckedIds();
            if (deviceIdList.size() == 0) {
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(App.getApp().getString(R.string.device_countdown_select_device));
                return;
            }
            // If any checked device is a gateway, the dialog shows the gateway-specific warning
            // text instead of the plain one.
            boolean hasGateway = false;
            for (int i = 0; i < deviceIdList.size(); i++) {
                if (AppHelper.isGatewayDevice(deviceIdList.get(i))) {
                    hasGateway = true;
                    break;
                }
            }

            int tip = hasGateway ? R.string.common_setting_page_delete_dialog_msg_gateway : R.string.common_setting_page_delete_dialog_msg;
            new DeleteConfirmDialog(context, tip, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showProgress(R.string.global_tip_delete_ing, false);
                    // Reads the checked ids again at confirm time; this list shadows the outer one
                    // and is the one sent to the SDK.
                    List<Integer> deviceIdList = homeAdapter.getCheckedIds();
                    // Collects camera info for each checked device whose product manifest is a
                    // CameraManifest and that CameraManager2 knows by MAC. The list is built
                    // before the request is sent, and is handed to CameraManager2.removeDevices
                    // only after the delete succeeds.
                    List<EZDeviceInfo> cameraCountMap = new ArrayList<>();
                    //              判断删除列表有摄像机
                    for (int i = 0; i < deviceIdList.size(); i++) {
                        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceIdList.get(i));
                        if (deviceModel != null) {
                            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(deviceModel.getProductId());
                            if (deviceManifest instanceof CameraManifest && CameraManager2.getInstance().getCameraDevice(deviceModel.getDeviceMac()) != null) {
                                cameraCountMap.add(CameraManager2.getInstance().getCameraDevice(deviceModel.getDeviceMac()));
                            }
                        }
                    }
                    SYSdk.getDeviceInstance().deleteDeviceList(deviceIdList, true, new ResultCallBack() {
                        @Override
                        public void onError(String errCode, String errStr) {
                            dismissProgress();
                            AppHelper.processNetworkError2(errCode, errStr);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            try {
                                dismissProgress();
                                if (mainActivity != null) {
                                    mainActivity.hideMenu();
                                }
                                if (getHomeFragment() != null) {
                                    getHomeFragment().hideMenu();
                                }
                                //删除设备，清除扫描不到的缓存信息
                                for (int i = 0; i < deviceIdList.size(); i++) {
                                    // Scan cache entries are removed under both the device id as a
                                    // string and the device's unique flag.
                                    ScanDeviceDataManager.getInstance().removeDevice2(String.valueOf(deviceIdList.get(i)));
                                    ScanDeviceDataManager.getInstance().removeDevice2(AppHelper.getUniqueFlag(SYSdk.getCacheInstance().getDeviceForId(deviceIdList.get(i))));
                                }
                                refreshList();
                                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_delete_success);
                                // Cameras are removed from CameraManager2 only after the list
                                // rebuild and toast; an exception before this point skips it,
                                // because the try block catches it.
                                CameraManager2.getInstance().removeDevices(cameraCountMap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }).show();
        }
    }

    public void hideMenu() {
        // Leaves edit mode by setting mode 0 and clears checkedKeys, so the next rebuild marks no
        // card as checked.
        if (homeAdapter == null) {
            LogUtils.error(TAG, "onMenuHide homeAdapter==null" + this + " curid=" + roomId);
            return;
        }
        LogUtils.debug(TAG, "onMenuHide() called isCurrentFragment");
        homeAdapter.setMode(0, false);
        if (checkedKeys != null) {
            checkedKeys.clear();
        }
    }

    /**
     * description: 进行转移操作
     */
    public void moveSelected() {
        // Moves the checked devices to a room the user picks. Nothing is checked → a toast, and no
        // room dialog opens.
        if (homeAdapter == null) {
            LogUtils.error(TAG, "onMenuMove homeAdapter==null");
            return;
        }
        if (context == null) {
            context = getActivity();
        }
        if (context == null) return;

        List<Integer> deviceIdList = homeAdapter.getCheckedIds();
        if (deviceIdList.size() == 0) {
            //没有选中设备时，提示选择设备，并不弹出列表
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(App.getApp().getString(R.string.device_countdown_select_device));
            return;
        }
        // Room choices come from AppHelper, and the dialog position indexes this same list when
        // the room id is read.
        List<ItemBean> rooms = AppHelper.getRoomItemBeans();
        new RoomMoveDialog(context, rooms, new RoomMoveDialog.OnRoomSelectListener() {
            @Override
            public void onItemClick(int position) {
                showProgress(R.string.global_tip_move_ing);
                // The destination room id; this local variable shadows the fragment's roomId
                // field.
                int roomId = rooms.get(position).id;
                // The adapter builds the RoomData request from its checked cards together with the
                // destination room id.
                List<RoomData> list = homeAdapter.buildRoomData(roomId);
                SYSdk.getRoomInstance().setRoomDevices(list, new ResultCallBack() {
                    @Override
                    public void onError(String errCode, String errStr) {
                        dismissProgress();
                        AppHelper.processNetworkError2(errCode, errStr);
                    }

                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        //关闭编辑模式
                        if (mainActivity != null) {
                            mainActivity.hideMenu();
                        }
                        if (getHomeFragment() != null) {
                            getHomeFragment().hideMenu();
                        }
                        // Posts code 22223, one of the codes that onEventMainThread(EventMessage)
                        // answers with refreshList, so every subscribed DeviceListFragment,
                        // including the source and destination room pages, rebuilds its list.
                        EventBus.getDefault().post(CommonUtil.createColorHolder(22223));
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_move_success);

                    }
                });
            }
        }).show();
    }

    /**
     * Updates one device card in place through the adapter. Any exception is swallowed, for
     * example when the adapter is not built yet.
     */
    public void refreshItem(int did) {
        try {
            homeAdapter.updateDevice(did);
            refreshCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as refreshItem, but for the card of group gid.
     */
    public void refreshGroupItem(int gid) {
        try {
            homeAdapter.updateGroup(gid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param position 触摸位置 动作：编辑时点击卡片选中反选-更改卡片布局-通知代理菜单数量更改
     */
    private void updateCardCheck(int position) {
        // toggleCard returns the toggled card or null. The key is removed first and added back
        // only if the card is now checked, so a key never appears twice. Example: a checked card
        // tapped once loses its key; tapped again, the key is added exactly once.
        CardBean cardBean = homeAdapter.toggleCard(position);
        if (cardBean != null) {
            checkedKeys.remove(cardBean.getCardKey());
            if (cardBean.cardCheck) {
                checkedKeys.add(cardBean.getCardKey());
            }
        }
        if (mainActivity != null) {
            // The array passed is {total item count, checked item count}, which keeps
            // MainActivity's selection display current after each toggle.
            mainActivity.updateSelectState(new int[]{homeAdapter.getItemCount(), homeAdapter.countCheckedItems()});
        }
    }

    /**
     * description: 打开监控页面
     */
    private void openCameraPreview(CardBean cardBean) {
        // Looks up the camera by the card's device MAC. If the EZ SDK is not logged in, the login
        // page opens and nothing else runs. An unknown camera gets a dialog whose confirm button
        // refreshes the camera list. The live view opens only when the device reports exactly one
        // camera and one camera info entry; zero cameras or no info list show a toast.
        EZDeviceInfo cameraList = CameraManager2.getInstance().getCameraDevice(cardBean.deviceModel.getDeviceMac());
        if (!EZOpenSDK.getInstance().isLogin()) {
            EZOpenSDK.getInstance().openLoginPage();
            return;
        }
        if (cameraList == null) {
            AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(getContext(), getString(R.string.camera_0090),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CameraManager2.getInstance().refreshDeviceList();
                        }
                    }
            );
            dialog.setShowCancel(false);
            dialog.show();
            return;
        }

        if (cameraList.getCameraNum() > 0 && cameraList.getCameraInfoList() != null
                && cameraList.getCameraInfoList().size() > 0) {
            if (cameraList.getCameraNum() == 1 && cameraList.getCameraInfoList() != null && cameraList.getCameraInfoList().size() == 1) {
                LogUtils.debug(TAG, "cameralist have one camera");
                // Takes camera index 0, the only camera in this branch; a null result ends the
                // method without feedback.
                EZCameraInfo cameraInfo = EZUtils.getCameraInfoFromDevice(cameraList, 0);
                if (cameraInfo == null) {
                    return;
                }
                Intent intent = new Intent(context, EZRealPlayActivity.class);
                intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                intent.putExtra("com.videogo.EXTRA_DEVICE_INFO", cameraList);
                intent.putExtra("DEVICE_ID", cardBean.deviceModel.getDeviceId());
                // Starts the live view for a result with request code 100, passing the camera
                // info, the device info and the app's device id.
                startActivityForResult(intent, 100);
            }
        } else {
            LogUtils.debug(TAG, "cameralist is null or cameralist size is 0");
            Toast.makeText(context, R.string.x0151, Toast.LENGTH_SHORT).show();
        }
    }

    public static DeviceListFragment newInstance(int rid, int roomIndex) {
        // roomId is set directly and also stored in the arguments; a fragment recreated by the
        // system keeps its arguments but not its fields, and createView reads the room id back
        // from them.
        DeviceListFragment fragment = new DeviceListFragment();
        fragment.setRoomId(rid);
        Bundle args = new Bundle();
        args.putInt("fragment_room_id", rid);
        args.putInt("fragment_room_index", roomIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflates the page, restores roomId from the arguments (0 when absent), and binds views;
        // binding must come before initData, which uses rvDevice and llEmpty.
        rootView = inflater.inflate(R.layout.fragment_device_list, container, false);
        Bundle pageInfo = getArguments();
        if (pageInfo != null) {
            //获取当前rid
            roomId = pageInfo.getInt("fragment_room_id", 0);
            LogUtils.debug(TAG, "initView() called with: curRid = [" + roomId + "]");
        }
        unbinder = ButterKnife.bind(this, rootView);
        HomeFragment homeFragment = getHomeFragment();

        return rootView;
    }

    private void startDeviceActivity2(int pos) {
        try {
            // Positions at or beyond the data size are only logged.
            if (homeAdapter.getData().size() > pos) {
                CardBean cardBean = (CardBean) homeAdapter.getData().get(pos);
                // cardType 5 opens the add-device screen; types 0 and 3 open a device or group
                // page; other types are ignored.
                if (cardBean.cardType == 5) {
                    //添加设备卡片
                    openActivity(AddDeviceNewActivity.class);
                } else if (cardBean.cardType == 0 || cardBean.cardType == 3) {
                    if (cardBean.deviceModel != null) {
                        //设备卡片
                        final int deviceId = cardBean.deviceModel.getDeviceId();
                        // A device with a forced firmware update gets a dialog that leads to the
                        // update page instead of its detail page.
                        boolean fwUpdating = DeviceUpdateManager.getInstance().hasForceUpdate(deviceId);
                        if (fwUpdating) {
                            new AlertMsgCenterDialog(getContext(), R.string.x0282, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openActivity(DeviceUpdateActivity2.class, deviceId);
                                }
                            }).show();
                        } else {
                            String deviceProductId = cardBean.deviceModel.getProductId();
                            BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(deviceProductId);
                            // A product id without a manifest is reported as unsupported with a
                            // toast and a warning log.
                            if (deviceManifest == null) {
                                androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.x0032));
                                LogUtils.warn(TAG, "startDeviceActivity() called with: position = [" + pos + "]" + " deviceManifest=null" + " pid=[" + deviceProductId + "]");
                                return;
                            }

                            // Camera products go to the EZ live view; every other product opens
                            // the activity class from its manifest config, and a null class is
                            // only logged.
                            if (deviceManifest instanceof CameraManifest) {
                                openCameraPreview(cardBean);

                            } else {
                                if (deviceManifest != null) {
                                    Class clazz = deviceManifest.getDeviceConfig().getDeviceActivityClass();
                                    if (clazz != null) {
                                        openActivity(clazz, cardBean.deviceModel.getDeviceId());
                                    } else {
                                        LogUtils.warn(TAG, "startDeviceActivity() called with: position = [" + pos + "]" + " clazz=null" + " pid=[" + deviceProductId + "]");
                                    }
                                }
                            }
                        }
                    } else if (cardBean.mGroupModel != null) {
                        //分组卡片
                        if (handleGroupEmpty(cardBean)) {
                            return;
                        }
                        // Reached only when handleGroupEmpty found at least one online member; the
                        // group's product id then selects the manifest.
                        String groupPid = GroupSwitchHelper.getGroupPidSafe(cardBean.mGroupModel);
                        BaseDeviceManifest manifest = AppHelper.getDeviceManifest2(groupPid);
                        if (manifest != null) {
                            Class clazz = null;
                            //分组单独设置跳转
                            if (cardBean.mGroupModel.getGroupType() == 3) {
                                // For groupType 3 the manifest's group activity is preferred,
                                // falling back to the device activity when none is set; other
                                // group types always use the device activity.
                                clazz = manifest.getDeviceConfig().getGroupActivityClass();

                                //如果分组没有处理分组的activity，使用默认设备跳转
                                if (clazz == null) {
                                    clazz = manifest.getDeviceConfig().getDeviceActivityClass();
                                }
                            } else {
                                clazz = manifest.getDeviceConfig().getDeviceActivityClass();
                            }

                            if (clazz != null) {
                                // The page opens in group control mode: CONTROL_TYPE 1 with the
                                // group id in intentCode.
                                Intent intent = new Intent(context, clazz);
                                intent.putExtra("CONTROL_TYPE", 1);
                                intent.putExtra("intentCode", cardBean.mGroupModel.getGroupId());
                                startActivity(intent);
                            }
                        } else {
                            androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.x0032));
                        }
                    }
                }
            } else {
                LogUtils.debug(TAG, "startDeviceActivity() error with: position = [" + pos + "]");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent event) {
        // Rebuilds the list only for network event codes 3, 5, 6, 80001 and 80002; others are
        // ignored. handleGroupEmpty posts code 5 after deleting a group, so that deletion also
        // rebuilds every subscribed page.
        int code = event.getWhat();
        if (code != 3 && code != 5 && code != 6 && code != 80001 && code != 80002) {
            return;
        }

        refreshList();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(QueryEvent eventMsg) {
        switch (eventMsg.getWhat()) {
            // Leaves edit mode and clears the checked keys in the same way as hideMenu; the catch
            // covers the case where the adapter is not built yet.
            case 80001://退出编辑模式
                try {
                    homeAdapter.setMode(0, false);
                    if (checkedKeys != null) {
                        checkedKeys.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

    }

    /**
     * 处理 空分组
     */
    private boolean handleGroupEmpty(CardBean cardBean) {

        // A group counts as empty when it has no device list or none of its devices is online; for
        // non-empty groups it returns false and the caller continues. For empty groups it returns
        // true so the caller stops: non-admins get a toast, and admins get a dialog offering group
        // deletion, behind a second confirmation, or group management.
        if (cardBean.mGroupModel.getGroupDeviceList() != null &&
                AppHelper.countOnlineGroupDevices(cardBean.mGroupModel) != 0) {
            return false;
        }
        if (!AppHelper.isCurrentHomeAdmin()) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.gourp_no_device_tip);
            return true;
        }

        // The first listener deletes the group and the second opens GroupEditActivity in edit-only
        // mode for this group id.
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(getContext(), "", getString(R.string.gourp_no_device_tip), R.string.group_mgr,

                R.string.group_page_delete_group, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除分组

                new DeleteConfirmDialog(context, R.string.group_page_delete_tips, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress(R.string.group_dismiss_ing, false);
                        SYSdk.getGroupInstance().deleteGroup(cardBean.mGroupModel.getGroupId(), new ResultCallBack() {
                            @Override
                            public void onError(String errCode, String errStr) {
                                dismissProgress();
                                AppHelper.processNetworkError2(errCode, errStr);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                dismissProgress();
                                // After a successful deletion, NetworkEvent 5 with the group id is
                                // posted; onEventMainThread(NetworkEvent) rebuilds the list on
                                // each subscribed page.
                                EventMsg event = new NetworkEvent(5);
                                event.setObject(Integer.valueOf(cardBean.mGroupModel.getGroupId()));
                                EventBus.getDefault().post(event);
                            }
                        });

                    }
                }).show();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//分组管理
                Intent intent = new Intent(getActivity(), GroupEditActivity.class);
                intent.putExtra("GROUP_ID", cardBean.mGroupModel.getGroupId());
                intent.putExtra("onlyEdit", true);
                startActivity(intent);
            }
        });
        dialog.show();
        // For groupType 3 the cancel button and divider are hidden after the dialog is shown,
        // leaving a single action.
        if (cardBean.mGroupModel.getGroupType() == 3) {
            dialog.getCancelButton().setVisibility(View.GONE);
            dialog.getDivider().setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * 处理开关
     */
    private void handleOnOffClick(View view, int position) {
        // Sends an on or off command for the tapped card. item_icon toggles the current state;
        // bt_on turns the target on and bt_off turns it off. Example: a group with one member on
        // gets item_icon → hasAnyDeviceOn is true → isOn is false → the whole group is switched
        // off.
        if (view.getId() == R.id.bt_on || view.getId() == R.id.bt_off
                || view.getId() == R.id.item_icon//大图标开关
        ) {
            try {
                //控制指令
                CardBean cardBean = (CardBean) homeAdapter.getData().get(position);
                if (cardBean.deviceModel != null) {
                    //设备开关
                    DeviceModel deviceModel = cardBean.deviceModel;
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(deviceModel.getProductId());
                    // No manifest means an unsupported device: toast and no command. A manifest
                    // without on/off support ends silently.
                    if (deviceManifest == null) {
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.x0032));
                        LogUtils.warn(TAG, "deviceOnOff: 不支持的设备类型");
                        return;
                    }
                    if (!deviceManifest.getDeviceConfig().isHaveOnOff()) {
                        return;
                    }
                    Animation animationPress = AnimationUtils.loadAnimation(context, R.anim.img_press);
                    view.startAnimation(animationPress);
                    // The press animation plays for every on/off-capable device, but the command
                    // and touch feedback are sent only when the device is online.
                    if (AppHelper.isDeviceOnline(deviceModel)) {
                        boolean isOn = true;
                        if (view.getId() == R.id.item_icon) {//中间按钮
                            isOn = !DeviceSwitchHelper.isDeviceOn(deviceModel);
                        } else {
                            isOn = view.getId() == R.id.bt_on;
                        }

                        DeviceSwitchHelper.getInstance().setDeviceOn(deviceModel, isOn);
                        SoundVibrationManager.getInstance(getContext()).playTouchFeedback(1);
                    }
                } else if (cardBean.mGroupModel != null) {
                    // Empty groups are routed to the empty-group dialog or toast before any
                    // command is considered.
                    if (handleGroupEmpty(cardBean)) {
                        return;
                    }
                    // A second command within 300 ms from a view with the same id is dropped.
                    if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {//防止同一设备300毫秒内发送指令
                        LogUtils.debug(TAG, "防止同一设备300毫秒内发送指令");
                        return;
                    }
                    //群组开关
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(cardBean.mGroupModel.getGroupPid());
                    if (deviceManifest == null) {
                        LogUtils.warn(TAG, "deviceOnOff: 不支持的群组类型");
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.x0031));
                        return;
                    }
                    if (!deviceManifest.getDeviceConfig().isHaveOnOff()) {
                        return;
                    }

                    Animation animationPress = AnimationUtils.loadAnimation(context, R.anim.img_press);
                    view.startAnimation(animationPress);

                    // The command is sent only if the group contains at least one supported
                    // device; otherwise only the press animation plays.
                    if (GroupSwitchHelper.hasSupportedDevice(cardBean.mGroupModel)) {

                        boolean isOn = true;

                        if (view.getId() == R.id.item_icon) {//中间按钮
                            isOn = !GroupSwitchHelper.hasAnyDeviceOn(cardBean.mGroupModel);
                        } else {
                            isOn = view.getId() == R.id.bt_on;
                        }

                        GroupSwitchHelper.getInstance().setGroupOn(cardBean.mGroupModel, isOn);
                        SoundVibrationManager.getInstance(getContext()).playTouchFeedback(1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //如果列表中有AddCard 类型就改为一列展示
    public boolean hasAddCard(List<CardBean> list) {
        // Linear scan for a cardType 5 card; an empty list returns false, which gives the
        // two-column layout.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).cardType == 5) {
                return true;
            }
        }
        return false;
    }

    /**
     * description: 全选操作
     */
    public void dispatchVisibility(boolean selected) {
        // Checks every card when selected is true and clears all checks otherwise, then replaces
        // checkedKeys with the keys the adapter returns. The total sent to MainActivity is the
        // valid item count minus the devices counted as non-admin, paired with the checked count.
        if (homeAdapter == null) {
            LogUtils.error(TAG, "onMenuSelectAll homeAdapter==null" + this + " curid=" + roomId);
            return;
        }
        List<String> list = homeAdapter.selectAll(selected);
        try {
            checkedKeys.clear();
            checkedKeys.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mainActivity != null) {
            mainActivity.updateSelectState(new int[]{homeAdapter.countValidItems() - homeAdapter.countNonAdminDevices(), homeAdapter.countCheckedItems()});
        }
    }
}
