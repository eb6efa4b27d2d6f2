/*
 * Lets the user build, edit and save an automation as a list of condition and action rows in a
 * RecyclerView. initViews picks a mode from intent extras and shared preferences: device-bound
 * (fromDevice), trigger mode 1 with no condition section, or condition-triggered. It can also
 * pre-fill actions from a recommendation, then initData3 rebuilds itemList from the draft in
 * WisdomDataManager and the "data_execute_data" preference. Before each child page opens,
 * saveTempData writes the local conditions, actions, effective time and constraint back to that
 * draft. initData3 reloads the draft on result 10000, event 22002 or a new intent. Saving builds a
 * WisdomModel with WisdomParameter.Builder and sends it to the SDK's add or update call, and
 * onDestroy clears the draft.
 */
package com.dradafen.iot.view.auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.Md5Utils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.DebouncedClickListener;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.bean.NotifyBean;
import com.dradafen.iot.data.bean.SortBean;
import com.dradafen.iot.data.bean.WisdomEditBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.event.ErrorEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.panel.WallPanel8KeyManifest;
import com.dradafen.iot.manifest.screen.SmartScreenManifest;
import com.dradafen.iot.manifest.sensor.HumiditySensorManifest;
import com.dradafen.iot.manifest.sensor.IlluminationSensorManifest;
import com.dradafen.iot.ui.dialog.AlertCmdDialog;
import com.dradafen.iot.ui.dialog.BottomConditionDialog;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DelayTimePickDialog;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.view.adpter.NewAutoAdapter;
import com.dradafen.iot.view.auto.condition.ConditionAutoTypeSelectedActivity;
import com.dradafen.iot.view.auto.condition.ConditionTimingActivity;
import com.dradafen.iot.view.auto.condition.LuminationSensorConActivity;
import com.dradafen.iot.view.auto.condition.SmartScreenConditionSelectActivity;
import com.dradafen.iot.view.auto.execute.ExecuteTypeSelectedActivity;
import com.dradafen.iot.view.auto.opertions.bean.SelectOperateParams;
import com.dradafen.iot.view.auto.opertions.bean.SelectResultBean;
import com.dradafen.iot.view.auto.timing.WisdomClockActivity;
import com.dradafen.iot.view.auto.timing.WisdomImageActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.WisdomParameter;
import com.dradafen.smart.bean.result.TimeInfo;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomEffectiveTime;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.bean.result.WisdomTrigger;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewAutoEditActivity extends BaseActionActivity {

    private String recommendTypeName;
    /**
     * True when the preference "data_auto_dest_device_class" holds a non-empty string. In that
     * mode the wisdom is found with getWisdomByGroup(deviceId, id), no condition rows are shown,
     * and a name is generated on save unless needName is set.
     */
    private boolean fromDevice;
    /**
     * Read from the preference "data_auto_dest_device_type". Values 6 and 7 change the title, hide
     * the delay control, send row edits to the step-control dialog and set wisdomType to 6 or 7 on
     * save.
     */
    private int destDeviceType;

    /**
     * Filled from the stored wisdom, the recommendation name or the rename dialog. onViewClicked
     * replaces it with a generated string in device mode when needName is false.
     */
    public String wisdomName;
    /**
     * 0 means a new automation. Any other value turns on the delete button, the support-local row,
     * the effective-time row and an update call on save.
     */
    private long wisdomId;
    private int wisdomType;
    /**
     * Toggled by row type 2. buildWisdomModel sends it only when the single condition type is 1;
     * the other path always sends 0.
     */
    private boolean supportHomePage = false;
    /**
     * Trigger mode from WisdomDataManager. The value 1 removes the condition section and the
     * effect-time bar, and lets saving and adding actions go ahead with no conditions.
     */
    private int conditionType;
    private int deviceId;
    /**
     * 0 means no rule has been chosen yet. Adding a second condition to a new automation while it
     * is 0 asks the user to choose first, and buildWisdomModel turns 0 into 2 before sending.
     */
    private int conditionConstraintType = 0;  // 1-代表满足所有条件，2-代表满足任一条件才能执行


    /**
     * Created empty in initViews; initData3 hands it itemList through setNewData, and click
     * handlers read rows back by adapter position.
     */
    NewAutoAdapter adapter;
    @BindView(R.id.rv_auto)
    RecyclerView rvAuto;
    @BindView(R.id.btn_delete)
    TextView mBtnDelete;
    @BindView(R.id.rl_effect_time)
    RelativeLayout mRlEffectTime;

    /**
     * Flat row list rebuilt from scratch by initData3. Row types: 1 name, 2 home-page toggle, 3
     * match rule, 4 add condition, 5 condition, 6 section title, 7 add action, 8 action, 9
     * effective time, 12 icon, 13 support local.
     */
    List<WisdomEditBean> itemList = new ArrayList<>();
    /**
     * Type-5 rows are added in this list's order, so a condition row maps to index position minus
     * getConditionOffset(). Each row's mWisdomCondition is the same object as the list entry.
     */
    List<WisdomCondition> conditionList = new ArrayList<>();
    /**
     * Deserialized from the JSON in the "data_execute_data" preference. Type-8 rows follow this
     * order and hold the same objects, so edits made through a row change the entry that
     * saveTempData later stores.
     */
    List<WisdomImplement> implementList = new ArrayList<>();

    /**
     * Default of every day from 00:00 to 00:00 with type 1. initData3 replaces it with the stored
     * value, or with this same default when none is stored.
     */
    WisdomEffectiveTime effectiveTime = new WisdomEffectiveTime(TimeInfo.REPEAT_EVERYDAY, "00:00", "00:00", 1);

    /**
     * From the "recommendType" extra. A nonzero value pre-fills actions from each product's
     * recommended command and forces the home-page toggle on.
     */
    private int recommendType = 0;
    private boolean needName = false;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The BindView fields stay unset until ButterKnife.bind runs here, and initViews needs
        // rvAuto, mBtnDelete and mRlEffectTime.
        setContentView(R.layout.activity_new_auto_edit);
        ButterKnife.bind(this);
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        // The two @Subscribe handlers below depend on this registration to get EventMessage and
        // ErrorEvent posts.
        registerEventBus();
        // This id decides new or edit mode for the rest of setup: 0 means a new automation.
        wisdomId = getIntentCode();
        fromDevice = !TextUtils.isEmpty((String) SPUtil.get(App.getInstance(), "data_auto_dest_device_class", ""));  // 是否从设备设置进来的
        destDeviceType = (int) SPUtil.get(App.getInstance(), "data_auto_dest_device_type", 0);
        String strAssociateDevice = getString(R.string.x_panel_associate_device);
        needName = getIntent().getBooleanExtra("INTENT_WISDOM_NEED_NAME", false);
        deviceId = getIntent().getIntExtra("INTENT_DEVICE_ID", 0);
        // Only 6 and 7 have their own title strings; any other type keeps the associate-device
        // title.
        if (destDeviceType == 6) {
            strAssociateDevice = getString(R.string.x0435);
        } else if (destDeviceType == 7) {
            strAssociateDevice = getString(R.string.x0436);
        }

        // In device mode the title is the same for new and existing bindings. A new binding hides
        // delete, while an existing one relabels delete as cancel association, and loadWisdomName
        // then shows it for admins only.
        if (fromDevice) {
            if (wisdomId == 0) {
                setTitleWithMenu(strAssociateDevice, getString(R.string.common_btn_save));
                mBtnDelete.setVisibility(View.GONE);
            } else {
                setTitleWithMenu(strAssociateDevice, getString(R.string.common_btn_save));
                mBtnDelete.setText(getString(R.string.wireless_page_cancel_association));
                loadWisdomName();
            }
            // Adds a 15 dp top margin to the list, converted to pixels by DensityUtils.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvAuto.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(this, 15.0F);
            rvAuto.setLayoutParams(layoutParams);
            wisdomType = 4;
            mRlEffectTime.setVisibility(View.GONE);
        } else {
            // The bottom effect-time bar appears only for new automations. In edit mode the
            // effective time is shown as row type 9 instead.
            mRlEffectTime.setVisibility(wisdomId == 0 ? View.VISIBLE : View.GONE);
            if (wisdomId == 0) {
                setTitleWithMenu(getString(R.string.add_scene_page_title), getString(R.string.common_btn_save));
                mBtnDelete.setVisibility(View.GONE);
            } else {
                if (AppHelper.isCurrentHomeAdmin()) {
                    setTitleWithMenu(getString(R.string.edit_scene_page_title), getString(R.string.common_btn_save));
                } else {
                    setTitleWithMenu(getString(R.string.edit_scene_page_title1), getString(R.string.common_btn_save));
                }
                // If the id is not in the local cache, the screen closes at once, and the return
                // skips creating the adapter and the rows.
                WisdomModel wisdomModel = WisdomDataManager.getInstance().getWisdomById(wisdomId);
                if (wisdomModel == null) {
                    finish();
                    return;
                }
                wisdomType = wisdomModel.getWisdom().getWisdomType();
                loadWisdomName();
            }
        }
        recommendType = getIntent().getIntExtra("recommendType", 0);
        recommendTypeName = getIntent().getStringExtra("recommendTypeName");
        // For each executable device outside every group, and each non-local group, whose manifest
        // has a recommended command for this key, one action with that single command is built.
        // Devices use implement type 2 and groups use type 1.
        if (recommendType != 0) { //推荐功能不为0，就默认给选中设备
            wisdomName = recommendTypeName; // 推荐过来则设置默认名称
            List<WisdomImplement> wisdomImplements = new ArrayList<>();
            List<DeviceModel> allDeviceList = AppHelper.getExecutableDevices();
            List<GroupModel> groupModels = SYSdk.getCacheInstance().getGroupList();
            List<SortBean> sortBeans = new ArrayList<>();
            for (DeviceModel deviceModel : allDeviceList) {
                BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest2(deviceModel.getProductId());
                // Products without a manifest are skipped, since there is no command list to read.
                if (baseDeviceManifest == null) continue;
                // A null result means this product has no command for this recommendation, so it
                // gets no action.
                CmdExecuteModel cmdExecuteModel = baseDeviceManifest.getRecommendCmdExecuteModels().get(recommendType);
                if (cmdExecuteModel != null) {
                    // Devices that belong to any group are left out here; only their groups can be
                    // added, in the loop below.
                    if (!GroupSwitchHelper.getInstance().isDeviceInAnyGroup(deviceModel.getDeviceId())) {
                        List<WisdomTrigger> wisdomTriggers = new ArrayList<>();
                        wisdomTriggers.add(new WisdomTrigger(cmdExecuteModel.getExecuteName(), cmdExecuteModel.getExecuteValue()));
                        // The pid is stored on the action so that icon and manifest lookups in
                        // initData3 do not need the cache.
                        WisdomImplement couldExecuteImplement = new WisdomImplement(2, deviceModel.getDeviceId(), wisdomTriggers);
                        couldExecuteImplement.setPid(deviceModel.getProductId());
                        SortBean sortBean = new SortBean(deviceModel);
                        sortBean.wisdomImplement = couldExecuteImplement;
                        sortBeans.add(sortBean);
                    }
                }
            }
            for (GroupModel groupModel : groupModels) {
                BaseDeviceManifest baseDeviceManifest = AppHelper.getDeviceManifest2(groupModel.getGroupPid());
                if (baseDeviceManifest == null) continue;
                CmdExecuteModel cmdExecuteModel = baseDeviceManifest.getRecommendCmdExecuteModels().get(recommendType);
                if (cmdExecuteModel != null) {
                    // Local groups are skipped, so only non-local groups become recommended
                    // actions.
                    if (!AppHelper.isGroupLocal(groupModel)) {
                        List<WisdomTrigger> wisdomTriggers = new ArrayList<>();
                        wisdomTriggers.add(new WisdomTrigger(cmdExecuteModel.getExecuteName(), cmdExecuteModel.getExecuteValue()));
                        WisdomImplement couldExecuteImplement = new WisdomImplement(1, groupModel.getGroupId(), wisdomTriggers);
                        couldExecuteImplement.setPid(groupModel.getGroupPid());
                        SortBean sortBean = new SortBean(groupModel);
                        sortBean.wisdomImplement = couldExecuteImplement;
                        sortBeans.add(sortBean);
                    }
                }
            }
            // Devices and groups are ordered together by SortBean's own ordering before their
            // actions are copied out.
            Collections.sort(sortBeans);
            for (int j = 0; j < sortBeans.size(); j++) {
                wisdomImplements.add(sortBeans.get(j).wisdomImplement);
            }
            // Written under the same key that initData3 reads, so the recommended actions appear
            // as action rows. This replaces any action draft already stored there.
            SPUtil.put(this, "data_execute_data", new Gson().toJson(wisdomImplements));
            WisdomModel.WisdomBean wisdomBeanData = new WisdomModel.WisdomBean();
            // The icon key depends on the recommendation: 3 gives "2", 4 gives "4", and every
            // other value gives "3". It is stored in a new WisdomBean, which addWisdomIconItem and
            // buildWisdomModel later read.
            String wisdomIcon = "3";
            if (recommendType == 3) {
                wisdomIcon = "2";
            } else if (recommendType == 4) {
                wisdomIcon = "4";
            }
            wisdomBeanData.setWisdomIcon(wisdomIcon);
            WisdomDataManager.getInstance().saveWisdomBean(wisdomBeanData);
        }

        // The adapter starts empty until initData3 fills it. The admin flag is passed in so it can
        // build rows for that role.
        adapter = new NewAutoAdapter(new ArrayList<>(), AppHelper.isCurrentHomeAdmin());
        // Types 6 and 7 hide the delay control, matching the hints without delay text built for
        // isSpecialDestType().
        if (destDeviceType == 6 || destDeviceType == 7) {
            adapter.setDelayVisible(false);
        }
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        rvAuto.setLayoutManager(new LinearLayoutManager(rvAuto.getContext(), 1, false));
        rvAuto.setAdapter(adapter);
        rvAuto.setItemViewCacheSize(40);
        // Turning off change animations stops notifyItemChanged from cross-fading rows. The try
        // catches a null or non-SimpleItemAnimator animator, which would fail the cast.
        try {
            ((SimpleItemAnimator) rvAuto.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Read after the recommendation block; it decides below whether the effect-time bar and
        // the condition section exist.
        conditionType = WisdomDataManager.getInstance().getTriggerMode();
        LogUtils.debug(tag, "initVariables() called " + "mConditionType=[" + conditionType + "]");


        // Trigger mode 1 hides the bar even for new automations, overriding the visibility set
        // above.
        if (conditionType == 1) {
            mRlEffectTime.setVisibility(View.GONE);
        }

        // For new condition-triggered automations the list is placed above the effect-time bar, so
        // the two do not overlap.
        if (wisdomId == 0 && conditionType != 1) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rvAuto.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ABOVE, mRlEffectTime.getId());
            rvAuto.setLayoutParams(layoutParams);
        }
        initData3();
    }

    /**
     * Adds row type 12. Its hint keeps the icon key and its icon is the resource from
     * getSceneBgRes; without a saved WisdomBean the key falls back to "1".
     */
    private void addWisdomIconItem() {
        WisdomEditBean bean = new WisdomEditBean();
        bean.itemType = 12;
        WisdomModel.WisdomBean wisdomBean = WisdomDataManager.getInstance().getWisdomBeanData();
        if (wisdomBean != null) {
            bean.hint = wisdomBean.getWisdomIcon();
            bean.icon = WisdomDataManager.getInstance().getSceneBgRes(wisdomBean.getWisdomIcon());
        } else {
            bean.hint = "1";
            bean.icon = WisdomDataManager.getInstance().getSceneBgRes(bean.hint);
        }
        itemList.add(bean);
    }

    /**
     * Rebuilds every row from the draft in WisdomDataManager and the action JSON preference. It
     * runs from initViews, onNewIntent, result 10000 and event 22002, so changes held only in
     * local fields are lost unless saveTempData ran first.
     */
    private void initData3() {
        this.conditionConstraintType = WisdomDataManager.getInstance().getConstraintType();
        LogUtils.debug(tag, "initData() called " + "curConditionConstraintType=" + conditionConstraintType + " fromDevice=" + fromDevice);
        // The stored value, or the default when none is stored, is written straight back, so the
        // draft always holds an effective time after this call.
        effectiveTime = WisdomDataManager.getInstance().getEffectiveTime2();
        if (effectiveTime == null) {
            effectiveTime = new WisdomEffectiveTime(TimeInfo.REPEAT_EVERYDAY, "00:00", "00:00", 1);
        }
        WisdomDataManager.getInstance().saveEffectiveTime(effectiveTime);
        // A new list each time; the old rows are dropped and rebuilt in mode order.
        itemList = new ArrayList<>();
        // Device mode shows no conditions. The name and support-local rows appear only when the
        // caller asked for a name.
        if (fromDevice) {
            conditionList = WisdomDataManager.getInstance().getConditions();
            if (needName) {
                addNameItem();
                addSupportLocalItem();
            }
        } else {
            addNameItem();
            // Trigger mode 1 order: name, icon, home-page toggle, support local, action section
            // title. There are no condition rows.
            if (conditionType == 1) {
                AppHelper.onEditStart();
                addWisdomIconItem();

                {
                    WisdomEditBean bean = new WisdomEditBean();
                    if (wisdomId != 0) {
                        // An existing automation takes the stored home-page flag, where the value
                        // 1 means on, for both the row and the field.
                        bean.isChecked = WisdomDataManager.getInstance().getSupportHomePageByWid(wisdomId) == 1;
                        supportHomePage = WisdomDataManager.getInstance().getSupportHomePageByWid(wisdomId) == 1;
                    } else {
                        bean.isChecked = false;
                    }
                    // A recommendation always turns the home-page flag on, overriding the stored
                    // value.
                    if (recommendType != 0) {
                        bean.isChecked = true;
                        supportHomePage = true;
                    }
                    bean.itemType = 2;
                    itemList.add(bean);
                }

                addSupportLocalItem();

                {
                    WisdomEditBean bean = new WisdomEditBean();
                    bean.title = getString(R.string.add_scene_page_action_title);
                    bean.itemType = 6;
                    itemList.add(bean);
                }

                conditionList = WisdomDataManager.getInstance().getConditions();
            } else {
                AppHelper.onEditStart();
                addWisdomIconItem();
                addSupportLocalItem();

                {
                    WisdomEditBean bean = new WisdomEditBean();
                    // The rule text is the all-conditions text for 1, the any-condition text for
                    // 2, and a default text for anything else, including 0.
                    bean.title = conditionConstraintType == 1 ? getString(R.string.scene_match_all_condition) :
                            (conditionConstraintType == 2 ? getString(R.string.scene_match_one_condition) : getString(R.string.scene_match_condition_default));
                    bean.itemType = 3;
                    itemList.add(bean);
                }

                if (TextUtils.isEmpty((String) SPUtil.get(context, "data_auto_dest_device_class", ""))) {  // 不是从设备设置跳转的
                    addTypedItem(4, fromDevice);
                }

                // An exception while building a condition row is logged. Conditions after the
                // failing one get no row, but the action rows are still built.
                try {
                    conditionList = WisdomDataManager.getInstance().getConditions();
                    // A null draft becomes an empty list, so later size() and isEmpty() checks in
                    // the click and save handlers work.
                    if (conditionList == null) {
                        conditionList = new ArrayList<>();
                    }
                    for (WisdomCondition condition : conditionList) {
                        WisdomEditBean item = new WisdomEditBean();
                        // Type 3 (timing) gets the clock title and icon. Type 2 gets the device
                        // name, with a red offline tag when it is not online, and the device icon.
                        // Other types set no title or icon here.
                        if (condition.getConditionType() == 3) {
                            item.title = getString(R.string.common_clock_page_title);
                            item.icon = R.mipmap.ic_atuo_timing;
                        } else if (condition.getConditionType() == 2) {
                            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(condition.getId());
                            // When the device is no longer in the cache, the name part is empty.
                            item.title = (AppHelper.isDeviceOnline(deviceModel) ? "" : AppHelper.wrapRedFont("[" + getString(R.string.device_status_offline) + "]")) + (null != deviceModel ? AppHelper.getDeviceName(deviceModel) : "");
                            item.icon = DeviceIconRes.getDeviceIcon(condition.getPid(), 2);
                        }
                        // The row keeps the list's own condition object, so edits made through the
                        // row reach conditionList directly.
                        item.hint = WisdomDataManager.getInstance().describeCondition(condition);
                        item.itemType = 5;
                        item.mWisdomCondition = condition;
                        item.state = condition.getConditionStatus();
                        itemList.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                {
                    WisdomEditBean bean = new WisdomEditBean();
                    bean.title = getString(R.string.add_scene_page_implement_title);
                    bean.itemType = 6;
                    itemList.add(bean);
                }
            }
        }

        // The add-action row comes after all sections in every mode. addTypedItem drops it for
        // non-admins.
        addTypedItem(7, fromDevice);

        // If the preference is empty, implementList keeps its previous value, which is an empty
        // list on first use.
        String implementString = (String) SPUtil.get(App.getInstance(), "data_execute_data", "");
        // The type token gives Gson the generic List<WisdomImplement> type, so the elements come
        // back as WisdomImplement objects.
        Type implementListTypeToken = new WisdomImplementListType(this).getType();
        if (!TextUtils.isEmpty(implementString)) {
            implementList = new Gson().fromJson(implementString, implementListTypeToken);
        }
        // Gson returns null for JSON null, so the list is checked before the loop.
        if (implementList != null) {
            for (WisdomImplement implement : implementList) {
                // A missing pid is looked up from the cache: by device id for type 2, and by group
                // id for every other type.
                String pidTemp = implement.getPid();
                if (TextUtils.isEmpty(pidTemp)) {
                    if (implement.getImplementType() == 2) {
                        pidTemp = AppHelper.getProductIdByDeviceId(implement.getId());
                    } else {
                        pidTemp = AppHelper.getGroupPid(implement.getId());
                    }
                }
                String d = "";
                int icon = 0;
                String deviceName = implement.getDeviceName();
                // Icon by type: 2 is a device icon plus an offline tag, 1 is a group icon, 3 is
                // the scene icon, and anything else is the generic device icon.
                if (implement.getImplementType() == 2) {
                    d = (AppHelper.isDeviceOnline(SYSdk.getCacheInstance().getDeviceForId(implement.getId())) ? "" : AppHelper.wrapRedFont("[" + getString(R.string.device_status_offline) + "]"));
                    icon = DeviceIconRes.getDeviceIcon(pidTemp, 2);
                } else if (implement.getImplementType() == 1) {
                    icon = DeviceIconRes.getDeviceIcon(pidTemp, 1);
                } else if (implement.getImplementType() == 3) {
                    icon = R.mipmap.ic_atuo_scene;
                } else {
                    icon = R.mipmap.ic_common_device;
                }

                // A stored name takes priority. Otherwise it comes from the device or group cache,
                // from the implement's own name for scenes, or from a fixed string.
                if (TextUtils.isEmpty(deviceName)) {
                    if (implement.getImplementType() == 2) {
                        deviceName = AppHelper.getDeviceNameById(implement.getId());
                    } else if (implement.getImplementType() == 1) {
                        deviceName = AppHelper.getGroupName(implement.getId());
                    } else if (implement.getImplementType() == 3) {
                        deviceName = implement.getName();
                    } else if (implement.getImplementType() == 1) {
                        deviceName = AppHelper.getGroupName(implement.getId());
                    } else {
                        deviceName = getString(R.string.x0047);
                    }
                }
                WisdomEditBean item = new WisdomEditBean();
                item.title = d + deviceName;
                // Types 6 and 7 show the action without delay text, since their delay control is
                // hidden.
                if (isSpecialDestType()) {
                    item.hint = WisdomDataManager.getInstance().describeImplement(implement);
                } else {
                    item.hint = WisdomDataManager.getInstance().describeImplement(implement)
                            + WisdomDataManager.getInstance().describeDelay(implement);
                }
                item.icon = icon;
                item.itemType = 8;
                item.mWisdomImplement = implement;
                item.state = implement.getImplementStatus();
                itemList.add(item);
            }
        }

        // The effective-time row exists only when editing a condition-triggered automation outside
        // device mode; new ones use the bottom bar instead.
        if (wisdomId != 0 && !fromDevice && conditionType != 1) {
            WisdomEditBean bean = new WisdomEditBean();
            bean.itemType = 9;
            bean.mWisdomEffectiveTime = effectiveTime;
            bean.hint = CommonUtil.getEffectiveTimeText(bean.mWisdomEffectiveTime);
            itemList.add(bean);
        }

        if (implementList != null) {
            implementList.isEmpty();
        }
        ((TextView) mRlEffectTime.findViewById(R.id.item_content)).setText(CommonUtil.getEffectiveTimeText(effectiveTime));
        adapter.setNewData(itemList);
    }

    /**
     * Builds a row of the given type. Only type 7 gets text and icon. In device mode its hint
     * depends on whether the bound device's manifest is an 8-key wall panel. The parameter shadows
     * the field of the same name.
     */
    private void addTypedItem(int itemType, boolean fromDevice) {
        WisdomEditBean item = new WisdomEditBean();
        item.itemType = itemType;
        if (itemType == 7) {
            if (fromDevice) {
                item.title = getString(R.string.wireless_execute_tip1);
                DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(deviceId);
                if (null != deviceForId) {
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(deviceForId.getProductId());
                    if (deviceManifest instanceof WallPanel8KeyManifest) {
                        item.hint = getString(R.string.x0175);
                    } else {
                        item.hint = getString(R.string.wireless_execute_tip2);
                    }
                } else {
                    item.hint = getString(R.string.wireless_execute_tip2);
                }
                item.icon = R.mipmap.ic_add_execution;
            } else {
                item.title = getString(R.string.add_scene_page_add_action);
                item.hint = getString(R.string.add_scene_page_action_detail);
                item.icon = R.mipmap.ic_add_execution;
            }
        }
        // Non-admins never get add rows, so they cannot add conditions or actions from this list.
        if (AppHelper.isCurrentHomeAdmin()) {
            itemList.add(item);
        }
    }

    /**
     * Row type 1. An empty or null name leaves the title null; otherwise the title is the current
     * name.
     */
    private void addNameItem() {
        WisdomEditBean wisdomEditBean = new WisdomEditBean();
        wisdomEditBean.itemType = 1;
        if (TextUtils.isEmpty(wisdomName)) {
            wisdomEditBean.title = null;
        } else {
            wisdomEditBean.title = wisdomName;
        }
        itemList.add(wisdomEditBean);
    }

    /**
     * 是否支持局域网控制
     */
    private void addSupportLocalItem() {
        // Only existing automations get this row. Its hint shows one of two strings depending on
        // whether getSupportLocal() is 1, and no row is added when the wisdom cannot be found.
        if (wisdomId != 0) {
            WisdomEditBean actionBean = new WisdomEditBean();
            actionBean.title = getString(R.string.add_scene_page_action_title);
            actionBean.itemType = 13;
            WisdomModel wisdomModel;
            if (fromDevice) {
                // In device mode the automation is looked up by device and id, as in
                // loadWisdomName and buildWisdomModel.
                wisdomModel = WisdomDataManager.getInstance().getWisdomByGroup(deviceId, wisdomId);
            } else {
                wisdomModel = WisdomDataManager.getInstance().getWisdomById(wisdomId);
            }
            if (wisdomModel != null) {
                actionBean.hint = wisdomModel.getWisdom().getSupportLocal() == 1 ? getString(R.string.x0437) : getString(R.string.x0438);
                itemList.add(actionBean);
            }
        }
    }

    /**
     * Loads the stored name, or "" when the wisdom is missing, before initData3 builds the name
     * row. It also shows delete for admins, while non-admins lose both the menu buttons and
     * delete.
     */
    private void loadWisdomName() {
        if (fromDevice) {
            WisdomModel wisdomByGroup = WisdomDataManager.getInstance().getWisdomByGroup(deviceId, wisdomId);
            wisdomName = wisdomByGroup != null ? wisdomByGroup.getWisdom().getWisdomName() : "";
        } else {
            WisdomModel wisdomById = WisdomDataManager.getInstance().getWisdomById(wisdomId);
            wisdomName = wisdomById != null ? wisdomById.getWisdom().getWisdomName() : "";
        }
        mBtnDelete.setVisibility(View.VISIBLE);
        if (!AppHelper.isCurrentHomeAdmin()) {
            hideMenuButtons();
            mBtnDelete.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.debug(tag, "onNewIntent() called with: intent = [" + intent + "]");
        // Rebuilds from the draft that child pages update, which is how the list refreshes when
        // one of them returns by a new intent.
        initData3();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled child page leaves the rows as they are.
        if (resultCode == Activity.RESULT_OK) {
            // 10001 comes from a command sub-page opened in onExecuteItemClicked2.
            // SelectOperateParams carries the row position, so that row's triggers are replaced
            // with the selected result.
            if (requestCode == 10001) {
                SelectOperateParams selectOperateParams = (SelectOperateParams) data.getSerializableExtra("SelectOperateParams");
                SelectResultBean selectResultBean = (SelectResultBean) data.getSerializableExtra("SelectResult");
                if (selectOperateParams == null || selectResultBean == null) {
                    LogUtils.error(tag, "onActivityResult: SelectOperateParams=" + selectOperateParams + " SelectResultBean=" + selectResultBean);
                    return;
                }
                // A missing row at that position ends handling without changes.
                WisdomEditBean item = adapter.getItem(selectOperateParams.getDevicePosition());
                if (item == null) return;
                // The row's implement is the same object as the implementList entry, so the next
                // saveTempData stores the new triggers.
                item.mWisdomImplement.setTriggers(selectResultBean.toRealWisdomTriggers());
                item.hint = WisdomDataManager.getInstance().describeImplement(item.mWisdomImplement)
                        + WisdomDataManager.getInstance().describeDelay(item.mWisdomImplement);
                adapter.notifyDataSetChanged();
            } else if (requestCode == 10000) {
                initData3();
            } else if (requestCode == 10002) {
                data.getIntExtra("deviceId", 0);
                int posConditionTemp = data.getIntExtra("position", 0);
                String appointmentTemp = data.getStringExtra("cmdAppointment");
                String conditionNameTemp = data.getStringExtra("conditionName");
                String conditionValueTemp = data.getStringExtra("conditionValue");
                WisdomEditBean item = adapter.getItem(posConditionTemp);
                if (item == null) return;
                item.mWisdomCondition.setAppointment(appointmentTemp);
                item.mWisdomCondition.setConditionName(conditionNameTemp);
                item.mWisdomCondition.setConditionValue(conditionValueTemp);
                item.hint = WisdomDataManager.getInstance().describeCondition(item.mWisdomCondition);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Asks for confirmation before deleting the automation with the current wisdomId.
     */
    public void onDeleteViewClicked() {
        showDeleteConfirm(wisdomId);
    }

    DeleteConfirmDialog deleteDialog = null;

    TextEditDialog nameDialog = null;
    AlertCmdDialog operateDialog = null;
    DelayTimePickDialog delayDialog = null;

    @Override
    protected void onDestroy() {
        // Clears the draft that this screen and its child pages share before the activity is
        // destroyed.
        WisdomDataManager.getInstance().clearAllData();
        super.onDestroy();
    }

    public void onEffectViewClicked() {
        // The draft is saved first so the effect-time page reads the current state, and result
        // 10000 then reloads it.
        saveTempData();
        startActivityForResult(new Intent(context, SceneEffectTimeActivity.class), 10000);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Event 22002 triggers a full rebuild from the draft.
        if (event.what == 22002) {
            initData3();
        }
    }

    @Override
    protected void initListeners() {
        // Row taps do nothing for non-admins.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (!AppHelper.isCurrentHomeAdmin()) {
                    return;
                }
                WisdomEditBean item = NewAutoEditActivity.this.adapter.getData().get(position);
                switch (item.itemType) {
                    case 1:
                        if (AppHelper.isCurrentHomeAdmin()) {
                            showRenameDialog(wisdomName);
                        }
                        break;
                    case 4:

                        // Adding a second condition to a new automation while no rule is chosen
                        // first asks all-or-any through showExitConfirm. For example, one
                        // condition, wisdomId 0 and rule 0 shows the dialog; otherwise the
                        // condition page opens with constraint 0.
                        if (conditionList.size() == 1 && wisdomId == 0 && conditionConstraintType == 0) {
                            showExitConfirm();
                        } else {
                            gotoAddCondition(0);
                        }
                        break;
                    case 7:
                        // Outside device mode and trigger mode 1, actions can only be added after
                        // at least one condition exists.
                        if (!fromDevice && conditionType != 1 && conditionList.size() == 0) {
                            CommonUtils.showToast(R.string.smart_select_trigger_condition);
                            break;
                        }
                        // The draft is saved before the action type page opens. That page is
                        // started without a request code, so the list refreshes through
                        // onNewIntent or event 22002, not onActivityResult.
                        saveTempData();
                        Intent intent = new Intent(NewAutoEditActivity.this.context, ExecuteTypeSelectedActivity.class);
                        intent.putExtra("data_execute_dest", 1);
                        intent.putExtra("data_wisdom_id", wisdomId);
                        startActivity(intent);
                        break;
                    case 2:
                        if (AppHelper.isCurrentHomeAdmin()) {
                            // The field and the row's checkbox flip together, and the field is
                            // what buildWisdomModel sends.
                            supportHomePage = !supportHomePage;
                            item.isChecked = supportHomePage;
                            NewAutoEditActivity.this.adapter.notifyDataSetChanged();
                        }
                        break;
                    case 9:
                        saveTempData();
                        Intent effectTimeIntent = new Intent(context, SceneEffectTimeActivity.class);
                        startActivityForResult(effectTimeIntent, 10000);
                        break;
                    // Result 10000 rebuilds the list, so addWisdomIconItem shows the icon chosen
                    // there.
                    case 12: // 切换自动化图标
                        saveTempData();
                        Intent imageIntent = new Intent(context, WisdomImageActivity.class);
                        imageIntent.putExtra("wisdomTopType", 0);
                        startActivityForResult(imageIntent, 10000);
                        break;
                }
            }
        });

        // Handles buttons inside rows: delete, edit, delay, timing and icon.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                WisdomEditBean item = NewAutoEditActivity.this.adapter.getData().get(position);
                if (view.getId() == R.id.btn_delete) {
                    // Action rows map to implementList by subtracting the number of rows before
                    // the first type-8 row. For example, with 7 rows before the first action,
                    // deleting position 9 removes implementList index 2.
                    if (item.itemType == 8) {
                        // 第一个执行项之前的条目数
                        int implementOffset = 0;
                        int count = 0;
                        for (int j = 0; j < NewAutoEditActivity.this.adapter.getItemCount(); j++) {
                            WisdomEditBean bean = NewAutoEditActivity.this.adapter.getItem(j);
                            // A null row also ends the scan, and the count at that point is used
                            // as the offset.
                            if (bean == null || bean.itemType == 8) {
                                implementOffset = count;
                                break;
                            }
                            count++;
                        }
                        implementList.remove(position - implementOffset);
                    } else {
                        // Any other row with a delete button is treated as a condition, indexed by
                        // position minus the rows before the first condition.
                        conditionList.remove(position - getConditionOffset());
                    }
                    // The row is removed from the adapter as well as from its list, so later
                    // positions still line up with list indexes.
                    adapter.remove(position);
                    adapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.item_set || view.getId() == R.id.item_parent) {
                    AppHelper.isFeatureY();
                    onExecuteItemClicked2(position, item);
                } else if (view.getId() == R.id.item_delay || view.getId() == R.id.item_delay1) {
                    showDelayPicker(position, item);
                } else if (view.getId() == R.id.item_select_condition_constraint) {

                } else if (view.getId() == R.id.item_set_timing) {
                    // Opens the timing page with the automation id narrowed to int.
                    openPageWithCode(WisdomClockActivity.class, (int) wisdomId);
                } else if (view.getId() == R.id.item_icon) {
                    if (item.state == 3) {
                    } else if (item.state == 2) {
                        // State 2 shows a loading toast instead of acting.
                        CommonUtils.showToast(R.string.smart_device_loading);
                    }
                }
            }
        });
    }

    /**
     * Status 1 gives x0112, 2 gives x0170, and 0 or any other value gives the unset text.
     */
    private String getTimingStatusText(int timingStatus) {
        if (timingStatus != 0) {
            if (timingStatus != 1) {
                if (timingStatus != 2) {
                    return getString(R.string.common_clock_page_un_set);
                }
                return getString(R.string.x0170);
            }
            return getString(R.string.x0112);
        }
        return getString(R.string.common_clock_page_un_set);
    }

    /**
     * Returns true when the group is missing, has no devices, or has any member whose attribute
     * bit 8 is not 1. A BLE mesh member is checked through its main device, and a mesh member
     * whose main device is missing does not count against the group.
     */
    private boolean isGroupUnavailable(int gid) {
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(gid);
        if (null == groupModel) {
            return true;
        }
        List<DeviceModel> devicesOfGroup = AppHelper.getGroupDevices(groupModel);
        if (devicesOfGroup.isEmpty()) {
            return true;
        }
        for (int j = 0; j < devicesOfGroup.size(); j++) {
            if (devicesOfGroup.get(j).getWirelessType() == WirelessType.BLE_MESH) {
                DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(devicesOfGroup.get(j).getMainDeviceId());
                if (deviceForId != null && LanguageUtils.getBit(deviceForId.getAttribute(), 8) != 1) {
                    return true;
                }
            } else {
                if (LanguageUtils.getBit(devicesOfGroup.get(j).getAttribute(), 8) != 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true for a device missing from the cache. A BLE mesh device is judged by bit 8 of
     * its main device, and returns false when that main device is missing; other devices are
     * judged by their own bit 8.
     */
    private boolean isDeviceUnavailable(int deviceId) {
        DeviceModel dm = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (null == dm) {
            return true;
        }
        if (dm.getWirelessType() == WirelessType.BLE_MESH) {
            DeviceModel deviceForId = SYSdk.getCacheInstance().getDeviceForId(dm.getMainDeviceId());
            return deviceForId != null && LanguageUtils.getBit(deviceForId.getAttribute(), 8) != 1;
        } else
            return LanguageUtils.getBit(dm.getAttribute(), 8) != 1;
    }

    /**
     * Only error code "10164" closes the screen; other codes are only reported by the caller.
     */
    final void onErrorCode(String errCode) {
        if ("10164".equals(errCode)) {
            finish();
        }
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns: group or device
     * unavailable, no triggers, no manifest, unavailable members inside a scene, all keys on.
     * After that the delay dialog opens with the current delay.
     */
    private void showDelayPicker(int position, WisdomEditBean item) {
        try {
            WisdomImplement implement = item.mWisdomImplement;
            if (implement.getImplementType() == 1 && isGroupUnavailable(implement.getId())) {
                CommonUtils.showToast(getString(R.string.x0030));
                return;
            }
            if (implement.getImplementType() == 2 && isDeviceUnavailable(implement.getId())) {
                CommonUtils.showToast(getString(R.string.x0031));
                return;
            }
            // Device and group actions need a command before a delay can be set; scene actions are
            // exempt.
            if (!item.hasTriggers() && implement.getImplementType() != 3) {
                CommonUtils.showToast(getString(R.string.x0028));
                return;
            }
            if (null == AppHelper.getDeviceManifest2(implement.getPid()) && implement.getImplementType() != 3) {
                CommonUtils.showToast(getString(R.string.x0032));
                return;
            }

            // 场景执行项中有不可用的设备或群组时不允许设置
            boolean isUnavailable = false;
            // For a scene action, every device or group inside that scene is checked. A missing
            // scene or a missing action list also counts as unavailable.
            if (implement.getImplementType() == 3) {
                int scnId = implement.getId();
                WisdomModel wisdomById = WisdomDataManager.getInstance().getWisdomById((long) scnId);
                if (null != wisdomById) {
                    List<WisdomImplement> wisdomImplements = wisdomById.getWisdomImplements();
                    if (null != wisdomImplements) {
                        for (int j = 0; j < wisdomImplements.size(); j++) {
                            WisdomImplement innerImplement = wisdomImplements.get(j);
                            boolean sutLocal = false;
                            if (innerImplement.getImplementType() == 1) {
                                sutLocal = isGroupUnavailable(innerImplement.getId());
                            } else if (innerImplement.getImplementType() == 2) {
                                sutLocal = isDeviceUnavailable(innerImplement.getId());
                            }
                            if (sutLocal) {
                                isUnavailable = true;
                                break;
                            }
                        }
                    } else {
                        isUnavailable = true;
                    }
                } else {
                    isUnavailable = true;
                }
            }

            if (isUnavailable) {

                CommonUtils.showToast(getString(R.string.x0031));
                return;
            }

            // Device actions where isAllKeysOn is true cannot get a delay.
            if (implement.getImplementType() == 2 && AppHelper.isAllKeysOn(item.mWisdomImplement.getId())) {

                CommonUtils.showToast(R.string.x0171);
                return;
            }

            // The delay is kept in minutes and split into hours and minutes for the dialog. For
            // example, 135 gives {2, 15}.
            int delay = item.getTriggersDelay();
            int[] defaultHourMinute = {delay / 60, delay % 60};

            delayDialog = new DelayTimePickDialog(NewAutoEditActivity.this, defaultHourMinute, getString(R.string.scene_delay), new DelayTimePickDialog.OnDelayPickListener() {
                @Override
                public void onPicked(String h, String m) {
                    // The picked values are joined back into minutes. For example, "1" and "30"
                    // give 90.
                    int delay = Integer.parseInt(h) * 60 + Integer.parseInt(m);
                    // Scene actions store the delay through putWisdomImplementTriggersDelay, and
                    // other actions through putTriggersDelay. Only this row is then redrawn.
                    if (implement.getImplementType() == 3) {
                        item.putWisdomImplementTriggersDelay(delay);
                    } else {
                        item.putTriggersDelay(delay);
                    }
                    item.hint = WisdomDataManager.getInstance().describeImplement(item.mWisdomImplement)
                            + WisdomDataManager.getInstance().describeDelay(item.mWisdomImplement);
                    adapter.notifyItemChanged(position);
                }
            });
            delayDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts the rows before the first condition row; a null row also ends the scan. If no
     * condition row exists, it returns 0. For example, name, icon, support local, rule and add
     * condition give 5, so position 6 is condition index 1.
     */
    private int getConditionOffset() {
        int offset = 0;
        for (int j = 0; j < adapter.getItemCount(); j++) {
            WisdomEditBean item = adapter.getItem(j);
            if (item == null || item.itemType == 5) {
                return offset;
            }
            offset++;
        }
        return 0;
    }

    /**
     * Save handler behind the title menu. A fast double tap on tb_menu is ignored.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_menu)) return;
        if (fromDevice && !needName) {
            // The generated name is the first 16 characters of the MD5 of the actions' JSON,
            // followed by a random number from 0 to 99,999,999.
            String md5 = Md5Utils.md5(new Gson().toJson(implementList));
            String substring = md5.substring(0, 16);
            String randomSuffix = new Random().nextInt(100_000_000) + "";
            wisdomName = substring + randomSuffix;
        } else {
            // A name that is empty or only whitespace blocks saving.
            if (TextUtils.isEmpty(wisdomName) || TextUtils.isEmpty(wisdomName.trim())) {
                CommonUtils.showToast(R.string.global_enter_name_tip);
                return;
            }
        }
        // Validation order: conditions are required outside device mode and trigger mode 1, then
        // at least one action is required, then every action needs a trigger.
        if (!fromDevice && conditionType != 1 && conditionList.isEmpty()) {
            CommonUtils.showToast(R.string.scene_add_auto_no_condition);
        } else if (implementList == null || implementList.isEmpty()) {
            AppHelper.isFeatureY();
            if (fromDevice) {
                CommonUtils.showToast(R.string.x0203);
            } else {
                CommonUtils.showToast(R.string.scene_add_auto_no_implement);
            }
        } else {
            if (WisdomDataManager.getInstance().hasEmptyTriggerImplement(implementList)) {
                CommonUtils.showToast(getString(R.string.smart_unset_auto_device));
                return;
            }
            // buildWisdomModel fills conditions, actions and effective time from
            // WisdomDataManager, so the local state must be saved there first.
            saveTempData();
            // A nonzero id updates the existing automation; 0 creates a new one with the same
            // model-building path.
            if (wisdomId != 0) {
                updateAuto(wisdomName);
            } else {
                String name = wisdomName;
                WisdomModel addWisdomModel = buildWisdomModel(wisdomId, name);
                AppHelper.isFeatureY();
                addWisdom(addWisdomModel);
            }
        }
    }

    /**
     * Copies the four local edit states into WisdomDataManager. It runs before every child page
     * and before building the model, because both read from there.
     */
    private void saveTempData() {
        WisdomDataManager.getInstance().saveConditions(conditionList);
        WisdomDataManager.getInstance().saveImplements(implementList);
        WisdomDataManager.getInstance().saveEffectiveTime(effectiveTime);
        WisdomDataManager.getInstance().saveConstraintType(conditionConstraintType);
    }

    /**
     * The dialog stays open on invalid input. A valid name updates wisdomName and the title of row
     * 0, which is where addNameItem puts the name row whenever it exists.
     */
    private void showRenameDialog(String curName) {
        nameDialog = new TextEditDialog(context, getString(R.string.smart_set_scene_name), curName);
        nameDialog.setDismissOnConfirm(false);
        nameDialog.setListener(new TextEditDialog.InputListener() {
            @Override
            public void onInput(String content) {
                if (content == null || content.trim().equals("")) {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                } else {
                    // Names over the UTF-8 byte limit checked by exceedsDefaultUtf8Bytes are
                    // refused with a toast.
                    if (CommonUtils.exceedsDefaultUtf8Bytes(content)) {
                        CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                    } else {
                        wisdomName = content;
                        try {
                            adapter.getData().get(0).title = NewAutoEditActivity.this.wisdomName;
                            adapter.notifyItemChanged(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        nameDialog.dismiss();
                    }
                }
            }
        });
        EditText view = new EditText(context);
        nameDialog.setContentView(view);
        nameDialog.show();
    }

    @Override
    public void onWisdomChanged(int evt) {
        // Any wisdom change callback closes the editor.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ErrorEvent event) {
        LogUtils.info("TAG", "onEventMainThread");
        if (wisdomId == 0) {
            return;
        }
        switch (event.getWhat()) {
            case 80001:
            case 80002:
                try {
                    NotifyBean notifyBean = (NotifyBean) event.getObject();
                    if (notifyBean != null && wisdomId == notifyBean.getWid()) {
                        // Row index 2 is fixed. Its hint changes only if that row has type 11, and
                        // any exception, such as a missing wisdom, is logged.
                        WisdomEditBean item = itemList.get(2);
                        WisdomModel wisdomModel = WisdomDataManager.getInstance().getWisdomById(wisdomId);
                        wisdomModel.getWisdom().setTimingStatus(notifyBean.getTimingStatus());
                        if (item.itemType == 11) {
                            item.hint = getTimingStatusText(wisdomModel.getWisdom().getTimingStatus());
                        }
                        adapter.notifyItemChanged(2);
                        break;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Opens the editor for one condition or action row. Timing conditions go to their own page.
     * Types 6 and 7 get a step-control list, and sensor conditions go to dedicated pages;
     * everything else uses the command dialog.
     */
    private void onExecuteItemClicked2(int position, WisdomEditBean item) {
        if (item == null) return;

        // 属于定时条件，就弹出时间选择，不需要显示选择页面
        if (item.itemType == 5 && item.mWisdomCondition.getConditionType() == 3) {
            // The draft is saved because the timing page takes the condition by INDEX, counted
            // from the first condition row.
            saveTempData();
            Intent intent = new Intent(this, ConditionTimingActivity.class);
            int index = position - getConditionOffset();
            LogUtils.debug(tag, "onExecuteItemClicked() called with: " + "pos = [" + position + "], conditionIndex = [" + index + "]");
            intent.putExtra("INDEX", index);
            startActivity(intent);
            return;
        }

        String productId;
        int pid;
        int alreadyLoad;
        int type = 0;
        boolean singlePressMode;
        // Condition rows use single-press mode and pass the condition's device id as alreadyLoad
        // to the dialog.
        if (item.itemType == 5) {
            pid = item.mWisdomCondition.getId();
            productId = item.mWisdomCondition.getPid();
            alreadyLoad = item.mWisdomCondition.getId();
            if (TextUtils.isEmpty(productId)) {
                productId = AppHelper.getProductIdByDeviceId(pid);
            }

            // Conditions on a device where isAllKeysOn is true are refused.
            if (AppHelper.isAllKeysOn(alreadyLoad)) {
                CommonUtils.showToast(R.string.x0171);
                return;
            }
            singlePressMode = true;

        } else {
            pid = item.mWisdomImplement.getId();
            type = item.mWisdomImplement.getImplementType();
            // Scene actions have no commands to choose, so the tap is ignored.
            if (type == 3) {
                return;
            }
            productId = item.mWisdomImplement.getPid();
            if (TextUtils.isEmpty(productId)) {
                productId = AppHelper.getPidOfType(pid, type);
            }
            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(pid);
            BaseDeviceManifest manifest = AppHelper.getDeviceManifest2(productId);
            // For 8-key wall panels, the action is refused when key types 0 to 3 all equal 1.
            if (manifest instanceof WallPanel8KeyManifest) {
                int[] deviceState = DeviceState.getDeviceState(deviceModel).getKeyTypes(0, 1, 2, 3);
                if (deviceState[0] == 1 && deviceState[1] == 1 && deviceState[2] == 1 && deviceState[3] == 1) {
                    CommonUtils.showToast(R.string.x0171);
                    return;
                }
            }
            singlePressMode = false;
            alreadyLoad = 0;
        }
        // A product id that cannot be found means the device or group no longer exists.
        if (productId == null) {
            CommonUtils.showToast(R.string.scene_device_or_group_not_exist);
            return;
        }
        AbstractDeviceManifest manifest = AppHelper.getDeviceManifest2(productId);
        if (null == manifest) {
            CommonUtils.showToast(getString(R.string.x0032));
            return;
        }
        // Types 6 and 7 replace the command dialog with a choice of step controls.
        boolean touch = destDeviceType == 6 || destDeviceType == 7;
        if (touch) {
            List<DialogItem> items = new ArrayList<>();
            DialogItem brightItem = new DialogItem(R.string.device_property_bright);
            DialogItem cwItem = new DialogItem(R.string.device_property_cw);
            items.add(brightItem);
            // Support type 0 opens nothing. Type 2 adds a second option after the brightness
            // option.
            int supportType = manifest.getStepControlSupportType();
            if (supportType == 0) {
                return;
            }
            if (supportType == 2) {
                items.add(cwItem);
            }
            BottomListDialog bottomListDialog = new BottomListDialog(this, items, (dlg, pos, dlgItem) -> {
                WisdomImplement impl = item.mWisdomImplement;
                List<WisdomTrigger> triggers = new ArrayList<>();
                // The gesture is 1 for type 7 and 0 otherwise, and is shifted left 8 bits and
                // added to a fixed base. For example, gesture 1 with option 0 gives 256 + 655360 =
                // 655616.
                int gesture = destDeviceType == 7 ? 1 : 0;
                WisdomTrigger trigger = null;
                if (pos == 0) {
                    String stepValue = String.valueOf((gesture << 8) + 0 + 655360);
                    trigger = new WisdomTrigger("set_by_step", stepValue);
                } else if (pos == 1) {
                    String stepValue = String.valueOf((gesture << 8) + 1 + 125829120);
                    trigger = new WisdomTrigger("set_by_step", stepValue);
                }
                // The chosen step trigger replaces all of this action's triggers.
                triggers.add(trigger);
                impl.setTriggers(triggers);

                // The hint has no delay text, matching the hidden delay control in this mode.
                item.hint = WisdomDataManager.getInstance().describeImplement(impl);
                adapter.notifyItemChanged(position);
            });
            bottomListDialog.show();

        } else {
            // 传感器添加条件，都是跳转到单独的设置页面
            if (manifest instanceof SmartScreenManifest
                    || manifest instanceof HumiditySensorManifest
                    || manifest instanceof IlluminationSensorManifest) {

                // Only condition rows of these sensors go to dedicated pages: illumination sensors
                // to LuminationSensorConActivity, the rest to SmartScreenConditionSelectActivity,
                // with result 10002. Their action rows fall through to the command dialog.
                if (item.itemType == 5) {
                    Intent intent = new Intent(context, SmartScreenConditionSelectActivity.class);
                    if (manifest instanceof IlluminationSensorManifest) {
                        intent = new Intent(context, LuminationSensorConActivity.class);
                    }
                    intent.putExtra("deviceId", pid);
                    intent.putExtra("conditionName", item.mWisdomCondition.getConditionName());
                    intent.putExtra("conditionValue", item.mWisdomCondition.getConditionValue());
                    intent.putExtra("appointment", item.mWisdomCondition.getAppointment());
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 10002);

                    return;
                }
            }

            // The position is carried along so result 10001 can find this row again.
            SelectOperateParams params = new SelectOperateParams(position, pid, type);
            // Mode 0 lists condition commands and mode 1 lists execute commands.
            operateDialog = new AlertCmdDialog(NewAutoEditActivity.this, "", productId, singlePressMode ? 0 : 1, alreadyLoad, new AlertCmdDialog.OnCmdSelectedListener() {
                @Override
                public void onCmdSelected(AlertCmdDialog dialog, int pos, BaseCmdModel model) {
                    // For an action, the named sub-page is loaded by class name; if the class is
                    // not found, nothing changes. For a condition, a second dialog picks the
                    // sub-value: the name comes from the first pick, and the value and appointment
                    // from the second.
                    if (model.hasNextPage) { // 参数为子页面，选择子参数
                        if (item.itemType == 8) {
                            try {
                                Intent intent = new Intent(context, Class.forName(model.nextPageName));
                                intent.putExtra("SelectOperateParams", params);
                                startActivityForResult(intent, 10001);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            new AlertCmdDialog(NewAutoEditActivity.this, "", "", 10, new AlertCmdDialog.OnCmdSelectedListener() {
                                @Override
                                public void onCmdSelected(AlertCmdDialog dialog, int selectedPosition, BaseCmdModel cmdModel) {
                                    WisdomCondition conditionEditBean = item.mWisdomCondition;
                                    conditionEditBean.setConditionName(model.getCmdName());
                                    conditionEditBean.setConditionValue(cmdModel.getCmdValue());
                                    // The cast relies on this dialog returning CmdConditionModel
                                    // entries.
                                    CmdConditionModel itemCon = (CmdConditionModel) cmdModel;
                                    conditionEditBean.setAppointment(itemCon.getConditionAppointment());
                                    String res = App.getInstance().getString(model.cmdHint);
                                    String cmdHint = App.getInstance().getString(cmdModel.cmdHint);
                                    String blank = App.getInstance().getString(R.string.blank_space);
                                    // The hint joins the first and second command hints with a
                                    // blank string between them.
                                    item.hint = AppHelper.formatWhenText(res + blank + cmdHint);
                                    adapter.notifyItemChanged(position);
                                }
                            }).show();
                        }

                    } else {
                        // A direct pick sets a condition's name, value and appointment. For an
                        // action it replaces all triggers with this single command and adds the
                        // current delay to the hint.
                        if (singlePressMode) {
                            WisdomCondition conditionEditBean = item.mWisdomCondition;
                            conditionEditBean.setConditionName(model.getCmdName());
                            conditionEditBean.setConditionValue(model.getCmdValue());
                            CmdConditionModel itemCon = (CmdConditionModel) model;
                            conditionEditBean.setAppointment(itemCon.getConditionAppointment());
                            String formatWhenText = AppHelper.formatWhenText(getString(itemCon.getConditionHint()));
                            item.hint = formatWhenText;
                        } else {
                            WisdomImplement implement = item.mWisdomImplement;
                            List<WisdomTrigger> wisdomTriggers = new ArrayList<>();
                            wisdomTriggers.add(new WisdomTrigger(model.getCmdName(), model.getCmdValue()));
                            implement.setTriggers(wisdomTriggers);
                            CmdExecuteModel executeModel = (CmdExecuteModel) model;
                            item.hint = getString(executeModel.getExecuteHint()) + WisdomDataManager.getInstance().describeDelay(implement);
                        }
                        adapter.notifyItemChanged(position);
                    }
                }
            });
            operateDialog.show();
        }
    }

    /**
     * Shows saving progress and hands the model to the SDK with a CreateAutoCallback that holds
     * this activity.
     */
    protected void addWisdom(WisdomModel wisdomModel) {
        showProgress(R.string.global_tip_saving);
        SYSdk.getWisdomInstance().addWisdom(wisdomModel, new CreateAutoCallback(this));
    }

    protected void updateAuto(String name) {
        LogUtils.debug(tag, "updateAuto() called with: " + "name = [" + name + "]");
        // The model keeps the existing server id, so the SDK updates rather than creates.
        WisdomModel wisdomModel = buildWisdomModel(wisdomId, name);
        showProgress(R.string.global_tip_saving);
        SYSdk.getWisdomInstance().updateWisdom(wisdomModel, new ModifyAutoCallback(this));
    }

    /**
     * The delete runs only after the dialog's debounced confirm click, with progress shown.
     */
    private void showDeleteConfirm(long wisdomId) {
        deleteDialog = new DeleteConfirmDialog(context, R.string.global_tip_delete_auto, new DebouncedClickListener() {
            @Override
            public void onSafeClick(View view) {
                showProgress(R.string.global_tip_delete_ing);
                deleteWisdom2(wisdomId);
            }
        });
        deleteDialog.show();
    }

    /**
     * On error, progress is hidden, the error is reported, and code 10164 closes the screen. On
     * success, event 22022 is posted with the id, the wisdom is removed from the cache, the draft
     * is cleared and the screen closes.
     */
    private void deleteWisdom2(long wisdomId) {
        SYSdk.getWisdomInstance().deleteWisdom(wisdomId, new ResultCallBack() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissProgress();
                AppHelper.processNetworkError2(errorCode, errorMsg);
                onErrorCode(errorCode);
            }

            @Override
            public void onSuccess(Object bean) {
                EventMessage eventMessage = CommonUtil.createColorHolder(22022);
                eventMessage.object = wisdomId;
                EventBus.getDefault().post(eventMessage);
                dismissProgress();
                CommonUtils.showToast(R.string.global_tip_delete_success);
                WisdomDataManager.getInstance().removeWisdom(wisdomId);
                WisdomDataManager.getInstance().clearAllData();
                finish();
            }
        });
    }

    /**
     * Single condition type 1 builds a click condition with and-or 1 and the home-page flag, and
     * returns early. Otherwise the type is 6, 7 or 4 in device mode, or comes from the conditions,
     * with 2 becoming 5 in the cases below. Any exception returns null.
     */
    protected WisdomModel buildWisdomModel(long wid, String name) {
        try {

            WisdomModel wisdomModel = null;
            if (fromDevice) {
                wisdomModel = WisdomDataManager.getInstance().getWisdomByGroup(deviceId, wid);
            } else {
                wisdomModel = WisdomDataManager.getInstance().getWisdomById(wid);
            }
            // 生成需要提交到服务器的数据
            int curConditionSingleType = WisdomDataManager.getInstance().getSingleConditionType();
            WisdomParameter.Builder builder = null;
            WisdomModel.WisdomBean bean = WisdomDataManager.getInstance().getWisdomBeanData();
            if (curConditionSingleType == 1) {
                builder = new WisdomParameter.Builder()
                        .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                        .setWisdomName(name)
                        .setWisdomType(1)
                        .setAndOrRun(1)
                        .setSupportHomePage(supportHomePage ? 1 : 0)
                        .putWisdomConditionClick();
                WisdomDataManager.fillImplementParams(builder);
                builder.setWisdomIcon(null != bean ? bean.getWisdomIcon() : "1");
                WisdomModel wisdom = builder.create();
                // The stored wid is copied over for an existing automation; a new one leaves it
                // unset.
                if (wisdomModel != null)
                    wisdom.getWisdom().setWid(wisdomModel.getWisdom().getWid());
                return wisdom;
            } else if (fromDevice) {
                if (destDeviceType == 6) {
                    wisdomType = 6;
                } else if (destDeviceType == 7) {
                    wisdomType = 7;
                } else {
                    wisdomType = 4;
                }
            } else {
                wisdomType = curConditionSingleType;
                if (wisdomType == 2) {
                    if (effectiveTime.getType() == 1) {
                        String days = effectiveTime.getDays();
                        // Days is a binary string, and an empty string counts as REPEAT_ONCE. For
                        // example, "0000011" parses to 3; any result other than REPEAT_EVERYDAY,
                        // or compatible conditions, changes type 2 to 5.
                        int daysInt = TextUtils.isEmpty(days) ? TimeInfo.REPEAT_ONCE : Integer.parseInt(days, 2);
                        if (daysInt != TimeInfo.REPEAT_EVERYDAY || hasCompatibleConditions()) {
                            wisdomType = 5;
                        }
                    } else {
                        // Any effective-time type other than 1 always changes type 2 to 5.
                        wisdomType = 5;
                    }
                }
            }

            // An unset rule is sent as any-condition, and the field keeps that value afterwards.
            if (conditionConstraintType == 0) {
                conditionConstraintType = 2;
            }

            LogUtils.debug(tag, "getWisdom() called with: curWid = [" + wid + "], curWisdomType = [" + wisdomType + "]");
            builder = new WisdomParameter.Builder()
                    .setHid(SYSdk.getCacheInstance().getCurrentHomeId())
                    .setWisdomName(name)
                    .setWisdomType(wisdomType)
                    .setSupportHomePage(0)
                    .setAndOrRun(fromDevice ? 2 : conditionConstraintType);
            WisdomDataManager.fillConditionParams(builder);
            WisdomDataManager.fillImplementParams(builder);
            builder.setWisdomIcon(null != bean ? bean.getWisdomIcon() : "1");
            // The effective time is read from the draft, which saveTempData updated just before
            // this call.
            builder.setEffectiveTime(WisdomDataManager.getInstance().getEffectiveTime2());

            WisdomModel wisdom = builder.create();
            if (wisdomModel != null)
                wisdom.getWisdom().setWid(wisdomModel.getWisdom().getWid());
            return wisdom;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only when at least one device condition's device has attribute bit 5 not equal
     * to 1 and at least one action is a scene. A BLE mesh device is checked through its main
     * device, and devices not found are skipped. Any exception gives false.
     */
    private boolean hasCompatibleConditions() {
        try {
            boolean hasConditionEffectFalse = false;
            List<WisdomCondition> conditions = WisdomDataManager.getInstance().getConditions();
            for (int i = 0; i < conditions.size(); i++) {
                WisdomCondition condition = conditions.get(i);
                if (condition == null) continue;
                if (condition.getConditionType() == 2) {
                    DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(condition.getId());
                    if (deviceModel != null && deviceModel.getWirelessType() == WirelessType.BLE_MESH) {
                        deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                    }
                    if (null == deviceModel) continue;
                    int unReachableCondition = LanguageUtils.getBit(deviceModel.getAttribute(), 5);
                    if (unReachableCondition != 1) {
                        hasConditionEffectFalse = true;
                        break;
                    }
                }
            }
            boolean hasImplementSceneTrue = false;
            List<WisdomImplement> implement = WisdomDataManager.getInstance().getImplements();
            for (int i = 0; i < implement.size(); i++) {
                if (implement.get(i).getImplementType() == 3) {
                    hasImplementSceneTrue = true;
                }
            }
            if (hasConditionEffectFalse && hasImplementSceneTrue) {
                return true;
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Types 6 and 7 share the step-control flow and the delay-free hints.
     */
    boolean isSpecialDestType() {
        return destDeviceType == 6 || destDeviceType == 7;
    }

    /**
     * Lets the user pick all conditions (1) or any condition (2), saves the draft and opens the
     * condition page with that rule.
     */
    private void showExitConfirm() {
        BottomConditionDialog conditionDialog = new BottomConditionDialog(this);
        conditionDialog.setListener(new BottomConditionDialog.SelectionListener() {
            @Override
            public void onChoice(boolean allFn) {
                saveTempData();
                gotoAddCondition(allFn ? 1 : 2);
            }

        });
        conditionDialog.show();
    }

    /**
     * Works only when no device class preference is set. It saves the draft, posts event 10004,
     * records this class as the destination, and opens the condition type page with dest 1 and the
     * rule. Result 10000 then rebuilds the list; otherwise only an error is logged.
     */
    private void gotoAddCondition(int constraintType) {
        String className = (String) SPUtil.get(context, "data_auto_dest_device_class", "");
        saveTempData();
        if (className == null || className.isEmpty()) {
            postEvent(CommonUtil.createColorHolder(10004));
            WisdomDataManager.getInstance().setDestClassName(NewAutoEditActivity.class.getName());
            Intent intent = new Intent(context, ConditionAutoTypeSelectedActivity.class);
            intent.putExtra("data_condition_dest", 1);
            intent.putExtra("data_constraint_type", constraintType);
            startActivityForResult(intent, 10000);
        } else {
            LogUtils.error(tag, "gotoAddCondition: className != null && !className.isEmpty() 未处理");
        }
    }
}
