/*
 * Drives the control screen of an eight-slot wall panel with four physical keys. Each key works
 * either as a normal switch or as a scene key, and a light page sets the panel's brightness. Eight
 * scene slots (wisdomIds, wisdomNames, conditionNames) link to the four label views (slots 0–3)
 * and to the four key views when those act as scene keys (slots 4–7). Slots are filled from cached
 * or freshly queried wisdom JSON in bindWisdomToKeys. refreshGroupState and cancelLoadingDialog
 * redraw labels from them, and openKeyWisdom/createLinkedScene store editor state in
 * WisdomDataManager and SPUtil before starting NewAutoEditActivity.
 */
package com.dradafen.iot.view.device.panel;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.LayoutDirection;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.gcssloop.widget.ArcSeekBar;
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
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.dialog.TextEditDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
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

/**
 * Device commands, online state and key types all go through the inherited controlModel. modelId,
 * tag and context also come from BaseControlActivity.
 */
public class WallPanel8KeyActivity extends BaseControlActivity {
    RelativeLayout llBg;
    TextView tbTitle;
    TextView mTvCountdown;
    ImpStateItem mImpOpenAll;
    ImpStateItem mImpCloseAll;
    ImpStateItem mImpMinus;
    ImpStateItem mImpPlus;
    ImpStateItem impTime;
    ImpStateItem impTimer;
    ConstraintLayout mCsSwitch;
    LinearLayout mLeft1;
    LinearLayout mRight1;
    LinearLayout mLeft2;
    LinearLayout mRight2;
    RadioGroup mRgFun;
    TextView mLeft3;
    TextView mRight3;
    TextView mLeft4;
    TextView mRight4;
    TextView tvTip;
    RelativeLayout mRlLight;
    ArcSeekBar mArcSeekBar;
    RadioButton mRbLeft;
    RadioButton mRbRight;
    RelativeLayout mRlBottomSwitch;
    RelativeLayout mRlBottomLight;

    /**
     * Default captions for the eight slots, built in initData2. Indexes 0–3 serve the label views,
     * and 4–7 serve the key views when they act as scene keys.
     */
    private String[] sceneNames;
    /**
     * Fallback captions for the four switch keys, used when the device property under the matching
     * switchNameKeys entry is empty.
     */
    private String[] defaultSwitchNames;
    /**
     * Device property keys holding the user's name for each of the four physical keys, indexed
     * like keyViews.
     */
    String[] switchNameKeys = new String[]{"switchName1", "switchName2", "switchName3", "switchName4"};
    /**
     * The four physical key containers, filled after binding in initData2. Index 0..3 is also the
     * key index sent to controlSingleSwitch and setSwitchButtonType.
     */
    View[] keyViews;
    TextView[] keyLabels;
    /**
     * Condition templates indexed by slot. createLinkedScene reads them with indexes up to 7, so
     * each list needs at least eight entries.
     */
    List<CmdConditionModel> primaryConditions;
    List<CmdConditionModel> secondaryConditions;

    /**
     * Wisdom id bound to each slot, or -1 when the slot has no scene. The value is rewritten in
     * full by each bindWisdomToKeys call.
     */
    private int[] wisdomIds = new int[]{-1, -1, -1, -1, -1, -1, -1, -1};

    /**
     * Scene name per slot. It is only shown when the matching wisdomIds entry is not -1.
     */
    private String[] wisdomNames = new String[]{"", "", "", "", "", "", "", ""};
    /**
     * Condition name that marks a wisdom as belonging to a slot. Slot i matches "click" + (i + 1),
     * so slot 5 matches click6.
     */
    private String[] conditionNames = new String[]{"click1", "click2", "click3", "click4", "click5", "click6", "click7", "click8"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Handles the toolbar and bottom action buttons. Each device command first passes a 300 ms
     * per-view debounce and an online check.
     */
    public void onViewClicked(View view) {

        // A second tap on the same view id within 300 ms is dropped before any command or page
        // launch.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }

        switch (view.getId()) {
            case R.id.imp_open_all:
                if (controlModel.isOnline() == false) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }

                // When AppHelper reports all keys on for this model, only a toast is shown, and no
                // command or page opens.
                if (AppHelper.isAllKeysOn(modelId)) {
                    CommonUtils.showToast(R.string.x0171);
                    return;
                }

                AppHelper.notifyRefresh();
                mImpOpenAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                controlModel.control8KeyAllOpen();
                break;
            case R.id.imp_close_all:
                if (controlModel.isOnline() == false) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }

                if (AppHelper.isAllKeysOn(modelId)) {
                    CommonUtils.showToast(R.string.x0171);
                    return;
                }

                AppHelper.notifyRefresh();
                mImpCloseAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                controlModel.control8KeyAllClose();
                break;
            case R.id.imp_clock:
                if (controlModel.isOnline() == false) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }

