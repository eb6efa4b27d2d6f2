/*
 * Drives a control screen for a device or group whose state holds six on/off mode scenes, a
 * lightness value, a temperature gear and a status code, all read through the inherited
 * controlModel. Device state flows into the views through a block posted to the UI queue from both
 * refreshGroupState and onResume. User actions flow the other way: mode taps are packed into one
 * bitmask by packModeMap, and the seek bars send a value only when a drag ends. Every view field
 * is assigned by YubaActivity_ViewBinding when ButterKnife.bind runs in initData2, so no view may
 * be touched before that call.
 */
package com.dradafen.iot.view.device.home_devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;

import java.util.HashMap;
import java.util.Map;

public class YubaActivity extends BaseControlActivity {

    /**
     * The view fields below stay null until ButterKnife.bind runs in initData2, and
     * YubaActivity_ViewBinding.unbind sets them back to null.
     */
    LinearLayout rlParent;
    Button btLight;
    ImageView tbShare;
    TextView tvState;
    TextView ptvTemp;
    RelativeLayout rlTemp;
    ImpStateItem impLeaf;
    Button btNight;
    ImpStateItem impWeakWarm;
    ImpStateItem impStrongWarm;
    ImpStateItem impNaturalWind;
    TextView ptvLight;
    ImpStateItem impOnoff;
    ImageView tbBack;
    ImpStateItem impDry;
    ImpStateItem impAir;
    RelativeLayout rlLight;
    SeekBar sbBrightness;
    SeekBar sbTemp;
    TextView tbTitle;
    ImageView tbSetting;
    TextView tbMenu;
    LinearLayout llMode;
    TextView mTvOffline;
    /**
     * These hold the prefixes for the temperature and brightness value texts: each is a resource
     * string plus a colon, built in initViews.
     */
    private String tempLabel;
    private String brightnessLabel;

    @Override
    protected void initData2(Bundle bundle) {
        // The layout must be inflated before ButterKnife.bind, because binding looks up every
        // field's view by id in it and fails on any id that is absent.
        setContentView(R.layout.activity_yuba);
        ButterKnife.bind(this);
        bindBackButton();
    }

    /**
     * This does nothing on this screen; the views are filled from the held state in
     * refreshGroupState and onResume.
     */
    @Override
    protected void queryDeviceStatus() {

    }

    @Override
    protected void refreshDeviceState() {
        // The title is set only when the model has a target; otherwise the previous title stays.
        if (controlModel.getControlModel() != null) {
            tbTitle.setText(controlModel.getName());
        }
    }

    @Override
    protected void onDeviceOffline() {
        // Going offline hides the whole panel and clears both mode buttons, so their activated
        // flags can't feed a stale toggle into onViewClicked.
        mTvOffline.setVisibility(View.VISIBLE);
        rlParent.setVisibility(View.GONE);
        btLight.setActivated(false);
        btNight.setActivated(false);
    }

