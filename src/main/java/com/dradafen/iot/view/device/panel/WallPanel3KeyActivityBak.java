/*
 * Drives a control screen for a wall panel with three physical keys, where each key is either a
 * switch key that toggles one output or a scene key tied to an automation ("wisdom"). Automations
 * come from two sources: the MMKV cache read in initViews and a fresh query in onResume. Both are
 * parsed by parseWisdomListJson. bindWisdomConditions then maps each click condition to the wisdom
 * that uses it, and refreshGroupState redraws everything through cancelLoadingDialog. The arrays
 * keyWisdomIds, keyWisdomNames, conditionNames and primaryConditions share one slot index, and
 * scene key k reads slot k + 4. Long presses give admins rename and key-type options.
 */
package com.dradafen.iot.view.device.panel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.event.JoinEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallPanel3KeyActivityBak extends BaseControlActivity {

    /**
     * Manifest click conditions indexed by slot, so scene key k uses entry k + 4; createAutoForKey
     * always uses one of these, and SceneBindActivity receives one.
     */
    List<CmdConditionModel> primaryConditions;
    /**
     * Second condition per slot, read only when an automation of type 6 or 7 is created.
     */
    List<CmdConditionModel> secondaryConditions;

    /**
     * Default key labels from string resources, shown when the device has no custom name under the
     * matching switchNameKeys entry.
     */
    String[] switchNames;
    /**
     * Device property keys holding user-set names; with three key views only the first three are
     * ever read or written.
     */
    String[] switchNameKeys = {"switchName1", "switchName2", "switchName3", "switchName4"};
    /**
     * Eight labels filled in initData2; cancelLoadingDialog reads only indexes 4 to 7 for unbound
     * scene keys.
     */
    String[] sceneNames;
    TextView[] keyViews;
    /**
     * Wid of the automation whose condition matches conditionNames at the same index, or -1 when
     * none matches; rebuilt in full by bindWisdomConditions.
     */
    private int[] keyWisdomIds = new int[]{-1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Name of the bound automation for each slot, empty when keyWisdomIds holds -1 there.
     */
    private String[] keyWisdomNames = new String[]{"", "", "", "", "", "", "", ""};
    /**
     * Condition names matched against each automation's conditions; index i here lines up with
     * index i in keyWisdomIds and keyWisdomNames.
     */
    private String[] conditionNames = new String[]{"click1", "click2", "click3", "click4", "click5", "click6", "click7", "click8"};


    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.imp_time)
    ImpStateMiddleItem impTime;
    @BindView(R.id.imp_timer)
    ImpStateMiddleItem impTimer;
    @BindView(R.id.tv_countdown)
    TextView mTvCountdown;
    @BindView(R.id.imp_close_all)
    ImpStateMiddleItem mImpCloseAll;
    @BindView(R.id.imp_open_all)
    ImpStateMiddleItem mImpOpenAll;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    /**
     * A null timer means no countdown is running, so the label is hidden rather than left showing
     * stale text.
     */
    @Override
    protected void onCountDownUpdated(CountDownModel timer) {
        if (timer != null) {
            mTvCountdown.setText(AppHelper.describeCountDown(controlModel.getPid(), timer));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshDeviceState() {
        tbTitle.setText(controlModel.getName());
    }

    /**
     * Finishes the screen when the model no longer exists; otherwise redraws the keys and enables
     * the four action items only when the device is online and its overall status is 1.
     */
    @Override
    protected void refreshGroupState() {
        controlModel.processDeviceStateInform();
        if (!controlModel.isModelExist()) {
            finish();
            return;
        }
        cancelLoadingDialog();
        // Both conditions must hold; an online device with status 0 still gets every action item
        // set to state 0.
        if (controlModel.isOnline() && controlModel.getCurrentDeviceState().getStatus() == 1) {
            mImpOpenAll.setState(1);
            mImpCloseAll.setState(1);
            impTime.setState(1);
            impTimer.setState(1);
        } else {
            mImpOpenAll.setState(0);
            mImpCloseAll.setState(0);
            impTime.setState(0);
            impTimer.setState(0);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the control model after the base class has torn down.
        controlModel.destroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    /**
     * 开关名字改变之后刷新开关名字
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceAttrChanged(JoinEvent event) {
        // Only Integer payloads equal to this screen's modelId trigger a key redraw; events for
        // other devices are ignored.
        if (null != event.getObject() && event.getObject() instanceof Integer) {
            int id = (int) event.getObject();
            if (id == modelId) {
                cancelLoadingDialog();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists the current device state each time the screen leaves the foreground.
        controlModel.saveDeviceState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        parameter.setDeviceId(controlModel.getControlModelId());
        // Asks only for automation types 4, 6 and 7, the same types createAutoForKey can create,
        // so scene-key bindings are refreshed on every resume.
        parameter.setWisdomTypes(new int[]{4, 6, 7});
        SYSdk.getWisdomInstance().getWisdomList(parameter, new WallPanel3KeyCallBack(this));
    }


    @OnClick({R.id.tb_setting, R.id.imp_close_all, R.id.imp_open_all, R.id.imp_timer, R.id.imp_clock})
    public void onViewClicked(View view) {
        // Drops a second tap on the same view within 300 ms, so a double tap can't send a command
        // twice.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // The setting type travels as its enum ordinal, so the receiver must map it back
                // through the same enum order.
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", controlModel.getControlModelId());
                startActivity(intent);
                break;
            case R.id.imp_close_all:
                if (!controlModel.isOnline()) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    break;
                }
                // When this check is true the action is refused with a toast; the same gate guards
                // close-all, open-all, timer and clock.
                if (AppHelper.allKeysConfigured(modelId, controlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    CommonUtils.showToast(R.string.x0171);
                    return;
                }
                AppHelper.notifyRefresh();
                // The press animation plays only after the online and key checks pass, so refused
                // taps show no animation.
                mImpCloseAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                controlModel.control8KeyAllClose();
                break;
            case R.id.imp_open_all:
                if (!controlModel.isOnline()) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    break;
                }
                if (AppHelper.allKeysConfigured(modelId, controlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    CommonUtils.showToast(R.string.x0171);
                    return;
                }
                AppHelper.notifyRefresh();
                mImpOpenAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                controlModel.control8KeyAllOpen();
                break;
            case R.id.imp_timer:
                if (!controlModel.isOnline()) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    break;
                }
                if (AppHelper.allKeysConfigured(modelId, controlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    CommonUtils.showToast(R.string.x0171);
                    return;
                }
                AppHelper.notifyRefresh();
                openPageWithCode(TimerActivity.class, controlModel.getControlModelId());
                break;
            case R.id.imp_clock:
                if (!controlModel.isOnline()) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    break;
                }
                if (AppHelper.allKeysConfigured(modelId, controlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    CommonUtils.showToast(R.string.x0171);
                    return;
                }
                AppHelper.notifyRefresh();
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;
        }
    }


    @Override
    protected void initListeners() {
        // Each listener captures its own keyIndex copy, so key 0 always acts on index 0 even
        // though i keeps changing.
        for (int i = 0; i < keyViews.length; i++) {
            final int keyIndex = i;
            keyViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Key type 0 marks a switch key; any other type is handled as a scene key.
                    boolean keySwitch = controlModel.getCurrentDeviceState().getKeyTypeByIndex(keyIndex) == 0;
                    if (keySwitch) {
                        if (!controlModel.isOnline()) {
                            CommonUtils.showToast(R.string.device_off_line_hint);
                            return;
                        }

                        AppHelper.notifyRefresh();
                        // Sends the opposite of the cached status: status 1 sends 0 and anything
                        // else sends 1. The result callbacks are empty, so the view changes only
                        // through later state refreshes.
                        boolean on = controlModel.getCurrentDeviceState().getStatusByIndex(keyIndex) == 1;
                        controlModel.controlSingleSwitch(keyIndex, !on ? 1 : 0, new ResultCallBack() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {

                            }

                            @Override
                            public void onSuccess(Object o) {

                            }
                        });
                    } else {
                        AppHelper.notifyRefresh();
                        // 场景键对应的条件下标从 4 开始
                        onSceneKeyClicked(keyIndex + 4);
                    }
                }
            });
            keyViews[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Any exception, such as a failed cast of the control model, is logged and the
                    // long press is reported as not handled.
                    try {
                        DeviceModel deviceModel = (DeviceModel) controlModel.getControlModel();
                        if (!deviceModel.isAdmin()) {
                            CommonUtils.showToast(R.string.global_tip_no_auth);
                            return false;
                        }
                        // Switch keys get the rename menu; scene keys can only be turned back into
                        // switch keys, which needs the device online.
                        boolean keySwitch = controlModel.getCurrentDeviceState().getKeyTypeByIndex(keyIndex) == 0 ? true : false;
                        if (keySwitch) {
                            // The change-to-scene option is offered only when the model is not
                            // mesh-controllable.
                            showKeyOptionsDialog(keyIndex, !controlModel.isMeshControlable());
                        } else {
                            if (!controlModel.isOnline()) {
                                CommonUtils.showToast(R.string.device_off_line_hint);
                                return false;
                            }
                            reloadModelDelayed(keyIndex);
                        }
                        // Returning true consumes the long press, so Android does not also fire
                        // the click listener on release; the false paths let that click go
                        // through.
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;

                }
            });
        }
    }

    /**
     * 已关联场景时打开场景编辑，否则选择新建自动化的类型
     */
    private void onSceneKeyClicked(final int index) {
        // index is a condition slot, 4 to 6 for the three keys, not a view index.
        int wisdomId = keyWisdomIds[index];
        if (wisdomId != -1) {
            WisdomDataManager manager = WisdomDataManager.getInstance();
            int controlModelId = controlModel.getControlModelId();
            long wid = wisdomId;
            // An automation that already has related wids opens the bind page with this slot's
            // click condition instead of the editor.
            if (!TextUtils.isEmpty(manager.getWisdomByGroup(controlModelId, wid).getWisdom().getRelationWids())) {
                Intent intent = new Intent(context, SceneBindActivity.class);
                intent.putExtra("intentCode", controlModel.getControlModelId());
                intent.putExtra("condition_model", primaryConditions.get(index));
                intent.putExtra("wid", wisdomId);
                startActivity(intent);
                return;
            }
            String title = getString(R.string.x_panel_associate_scene);
            // Otherwise the bound automation is reopened in the editor; nothing happens if the
            // grouped cache has no entry for this wid.
            WisdomModel wisdom = WisdomDataManager.getInstance().getWisdomByGroup(controlModel.getControlModelId(), wid);
            if (wisdom != null) {
                SPUtil.put(context, "data_auto_dest_device_class", WallPanel3KeyActivityBak.class.getName());
                // Puts the automation into the shared manager, and the SP keys record this class
                // and the automation's type as the editor's destination.
                WisdomDataManager.getInstance().saveWisdom(wisdom);
                Intent intent = new Intent(context, NewAutoEditActivity.class);
                // Passing the wid as intentCode makes the editor work on this automation;
                // createAutoForKey leaves it out when creating one.
                intent.putExtra("intentCode", (int) wisdom.getWisdom().getWid());
                intent.putExtra("title", title);
                SPUtil.put(context, "data_auto_dest_device_type", wisdom.getWisdom().getWisdomType());
                intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
                intent.putExtra("INTENT_DEVICE_ID", controlModel.getControlModelId());
                startActivity(intent);
            }
        } else if (!((DeviceModel) controlModel.getControlModel()).isAdmin()) {
            CommonUtils.showToast(R.string.global_tip_no_auth);
        } else {
            // The first entry is always present, and mesh devices get two more, so positions 1 and
            // 2 can occur only for mesh devices.
            List<DialogItem> items = new ArrayList<>();
            items.add(new DialogItem(getString(R.string.x0544)));
            if (AppHelper.isMeshDevice(modelId)) {
                items.add(new DialogItem(R.string.x0435));
                items.add(new DialogItem(R.string.x0436));
            }
            new BottomListDialog(this, items, new BottomListDialog.OnBottomItemListener() {
                @Override
                public void onItemSelected(BottomListDialog dialog, int position, DialogItem item) {
                    // Position 0 creates type 4, position 1 creates type 6 and position 2 creates
                    // type 7; types 6 and 7 also carry the secondary condition.
                    if (position == 0) {
                        createAutoForKey(index, getString(R.string.scene_add_auto_execute), 4);
                    } else if (position == 1) {
                        createAutoForKey(index, getString(R.string.scene_add_auto_execute), 6);
                    } else if (position == 2) {
                        createAutoForKey(index, getString(R.string.scene_add_auto_execute), 7);
                    }
                }
            }).show();
        }
    }


    private void cancelLoadingDialog() {
        // Reads types for four indexes, but the loop stops at keyViews.length, so only the first
        // three are used.
        int[] keyTypes = controlModel.getCurrentDeviceState().getKeyTypes(0, 1, 2, 3);
        for (int i = 0; i < keyViews.length; i++) {
            int keyType = keyTypes[i];
            if (keyType == 0) {
                // The property map is fetched again for every switch key; a blank stored name
                // falls back to the default label.
                Map properties = AppHelper.getControlProperties(controlModel);
                LogUtils.debug(tag, "updateSwitchButtonViews() called " + "map=" + properties);
                String switchName = (String) properties.get(switchNameKeys[i]);
                if (!TextUtils.isEmpty(switchName)) {
                    keyViews[i].setText(switchName);
                } else {
                    keyViews[i].setText(switchNames[i]);
                }
                int status = controlModel.getCurrentDeviceState().getStatusByIndex(i);
                // Status 1 selects the "on" icon and accent colour; any other status shows the
                // "off" look.
                keyViews[i].setCompoundDrawablesRelativeWithIntrinsicBounds(0, status == 1 ? R.mipmap.ic_wall_level_switch_on : R.mipmap.ic_wall_level_switch_off, 0, 0);
                keyViews[i].setTextColor(ContextCompat.getColor(WallPanel3KeyActivityBak.this, status == 1 ? R.color.colorAccent : R.color.text_unselect));
            } else {
                String suffix = getString(R.string.common_clock_page_un_set);
                // For example, key 0 as an unbound scene key reads slot 4 and shows sceneNames[4]
                // followed by the unset text in parentheses.
                String name = sceneNames[i + 4] + "(" + suffix + ")";
                keyViews[i].setText(keyWisdomIds[i + 4] != -1 ? keyWisdomNames[i + 4] : name);
                keyViews[i].setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_wall_level_switch_scene, 0, 0);
                keyViews[i].setTextColor(ContextCompat.getColor(WallPanel3KeyActivityBak.this, R.color.text_unselect));
            }
        }
    }

    /**
     * Offers one option, and picking it asks the device to make this key a switch key (type 0);
     * the result is ignored here.
     */
    private void reloadModelDelayed(final int index) {
        List<DialogItem> items = new ArrayList<>();
        items.add(new DialogItem(App.getApp().getString(R.string.x_panel_change_to_switch_key)));
        new BottomListDialog(this, items, new BottomListDialog.OnBottomItemListener() {
            @Override
            public void onItemSelected(BottomListDialog dialog, int position, DialogItem item) {
                // The selected position is not checked, because the dialog holds only one option.
                controlModel.setSwitchButtonType(index, 0, new ResultCallBack() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onSuccess(Object o) {

                    }
                });
            }
        }).show();
    }

    private void renameKey(final int index) {
        // The current name comes from the SDK device cache and falls back to the default label, so
        // the dialog always opens with some text.
        String value = (String) SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId()).getDeviceProperty()
                .get(switchNameKeys[index]);
        final String name = TextUtils.isEmpty(value) ? switchNames[index] : value;
        TextEditDialog dialog = new TextEditDialog(context, getString(R.string.dialog_change_name_title), name);
        // The dialog stays open on confirm, so blank or too-long input just shows a toast and the
        // user can keep editing.
        dialog.setDismissOnConfirm(false);
        dialog.setListener(new TextEditDialog.InputListener() {
            @Override
            public void onInput(final String input) {
                if (input == null || input.trim().equals("")) {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                    return;
                }
                // The length limit is counted in UTF-8 bytes, so multi-byte characters use it up
                // faster than ASCII.
                if (CommonUtils.exceedsDefaultUtf8Bytes(input)) {
                    CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                    return;
                }
                // Only the property for this key is sent, so the names of the other keys are left
                // as they are.
                Map<String, String> picList = new HashMap<>();
                picList.put(switchNameKeys[index], input);
                showProgress(R.string.global_tip_submit_ing);
                SYSdk.getDeviceInstance().updateDeviceAttrs(controlModel.getControlModelId(),
                        picList, new ResultCallBack() {
                            @Override
                            public void onError(String code, String msg) {
                                dismissProgress();
                                AppHelper.processNetworkError2(code, msg);
                            }

                            @Override
                            public void onSuccess(Object o) {
                                dismissProgress();
                                try {
                                    Map devicePropertyMap = SYSdk.getCacheInstance()
                                            .getDeviceForId(controlModel.getControlModelId())
                                            .getDeviceProperty();
                                    LogUtils.debug(tag, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                                    // After the update succeeds the keys are redrawn from the
                                    // device properties, and only then is the edit dialog closed;
                                    // on error it stays open.
                                    cancelLoadingDialog();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
        dialog.setInputView(new EditText(context));
        dialog.show();
    }

    /**
     * Package-private and final, so other classes in this package can call it but subclasses
     * cannot override it.
     */
    final void parseWisdomListJson(String wisdomListJson) {
        try {
            // The anonymous TypeToken subclass keeps the generic List<WisdomModel> type for Gson
            // at runtime.
            Type type = new TypeToken<List<WisdomModel>>() {}.getType();
            List<WisdomModel> parseJson = new Gson().fromJson(wisdomListJson, type);
            // Stores the parsed list in the shared manager under this device id, which is where
            // onSceneKeyClicked later looks up automations by wid.
            WisdomDataManager.getInstance().putGroupedWisdoms(controlModel.getControlModelId(), parseJson);
            bindWisdomConditions(parseJson);
            // Redraws right after binding so the key labels show the new automation names; any
            // parse or null failure is printed and nothing is redrawn.
            refreshGroupState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindWisdomConditions(List<WisdomModel> wisdoms) {
        // Every slot is recomputed, so a slot whose automation has disappeared is reset to -1 and
        // an empty name.
        for (int i = 0; i < conditionNames.length; i++) {
            String condName = conditionNames[i];
            WisdomModel matchedWisdom = null;
            // The labelled break leaves both loops at the first match, so when two automations use
            // the same condition, the one earlier in the list wins.
            loop:
            for (WisdomModel wm : wisdoms) {
                for (WisdomCondition cond : wm.getWisdomConditions()) {
                    if (condName.equals(cond.getConditionName())) {
                        matchedWisdom = wm;
                        break loop;
                    }
                }
            }
            if (matchedWisdom != null) {
                keyWisdomIds[i] = (int) matchedWisdom.getWisdom().getWid();
                keyWisdomNames[i] = matchedWisdom.getWisdom().getWisdomName();
            } else {
                keyWisdomIds[i] = -1;
                keyWisdomNames[i] = "";
            }
        }
    }

    private void createAutoForKey(int index, String title, int destWisdomType) {
        //强制清空临时数据重新写入
        SPUtil.remove3(App.getApp(), "data_execute_data");
        SPUtil.remove3(App.getApp(), "data_wisdom_condition_constraint_type");
        // index is the condition slot (4 to 6 from scene keys); a null condition stops creation
        // after the temporary SP data has already been cleared.
        CmdConditionModel condition = primaryConditions.get(index);
        if (condition == null) {
            return;
        }

        List<WisdomCondition> newConditions = new ArrayList<>();
        // The new condition uses constraint type 2 for this device and copies the appointment,
        // name and value from the manifest condition.
        WisdomCondition primaryCondition = new WisdomCondition(2, controlModel.getControlModelId(), condition.getConditionAppointment(), condition.getConditionName(), condition.getConditionValue());
        primaryCondition.setPid(((DeviceModel) controlModel.getControlModel()).getProductId());
        newConditions.add(primaryCondition);
        // Types 6 and 7 get a second condition from secondaryConditions at the same slot, so each
        // produces two conditions while type 4 produces one.
        if (destWisdomType == 6 || destWisdomType == 7) {
            WisdomCondition secondaryCondition;
            CmdConditionModel condition2 = secondaryConditions.get(index);
            secondaryCondition = new WisdomCondition(2, controlModel.getControlModelId(), condition2.getConditionAppointment(), condition2.getConditionName(), condition2.getConditionValue());
            secondaryCondition.setPid(((DeviceModel) controlModel.getControlModel()).getProductId());
            newConditions.add(secondaryCondition);
        }

        // Constraint type and conditions are saved before the editor starts, so
        // NewAutoEditActivity can read them from WisdomDataManager.
        WisdomDataManager.getInstance().saveConstraintType(2);
        WisdomDataManager.getInstance().saveConditions(newConditions);

        // Records this class, the requested type and the device id as the destination for the
        // automation being created.
        SPUtil.put(context, "data_auto_dest_device_class", WallPanel3KeyActivityBak.class.getName());
        SPUtil.put(context, "data_auto_dest_device_type", destWisdomType);
        SPUtil.put(context, "data_auto_dest_device_id", controlModel.getControlModelId());

        // No intentCode is passed here, unlike the edit path in onSceneKeyClicked.
        Intent intent = new Intent(context, NewAutoEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
        intent.putExtra("INTENT_DEVICE_ID", controlModel.getControlModelId());
        startActivity(intent);
    }

    private void showKeyOptionsDialog(final int index, boolean onlySwitch) {
        List<DialogItem> items = new ArrayList<>();
        items.add(new DialogItem(App.getApp().getString(R.string.x_panel_rename)));
        // Without the second item the list has one entry, so the else branch below can only come
        // from the change-to-scene option.
        if (onlySwitch){
            items.add(new DialogItem(getString(R.string.x_panel_change_to_scene_key)));
        }
        new BottomListDialog(this, items, new BottomListDialog.OnBottomItemListener() {
            @Override
            public void onItemSelected(BottomListDialog dialog, int position, DialogItem item) {
                if (position == 0) {
                    renameKey(index);
                } else {
                    // Changing the key type needs the device online; renaming does not check it.
                    if (!controlModel.isOnline()) {
                        CommonUtils.showToast(R.string.device_off_line_hint);
                        return;
                    }
                    // Type 1 makes this key a scene key; the empty callbacks leave any UI change
                    // to later state refreshes.
                    controlModel.setSwitchButtonType(index, 1, new ResultCallBack() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {

                        }

                        @Override
                        public void onSuccess(Object o) {

                        }
                    });
                }
            }
        }).show();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 先用本地缓存的自动化列表刷新场景键
        String json = (String) MMKVUtils.get("auto_mmkv_key", CommonUtil.getDelayAutoKey(controlModel.getControlModelId()), "");
        if (!TextUtils.isEmpty(json)) {
            parseWisdomListJson(json);
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set and bound before any field marked with BindView is used,
        // including tv1 to tv3 below.
        setContentView(R.layout.activity_wall_panel_4key);
        ButterKnife.bind(this);
        setTitle2(controlModel.getName());
        enableTitleBar();
        // The timer and countdown items are hidden when the model reports it does not support
        // them.
        if(!controlModel.showTimingButton()){
            impTime.setVisibility(View.GONE);
        }
        if(!controlModel.showCountDownButton()){
            impTimer.setVisibility(View.GONE);
        }
        // Indexes 4 to 7 all use the same string resource; those are the only entries
        // cancelLoadingDialog reads.
        sceneNames = new String[]{
                getString(R.string.x_scene_1),
                getString(R.string.x_scene_2),
                getString(R.string.x_scene_3),
                getString(R.string.x_scene_4),
                getString(R.string.x0003),
                getString(R.string.x0003),
                getString(R.string.x0003),
                getString(R.string.x0003)
        };
        switchNames = new String[]{
                getString(R.string.x_cmd_switch_1),
                getString(R.string.x_cmd_switch_2),
                getString(R.string.x_cmd_switch_3),
                getString(R.string.x_cmd_switch_4),
        };

        // Both lists come from the manifest and are read by slot index, so they must hold entries
        // for slots 4 to 6.
        primaryConditions = ManifestHelper.getClickConditions();
        secondaryConditions = ManifestHelper.getSingleClickConditions();

        // Only three key views exist, which sets how many keys the listeners and the redraw loop
        // cover.
        keyViews = new TextView[]{tv1, tv2, tv3};
    }
}