                if (AppHelper.isAllKeysOn(modelId)) {
                    CommonUtils.showToast(R.string.x0171);
                    return;
                }

                AppHelper.notifyRefresh();
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;
            case R.id.imp_timer:
                if (controlModel.isOnline() == false) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }

                if (AppHelper.isAllKeysOn(modelId)) {
                    CommonUtils.showToast(R.string.x0171);
                    return;
                }

                AppHelper.notifyRefresh();
                openPageWithCode(TimerActivity.class, controlModel.getControlModelId());
                break;
            case R.id.imp_minus:
                if (controlModel.isOnline() == false) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }

                // At lightness 0 the toast is shown, but execution still falls through, so the
                // minus command is sent anyway. The plus branch does the same at 100.
                if (controlModel.getCurrentDeviceState().getLightness() == 0) {
                    CommonUtils.showToast(getString(R.string.x0005));
                }
                AppHelper.notifyRefresh();
                controlModel.setMinusButton(new EmptyResultCallBack());
                break;
            case R.id.imp_plus:
                if (controlModel.isOnline() == false) {
                    CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }

                if (controlModel.getCurrentDeviceState().getLightness() == 100) {
                    CommonUtils.showToast(getString(R.string.x0004));
                }
                AppHelper.notifyRefresh();
                controlModel.setPlusButton(new EmptyResultCallBack());
                break;
            // Settings opens without an online check, passing the panel setting type as an ordinal
            // together with the device id.
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("SettingType", SettingActivity.SettingType.PANEL_8_KEY.ordinal());
                intent.putExtra("intentCode", controlModel.getControlModelId());
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on the main thread. It redraws the key captions only when the event carries an Integer
     * equal to this screen's modelId, and ignores events for other devices or without an Integer
     * payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventDeviceAttrChanged(JoinEvent event) {
        if (event.getObject() != null && event.getObject() instanceof Integer) {
            int modelId = (Integer) event.getObject();
            if (modelId == this.modelId) {
                cancelLoadingDialog();
            }
        }
    }


    /**
     * The view arrays are built here from the bound fields. initListeners, refreshGroupState and
     * cancelLoadingDialog all iterate them, so this must run before any of those.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wall_panel_8key);
        ButterKnife.bind(this);
        bindBackButton();
        // Timing, countdown and the tip text are hidden according to flags reported by
        // controlModel.
        if (!controlModel.showTimingButton()) {
            impTime.setVisibility(View.GONE);
        }
        if (!controlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
        }
        if (controlModel.isMeshControlable()) {
            tvTip.setVisibility(View.GONE);
        }
        // Slots 0–3 get distinct scene names. Slots 4–7 share one string, so the unset scene keys
        // show the same default.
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
        defaultSwitchNames = new String[]{
                getString(R.string.x_cmd_switch_1),
                getString(R.string.x_cmd_switch_2),
                getString(R.string.x_cmd_switch_3),
                getString(R.string.x_cmd_switch_4),
        };
        // Primary click conditions feed every new linked scene. The single-click ones are added
        // only for wisdom types 6 and 7.
        primaryConditions = ManifestHelper.getClickConditions();
        secondaryConditions = ManifestHelper.getSingleClickConditions();
        keyViews = new View[]{mLeft1, mRight1, mLeft2, mRight2};
        keyLabels = new TextView[]{mLeft3, mRight3, mLeft4, mRight4};
    }

    @Override
    protected void refreshDeviceState() {
        tbTitle.setText(controlModel.getName());
    }

    /**
     * Redraws the four label views from slots 0–3 and the light page from the current lightness.
     * cancelLoadingDialog is called first, so the key captions refresh too.
     */
    @Override
    protected void refreshGroupState() {
        controlModel.processDeviceStateInform();
        controlModel.isModelExist();

        cancelLoadingDialog();

        String sceneNullTips = getString(R.string.common_clock_page_un_set);
        // Labels show the bound scene name, or the default plus the unset marker. For example,
        // slot 2 with wisdomIds[2] == -1 shows sceneNames[2] followed by "(" + unset text + ")".
        // Labels are hidden entirely when the device is mesh controllable.
        for (int i = 0; i < keyLabels.length; i++) {
            String sceneName = sceneNames[i] + "(" + sceneNullTips + ")";
            keyLabels[i].setText(wisdomIds[i] != -1 ? wisdomNames[i] : sceneName);
            if (controlModel.isMeshControlable()) {
                keyLabels[i].setVisibility(View.GONE);
            }
        }

        LogUtils.debug(tag, "initOnOffView() called Lightness()=" + controlModel.getCurrentDeviceState().getLightness());
        // In right-to-left layouts the arc runs the other way, so progress is mirrored. Lightness
        // 30 is drawn as progress 70.
        if (getResources().getConfiguration().getLayoutDirection() == LayoutDirection.RTL) {
            mArcSeekBar.setProgress(100 - controlModel.getCurrentDeviceState().getLightness());
        } else {
            mArcSeekBar.setProgress(controlModel.getCurrentDeviceState().getLightness());
        }
        // The action icons show the active state only when the device is online and its status is
        // 1. The seek bar stays usable whenever the device is online, even while it is off.
        if (controlModel.isOnline() && controlModel.getCurrentDeviceState().getStatus() == 1) {
            mImpOpenAll.setState(1);
            mImpMinus.setState(1);
            mImpPlus.setState(1);
            mImpCloseAll.setState(1);
            impTime.setState(1);
            impTimer.setState(1);
            mArcSeekBar.setEnabled(true);
        } else {
            mImpOpenAll.setState(0);
            mImpCloseAll.setState(0);
            impTime.setState(0);
            impTimer.setState(0);
            mImpMinus.setState(0);
            mImpPlus.setState(0);
            mArcSeekBar.setEnabled(controlModel.isOnline());
        }
    }

    /**
     * Wires the tab switch between the key page and the light page, brightness changes, short and
     * long presses on the four keys, and taps on the four scene labels.
     */
    @Override
    protected void initListeners() {
        // rb_left shows the switch grid and its bottom bar. rb_right shows the light arc and its
        // bottom bar. The hidden page uses INVISIBLE and its bar uses GONE.
        mRgFun.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_left:
                        mCsSwitch.setVisibility(View.VISIBLE);
                        mRlLight.setVisibility(View.INVISIBLE);
                        mRlBottomSwitch.setVisibility(View.VISIBLE);
                        mRlBottomLight.setVisibility(View.GONE);
                        break;
                    case R.id.rb_right:
                        mCsSwitch.setVisibility(View.INVISIBLE);
                        mRlLight.setVisibility(View.VISIBLE);
                        mRlBottomSwitch.setVisibility(View.GONE);
                        mRlBottomLight.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // Brightness is sent only once the finger lifts, so a drag sends one command rather than
        // one per progress step.
        mArcSeekBar.setOnProgressChangeListener(new ArcSeekBar.OnProgressChangeListener() {
            @Override
            public void onStopTrackingTouch(ArcSeekBar ArcSeekBar) {
                // This reverses the mirroring applied in refreshGroupState. In RTL, progress 70 is
                // sent as lightness 30.
                if (getResources().getConfiguration().getLayoutDirection() == LayoutDirection.RTL) {
                    setPanelLightness((100 - ArcSeekBar.getProgress()));
                } else {
                    setPanelLightness(ArcSeekBar.getProgress());
                }
            }

            @Override
            public void onProgressChanged(ArcSeekBar ArcSeekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(ArcSeekBar ArcSeekBar) {
            }
        });

        // keyIndex is copied into a final local so each listener keeps its own key position.
        for (int i = 0; i < keyViews.length; i++) {
            final int keyIndex = i;
            keyViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key type decides the behaviour. Type 0 is a switch toggle, and any other
                    // value opens the scene bound to this key.
                    boolean isNormalButton = controlModel.getCurrentDeviceState().getKeyTypeByIndex(keyIndex) == 0;
                    if (isNormalButton) {
                        if (!controlModel.isOnline()) {
                            CommonUtils.showToast(R.string.device_off_line_hint);
                            return;
                        }

                        AppHelper.notifyRefresh();
                        // The current status is inverted: status 1 sends 0, and any other status
                        // sends 1. The result callback ignores both outcomes.
                        int value = controlModel.getCurrentDeviceState().getStatusByIndex(keyIndex) == 1 ? 0 : 1;
                        controlModel.controlSingleSwitch(keyIndex, value, new ResultCallBack() {
                            @Override
                            public void onError(String errorCode, String message) {
                            }

                            @Override
                            public void onSuccess(Object data) {
                            }
                        });
                    } else {
                        // Scene keys use slots 4–7. The key at index 3 opens slot 7, whose
                        // condition name is click8.
                        AppHelper.notifyRefresh();
                        openKeyWisdom(keyIndex + 4);
                    }
                }
            });


            // Long press is limited to admins. It offers rename or change-to-scene on switch keys,
            // and change-back-to-switch on scene keys.
            keyViews[i].setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    try {
                        // The cast assumes the control model is a DeviceModel. Any exception here
                        // is caught below and the press is reported as not handled.
                        boolean isAdmin = ((DeviceModel) controlModel.getControlModel()).isAdmin();
                        if (!isAdmin) {
                            CommonUtils.showToast(R.string.global_tip_no_auth);
                            return false;
                        }
                        boolean isNormalButton = controlModel.getCurrentDeviceState().getKeyTypeByIndex(keyIndex) == 0;
                        if (isNormalButton) {
                            showKeyActionMenu(keyIndex, !controlModel.isMeshControlable());
                        } else {
                            if (!controlModel.isOnline()) {
                                CommonUtils.showToast(R.string.device_off_line_hint);
                                return false;
                            }
                            reloadModelDelayed(keyIndex);
                        }
                        // Returning true consumes the long press. The false paths leave the touch
                        // unconsumed, so Android may also deliver a click.
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
        }

        // Label views reach slots 0–3 directly, with no key-type check and no online check.
        for (int i = 0; i < keyLabels.length; i++) {
            final int labelIndex = i;
            keyLabels[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppHelper.notifyRefresh();
                    openKeyWisdom(labelIndex);
                }
            });
        }
    }

    /**
     * Shows scenes from the local cache before the network query in onResume returns.
     */
    @Override
    protected void initViews() {
        super.initViews();
        // The cache key is derived from the device id. The empty default means nothing is cached,
        // and loading is skipped.
        String cacheData = (String) MMKVUtils.get("auto_mmkv_key", CommonUtil.getDelayAutoKey(controlModel.getControlModelId()), "");
        if (!TextUtils.isEmpty(cacheData)) {
            this.loadWisdomList(cacheData);
        }
    }

    /**
     * Parses a JSON array of WisdomModel, caches it by device, binds it to the eight slots and
     * redraws. On any exception the trace is printed and the redraw is skipped.
     */
    final void loadWisdomList(String data) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> cloudWisdomList = new Gson().fromJson(data, type);
            // The grouped cache stored here is what openKeyWisdom later reads to find a bound
            // scene by id.
            WisdomDataManager.getInstance().putGroupedWisdoms(controlModel.getControlModelId(), cloudWisdomList);
            bindWisdomToKeys(cloudWisdomList);
            this.refreshGroupState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    /**
     * super runs first, and then the control model is released. controlModel must not be used
     * after this.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        controlModel.destroy();
    }

    /**
     * Device state is saved each time the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        controlModel.saveDeviceState();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Scenes are requested again on each resume, so edits made in NewAutoEditActivity show up when
     * the user returns.
     */
    @Override
    protected void onResume() {
        super.onResume();

        QueryWisdomParameter queryWisdomParameter = new QueryWisdomParameter();
        queryWisdomParameter.setDeviceId(controlModel.getControlModelId());
        // Only wisdom types 4, 6 and 7 are requested. These are the same three types openKeyWisdom
        // can create.
        queryWisdomParameter.setWisdomTypes(new int[]{4, 6, 7});
        SYSdk.getWisdomInstance().getWisdomList(queryWisdomParameter, new WallPanel8KeyCallBack(this));
    }

    /**
     * Redraws the caption and colour of each physical key. Switch keys use the stored or default
     * name and show the accent colour when on. Scene keys use slots 4–7.
     */
    private void cancelLoadingDialog() {
        // Types are read for keys 0–3, so keyTypes lines up index for index with keyViews.
        int[] keyTypes = controlModel.getCurrentDeviceState().getKeyTypes(0, 1, 2, 3);
        for (int i = 0; i < keyViews.length; i++) {
            if (keyTypes[i] == 0) {
                Map map = AppHelper.getControlProperties(controlModel);
                LogUtils.debug(tag, "updateSwitchButtonViews() called map=" + map);
                String switchName = (String) map.get(switchNameKeys[i]);
                if (!TextUtils.isEmpty(switchName)) {
                    setKeyText(keyViews[i], switchName);
                } else {
                    setKeyText(keyViews[i], defaultSwitchNames[i]);
                }

                int value = controlModel.getCurrentDeviceState().getStatusByIndex(i);
                // A status of 1 gives the accent colour, and any other value gives the unselected
                // colour.
                findKeyTextView(keyViews[i]).setTextColor(ContextCompat.getColor(this, (value == 1) ? R.color.colorAccent : R.color.text_unselect));
            } else {
                // Scene key: show the bound scene name, or the default name marked as unset
                String sceneNullTips = getString(R.string.common_clock_page_un_set);
                // Key i reads slot i + 4, so key 0 shows the scene bound through click5.
                String sceneName = sceneNames[i + 4] + "(" + sceneNullTips + ")";
                setKeyText(keyViews[i], wisdomIds[i + 4] != -1 ? wisdomNames[i + 4] : sceneName);
                findKeyTextView(keyViews[i]).setTextColor(ContextCompat.getColor(this, R.color.colorAccent));
            }
        }
    }

    /**
     * Sets the caption on the key's tv_off child. A key view without that child is skipped
     * silently.
     */
    public void setKeyText(View keyView, String text) {
        TextView tvText = keyView.findViewById(R.id.tv_off);
        if (tvText != null) {
            tvText.setText(text);
        }
    }

    /**
     * Unlike setKeyText, this returns null when tv_off is missing, and the callers dereference the
     * result directly.
     */
    public TextView findKeyTextView(View keyView) {
        return keyView.findViewById(R.id.tv_off);
    }

    /**
     * Bottom menu for a switch key. Position 0 renames. Position 1 exists only when isAdmin is
     * true, and the long-press caller passes the negation of isMeshControlable.
     */
    private void showKeyActionMenu(int keyIndex, boolean isAdmin) {
        List<DialogItem> listValue = new ArrayList<>();
        listValue.add(new DialogItem(App.getInstance().getString(R.string.x_panel_rename)));
        if (isAdmin) {
            listValue.add(new DialogItem(getString(R.string.x_panel_change_to_scene_key)));
        }
        new BottomListDialog(this, listValue, new BottomListDialog.OnBottomItemListener() {
            @Override
            public void onItemSelected(BottomListDialog dialog, int position, DialogItem item) {
                // Any position other than 0 is the change-to-scene entry. It requires the device
                // to be online and sets type 1 for this key.
                if (position == 0) {
                    renameSwitchKey(keyIndex);
                } else {
                    if (!controlModel.isOnline()) {
                        CommonUtils.showToast(R.string.device_off_line_hint);
                        return;
                    }
                    controlModel.setSwitchButtonType(keyIndex, 1, new ResultCallBack() {
                        @Override
                        public void onError(String errorCode, String message) {
                        }

                        @Override
                        public void onSuccess(Object data) {
                        }
                    });
                }
            }
        }).show();
    }

    /**
     * One-item menu for a scene key. Picking it sets the key back to type 0, and both result
     * outcomes are ignored.
     */
    private void reloadModelDelayed(int keyIndex) {
        List<DialogItem> listValue = new ArrayList<>();
        listValue.add(new DialogItem(App.getInstance().getString(R.string.x_panel_change_to_switch_key)));
        new BottomListDialog(this, listValue, new BottomListDialog.OnBottomItemListener() {
            @Override
            public void onItemSelected(BottomListDialog dialog, int position, DialogItem item) {
                controlModel.setSwitchButtonType(keyIndex, 0, new ResultCallBack() {
                    @Override
                    public void onError(String errorCode, String message) {
                    }

                    @Override
                    public void onSuccess(Object data) {
                    }
                });
            }
        }).show();
    }

    /**
     * Opens a name editor prefilled from the cached device property for this key, falling back to
     * the default caption.
     */
    private void renameSwitchKey(int position) {
        String newValue = (String) SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId()).getDeviceProperty()
                .get(switchNameKeys[position]);
        // An empty or missing stored name falls back to the default. For key 1 that is
        // defaultSwitchNames[1].
        newValue = TextUtils.isEmpty(newValue) ? defaultSwitchNames[position] : newValue;
        TextEditDialog dialog = new TextEditDialog(context, getString(R.string.dialog_change_name_title), newValue);
        // The dialog stays open on confirm, so validation failures and network errors leave the
        // input available for another try.
        dialog.setDismissOnConfirm(false);
        dialog.setListener(new TextEditDialog.InputListener() {
            @Override
            public void onInput(String inputValue) {
                // Null, empty and whitespace-only input is rejected with a toast before any
                // request is made.
                if (inputValue == null || inputValue.trim().equals("")) {
                    CommonUtils.showToast(R.string.global_enter_name_tip);
                    return;
                }

                if (CommonUtils.exceedsDefaultUtf8Bytes(inputValue)) {
                    CommonUtils.showToast(R.string.global_exceed_max_len_tips);
                    return;
                }
                // Only this key's property is sent, under its switchNameKeys entry.
                Map<String, String> map = new HashMap<>();
                map.put(switchNameKeys[position], inputValue);
                showProgress(R.string.global_tip_submit_ing);
                SYSdk.getDeviceInstance().updateDeviceAttrs(controlModel.getControlModelId(), map, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        dismissProgress();
                        try {
                            Map devicePropertyMap1 = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId())
                                    .getDeviceProperty();
                            LogUtils.debug(tag, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap1 + "]");
                            // Captions are redrawn from the updated properties before the dialog
                            // closes. The dialog is dismissed only after a successful update.
                            cancelLoadingDialog();
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        // On failure the progress indicator is hidden, the error is passed to the
                        // shared handler, and the edit dialog stays open.
                        dismissProgress();
                        AppHelper.processNetworkError2(errorCode, message);
                    }

                });
            }
        });
        dialog.setEditText(new EditText(context));
        dialog.show();
    }

    /**
     * Sends the brightness with a callback built from this activity. Callers pass values already
     * corrected for RTL.
     */
    private void setPanelLightness(int lightness) {
        controlModel.controlPanelLightness(lightness, new NoOpWallPanel8Callback(this));
    }

    /**
     * A null model hides the countdown text. Otherwise the description is built from the product
     * id and the model.
     */
    @Override
    protected void onCountDownUpdated(CountDownModel model) {
        if (model != null) {
            mTvCountdown.setText(AppHelper.describeCountDown(controlModel.getPid(), model));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    /**
     * Sets each slot to the first wisdom in list order that has a condition named for that slot.
     * Slots with no match are reset to -1 and an empty name.
     */
    private void bindWisdomToKeys(List<WisdomModel> wisdoms) {
        for (int i = 0; i < conditionNames.length; i++) {
            String conditionName = conditionNames[i];
            WisdomModel assignedWisdom = null;
            for (WisdomModel wisdom : wisdoms) {
                // When two wisdoms both carry click3, the earlier one in the list wins slot 2.
                boolean hasCondition = wisdom.getWisdomConditions().stream().anyMatch(c -> conditionName.equals(c.getConditionName()));
                if (hasCondition) {
                    assignedWisdom = wisdom;
                    break;
                }
            }

            if (assignedWisdom != null) {
                // The wisdom id is narrowed from the returned value to int, the same type
                // openKeyWisdom widens back to long.
                wisdomIds[i] = (int) assignedWisdom.getWisdom().getWid();
                wisdomNames[i] = assignedWisdom.getWisdom().getWisdomName();
            } else {
                wisdomIds[i] = -1;
                wisdomNames[i] = "";
            }
        }
    }

    /**
     * Prepares a new scene triggered by this panel slot and opens the scene editor. The conditions
     * and destination are passed through WisdomDataManager and SPUtil, not through the intent.
     */
    private void createLinkedScene(int keyIndex, String title, int wisdomType) {
        // Both shared preference entries are removed first, even when the method then returns
        // because the primary condition is null.
        SPUtil.remove3(App.getInstance(), "data_execute_data");
        SPUtil.remove3(App.getInstance(), "data_wisdom_condition_constraint_type");

        // keyIndex is a slot index 0–7, so primaryConditions is read at that position.
        CmdConditionModel conditionModel1 = primaryConditions.get(keyIndex);
        if (conditionModel1 == null) return;
        List<WisdomCondition> wisdomConditions = new ArrayList<>();
        WisdomCondition condition1 = new WisdomCondition(2, controlModel.getControlModelId(), conditionModel1.getConditionAppointment(), conditionModel1.getConditionName(), conditionModel1.getConditionValue());
        condition1.setPid(((DeviceModel) controlModel.getControlModel()).getProductId());
        wisdomConditions.add(condition1);
        // Types 6 and 7 add the single-click condition for the same slot after the primary one.
        // Type 4 uses only the primary condition.
        if (wisdomType == 6 || wisdomType == 7) {
            CmdConditionModel conditionModel2 = secondaryConditions.get(keyIndex);
            WisdomCondition condition2 = new WisdomCondition(2, controlModel.getControlModelId(), conditionModel2.getConditionAppointment(), conditionModel2.getConditionName(), conditionModel2.getConditionValue());
            condition2.setPid(((DeviceModel) controlModel.getControlModel()).getProductId());
            wisdomConditions.add(condition2);
        }
        // The constraint type and the condition list are saved before the editor starts, so they
        // must be in place when it opens.
        WisdomDataManager.getInstance().saveConstraintType(2);
        WisdomDataManager.getInstance().saveConditions(wisdomConditions);
        // The destination class, type and device id are stored under shared keys for the editor to
        // read.
        SPUtil.put(context, "data_auto_dest_device_class", WallPanel8KeyActivity.class.getName());
        SPUtil.put(context, "data_auto_dest_device_type", wisdomType);
        SPUtil.put(context, "data_auto_dest_device_id", controlModel.getControlModelId());

        Intent intent = new Intent(context, NewAutoEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
        intent.putExtra("INTENT_DEVICE_ID", controlModel.getControlModelId());
        startActivity(intent);
    }

    /**
     * Opens the scene bound to a slot, or lets an admin create one. Slots 0–3 come from the labels
     * and 4–7 from scene keys.
     */
    private void openKeyWisdom(int wisdomKeyIndex) {
        int wisdomId = this.wisdomIds[wisdomKeyIndex];
        // The bound scene is looked up in the grouped cache. When it is not found, nothing opens
        // and the method still returns.
        if (wisdomId != -1) {
            WisdomDataManager.getInstance().getWisdomByGroup(controlModel.getControlModelId(), (long) wisdomId);
            String title = getString(R.string.x_panel_associate_scene);
            WisdomModel wisdomModel = WisdomDataManager.getInstance().getWisdomByGroup(controlModel.getControlModelId(), (long) wisdomId);
            // The wisdom is saved and its id and type are stored before the editor starts, so the
            // editor opens that existing scene.
            if (wisdomModel != null) {
                SPUtil.put(context, "data_auto_dest_device_class", WallPanel8KeyActivity.class.getName());
                WisdomDataManager.getInstance().saveWisdom(wisdomModel);
                Intent intent = new Intent(context, NewAutoEditActivity.class);
                intent.putExtra("intentCode", (int) wisdomModel.getWisdom().getWid());
                intent.putExtra("title", title);
                SPUtil.put(context, "data_auto_dest_device_type", wisdomModel.getWisdom().getWisdomType());
                intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
                intent.putExtra("INTENT_DEVICE_ID", controlModel.getControlModelId());
                startActivity(intent);
            }
            return;
        }
        // Creating a scene for an unbound slot requires admin rights on the device.
        if (!((DeviceModel) controlModel.getControlModel()).isAdmin()) {
            CommonUtils.showToast(R.string.global_tip_no_auth);
            return;

        }

        List<DialogItem> linkedSceneMenuList = new ArrayList<>();
        linkedSceneMenuList.add(new DialogItem(getString(R.string.x0544)));
        // Only mesh devices get the two extra menu entries, so non-mesh devices can create only
        // type 4.
        if (AppHelper.isMeshDevice(modelId)) {
            linkedSceneMenuList.add(new DialogItem(R.string.x0435));
            linkedSceneMenuList.add(new DialogItem(R.string.x0436));
        }
        // Menu positions 0, 1 and 2 map to wisdom types 4, 6 and 7 for the same slot.
        new BottomListDialog(this, linkedSceneMenuList, (dialog, position, dialogItem) -> {
            if (position == 0) {
                this.createLinkedScene(wisdomKeyIndex, getString(R.string.scene_add_auto_execute), 4);
            } else if (position == 1) {
                this.createLinkedScene(wisdomKeyIndex, getString(R.string.scene_add_auto_execute), 6);
            } else if (position == 2) {
                this.createLinkedScene(wisdomKeyIndex, getString(R.string.scene_add_auto_execute), 7);
            }
        }).show();
    }
}
