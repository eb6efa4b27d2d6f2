/*
 * Screen for creating or editing a recommended automation. It lists the devices that have a
 * recommended command for the chosen suggestion type as checkable rows, then saves the checked
 * rows through SYSdk as a new or updated wisdom. initViews resolves the wisdom id and suggestion
 * type, builds implementList and stores a wisdom bean in WisdomDataManager. initData4 turns that
 * state into adapter rows, and it runs again on onNewIntent and on event 22002. On save, the
 * checked rows are copied into WisdomDataManager before buildWisdomModel reads them back, and that
 * shared state is cleared on destroy and after a successful delete.
 */
package com.dradafen.iot.view.auto.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.DebouncedClickListener;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.data.bean.SortBean;
import com.dradafen.iot.data.bean.WisdomEditBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.extend.WisdomTriggerBuilder;
import com.dradafen.iot.ui.dialog.AlertCmdDialog;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.auto.timing.WisdomImageActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LDWSRecommendAutoEditActivity extends BaseActionActivity {

    /**
     * initViews always overwrites this, either from the intent extra (0 when missing) or from the
     * stored wisdom when editing, so the initial 1 is never used for the device lookup.
     */
    private int suggestType = 1;
    /**
     * True when a destination device class is stored in preferences; in this class it only appears
     * in a log line.
     */
    private boolean fromDevice;
    private String recommendTypeName;
    /**
     * The value 0 means a new automation; any other id loads that stored wisdom, shows delete and
     * saves through updateWisdom.
     */
    private long wisdomId;


    RecyclerView rvAuto;
    TextView mBtnDelete;
    LDWSRecommendAutoAdapter adapter;
    /**
     * The trigger mode read from WisdomDataManager. Only the value 1 adds the icon, home-page and
     * page rows and loads the conditions.
     */
    private int conditionType;
    RelativeLayout mRlEffectTime;
    /**
     * Sent as setSupportHomePage (1 or 0). When editing it is loaded from getSupportHomePageByWid,
     * and the type-2 row flips it.
     */
    private boolean supportLocal = false;
    /**
     * Read again in every initData4 call, but only logged.
     */
    private int constraintType = 0;
    /**
     * The name sent on save. It is copied from recommendTypeName, which is the intent extra for a
     * new wisdom or the stored name when editing.
     */
    public String autoName;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binding looks up rv_auto,
        // btn_delete, rl_effect_time and tb_menu in it.
        setContentView(R.layout.activity_new_auto_edit);
        ButterKnife.bind(this);
        enableTitleBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores true under data_new_suggest_wisdom every time the screen is created.
        SPUtil.put(App.getInstance(), "data_new_suggest_wisdom", Boolean.valueOf(true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage eventMessage) {
        // Only event code 22002 is handled; it rebuilds all rows from the current state.
        switch (eventMessage.what) {

            case 22002:
                initData4();
                break;
        }
    }

    @Override
    public void onWisdomChanged(final int result) {
        finish();
    }

    @Override
    protected void initViews() {
        registerEventBus();
        wisdomId = getIntentCode();
        // A missing key defaults to an empty string, so fromDevice becomes true only when a
        // non-empty class is stored.
        String lastAddClass = (String) SPUtil.get(App.getInstance(), "data_auto_dest_device_class", "");
        if (!TextUtils.isEmpty(lastAddClass)) {
            fromDevice = true;
        } else {
            fromDevice = false;
        }

        mRlEffectTime.setVisibility(View.GONE);
        suggestType = getIntent().getIntExtra("recommendType", 0);
        recommendTypeName = getIntent().getStringExtra("recommendTypeName");
        // A new wisdom gets its title from the intent and no delete button.
        if (wisdomId == 0) {
            setTitleWithMenu(recommendTypeName, getString(R.string.common_btn_save));
            mBtnDelete.setVisibility(View.GONE);

        } else {
            WisdomModel wisdomById = WisdomDataManager.getInstance().getWisdomById(wisdomId);
            // If the id no longer resolves in WisdomDataManager, the screen closes and returns
            // before any list or adapter is built.
            if (null == wisdomById) {
                finish();
                return;
            } else {
                suggestType = wisdomById.getWisdom().getWisdomSuggestType();
                recommendTypeName = wisdomById.getWisdom().getWisdomName();
                wisdomById.getWisdom().getWisdomType();
            }
            // The delete button is shown for an existing wisdom, and updateDeleteButton hides it
            // again for non-admins.
            updateDeleteButton();
            setTitleWithMenu(recommendTypeName, getString(R.string.common_btn_save));
        }
        autoName = recommendTypeName;
        // Rebuilt from scratch from the devices that have a recommended command for suggestType.
        implementList.clear();
        List<DeviceModel> devicesWithRecommendCmd = AppHelper.getDevicesWithRecommendCmd(suggestType);
        List<SortBean> sortBeans = new ArrayList<>();
        for (DeviceModel deviceModel : devicesWithRecommendCmd) {
            AbstractDeviceManifest deviceManifest2 = AppHelper.getDeviceManifest2(deviceModel.getProductId());
            if (null != deviceManifest2) {
                // Devices with no manifest, or whose manifest has no builder for this suggestion
                // type, get no row.
                WisdomTriggerBuilder wisdomTriggerBuilder = deviceManifest2.getExtendRecommendCmdExecuteModels().get(suggestType);
                if (wisdomTriggerBuilder!=null){
                    List<WisdomTrigger> triggers = wisdomTriggerBuilder.getTriggers();
                    // Type 2 marks a device implement; initData4 uses type 2 for the online check,
                    // the device icon and the device-name lookup.
                    WisdomImplement implement = new WisdomImplement(2, deviceModel.getDeviceId(), triggers);
                    implement.setPid(deviceModel.getProductId());
                    // The builder's source id becomes the implement name; it appears as hint2 on
                    // the row.
                    implement.setName(wisdomTriggerBuilder.getSourceId());
                    implement.setRoomName(AppHelper.getRoomName(deviceModel.getRoomId()));
                    SortBean e = new SortBean(deviceModel);
                    e.wisdomImplement = implement;
                    sortBeans.add(e);
                }
            }
        }
        // implementList follows SortBean's natural order, so that order also fixes the order of
        // the execute rows.
        Collections.sort(sortBeans);

        for (int i = 0; i < sortBeans.size(); i++) {
            SortBean sortBean = sortBeans.get(i);
            implementList.add(sortBean.wisdomImplement);
        }

        // An existing bean in WisdomDataManager is kept. Otherwise a default with top type 1, this
        // suggestion type and icon "1" is created. Either way it is saved so that the icon row and
        // buildWisdomModel can read it.
        WisdomModel.WisdomBean wisdomBeanData = WisdomDataManager.getInstance().getWisdomBeanData();
        if (null == wisdomBeanData) {
            wisdomBeanData = new WisdomModel.WisdomBean();
            wisdomBeanData.setWisdomTopType(1);
            wisdomBeanData.setWisdomSuggestType(suggestType);
            wisdomBeanData.setWisdomIcon("1");
        }
        WisdomDataManager.getInstance().saveWisdomBean(wisdomBeanData);
        // The adapter starts empty and initData4 supplies rows through setNewData. The admin flag
        // is fixed when the adapter is created.
        adapter = new LDWSRecommendAutoAdapter(new ArrayList<>(), AppHelper.isCurrentHomeAdmin());
        rvAuto.setLayoutManager(new LinearLayoutManager(rvAuto.getContext(), LinearLayoutManager.VERTICAL, false));
        rvAuto.setAdapter(adapter);
        rvAuto.setItemViewCacheSize(40);
        // The cast throws if the animator is null or of another type; the exception is only
        // printed and change animations stay on.
        try {
            ((SimpleItemAnimator) rvAuto.getItemAnimator()).setSupportsChangeAnimations(false); // 不要闪
        } catch (Exception e) {
            e.printStackTrace();
        }

        conditionType = WisdomDataManager.getInstance().getTriggerMode();
        LogUtils.debug(tag, "initVariables() called mConditionType=[" + conditionType + "]");
        // The layout was already hidden above, so it stays hidden in every mode.
        if (conditionType == 1) {
            mRlEffectTime.setVisibility(View.GONE);
        }
        initData4();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debug(tag, "onNewIntent() called with: intent = [" + intent + "]");
        initData4();
    }

    /**
     * 初始化数据
     */
    private void initData4() {
        constraintType = WisdomDataManager.getInstance().getConstraintType();
        LogUtils.debug(tag, "initData() called curConditionConstraintType=" + constraintType + " fromDevice=" + fromDevice);
        // A fresh list on every call, handed to the adapter whole, so rows from an earlier run are
        // replaced.
        editItems = new ArrayList<>();
        // Rows are added in a fixed order. In mode 1 these are the icon row (type 12), the
        // home-page toggle (type 2) and, when editing, the page row (type 13). Next comes type 7
        // or 14, then one type-8 row per implement. onActivityResult relies on the icon row being
        // at index 0, which holds only in mode 1.
        if (conditionType == 1) {
            WisdomEditBean wisdomItemIcon = new WisdomEditBean();
            wisdomItemIcon.itemType = 12;
            WisdomModel.WisdomBean wisdomBeanData = WisdomDataManager.getInstance().getWisdomBeanData();
            if (null != wisdomBeanData) {
                wisdomItemIcon.hint = wisdomBeanData.getWisdomIcon();
                // The icon string is parsed to an int to choose the drawable, while hint keeps the
                // raw string.
                int wisdomIconId = CommonUtils.parseInt(wisdomBeanData.getWisdomIcon());
                wisdomItemIcon.icon = WisdomDataManager.getInstance().getSceneDrawables(suggestType, wisdomIconId);
            } else {
                wisdomItemIcon.hint = "1";
                wisdomItemIcon.icon = WisdomDataManager.getInstance().getSceneDrawables(suggestType, 1);
            }
            editItems.add(wisdomItemIcon);

            WisdomEditBean wisdomItemEffectTime = new WisdomEditBean();
            // When editing, the toggle and supportLocal both take the stored value (checked when
            // it equals 1), so saving without touching the toggle keeps that value. A new wisdom
            // starts unchecked with supportLocal false.
            if (wisdomId != 0) {
                wisdomItemEffectTime.isChecked = WisdomDataManager.getInstance()
                        .getSupportHomePageByWid(wisdomId) == 1;
                supportLocal = (WisdomDataManager.getInstance().getSupportHomePageByWid(wisdomId) == 1);
            } else {
                wisdomItemEffectTime.isChecked = false;
            }
            wisdomItemEffectTime.itemType = 2;
            editItems.add(wisdomItemEffectTime);

            if (wisdomId != 0) {
                WisdomEditBean wisdomPageItem = new WisdomEditBean();
                wisdomPageItem.title = getString(R.string.add_scene_page_action_title);
                wisdomPageItem.itemType = 13;
                WisdomModel wisdomById = WisdomDataManager.getInstance().getWisdomById(wisdomId);
                if (null != wisdomById) {
                    // The hint depends on whether the stored wisdom's supportLocal equals 1. If
                    // the wisdom cannot be found, the row is left out.
                    wisdomPageItem.hint = wisdomById.getWisdom().getSupportLocal() == 1
                            ? getString(R.string.x0437) : getString(R.string.x0438);
                    editItems.add(wisdomPageItem);
                }
            }


            // Conditions are loaded only in mode 1; otherwise the earlier list is kept and saved
            // unchanged.
            conditions = WisdomDataManager.getInstance().getConditions();
        }

        if (implementList.size() != 0) {  // 有执行子项目
            WisdomEditBean wisdomItem = new WisdomEditBean();
            wisdomItem.itemType = 7;
            editItems.add(wisdomItem);
        }

        // Together with the check above, a non-null list yields exactly one of types 7 and 14: 14
        // when there are no implements, 7 otherwise.
        if (implementList == null || implementList.size() == 0) {
            WisdomEditBean wisdomItem = new WisdomEditBean();
            wisdomItem.itemType = 14;
            editItems.add(wisdomItem);
        }

        if (implementList != null)
            for (WisdomImplement executeModel : implementList) {
                // With no product id on the implement, it is looked up by id: as a device's
                // product for type 2, and as a group's product for every other type.
                String impId = executeModel.getPid();
                if (TextUtils.isEmpty(impId)) {
                    if (executeModel.getImplementType() == 2) {
                        impId = AppHelper.getProductIdByDeviceId(executeModel.getId());
                    } else {
                        impId = AppHelper.getGroupPid(executeModel.getId());
                    }
                }
                String deviceName = executeModel.getDeviceName();
                String roomName = executeModel.getRoomName();
                int iconRes;
                String temp = "";
                // An offline device gets a red "[offline]" prefix on its title. Only type 2 is
                // checked for online state.
                if (executeModel.getImplementType() == 2) {
                    if (!AppHelper.isDeviceOnline(SYSdk.getCacheInstance().getDeviceForId(executeModel.getId()))) {
                        temp = AppHelper.wrapRedFont("[" + getString(R.string.device_status_offline) + "]");

                    }
                    iconRes = DeviceIconRes.getDeviceIcon(impId, 2);

                } else if (executeModel.getImplementType() == 1) {
                    iconRes = DeviceIconRes.getDeviceIcon(impId, 1);
                } else if (executeModel.getImplementType() == 3) {
                    iconRes = R.mipmap.ic_atuo_scene;
                } else {
                    iconRes = R.mipmap.ic_common_device;
                }

                // With no stored name, the name is looked up by type: device name for 2, group
                // name for 1, the implement name for 3, and a fixed string for any other type.
                if (TextUtils.isEmpty(deviceName)) {
                    if (executeModel.getImplementType() == 2) {
                        deviceName = AppHelper.getDeviceNameById(executeModel.getId());
                    } else if (executeModel.getImplementType() == 1) {
                        deviceName = AppHelper.getGroupName(executeModel.getId());
                    } else if (executeModel.getImplementType() == 3) {
                        deviceName = executeModel.getName();
                    } else if (executeModel.getImplementType() == 1) {
                        deviceName = AppHelper.getGroupName(executeModel.getId());
                    } else {
                        deviceName = getString(R.string.x0047);
                    }
                }
                WisdomEditBean wisdomItem = new WisdomEditBean();
                wisdomItem.title = temp + deviceName;
                wisdomItem.hint = roomName;
                wisdomItem.icon = iconRes;
                // The hint2 line shows the implement name, which is the builder's source id for
                // rows built in initViews.
                wisdomItem.hint2 = executeModel.getName();
                wisdomItem.itemType = 8;
                wisdomItem.mWisdomImplement = executeModel;
                wisdomItem.state = executeModel.getImplementStatus();

                // When editing, a row is marked checked if the stored wisdom has an implement with
                // the same id and type. For example, with stored (id 5, type 2), a row (5, 2) is
                // checked and a row (5, 1) is not.
                if (wisdomId != 0) {
                    WisdomModel wisdomById = WisdomDataManager.getInstance().getWisdomById(wisdomId);
                    for (int i = 0; wisdomById != null && i < wisdomById.getWisdomImplements().size(); i++) {
                        if (executeModel.getId() == wisdomById.getWisdomImplements().get(i).getId()
                                && (executeModel.getImplementType() == wisdomById.getWisdomImplements().get(i).getImplementType())) {
                            wisdomItem.isChecked = true;
                        }
                    }

                }


                editItems.add(wisdomItem);
            }
        adapter.setNewData(editItems);

        // After the rows are set, the select-all row is checked only if every execute row is
        // checked. A position of -1 means the adapter found no such row.
        int selectAllExecutePosition = adapter.getSelectAllPosition();

        if (selectAllExecutePosition != -1) {
            WisdomEditBean wisdomEditBean = adapter.getData().get(selectAllExecutePosition);
            wisdomEditBean.isChecked = adapter.isAllExecuteChecked();
            adapter.notifyItemChanged(selectAllExecutePosition);
        }
    }

    // 创建数据item

    List<WisdomEditBean> editItems = new ArrayList<>();
    List<WisdomCondition> conditions = new ArrayList<>();
    /**
     * The candidate implements in sorted order. The type-8 rows hold these same objects, and
     * deleting a row also removes its entry here.
     */
    List<WisdomImplement> implementList = new ArrayList<>();
    DeleteConfirmDialog deleteDialog = null;

    @Override
    protected void initListeners() {
        // Non-admins get no response to row taps.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //权限判断
                if(!AppHelper.isCurrentHomeAdmin()){
                    return;
                }

                WisdomEditBean editBean = (WisdomEditBean) LDWSRecommendAutoEditActivity
                        .this.adapter.getData().get(position);
                if (editBean.itemType == 8) { // 执行项
                    editBean.isChecked = !editBean.isChecked; // 取反
                    // The tapped row is refreshed, then the select-all row is recomputed from
                    // every execute row so that it matches the new state.
                    LDWSRecommendAutoEditActivity.this.adapter.notifyItemChanged(position);
                    // 处理全选状态
                    int selectAllPosition = LDWSRecommendAutoEditActivity.this.adapter.
                            getSelectAllPosition();
                    ((WisdomEditBean) LDWSRecommendAutoEditActivity.this.adapter.
                            getData().get(selectAllPosition)).isChecked = LDWSRecommendAutoEditActivity
                            .this.adapter.isAllExecuteChecked();
                    LDWSRecommendAutoEditActivity.this.adapter.notifyItemChanged(selectAllPosition);
                } else if (editBean.itemType == 2) {
                    if(AppHelper.isCurrentHomeAdmin()){
                        // Flipping supportLocal and mirroring it into the row keeps the value sent
                        // by buildWisdomModel in step with the toggle.
                        supportLocal = !supportLocal;
                        editBean.isChecked = supportLocal;
                        LDWSRecommendAutoEditActivity.this.adapter.notifyDataSetChanged();
                    }
                } else if (editBean.itemType == 12) {
                    // The chosen icon comes back through onActivityResult under request code
                    // 10000.
                    Intent intent = new Intent(context, WisdomImageActivity.class);
                    intent.putExtra("recommendType", suggestType);
                    intent.putExtra("wisdomTopType", 1);
                    startActivityForResult(intent, 10000);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WisdomEditBean editBean = LDWSRecommendAutoEditActivity.this.adapter.getData().get(position);
                if (view.getId() == R.id.btn_delete) { // 删除子项
                    if (editBean.itemType == 8) {
                        // 删除执行项
                        int ignoreItemSize = 0;
                        // The index into implementList is the position minus the number of rows
                        // before the first type-8 row. For example, with icon, toggle and type-7
                        // rows first, the first type-8 row is at 3, so position 4 removes
                        // implementList[1]. If the loop meets a null item first, it stops there
                        // instead.
                        int counted = 0;
                        for (int i = 0; i < LDWSRecommendAutoEditActivity.this.adapter.getItemCount(); i++) {
                            WisdomEditBean item = LDWSRecommendAutoEditActivity.this.adapter.getItem(i);
                            if (null == item || item.itemType == 8) {
                                ignoreItemSize = counted;
                                break;
                            }
                            counted++;
                        }
                        int impIndex = position - ignoreItemSize;
                        implementList.remove(impIndex);
                    } else {
                        // 删除条件项
                        int ignoreItemSize = 0;
                        // This works the same way for conditions: the offset counts rows before
                        // the first type-5 row, and it stays 0 if no such row exists.
                        int counted = 0;
                        for (int i = 0; i < LDWSRecommendAutoEditActivity.this.adapter.getItemCount(); i++) {
                            WisdomEditBean item = LDWSRecommendAutoEditActivity.this.adapter.getItem(i);
                            if (null == item || item.itemType == 5) {
                                ignoreItemSize = counted;
                                break;
                            }
                            counted++;
                        }
                        int conIndex = position - ignoreItemSize;
                        conditions.remove(conIndex);
                    }
                    // The adapter row is removed only after its backing list entry, so both stay
                    // aligned by index.
                    LDWSRecommendAutoEditActivity.this.adapter.remove(position);
                    LDWSRecommendAutoEditActivity.this.adapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.item_parent) { // 父item按钮

                } else if (view.getId() == R.id.item_icon) {
                    // State 2 shows a loading toast; state 3 and every other state do nothing.
                    if (editBean.state == 3) {

                    } else if (editBean.state == 2) {  //加载中图标
                        CommonUtils.showToast(R.string.smart_device_loading);
                    }
                } else if (view.getId() == R.id.select_all_top) {
                    // The opposite of isAllExecuteChecked is passed to selectAllExecute, and its
                    // return value is stored on the header row.
                    boolean isAllChecked = LDWSRecommendAutoEditActivity.this.adapter.isAllExecuteChecked();
                    editBean.isChecked = LDWSRecommendAutoEditActivity.this.adapter.selectAllExecute(!isAllChecked);
                    LDWSRecommendAutoEditActivity.this.adapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.bt_add_device) {
                    // Opens the add-device page and closes this screen.
                    LDWSRecommendAutoEditActivity.this.openPage(AddDeviceNewActivity.class);
                    LDWSRecommendAutoEditActivity.this.finish();
                }
            }
        });
    }

    private void showDeleteConfirm(long wisdomId) {
        // Deletion starts only after the dialog's debounced confirm. Progress stays visible until
        // deleteAuto's callback dismisses it.
        deleteDialog = new DeleteConfirmDialog(context, R.string.global_tip_delete_auto, new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                showProgress(R.string.global_tip_delete_ing);
                deleteAuto(wisdomId);
            }
        });
        deleteDialog.show();
    }

    /**
     * 网络请求删除自动化
     */
    private void deleteAuto(long wisdomId) {
        SYSdk.getWisdomInstance().deleteWisdom(wisdomId, new ResultCallBack<Object>() {
            @Override
            public void onError(String eCode, String error) {
                dismissProgress();
                AppHelper.processNetworkError2(eCode, error);
                // Besides the generic error report, one specific code also closes the screen.
                handleDeleteError(eCode);
            }

            @Override
            public void onSuccess(Object info) {
                EventBus eventBus = EventBus.getDefault();
                // Event 22022 carries the deleted id to other subscribers before the local data is
                // removed.
                EventMessage eventMessage = CommonUtil.createColorHolder(22022);
                eventMessage.object = wisdomId;
                eventBus.post(eventMessage);
                dismissProgress();
                CommonUtils.showToast(R.string.global_tip_delete_success);
                // The wisdom is dropped from WisdomDataManager and the shared edit state is
                // cleared before the screen finishes.
                WisdomDataManager.getInstance().removeWisdom(wisdomId);
                WisdomDataManager.getInstance().clearAllData();
                finish();
            }
        });
    }

    AlertCmdDialog tipDialog = null;

    /**
     * 删除失败时按错误码处理
     *
     * @param eCode 错误码
     */
    final void handleDeleteError(String eCode) {
        // Only this code is acted on; after any other error the screen stays open.
        if ("10164".equals(eCode)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The shared WisdomDataManager edit state is cleared when the screen is destroyed, before
        // the superclass teardown.
        WisdomDataManager.getInstance().clearAllData();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 10000:
                    try {
                        // The icon row at index 0 is reloaded from the bean held by
                        // WisdomDataManager. Any failure, such as a null bean, is printed and the
                        // row is left as it was.
                        WisdomEditBean wisdomItemIcon = adapter.getData().get(0);
                        WisdomModel.WisdomBean wisdomBeanData1 = WisdomDataManager.getInstance().getWisdomBeanData();
                        wisdomItemIcon.hint = wisdomBeanData1.getWisdomIcon();
                        wisdomItemIcon.icon = WisdomDataManager.getInstance().getSceneDrawables(suggestType, CommonUtils.parseInt(wisdomBeanData1.getWisdomIcon()));
                        adapter.notifyItemChanged(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

            }
        }
    }


    /**
     * Combines WisdomDataManager's saved implements and bean with this screen's supportLocal and
     * suggestType into a request model. Returns null if any step throws.
     */
    protected WisdomModel buildWisdomModel(long wisdomId, String wisdomName) {
        try {
            WisdomModel wisdomById = WisdomDataManager.getInstance().getWisdomById(wisdomId);
            WisdomModel.WisdomBean wisdomBeanData = WisdomDataManager.getInstance().getWisdomBeanData();

            WisdomParameter.Builder builder = new WisdomParameter.Builder()
                    .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                    .setWisdomName(wisdomName)
                    .setWisdomType(1)
                    .setAndOrRun(1)
                    .setSupportHomePage(supportLocal ? 1 : 0)
                    .putWisdomConditionClick();

            // Implements are read from WisdomDataManager, so saveImplements must run first, as
            // onViewClicked does.
            WisdomDataManager.fillImplementParams(builder);
            // Without a saved bean the icon falls back to "1".
            builder.setWisdomIcon(wisdomBeanData == null ? "1" : wisdomBeanData.getWisdomIcon());
            WisdomModel wisdomModel = builder.create();
            wisdomModel.getWisdom().setWisdomTopType(1);
            wisdomModel.getWisdom().setWisdomSuggestType(suggestType);
            // The wid is copied only when the id resolves to a stored wisdom; for wisdomId 0 the
            // model carries none.
            if (wisdomById != null) {
                wisdomModel.getWisdom().setWid(wisdomById.getWisdom().getWid());
            }
            return wisdomModel;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void onDeleteViewClicked() {
        showDeleteConfirm(wisdomId);
    }

    /**
     * 显示删除菜单按钮
     */
    private void updateDeleteButton() {

        // The button is shown with its label first; for non-admins both the menu buttons and the
        // button are then hidden.
        mBtnDelete.setVisibility(View.VISIBLE);
        mBtnDelete.setText(R.string.x0515);

        //权限判断
        if(!AppHelper.isCurrentHomeAdmin()){
            hideMenuButtons();
            mBtnDelete.setVisibility(View.GONE);
        }
    }


    public void onViewClicked() {
        // Rapid repeat taps on tb_menu are ignored.
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_menu)) return;
        // Saving needs at least one implement and at least one checked execute row; both checks
        // show the same toast.
        if (implementList == null || implementList.isEmpty()) {
            CommonUtils.showToast(R.string.x0526);
            return;
        }
        if (adapter.getCheckedExecuteCount() == 0) {
            CommonUtils.showToast(R.string.x0526);
            return;
        }
        // Saving is also blocked when WisdomDataManager reports an implement with empty triggers.
        if (WisdomDataManager.getInstance().hasEmptyTriggerImplement(implementList)) {
            CommonUtils.showToast(getString(R.string.smart_unset_auto_device));
            return;
        }

        // The conditions and the checked implements must be stored before buildWisdomModel runs,
        // because it reads them from WisdomDataManager.
        WisdomDataManager.getInstance().saveConditions(conditions);
        List<WisdomImplement> impList = new ArrayList<>();
        // Only rows that are checked and carry an implement are sent, in row order. For example,
        // with three device rows and the second unchecked, impList holds the first and the third.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isChecked && null != adapter.getData().get(i).mWisdomImplement) {
                impList.add(adapter.getData().get(i).mWisdomImplement);
            }
        }
        WisdomDataManager.getInstance().saveImplements(impList);
        // A non-zero id updates the stored wisdom, and 0 adds a new one. Both callbacks receive
        // this activity.
        if (0 != wisdomId) {
            String name = autoName;
            LogUtils.debug(tag, "updateAuto() called with: name = [" + name + "]");
            WisdomModel wisdomModel1 = buildWisdomModel(wisdomId, name);
            showProgress(R.string.global_tip_saving);
            SYSdk.getWisdomInstance().updateWisdom(wisdomModel1, new RecommendModifyCallback(this));
        } else {
            String name = autoName;
            WisdomModel wisdomModel1 = buildWisdomModel(wisdomId, name);
            AppHelper.isFeatureY();

            showProgress(R.string.global_tip_saving);
            SYSdk.getWisdomInstance().addWisdom(wisdomModel1, new RecommendAddCallback(this));
        }
    }

}
