/*
 * Shows the devices and groups bound to one remote control, identified by modelId, and lets admins
 * add, delete and reorder them. initViews first shows the bean cached under the BleRemoteBindBean
 * name plus modelId. cancelLoadingDialog then fetches the current binding from the SDK, rebuilds
 * the bean and rewrites that cache. A long press enters edit mode with a bottom menu. Delete sends
 * the unchecked ids as the new set, and sort hands the bean to BindDeviceSortActivity, whose
 * result comes back as an EditEvent. The add button either prepares a device pick list for
 * SelectDataActivity or opens GroupBindActivity.
 */
package com.dradafen.iot.view.device.remote_control;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.data.bean.BleRemoteBindBean;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EditEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.loadsir.EmptyBindDeviceCallback;
import com.dradafen.iot.ui.dialog.AlertActiveDialog;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDataActivity;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDeviceItem;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.BindResult;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleRemoteControlActivity extends BaseControlActivity {


    RelativeLayout mRlVewContainer;
    TextView mTvActiveState;
    ImageView mIvActiveState;
    TextView mTvAdd;
    ImageView mIvIcon;
    TextView tbTitle;
    ImageView mIvCircle;
    LinearLayout mLlState;


    RecyclerView mRv;
    BindDeviceAdapter bindAdapter;
    /**
     * showBindBean replaces this with the bean's list each time new data arrives.
     */
    List<ItemBean> itemList = new ArrayList<>();
    /**
     * Starts as an empty bean so the screen can render before the cache or the server answers.
     */
    BleRemoteBindBean bindBean = new BleRemoteBindBean();

    View mLlBottomMenu;
    TextView mItemSort;
    TextView mItemSelectAll;

    /**
     * Bind model type 1 hides sort and select-all whatever show is. Only the menu container
     * follows show.
     */
    private void updateBottomMenu(boolean show) {
        mLlBottomMenu.setVisibility(show ? View.VISIBLE : View.GONE);
        mItemSort.setVisibility((bindBean.getBindModelType() == 1) ? View.GONE : View.VISIBLE);
        mItemSelectAll.setVisibility((bindBean.getBindModelType() == 1) ? View.GONE : View.VISIBLE);
    }

    @Override//绑定正在请求 显示
    public void onReloadData() {
        // Re-requests the binding list and puts the container back into its loading state while
        // the answer is pending.
        cancelLoadingDialog();
        showLoading();
    }

    @Override// 绑定为空 显示
    public void showEmpty() {
        // loadService is set through setLoadSir in initData2. Errors while switching to the empty
        // callback are printed and swallowed.
        if (super.loadService != null) {
            try {
                loadService.showCallback(EmptyBindDeviceCallback.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void refreshDeviceState() {
        if (controlModel.getControlModel() != null) {
            tbTitle.setText(controlModel.getName());
        }
    }

    @Override
    protected void refreshGroupState() {
        if (controlModel != null && controlModel.getControlModel() != null) {
            controlModel.isOn();
        }
    }

    @Override
    protected void onDeviceOnline() {
        try {
            //1查询在线状态
            controlModel.processDeviceStateInform();
            controlModel.isOnline();
            //2查询激活
            int wakeUp = controlModel.getCurrentDeviceState().getWakeUp();
            // The device counts as activated only when wakeUp is 1 and it is online. Any other
            // combination gives the inactive text and the other dot colour.
            boolean isActivated = (wakeUp == 1) && controlModel.isOnline();
            mTvActiveState.setText(isActivated ? R.string.x0466 : R.string.x0465);
            mIvActiveState.setImageDrawable(createOvalDrawable(isActivated ? Color.GREEN : 0xFFD7D7D7));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // 请求绑定的设备和分组
    protected void cancelLoadingDialog() {
        // The result arrives asynchronously. Until it does, the cached or empty bean stays on
        // screen.
        SYSdk.getDeviceInstance().getBindDeviceOrGroup(modelId, new ResultCallBack() {
            @Override
            public void onError(String errorCode, String error) {
                // For code 10196 the bean already held is shown instead of an error page. Every
                // other code goes to showError.
                if ("10196".equalsIgnoreCase(errorCode)) {
                    showBindBean(bindBean);
                    return;
                }
                if ("10155".equalsIgnoreCase(errorCode)) {
                    showError(errorCode, error);
                } else {
                    showError(errorCode, error);
                }
            }

            @Override
            public void onSuccess(Object object) {
                BindResult bindResult = (BindResult) object;
                // A fresh bean replaces the old one, so a device or group list absent from the
                // result does not carry over old ids.
                bindBean = new BleRemoteBindBean();
                bindBean.setBindType(bindResult.getBindType());
                if (bindResult.getDeviceInfoList() != null) {
                    List<Integer> integerList = new ArrayList<>();
                    for (int i = 0; i < bindResult.getDeviceInfoList().size(); i++) {
                        integerList.add(bindResult.getDeviceInfoList().get(i).getDeviceId());
                    }
                    bindBean.setDeviceInfoList(integerList);
                }
                if (bindResult.getGroupInfoList() != null) {
                    List<Integer> integerList = new ArrayList<>();
                    for (int i = 0; i < bindResult.getGroupInfoList().size(); i++) {
                        integerList.add(bindResult.getGroupInfoList().get(i).getGroupId());
                    }
                    bindBean.setGroupInfoList(integerList);
                }
                showBindBean(bindBean);
                // Cached under the same key that initViews reads and deleteBindDevices writes.
                androidx.constraintlayout.motion.widget.CommonUtils.putCache(BleRemoteBindBean.class.getSimpleName() + modelId, bindBean);
            }
        });
    }

    @Override
    public void onDeviceAuthChanged(boolean auth) {
        mTvAdd.setVisibility(auth ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDeviceOffline() {
    }

    // 设备是否已绑定
    public boolean reloadModelDelayed(int eventModeId) {
        // Checks device ids only; bound groups are not consulted. A null bean or device list gives
        // false.
        if (bindBean == null) return false;
        boolean needReload = bindBean.getDeviceInfoList() != null && bindBean.getDeviceInfoList().contains(eventModeId);
        return needReload;
    }

    public void onClick() {
        // Shows the activation dialog when wakeUp is 0 or the device is offline. Its confirm
        // listener does nothing further.
        if (controlModel.getCurrentDeviceState().getWakeUp() == 0 || !controlModel.isOnline()) {
            new AlertActiveDialog(BleRemoteControlActivity.this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These base flags are assigned before super.onCreate, so any read during base setup
        // already sees them.
        needShowLoadingDialog = false;
        needToRefreshCountDown = false;
        needToRefreshDeviceState = false;
        allowOfflineDialog = false;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIvCircle.clearAnimation();
        controlModel.destroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EditEvent bleRemoteControlBind) {
        LogUtils.debug(tag, "onEventMainThread() called with: bleRemoteControlBind = [" + bleRemoteControlBind + "]");
        // The event object is cast to BleRemoteBindBean, as posted by the sort screen. Any other
        // type would throw ClassCastException.
        bindBean = (BleRemoteBindBean) bleRemoteControlBind.getObject();
        showBindBean(bindBean);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_cancel:
                bindAdapter.setEditMode(false);
                updateBottomMenu(false);
                break;
            case R.id.item_delete:
                if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_network_error);
                    return;
                }
                // Checked rows are the ones to remove. With none checked, only a toast is shown.
                int[] selectedId = bindAdapter.getCheckedIds();
                if (selectedId.length == 0) {//如果未选中设备，则提示请选择设备
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.device_countdown_select_device));
                    return;
                }
                //新的合集
                int[] itemIds = bindAdapter.getUncheckedIds();
                // The request carries the ids to keep, not the ones to delete. For example, ids 4,
                // 7 and 9 with 7 checked send [4, 9]. An inactive or offline device needs the
                // activation dialog confirmed first.
                if (controlModel.getCurrentDeviceState().getWakeUp() == 0 || !controlModel.isOnline()) {  //未激活
                    new AlertActiveDialog(this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteBindDevices(itemIds);
                        }
                    }).show();
                } else {  //已激活
                    deleteBindDevices(itemIds);
                }
                break;
            case R.id.item_select_all:
                // toggleSelectAll returns the new all-selected state, which picks the button
                // label.
                boolean isAllSelected = bindAdapter.toggleSelectAll();
                if (isAllSelected) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
                break;
            case R.id.item_sort:
                // Edit mode is left before the sort screen opens. The CONTROL_TYPE of 2 matches
                // the value BindDeviceSortActivity reads.
                bindAdapter.setEditMode(false);
                updateBottomMenu(false);
                Intent intent = new Intent(BleRemoteControlActivity.this, BindDeviceSortActivity.class);
                intent.putExtra("BleRemoteBindBean", bindBean);
                intent.putExtra("intentCode", modelId);
                intent.putExtra("CONTROL_TYPE", 2);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initListeners() {
        bindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps toggle rows only for users other than home members and only while in edit
                // mode; otherwise they are ignored.
                if (AppHelper.isHomeMember()) {//家庭成员无法操作
                    return;
                }
                if (!bindAdapter.getEditMode()) {
                    return;
                }
                // position indexes the adapter data directly, and the returned all-selected state
                // sets the select-all label.
                boolean isAllCheck = bindAdapter.toggleItem(position);
                if (isAllCheck) {
                    mItemSelectAll.setText(R.string.main_page_unselect_all);
                } else {
                    mItemSelectAll.setText(R.string.main_page_select_all);
                }
            }
        });
        bindAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppHelper.isHomeMember()) {//家庭成员无法操作
                    return false;
                }
                if (view.getId() == R.id.item_view) {
                    // Returns true, consuming the press, only when it starts edit mode. Presses
                    // while already editing, or on other child views, are left unhandled.
                    if (bindAdapter.getEditMode()) {
                        return false;
                    }
                    bindAdapter.setEditMode(true);
                    updateBottomMenu(true);
                    // Brought to the front so the bottom menu draws above the list.
                    mLlBottomMenu.bringToFront();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        // The adapter is created before the first showBindBean call, which uses bindAdapter
        // without a null check.
        bindAdapter = new BindDeviceAdapter(R.layout.item_remote_bind_device, itemList);
        mRv.setAdapter(bindAdapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        //获取缓存bean
        BleRemoteBindBean bindBean = (BleRemoteBindBean) androidx.constraintlayout.motion.widget.CommonUtils.getCache(BleRemoteBindBean.class.getSimpleName() + modelId, BleRemoteBindBean.class);
        if (bindBean != null) {
            this.bindBean = bindBean;
        }
        showBindBean(this.bindBean);
        // Cached data appears first, and this request then refreshes it from the server.
        cancelLoadingDialog();
        if (AppHelper.isHomeMember()) {//如果非管理员，则隐藏增加子设备功能
            mTvAdd.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ble_remote_control);
        ButterKnife.bind(this);
        enableTitleBar();
        bindBackButton();
        // The loading, empty and content states are drawn inside mRlVewContainer.
        setLoadSir(mRlVewContainer);
        showLoading();
    }

    public void onViewClicked2(View view) {
        /**
         * 防止同一个设备300毫秒内发送指令
         */
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {

            case R.id.tv_add:
                List<DialogItem> dialogItems = new ArrayList<>();
                DialogItem item1 = new DialogItem(R.string.x0459);
                DialogItem item2 = new DialogItem(R.string.x0461);
                dialogItems.add(item1);
                dialogItems.add(item2);
                new BottomListDialog(this, dialogItems, (dialog, position, item) -> {
                    if (position == 0) {//添加设备
                        List<SelectDeviceItem> selectData = new ArrayList<>();
                        for (DeviceModel device : SYSdk.getCacheInstance().getDeviceList()) {
                            if (device == null) {
                                continue;
                            }
                            // Devices whose product id has no manifest are left out of the pick
                            // list.
                            boolean disableEdge = AppHelper.getDeviceManifest2(device.getProductId()) == null;
                            if (disableEdge) {
                                continue;
                            }
                            boolean selectEnable = false;
                            // For a mesh-controllable remote, mesh gateways qualify; otherwise,
                            // devices sharing this remote's main device id qualify. Either way,
                            // isBit7Set on bleAttribute must also hold.
                            if (controlModel.isMeshControlable()) {
                                selectEnable = AppHelper.isMeshGateway(device) && androidx.constraintlayout.motion.widget.CommonUtils.isBit7Set(device.getBleAttribute());
                            } else {
                                boolean isSubDeviceValid = ((DeviceModel) controlModel.getControlModel()).getMainDeviceId() == device.getMainDeviceId();
                                selectEnable = isSubDeviceValid && androidx.constraintlayout.motion.widget.CommonUtils.isBit7Set(device.getBleAttribute());
                            }
                            if (!selectEnable) {
                                continue;
                            }
                            DeviceModel deviceData = device;
                            SelectDeviceItem selectDeviceItem = new SelectDeviceItem(deviceData.getDeviceId(), 2);
                            selectDeviceItem.setIcon(deviceData.getProductId());
                            selectDeviceItem.setRoomId(deviceData.getRoomId());
                            AppHelper.getRoomName(deviceData.getRoomId());
                            selectDeviceItem.setTitle(deviceData.getDeviceName());
                            selectDeviceItem.sortTime = deviceData.getCreateTime();
                            selectDeviceItem.sortIndex = deviceData.getSortNum();
                            // Devices already in the bound device list start selected.
                            selectDeviceItem.setSelected(reloadModelDelayed(deviceData.getDeviceId()));
                            selectData.add(selectDeviceItem);
                        }
                        // The pick list and its context reach SelectDataActivity through
                        // SharedPreferences, so all these writes must come before openPage.
                        SPUtil.put(context, "data_select_device", JsonUtils.getGson().toJson(selectData));
                        SPUtil.put(context, "data_select_device_jump_class", BleRemoteControlActivity.class.getName());
                        SPUtil.put(context, "data_select_edge", modelId);
                        SPUtil.put(context, "data_select_type", 2);
                        SPUtil.put(context, "DATA_SUPPORT_OFFLINE", false);
                        openPage(SelectDataActivity.class);
                    } else if (position == 1) {//添加分组
                        // GroupBindActivity gets the same three extras as the sort screen.
                        Intent intent = new Intent(BleRemoteControlActivity.this, GroupBindActivity.class);
                        intent.putExtra("BleRemoteBindBean", bindBean);
                        intent.putExtra("intentCode", modelId);
                        intent.putExtra("CONTROL_TYPE", 2);
                        startActivity(intent);
                    }
                }).show();
                break;
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                break;
        }
    }

    /**
     * 显示绑定的设备和分组
     */
    private void showBindBean(BleRemoteBindBean bindBean) {
        // A null bean is ignored and the current list stays on screen.
        if (bindBean == null) {
            return;
        }
        itemList = bindBean.getBeanList();
        // The adapter takes the bean's list. A null or empty list switches to the empty state, and
        // anything else shows the content.
        bindAdapter.setNewData(itemList);
        if (itemList == null || itemList.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    private void deleteBindDevices(int[] itemIds) {
        if (bindBean != null) {
            showProgress(R.string.global_tip_delete_ing);
            controlModel.setBleRemoteControl(bindBean.getBindModelType(), itemIds, new ResultCallBack() {
                @Override
                public void onError(String code, String error) {
                    dismissProgress();
                    // Code 10164 gets its own toast; every other code goes to the shared
                    // network-error handler.
                    if ("10164".equalsIgnoreCase(code)) {
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0034);
                    } else {
                        AppHelper.processNetworkError2(code, error);
                    }
                }

                @Override
                public void onSuccess(Object object) {
                    //保存结果
                    bindBean.setRest(itemIds);
                    // setRest stores the kept ids first, so both the redraw and the cache below
                    // reflect the deletion.
                    showBindBean(bindBean);
                    bindAdapter.setEditMode(false);
                    updateBottomMenu(false);
                    dismissProgress();
                    //保存合集缓存
                    androidx.constraintlayout.motion.widget.CommonUtils.putCache(BleRemoteBindBean.class.getSimpleName() + modelId, bindBean);
                    // Emptiness is judged from the device and group id lists, not from the adapter
                    // rows.
                    if ((bindBean.getDeviceInfoList() == null || bindBean.getDeviceInfoList().isEmpty()) &&
                            (bindBean.getGroupInfoList() == null || bindBean.getGroupInfoList().isEmpty())) {
                        showEmpty();
                    } else {
                        showContent();
                    }
                }
            });
        }
    }
}