    @Override
    protected void onDeviceOnline() {
        // This hides only the offline text, and only when the target is also on; the panel itself
        // is reshown later by showLoadingDialog in the posted refresh.
        if (controlModel != null && controlModel.getControlModel() != null && controlModel.isOn()) {
            mTvOffline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refreshGroupState() {
        // The latest reported state is parsed before the posted block reads getCurrentDeviceState;
        // onResume skips this step and shows whatever state is already held.
        controlModel.processDeviceStateInform();
        // The work is posted to a view's queue so the updates run on the UI thread. Any exception
        // inside is printed and dropped, which can leave the views partly updated.
        ptvTemp.post(() -> {
            try {
                if (controlModel.isOn() && controlModel.isOnline()) {
                    showLoadingDialog();
                    // setProgress fires the seek bar listener with fromUser false, and that only
                    // redraws the text. Commands are sent only from onStopTrackingTouch, so this
                    // sync never echoes a value back to the device.
                    sbBrightness.setProgress(controlModel.getCurrentDeviceState().getLightness());
                    LightValueTextHelper.setLightText(ptvLight, brightnessLabel, sbBrightness.getProgress(), 1);
                    sbTemp.setProgress(controlModel.getCurrentDeviceState().getTemp());
                    LightValueTextHelper.setGearText(ptvTemp, tempLabel, sbTemp.getProgress(), 2);
                } else {
                    rlParent.setVisibility(View.GONE);
                    btLight.setActivated(false);
                    btNight.setActivated(false);
                }
                checkOnlineState();
                // Scene indices 0 to 5 line up with the air, dry, natural wind, weak warm, strong
                // warm and leaf items, the same order that onClick and packModeMap use.
                impAir.setState(controlModel.getCurrentDeviceState().getOnOffScene(0));
                impDry.setState(controlModel.getCurrentDeviceState().getOnOffScene(1));
                impNaturalWind.setState(controlModel.getCurrentDeviceState().getOnOffScene(2));
                impWeakWarm.setState(controlModel.getCurrentDeviceState().getOnOffScene(3));
                impStrongWarm.setState(controlModel.getCurrentDeviceState().getOnOffScene(4));
                impLeaf.setState(controlModel.getCurrentDeviceState().getOnOffScene(5));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Each mode tap toggles its own scene from the current state (1 becomes 0, anything else
     * becomes 1) and forces the listed related scenes to 0, then sends one packed command. Scenes
     * left out of the map get no presence bit in the packed value. The on/off item always passes
     * false to controlOnoffAll rather than toggling.
     */
    public void onClick(View view) {
        int viewId = view.getId();
        Map<Integer, Integer> sceneMap = new HashMap<>();
        switch (viewId) {
            case R.id.imp_onoff:
                controlModel.controlOnoffAll(false);
                return;
            case R.id.imp_air:
                // Air and dry exclude each other: any air tap also clears dry.
                sceneMap.put(0, controlModel.getCurrentDeviceState().getOnOffScene(0) == 1 ? 0 : 1);
                sceneMap.put(1, 0);
                controlModel.setYubaMode(packModeMap(sceneMap), new EmptyResultCallBack());
                return;
            case R.id.imp_dry:
                // Dry clears air, natural wind and both warm levels, and leaves leaf untouched.
                // Example: with dry off, the map is {0:0, 1:1, 2:0, 3:0, 4:0}. It packs to
                // presence bits 8 to 12 (7936) plus value bit 1 (2), which gives 7938.
                sceneMap.put(0, 0);
                sceneMap.put(1, controlModel.getCurrentDeviceState().getOnOffScene(1) == 1 ? 0 : 1);
                sceneMap.put(2, 0);
                sceneMap.put(3, 0);
                sceneMap.put(4, 0);
                controlModel.setYubaMode(packModeMap(sceneMap), new EmptyResultCallBack());
                return;
            case R.id.imp_natural_wind:
                // Natural wind clears dry and both warm levels, and leaves air and leaf as they
                // are.
                sceneMap.put(1, 0);
                sceneMap.put(2, controlModel.getCurrentDeviceState().getOnOffScene(2) == 1 ? 0 : 1);
                sceneMap.put(3, 0);
                sceneMap.put(4, 0);
                controlModel.setYubaMode(packModeMap(sceneMap), new EmptyResultCallBack());
                return;
            case R.id.imp_weak_warm:
                // Weak and strong warm exclude each other: each clears the other while toggling
                // itself.
                sceneMap.put(3, controlModel.getCurrentDeviceState().getOnOffScene(3) == 1 ? 0 : 1);
                sceneMap.put(4, 0);
                controlModel.setYubaMode(packModeMap(sceneMap), new EmptyResultCallBack());
                return;
            case R.id.imp_strong_warm:
                sceneMap.put(3, 0);
                sceneMap.put(4, controlModel.getCurrentDeviceState().getOnOffScene(4) == 1 ? 0 : 1);
                controlModel.setYubaMode(packModeMap(sceneMap), new EmptyResultCallBack());
                return;
            case R.id.imp_leaf:
                // Leaf is independent, so only its own scene goes into the map.
                sceneMap.put(5, controlModel.getCurrentDeviceState().getOnOffScene(5) == 1 ? 0 : 1);
                controlModel.setYubaMode(packModeMap(sceneMap), new EmptyResultCallBack());
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Both flags are set before super.onCreate, so any base-class setup run from it already
        // sees false.
        needToRefreshCountDown = false;
        enableRefresh = false;
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // controlModel is released only after super.onDestroy returns, so it is still live during
        // the base teardown.
        controlModel.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The held state is saved on each pause; onResume later redraws from the held state
        // without calling processDeviceStateInform.
        controlModel.saveDeviceState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is the same view sync as refreshGroupState, without the parse step; a change to
        // either block has to be copied to the other.
        ptvTemp.post(() -> {
            try {
                if (controlModel.isOn() && controlModel.isOnline()) {
                    showLoadingDialog();
                    sbBrightness.setProgress(controlModel.getCurrentDeviceState().getLightness());
                    LightValueTextHelper.setLightText(ptvLight, brightnessLabel, sbBrightness.getProgress(), 1);
                    sbTemp.setProgress(controlModel.getCurrentDeviceState().getTemp());
                    LightValueTextHelper.setGearText(ptvTemp, tempLabel, sbTemp.getProgress(), 2);
                } else {
                    rlParent.setVisibility(View.GONE);
                    btLight.setActivated(false);
                    btNight.setActivated(false);
                }
                checkOnlineState();
                impAir.setState(controlModel.getCurrentDeviceState().getOnOffScene(0));
                impDry.setState(controlModel.getCurrentDeviceState().getOnOffScene(1));
                impNaturalWind.setState(controlModel.getCurrentDeviceState().getOnOffScene(2));
                impWeakWarm.setState(controlModel.getCurrentDeviceState().getOnOffScene(3));
                impStrongWarm.setState(controlModel.getCurrentDeviceState().getOnOffScene(4));
                impLeaf.setState(controlModel.getCurrentDeviceState().getOnOffScene(5));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void checkOnlineState() {
        // The label starts with one of two strings chosen by isOn, then appends " | " and the name
        // of each mode whose scene is 1. Example: with the model on and scenes 1 and 3 set, it
        // gives the on string, " | ", name 1, " | ", name 3. Only as many scenes as there are mode
        // names are checked.
        StringBuilder modeLabel = new StringBuilder(getString(controlModel.isOn() ? R.string.x0702 : R.string.x0701));
        for (int i = 0; i < AppHelper.getYubaModeNames().length; ++i) {
            if (controlModel.getCurrentDeviceState().getOnOffScene(i) == 1) {
                modeLabel.append(" | ").append(AppHelper.getYubaModeNames()[i]);
            }
        }
        tvState.setText(modeLabel.toString());
    }

    // Bits 8+i mark scene i as present, bit i carries its on/off value.
    private int packModeMap(Map<Integer, Integer> map) {
        int packVal = 0;
        // Each value must be 0 or 1; a larger one shifted left by i would spill into neighbouring
        // value or presence bits. Keys outside 0 to 5 are ignored, and an empty map packs to 0.
        for (int i = 0; i < 6; i++) {
            if (map.containsKey(i)) {
                packVal = packVal | (1 << (i + 8)) | (map.get(i) << i);
            }
        }
        return packVal;
    }

    public void onViewClicked(View view) {
        //重复点击屏蔽
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                if (controlModel.isDevice()) {
                    Intent intent = new Intent(this, SettingActivity.class);
                    intent.putExtra("intentCode", controlModel.getControlModelId());
                    startActivity(intent);
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
            case R.id.rb_light:
                // The requested state is the inverse of the button's activated flag. That flag
                // changes only when state is refreshed (in showLoadingDialog or the offline
                // paths), not on this tap, so repeated taps before a refresh send the same value.
                boolean onoff1 = !btLight.isActivated();
                controlModel.controlOnoff1(onoff1);
                break;
            case R.id.rb_night:
                boolean onoff2 = !btNight.isActivated();
                controlModel.controlOnoff2(onoff2);
                break;
            default:
                break;
        }
    }

    private void showLoadingDialog() {
        // The panel is shown only for status 1. The light button is active only for status 1 and
        // the night button only for status 2, so any other status leaves both inactive. The
        // offline text is always hidden.
        rlParent.setVisibility(controlModel.getCurrentDeviceState().getStatus() == 1 ? View.VISIBLE : View.GONE);
        btLight.setActivated(controlModel.getCurrentDeviceState().getStatus() == 1);
        btNight.setActivated(controlModel.getCurrentDeviceState().getStatus() == 2);
        mTvOffline.setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        // Both bars redraw their text live while dragging but send to the device only when the
        // drag ends, so each gesture sends one command. Brightness text uses setLightText with 1,
        // and temperature text uses setGearText with 2.
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.setLightText(ptvLight, brightnessLabel, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LightValueTextHelper.setLightText(ptvLight, brightnessLabel, seekBar.getProgress(), 1);
                controlModel.setYubaLightness(seekBar.getProgress(), new EmptyResultCallBack());
            }
        });
        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.setGearText(ptvTemp, tempLabel, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LightValueTextHelper.setGearText(ptvTemp, tempLabel, seekBar.getProgress(), 2);
                controlModel.setYubaTemp(seekBar.getProgress(), new EmptyResultCallBack());
            }
        });
    }


    @Override
    protected void initViews() {
        super.initViews();
        // The labels are built after super.initViews, and every later text update in the listeners
        // and refresh blocks uses them.
        tempLabel = getString(R.string.device_property_cw) + ":";
        brightnessLabel = getString(R.string.device_property_bright) + ":";
    }

}
