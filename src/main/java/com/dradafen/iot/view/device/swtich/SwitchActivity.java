/*
 * Single-button version of the wireless switch page: one slot, keyed click1, holds the wisdom
 * bound to the button, and the page shows a low-battery warning. A wisdom list, from cached JSON
 * read in initListeners or from the query started in onResume, passes through loadWisdomList,
 * which fills the slot and redraws. Tapping the button starts the add flow when the slot is -1 and
 * the edit flow otherwise. The settings button is also routed through onViewClicked.
 */
package com.dradafen.iot.view.device.swtich;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.SwitchBle;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.lang.reflect.Type;
import java.util.List;

public class SwitchActivity extends BaseDevice2Activity {
    TextView mTvWarn;
    TextView mItemHintLeft;
    RelativeLayout mRlLeft;

    // wisdom id bound to the button, -1 when none
    private int[] selectedWisdomIds = new int[]{-1};
    /**
     * Name of the bound wisdom, paired with selectedWisdomIds by index and empty when the slot is
     * unbound.
     */
    private String[] wisdomNames = {""};
    private String[] wisdomKeys = { "click1" };


    /**
     * Parses the JSON list with Gson, hands it to WisdomDataManager for this device, refills the
     * slot and redraws; any exception is printed, and refreshDeviceView then does not run.
     */
    final void loadWisdomList(String json) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {}.getType();
            final List<WisdomModel> wisdomList = new Gson().fromJson(json, type);
            WisdomDataManager.getInstance().putGroupedWisdoms(deviceId, wisdomList);
            bindWisdomSlots(wisdomList);
            refreshDeviceView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDeviceStatusChanged() {
        setTitleOnly(device.getDeviceName());
    }

    @Override
    protected void onDeviceOnline() {
    }

    @Override
    protected void onDeviceOffline() {
    }

    /**
     * The warning shows for any non-zero low-battery value; a cast failure for a state that is not
     * a SwitchBle is caught, and the hint update below still runs.
     */
    @Override
    protected void refreshDeviceView() {
        try {
            if (device != null) {
                SwitchBle bleState = (SwitchBle) BaseDeviceState.getDeviceState(device);
                if (bleState != null) {
                    LogUtils.debug(tag, "notifyDeviceState() called LowBattery=" + bleState.getLowBattery());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvWarn.setVisibility(bleState.getLowBattery() == 0 ? View.GONE : View.VISIBLE);
                        }
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        String tips = getString(R.string.wireless_page_not_association);
        device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        // An unbound slot (-1) shows the not-associated hint in the accent color; a bound slot
        // shows the wisdom name in grey 0xFF999999.
        mItemHintLeft.setText(selectedWisdomIds[0] == -1 ? tips : wisdomNames[0]);
        int color = getResources().getColor(R.color.colorAccent);
        mItemHintLeft.setTextColor(selectedWisdomIds[0] == -1 ? color : 0xFF999999);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        QueryWisdomParameter parameter = new QueryWisdomParameter();
        parameter.setDeviceId(deviceId);
        parameter.setWisdomType(4);
        // Queries this device's wisdoms of type 4 on every resume; AutoSaveCallback receives the
        // result.
        SYSdk.getWisdomInstance().getWisdomList(parameter, new AutoSaveCallback(this));
    }


    /**
     * Handles both the button container and the settings button, since the view binding sends both
     * here; the add flow gets trigger index 0.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.rl_left:
                int wisdomId = selectedWisdomIds[0];
                if (wisdomId == -1) {
                    addConditionAndEdit(0, getString( R.string.scene_add_auto_execute), SwitchActivity.class.getName());
                } else {
                    editWisdomAuto(wisdomId, getString(R.string.x_panel_associate_scene), SwitchActivity.class.getName());
                }
                break;
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class, deviceId);
                break;
        }
    }

   

    @Override
    protected void initListeners() {
        // Loads any list stored as JSON under this device's key; an empty string means none is
        // stored.
        String json = (String) MMKVUtils.get("auto_mmkv_key", CommonUtil.getDelayAutoKey(deviceId), "");
        if (!TextUtils.isEmpty(json)) {
            loadWisdomList(json);
        }
    }


    @Override
    protected void initViews() {
        super.initViews();

    }

    BaseDeviceManifest deviceManifest;
    List<CmdConditionModel> cmdConditions;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which looks up the views in this
        // layout.
        setContentView(R.layout.activity_switch);
        ButterKnife.bind(this);
        enableTitleBar();
        try {
            // Falls back to two numbered click conditions when the manifest is missing or lists
            // none; errors, including a null device, are printed and ignored.
            deviceManifest = AppHelper.getDeviceManifest2(device.getProductId());
            if (deviceManifest != null) {
                cmdConditions = deviceManifest.getCmdConditionModels();
            }
            if (cmdConditions == null || cmdConditions.isEmpty()) {
                cmdConditions = ManifestHelper.getNumberedClickConditions(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the single slot from the entry matching click1, or resets it to -1 and an empty name
     * when none matches; getWid is narrowed to int.
     */
    private void bindWisdomSlots(List<WisdomModel> wisdomList) {
        for (int i = 0; i < wisdomKeys.length; i++) {
            WisdomModel wisdomModel = findWisdomByConditionName(wisdomList, wisdomKeys[i]);
            if (wisdomModel != null) {
                selectedWisdomIds[i] = (int) wisdomModel.getWisdom().getWid();
                wisdomNames[i] = wisdomModel.getWisdom().getWisdomName();
            } else {
                selectedWisdomIds[i] = -1;
                wisdomNames[i] = "";
            }
        }
    }
}
