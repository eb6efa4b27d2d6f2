/*
 * Drives a wall-panel screen with several keys: each key view is drawn either as a switch key,
 * showing its on/off status and a name from the device properties, or as a scene key, showing the
 * wisdom record bound to its click condition. Wisdom records of types 4, 6 and 7 for the device
 * are requested on resume. applyWisdomJson turns a JSON list of them into per-key bindings through
 * bindWisdomKeys, and cancelLoadingDialog then uses those bindings to redraw the keys. Short
 * clicks toggle switch keys or open, edit or create a scene key's wisdom; long clicks, for admins
 * only, rename keys or change their type. The shared controlModel supplies state and sends
 * commands, is saved on pause and is destroyed with the activity.
 */
package com.dradafen.iot.view.device.panel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseWallPanelMoreKeyActivity extends BaseControlActivity {
    TextView tv1, tv2, tv3, tv4, tbTitle, tvTip;
    ImageView ivPanelBottom;
    ImpStateMiddleItem mImpOpenAll, mImpCloseAll, impTime, impTimer;
    TextView mTvCountdown;

    /**
     * Device property keys that hold custom names; entry i belongs to key i, so only keys 0 to 3
     * can carry a stored name.
     */
    String[] switchNameKeys = {"switchName1", "switchName2", "switchName3", "switchName4"};
    List<CmdConditionModel> cmdConditions;
    List<CmdConditionModel> cmdConditionsExtra;
    private String[] sceneNames, switchNames;
    /**
     * Wid of the wisdom bound to each key, with -1 meaning no binding; bindWisdomKeys fills it and
     * the drawing and click code read it.
     */
    private int[] keyWisdomIds = {-1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Names paired with keyWisdomIds; a bound scene key shows this text as its label.
     */
    private String[] keyWisdomNames = {"", "", "", "", "", "", "", ""};
    /**
     * Condition names that bindWisdomKeys looks for; entry i is the click condition of key i.
     */
    private String[] conditionNames = {
            "click1", "click2", "click3", "click4", "click5", "click6", "click7", "click8"
    };
    TextView[] keyViews;

    /**
     * Redraws every key view from the current device state and shows no dialog. Key type 0 is a
     * switch key, and any other type is drawn as a scene key. It is called after a rename, on
     * attribute-change events and from refreshGroupState.
     */
    private void cancelLoadingDialog() {
        int[] keyTypes = controlModel.getCurrentDeviceState().getKeyTypes(0, 1, 2, 3);
        for (int i = 0; i < keyViews.length; i++) {
            if (keyTypes[i] == 0) {
                Map controlProperties = AppHelper.getControlProperties(controlModel);
                LogUtils.debug(tag, "updateSwitchButtonViews() called map=" + controlProperties);
                String keyName = (String) controlProperties.get(switchNameKeys[i]);
                // A custom name stored under switchNameN wins; an empty or missing value falls
                // back to the default label, so key 1 with no stored name shows switchNames[1].
                if (!TextUtils.isEmpty(keyName)) {
                    keyViews[i].setText(keyName);
                } else {
                    keyViews[i].setText(switchNames[i]);
                }
                // Status 1 means on and gets the on icon and accent colour; any other value draws
                // the key as off.
                int statusByIndex = controlModel.getCurrentDeviceState().getStatusByIndex(i);
                keyViews[i].setCompoundDrawablesRelativeWithIntrinsicBounds(0, statusByIndex == 1 ? R.mipmap.ic_wall_level_switch_on : R.mipmap.ic_wall_level_switch_off, 0, 0);
                keyViews[i].setTextColor(ContextCompat.getColor(this, statusByIndex == 1 ? R.color.colorAccent : R.color.text_unselect));
            } else {
                String noBindStr = getString(R.string.common_clock_page_un_set);
                // An unbound scene key reads as its scene label followed by the "not set" text in
                // parentheses. Once bindWisdomKeys has found a wisdom for the key, the wisdom name
                // is shown instead.
                String showStr = sceneNames[i] + "(" + noBindStr + ")";
                keyViews[i].setText(keyWisdomIds[i] == -1 ? showStr : keyWisdomNames[i]);
                keyViews[i].setCompoundDrawablesRelativeWithIntrinsicBounds(0, R.mipmap.ic_wall_level_switch_scene, 0, 0);
                keyViews[i].setTextColor(ContextCompat.getColor(this, R.color.text_unselect));
            }
        }
    }

    /**
     * Offers one option that turns scene key index back into a switch key (type 0); tapping the
     * item sends the change whatever its position. The callback ignores the result, so the key is
     * not redrawn here.
     */
    private void reloadModelDelayed(final int index) {
        List<DialogItem> items = new ArrayList<>();
        items.add(new DialogItem(App.getInstance().getString(R.string.x_panel_change_to_switch_key)));
        new BottomListDialog(this, items, (dialog, position, item) -> {
            controlModel.setSwitchButtonType(index, 0, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onError(String code, String error) {

                }
            });
        }).show();
    }

    /**
     * Renames switch key index by writing its switchNameN property on the device. Because
     * dismissOnConfirm is false, the dialog stays open on invalid input and closes only after the
     * update succeeds.
     */
    private void showRenameDialog(final int index) {

        // The starting text is the cached name, or the default label when no name has been set.
        String keyName = (String) SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId()).getDeviceProperty().get(switchNameKeys[index]);
        if (TextUtils.isEmpty(keyName)) {
            keyName = switchNames[index];
        }
        final TextEditDialog dialog = new TextEditDialog(context, getString(R.string.dialog_change_name_title), keyName);
        dialog.setDismissOnConfirm(false);
        dialog.setListener(input -> {
            if (input == null || input.trim().equals("")) {
                CommonUtils.showToast(R.string.global_enter_name_tip);
                return;
            }

            // Names whose UTF-8 size passes the default limit are rejected before any request is
            // made.
            if (CommonUtils.exceedsDefaultUtf8Bytes(input)) {
                CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                return;
            }

            Map<String, String> modifyHashMap = new HashMap<>();
            modifyHashMap.put(switchNameKeys[index], input);
            showProgress(R.string.global_tip_submit_ing);
            SYSdk.getDeviceInstance().updateDeviceAttrs(controlModel.getControlModelId(), modifyHashMap, new ResultCallBack() {
                @Override
                public void onSuccess(Object data) {
                    dismissProgress();
                    try {
                        // Redraws the keys from the device properties, then closes the dialog. An
                        // exception here is only printed, so the dialog can stay open.
                        Map devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId()).getDeviceProperty();
                        LogUtils.debug(tag, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                        cancelLoadingDialog();
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(String code, String error) {
                    // On failure the dialog stays open with the entered text, so the user can try
                    // again.
                    dismissProgress();
                    AppHelper.processNetworkError2(code, error);
                }
            });

        });
        dialog.setEditText(new EditText(context));
        dialog.show();
    }

    @Override
    protected void refreshDeviceState() {
        tbTitle.setText(controlModel.getName());
    }

    /**
     * Processes the device state first, so that a removed device closes the screen before any view
     * reads its state. The open-all, close-all, timing and countdown items are active (state 1)
     * only while the device is online and its overall status is 1; otherwise all four are shown
     * inactive.
     */
    @Override
    protected void refreshGroupState() {
        controlModel.processDeviceStateInform();
        if (!controlModel.isModelExist()) {
            finish();
            return;
        } else {
            cancelLoadingDialog();
        }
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
        // The control model is released after the base class teardown, as the last step of the
        // activity's life.
        controlModel.destroy();
    }

    /**
     * Runs on the main thread because it redraws views. Only events whose object is an Integer
     * equal to this screen's modelId are handled; all others are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceAttrChanged(JoinEvent event) {
        if (event.getObject() == null || !(event.getObject() instanceof Integer) || (int) event.getObject() != modelId) {
            return;
        }
        cancelLoadingDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists the current device state whenever the screen leaves the foreground.
        controlModel.saveDeviceState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the device's wisdom records of types 4, 6 and 7 each time the screen resumes;
        // these are the three types that startAddAutoScene can create.
        QueryWisdomParameter queryWisdomParameter = new QueryWisdomParameter();
        queryWisdomParameter.setDeviceId(controlModel.getControlModelId());
        queryWisdomParameter.setWisdomTypes(new int[]{4, 6, 7});
        SYSdk.getWisdomInstance().getWisdomList(queryWisdomParameter, new MoreKeyCallBack(this));
    }

    @OnClick({R.id.imp_open_all, R.id.imp_close_all, R.id.imp_clock, R.id.imp_timer, R.id.tb_setting})
    public void onViewClicked(View view) {
        // A click on the same view within 300 ms of the last one is dropped, so a double tap sends
        // one command.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            // The four action items share the same gate. When the device is offline a toast is
            // shown. When AppHelper.allKeysConfigured returns true for the switch count from the
            // device manifest, another toast is shown. In either case nothing is sent or opened.
            case R.id.imp_open_all:
                if (!controlModel.isOnline()) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }
                if (AppHelper.allKeysConfigured(modelId, controlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    CommonUtils.showToast(R.string.x0171);
                    return;
                }
                AppHelper.notifyRefresh();
                mImpOpenAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                controlModel.control8KeyAllOpen();
                break;
            case R.id.imp_close_all:
                if (!controlModel.isOnline()) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }
                if (AppHelper.allKeysConfigured(modelId, controlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    CommonUtils.showToast(R.string.x0171);
                    return;
                }
                AppHelper.notifyRefresh();
                mImpCloseAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                controlModel.control8KeyAllClose();
                break;
            case R.id.imp_clock:
                if (!controlModel.isOnline()) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }
                if (AppHelper.allKeysConfigured(modelId, controlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    CommonUtils.showToast(R.string.x0171);
                    return;
                }
                AppHelper.notifyRefresh();
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;
            case R.id.imp_timer:
                if (!controlModel.isOnline()) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }
                if (AppHelper.allKeysConfigured(modelId, controlModel.getDeviceManifest().getDeviceConfig().deviceSwitchNum)) {
                    CommonUtils.showToast(R.string.x0171);
                    return;
                }
                AppHelper.notifyRefresh();
                openPageWithCode(TimerActivity.class, controlModel.getControlModelId());
                break;
            case R.id.tb_setting:
                // Settings opens in NORMAL mode for this device id and, unlike the other items, is
                // not gated on the device being online.
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", controlModel.getControlModelId());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initListeners() {

        // Each key view gets a click listener and a long-click listener. The index is copied into
        // a for each iteration, so every listener keeps its own key index.
        for (int i = 0; i < keyViews.length; i++) {
            int a = i;
            keyViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key type is read at click time, so a key whose type has changed since
                    // setup acts by its new type.
                    boolean isSwitchKey = controlModel.getCurrentDeviceState().getKeyTypeByIndex(a) == 0;
                    if (isSwitchKey) {
                        if (!controlModel.isOnline()) {
                            CommonUtils.showToast(R.string.device_off_line_hint);
                            return;
                        }
                        AppHelper.notifyRefresh();
                        // Toggle: status 1 sends 0, and any other status sends 1. The callback
                        // ignores the result.
                        int cmdValue = controlModel.getCurrentDeviceState().getStatusByIndex(a) == 1 ? 0 : 1;
                        controlModel.controlSingleSwitch(a, cmdValue, new ResultCallBack() {
                            @Override
                            public void onSuccess(Object data) {

                            }

                            @Override
                            public void onError(String code, String error) {

                            }
                        });

                        return;
                    }
                    AppHelper.notifyRefresh();
                    int wid = keyWisdomIds[a];
                    // A bound scene key whose wisdom has non-empty relationWids opens the
                    // scene-binding page with this key's click condition and wid. Otherwise the
                    // wisdom is saved to WisdomDataManager, this class name and the wisdom type
                    // are put into shared preferences, and the editor is opened on its wid.
                    if (wid != -1) {
                        if (!TextUtils.isEmpty(WisdomDataManager.getInstance().getWisdomByGroup(controlModel.getControlModelId(), wid).getWisdom().getRelationWids())) {
                            Intent intent = new Intent(context, SceneBindActivity.class);
                            intent.putExtra("intentCode", controlModel.getControlModelId());
                            intent.putExtra("condition_model", cmdConditions.get(a));
                            intent.putExtra("wid", wid);
                            startActivity(intent);
                            return;
                        }
                        String title = getString(R.string.x_panel_associate_scene);
                        WisdomModel wisdomByWid = WisdomDataManager.getInstance().getWisdomByGroup(controlModel.getControlModelId(), wid);
                        if (wisdomByWid != null) {
                            SPUtil.put(context, "data_auto_dest_device_class", BaseWallPanelMoreKeyActivity.this.getClass().getName());
                            WisdomDataManager.getInstance().saveWisdom(wisdomByWid);
                            Intent intent = new Intent(context, NewAutoEditActivity.class);
                            intent.putExtra("intentCode", (int) wisdomByWid.getWisdom().getWid());
                            intent.putExtra("title", title);
                            SPUtil.put(context, "data_auto_dest_device_type", wisdomByWid.getWisdom().getWisdomType());
                            intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
                            intent.putExtra("INTENT_DEVICE_ID", controlModel.getControlModelId());
                            startActivity(intent);
                        }
                    } else {
                        // 配置
                        if (!((DeviceModel) controlModel.getControlModel()).isAdmin()) {
                            CommonUtils.showToast(R.string.global_tip_no_auth);
                            return;
                        }
                        // Only admins can create a binding. The menu always has one entry and mesh
                        // devices get two more; positions 0, 1 and 2 create wisdom types 4, 6 and
                        // 7 for this key.
                        List<DialogItem> item = new ArrayList<>();
                        item.add(new DialogItem(getString(R.string.x0544)));
                        if (AppHelper.isMeshDevice(modelId)) {
                            item.add(new DialogItem(R.string.x0435));
                            item.add(new DialogItem(R.string.x0436));
                        }
                        new BottomListDialog(BaseWallPanelMoreKeyActivity.this, item,
                                new BottomListDialog.OnBottomItemListener() {
                                    @Override
                                    public void onItemSelected(BottomListDialog dialog, int position, DialogItem item) {
                                        if (position == 0) {
                                            startAddAutoScene(a, getString(R.string.scene_add_auto_execute), 4);
                                        } else if (position == 1) {
                                            startAddAutoScene(a, getString(R.string.scene_add_auto_execute), 6);
                                        } else if (position == 2) {
                                            startAddAutoScene(a, getString(R.string.scene_add_auto_execute), 7);
                                        }
                                    }
                                }).show();
                    }

                }
            });
            keyViews[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        // Long presses are admin-only. Returning false on a refusal does not
                        // consume the press, so Android can still deliver a normal click when the
                        // finger lifts.
                        if (!((DeviceModel) controlModel.getControlModel()).isAdmin()) {
                            CommonUtils.showToast(R.string.global_tip_no_auth);
                            return false;
                        }
                        // Switch keys get the rename menu, which includes the switch-to-scene
                        // option only when the device is not mesh-controllable. Scene keys, when
                        // the device is online, get the option to become a switch key again.
                        boolean isSwichKey = controlModel.getCurrentDeviceState().getKeyTypeByIndex(a) == 0;
                        if (isSwichKey) {
                            showKeyMenu(a, !controlModel.isMeshControlable());
                        } else {
                            if (!controlModel.isOnline()) {
                                CommonUtils.showToast(R.string.device_off_line_hint);
                                return false;
                            }
                            reloadModelDelayed(a);
                        }
                        // Returning true consumes the long press, so no click follows it.
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }


    }

    @Override
    protected void initViews() {
        super.initViews();
        // Cached wisdom JSON stored in MMKV under the device's delay-auto key is applied when
        // present; an empty or missing value leaves every key unbound.
        String content = (String) MMKVUtils.get("auto_mmkv_key", CommonUtil.getDelayAutoKey(controlModel.getControlModelId()), "");
        if (!TextUtils.isEmpty(content)) {
            applyWisdomJson(content);
        }
    }

    /**
     * Position 0 always opens the rename dialog. Position 1 exists only when isShow is true; it
     * turns the key into a scene key (type 1) and is refused with a toast while the device is
     * offline. The conversion callback ignores its result.
     */
    private void showKeyMenu(final int index, boolean isShow) {
        List<DialogItem> items = new ArrayList<>();
        items.add(new DialogItem(App.getInstance().getString(R.string.x_panel_rename)));
        if (isShow) {
            String stringFour = getString(R.string.x_panel_change_to_scene_key);
            items.add(new DialogItem(stringFour));
        }
        new BottomListDialog(this, items, (dialog, position, item) -> {
            if (position == 0) {
                showRenameDialog(index);
                return;
            } else {
                if (!controlModel.isOnline()) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }
                controlModel.setSwitchButtonType(index, 1, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onError(String code, String error) {

                    }
                });
            }
        }).show();
    }

    /**
     * Parses content as a JSON list of wisdom records, stores it grouped under this device in
     * WisdomDataManager, rebinds the keys and refreshes the screen. Malformed JSON throws and is
     * only printed, so the earlier bindings and views stay as they were.
     */
    final void applyWisdomJson(String content) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> wisdomModels = new Gson().fromJson(content, type);
            WisdomDataManager.getInstance().putGroupedWisdoms(controlModel.getControlModelId(), wisdomModels);
            bindWisdomKeys(wisdomModels);
            refreshGroupState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set and bound before any view field below is touched.
        setContentView(R.layout.activity_wall_panel_4key);
        ButterKnife.bind(this);
        setTitle2(controlModel.getName());
        enableTitleBar();
        // The timing and countdown items are hidden when the control model reports that the device
        // does not show them.
        if (!controlModel.showTimingButton()) {
            impTime.setVisibility(View.GONE);
        }
        if (!controlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
        }
        // Eight scene labels, one per click condition; entries 4 to 7 all use the same string. The
        // switch labels cover only the first four keys.
        sceneNames = new String[]{
                getString(R.string.x_scene_1),
                getString(R.string.x_scene_2),
                getString(R.string.x_scene_3),
                getString(R.string.x_scene_4),
                getString(R.string.x0003),
                getString(R.string.x0003),
                getString(R.string.x0003),
                getString(R.string.x0003),
        };
        switchNames = new String[]{
                getString(R.string.x_cmd_switch_1),
                getString(R.string.x_cmd_switch_2),
                getString(R.string.x_cmd_switch_3),
                getString(R.string.x_cmd_switch_4),
        };
        // startAddAutoScene picks the entry at the key index from both lists, so both must be
        // ordered by key.
        cmdConditions = ManifestHelper.getClickConditions();
        cmdConditionsExtra = ManifestHelper.getSingleClickConditions();
        ivPanelBottom.setImageResource(ManifestHelper.getDeviceBackground(controlModel.getPid()));
        // The tip is shown only when the device is not mesh-controllable.
        tvTip.setVisibility(controlModel.isMeshControlable() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDeviceOnline() {


    }

    @Override
    protected void onDeviceOffline() {


    }

    @Override
    protected void onCountDownUpdated(CountDownModel countDownModel) {
        // A null model hides the countdown text; otherwise the text shows the description built
        // for this product id.
        if (countDownModel != null) {
            mTvCountdown.setText(AppHelper.describeCountDown(controlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    // 为每个按键找出以其点击为条件的第一个智能
    private void bindWisdomKeys(List<WisdomModel> models) {
        // For each key i, the first wisdom in list order that has a condition named
        // conditionNames[i] wins, and the labelled break leaves both inner loops on that first
        // hit. For example, with models [A(click2), B(click1, click2)], key 0 binds B and key 1
        // binds A. Keys without a match are reset to -1 and an empty name, so bindings from an
        // earlier list are cleared.
        for (int i = 0; i < conditionNames.length; i++) {
            String conditionName = conditionNames[i];
            WisdomModel wisdomModel = null;
            search:
            for (WisdomModel model : models) {
                for (WisdomCondition wisdomCondition : model.getWisdomConditions()) {
                    if (conditionName.equals(wisdomCondition.getConditionName())) {
                        wisdomModel = model;
                        break search;
                    }
                }
            }
            if (wisdomModel != null) {
                // The wid is narrowed to int to fit keyWisdomIds.
                keyWisdomIds[i] = (int) wisdomModel.getWisdom().getWid();
                keyWisdomNames[i] = wisdomModel.getWisdom().getWisdomName();
            } else {
                keyWisdomIds[i] = -1;
                keyWisdomNames[i] = "";
            }
        }

    }

    // 以按键条件新建自动化
    private void startAddAutoScene(int index, String title, int wisdomType) {
        // Two stored values are cleared before the new conditions are built; this happens even
        // when the method then returns early.
        SPUtil.remove3(App.getInstance(), "data_execute_data");
        SPUtil.remove3(App.getInstance(), "data_wisdom_condition_constraint_type");

        // Returns without opening the editor when the manifest list has no click condition for
        // this key.
        CmdConditionModel key = cmdConditions.get(index);
        if (key == null) return;
        List<WisdomCondition> conditions = new ArrayList<>();
        // The first condition is the key's click condition, of kind 2 for this device, tagged with
        // its product id. Types 6 and 7 add a second condition from the single-click list at the
        // same index, while type 4 uses the click condition alone. For example, index 2 with type
        // 6 gives two conditions: cmdConditions[2], then cmdConditionsExtra[2].
        WisdomCondition wisdomCondition = new WisdomCondition(2, controlModel.getControlModelId(),
                key.getConditionAppointment(), key.getConditionName(), key.getConditionValue());
        wisdomCondition.setPid(((DeviceModel) controlModel.getControlModel()).getProductId());
        conditions.add(wisdomCondition);

        if (wisdomType == 6 || wisdomType == 7) {
            CmdConditionModel conditionModel = cmdConditionsExtra.get(index);
            WisdomCondition wisdomCondition2 = new WisdomCondition(2, controlModel.getControlModelId(),
                    conditionModel.getConditionAppointment(), conditionModel.getConditionName(), conditionModel.getConditionValue());
            wisdomCondition2.setPid(((DeviceModel) controlModel.getControlModel()).getProductId());
            conditions.add(wisdomCondition2);
        }
        // Constraint type 2 and the conditions go to WisdomDataManager, and the destination class,
        // wisdom type and device id go to shared preferences, all before the editor is started.
        WisdomDataManager.getInstance().saveConstraintType(2);
        WisdomDataManager.getInstance().saveConditions(conditions);

        SPUtil.put(context, "data_auto_dest_device_class", BaseWallPanelMoreKeyActivity.this.getClass().getName());
        SPUtil.put(context, "data_auto_dest_device_type", wisdomType);
        SPUtil.put(context, "data_auto_dest_device_id", controlModel.getControlModelId());

        Intent intent = new Intent(context, NewAutoEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
        intent.putExtra("INTENT_DEVICE_ID", controlModel.getControlModelId());
        startActivity(intent);
    }
}
