/*
 * Lets the user bind each of three wireless switch buttons to a wisdom record, and shows a
 * low-battery warning. Slots 0, 1 and 2 are the left, middle and right buttons in
 * selectedWisdomIds, wisdomNames and wisdomKeys alike. A wisdom list can come from cached JSON
 * read in initListeners, or from the query started in onResume through Switch3WisdomCallback.
 * Either way it passes through loadWisdomList, which matches entries to slots and redraws the
 * hints. Clicking a slot opens the add flow when the slot is empty and the edit flow when it is
 * bound.
 */
package com.dradafen.iot.view.device.switch3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

public class Switch3WirelessActivity extends BaseDevice2Activity {

    TextView mTvWarn;
    TextView mItemHintLeft;
    RelativeLayout mRlLeft;
    TextView mItemHintRight;
    RelativeLayout mRlRight;
    TextView mItemHintMiddle;
    RelativeLayout mRlMiddle;

    // wisdom id bound to each button, -1 when none
    private int[] selectedWisdomIds = new int[]{-1, -1, -1};
    private String[] wisdomNames = {"", "", ""};
    /**
     * Condition names looked up in a wisdom list; the position of a key is the slot it fills.
     */
    private String[] wisdomKeys = { "click1", "click2", "click3" };

    /**
     * An id of -1 starts a new automation with the slot index as the trigger; otherwise the bound
     * wisdom opens for editing.
     */
    private void selectWisdom(int triggerIndex) {
        int wisdomId = selectedWisdomIds[triggerIndex];
        if (wisdomId == -1) {
            addConditionAndEdit(triggerIndex, getString(R.string.scene_add_auto_execute), Switch3WirelessActivity.class.getName());
        } else {
            editWisdomAuto(wisdomId, getString(R.string.x_panel_associate_scene), Switch3WirelessActivity.class.getName());
        }
    }


    /**
     * Parses the JSON list with Gson, hands it to WisdomDataManager for this device, refills the
     * slots and redraws; any exception is printed and the remaining steps are skipped.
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
     * The warning shows for any non-zero low-battery value; a state that is not a SwitchBle throws
     * ClassCastException, which is caught here so the hints below still update.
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
        // Unbound slots (-1) show the not-associated hint in the accent color, and bound ones show
        // their wisdom name in grey 0xFF999999; ids {-1, 17, -1} put a name on the middle item
        // only.
        mItemHintLeft.setText(selectedWisdomIds[0] == -1 ? tips : wisdomNames[0]);
        mItemHintMiddle.setText(selectedWisdomIds[1] == -1 ? tips : wisdomNames[1]);
        mItemHintRight.setText(selectedWisdomIds[2] == -1 ? tips : wisdomNames[2]);
        mItemHintLeft.setTextColor(selectedWisdomIds[0] == -1 ? ContextCompat.getColor(this, R.color.colorAccent) : 0xFF999999);
        mItemHintMiddle.setTextColor(selectedWisdomIds[1] == -1 ? ContextCompat.getColor(this, R.color.colorAccent) : 0xFF999999);
        mItemHintRight.setTextColor(selectedWisdomIds[2] == -1 ? ContextCompat.getColor(this, R.color.colorAccent) : 0xFF999999);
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
        // Queries this device's wisdoms of type 4 on each resume; Switch3WisdomCallback stores the
        // result and then loads it.
        parameter.setWisdomType(4);
        SYSdk.getWisdomInstance().getWisdomList(parameter, new Switch3WisdomCallback(this));

    }

    public void onSettingViewClicked() {
        openPageWithCode(SettingActivity.class, deviceId);
    }

    /**
     * Other ids are ignored; the settings button reaches onSettingViewClicked through the view
     * binding instead.
     */
    public void onViewClicked(View view) {


        switch (view.getId()) {
            case R.id.rl_left:
                selectWisdom(0);
                break;
            case R.id.rl_middle:
                selectWisdom(1);
                break;
            case R.id.rl_right:
                selectWisdom(2);
                break;
        }
    }


    @Override
    protected void initListeners() {
        // Reads the JSON that Switch3WisdomCallback last wrote under this device's key; an empty
        // string means nothing is stored, and the slots keep -1.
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
        setContentView(R.layout.activity_switch_wireless_3);
        ButterKnife.bind(this);
        try {
            // Falls back to three numbered click conditions when the manifest is missing or lists
            // none; errors, including a null device, are printed and ignored.
            deviceManifest = AppHelper.getDeviceManifest2(device.getProductId());
            if (deviceManifest != null) {
                cmdConditions = deviceManifest.getCmdConditionModels();
            }
            if (cmdConditions == null || cmdConditions.isEmpty()) {
                cmdConditions = ManifestHelper.getNumberedClickConditions(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the id, narrowed to int, and the name of each key's match, or resets the slot to -1
     * and an empty name, so a binding that is gone from the list clears its slot. Example: if only
     * click2 matches, with wid 17, the ids become {-1, 17, -1}.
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
