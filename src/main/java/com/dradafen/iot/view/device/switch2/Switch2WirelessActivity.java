/*
 * Shows a two-key wireless switch: a low-battery warning and, for each key, the scene bound to it.
 * Tapping a key edits its bound scene or binds a new one. Bindings arrive as a JSON list of
 * WisdomModel, first from the MMKV cache in initListeners, then from a server query started in
 * every onResume; WisdomListCallback rewrites the cache and calls loadWisdomList. loadWisdomList
 * fills the shared sceneIds and sceneNames arrays through applySceneBindings, and
 * refreshDeviceView turns them into the two hint labels. Key index 0 is the left row and 1 the
 * right row throughout.
 */
package com.dradafen.iot.view.device.switch2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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

public class Switch2WirelessActivity extends BaseDevice2Activity {

    /**
     * View fields are filled by Switch2WirelessActivity_ViewBinding after setContentView and set
     * back to null by its unbind.
     */
    TextView mTvWarn;
    TextView mItemHintLeft;
    RelativeLayout mRlLeft;
    TextView mItemHintRight;
    RelativeLayout mRlRight;
    ImageView mTbSetting;
    /**
     * Click conditions from the product manifest, or two numbered click conditions when the
     * manifest gives none; set in initData2.
     */
    List<CmdConditionModel> cmdConditionModels;
    BaseDeviceManifest deviceManifest;

    /**
     * 每个点击键关联的场景 id 与名称，-1 表示未关联
     */
    private int[] sceneIds = {-1, -1};
    private String[] sceneNames = {"", ""};

    /**
     * Condition names searched for in applySceneBindings; entry i fills sceneIds[i] and
     * sceneNames[i], so the order and length of all three arrays must match.
     */
    private String[] clickKeys = new String[]{
            "click1",
            "click2"
    };

    /**
     * item 区分：0左1右
     */
    private void handleItemClick(int index) {
        // A bound key opens its scene for editing; an unbound one starts a new automation, which
        // needs admin rights on the device.
        int sceneId = sceneIds[index];
        if (sceneId != -1) {
            editWisdomAuto(sceneId, getString(R.string.x_panel_associate_scene),
                    Switch2WirelessActivity.class.getName());
        } else {
            if (!device.isAdmin()) {
                //当前账号无权限
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_no_auth);
                return;
            }
            addConditionAndEdit(index, getString(R.string.scene_add_auto_execute),
                    Switch2WirelessActivity.class.getName());
        }
    }

    final void loadWisdomList(String wdm) {
        try {
            Type listType = new TypeToken<List<WisdomModel>>() {
            }.getType();
            // Any parse failure lands in the catch below, which leaves the previous bindings and
            // labels as they were.
            List<WisdomModel> wisdomModelList = new Gson()
                    .fromJson(wdm, listType);
            WisdomDataManager.getInstance().putGroupedWisdoms(deviceId, wisdomModelList);
            applySceneBindings(wisdomModelList);
            refreshDeviceView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override

    protected void onDeviceStatusChanged() {
        setTitleOnly(this.device.getDeviceName());
    }

    @Override

    protected void refreshDeviceView() {
        try {
            if (this.device != null) {
                // The warning shows for any LowBattery value other than 0 and is set on the UI
                // thread.
                final SwitchBle switchBle = (SwitchBle) BaseDeviceState.getDeviceState(this.device);
                if (switchBle != null) {
                    LogUtils.debug(tag, "notifyDeviceState() called LowBattery="
                            + switchBle.getLowBattery());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTvWarn.setVisibility((switchBle.getLowBattery() == 0 ? View.GONE
                                    : View.VISIBLE));
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String notAssociation = getString(R.string.wireless_page_not_association);
        // Example: with sceneIds {12, -1}, the left label shows the name of scene 12 in grey
        // 0xFF999999, and the right label shows the not-associated text in the accent color.
        boolean clickEmpty = sceneIds[0] == -1;
        boolean lClickEmpty = sceneIds[1] == -1;
        String clickName = clickEmpty ? notAssociation : sceneNames[0];
        String lClickName = lClickEmpty ? notAssociation : sceneNames[1];
        // The device is read again from the SDK cache, so the battery check above used the
        // previous device object and the next call uses this one.
        this.device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        this.mItemHintLeft.setText(clickName);
        this.mItemHintRight.setText(lClickName);
        mItemHintLeft.setTextColor(clickEmpty ? ContextCompat.getColor(this
                , R.color.colorAccent) : 0xFF999999);
        mItemHintRight.setTextColor(lClickEmpty ? ContextCompat.getColor(this
                , R.color.colorAccent) : 0xFF999999);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onDeviceOnline() {
    }

    @Override
    protected void onDeviceOffline() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        QueryWisdomParameter queryWisdomParameter = new QueryWisdomParameter();
        queryWisdomParameter.setDeviceId(this.deviceId);
        // Each resume re-queries the device's wisdom list with type 4; the answer reaches
        // loadWisdomList through WisdomListCallback.
        queryWisdomParameter.setWisdomType(4);
        SYSdk.getWisdomInstance().getWisdomList(queryWisdomParameter, new WisdomListCallback(this));
    }

    public void onViewClicked(View v) {
        // Only the two key rows are handled; the binding also routes the settings button here, and
        // it matches neither case.
        switch (v.getId()) {
            case R.id.rl_left:
                handleItemClick(0);
                break;
            case R.id.rl_right:
                handleItemClick(1);
                break;
        }
    }

    @Override
    protected void initListeners() {
        // Reads the JSON that WisdomListCallback saves under the same store and key, so cached
        // bindings show before the fresh query answers; an empty value means nothing was cached
        // yet.
        String wdm = (String) MMKVUtils.get("auto_mmkv_key", CommonUtil.getDelayAutoKey(deviceId), "");
        if (!TextUtils.isEmpty(wdm)) {
            loadWisdomList(wdm);
        }
    }

    @Override

    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData2(Bundle bundle) {
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.activity_switch_wireless_2);
        ButterKnife.bind(this);
        try {
            // device must already be set here; a failure is only printed, and cmdConditionModels
            // may then stay null.
            deviceManifest = AppHelper.getDeviceManifest2(device.getProductId());
            if (deviceManifest != null) {
                cmdConditionModels = deviceManifest.getCmdConditionModels();
            }
            if (cmdConditionModels == null || cmdConditionModels.isEmpty()) {
                cmdConditionModels = ManifestHelper.getNumberedClickConditions(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the binding when the settings button is clicked, right after onViewClicked(View).
     */
    public void onViewClicked() {
        openPageWithCode(SettingActivity.class, this.deviceId);
    }

    private void applySceneBindings(List<WisdomModel> wisdomModels) {
        int i = 0;
        while (i < clickKeys.length) {
            WisdomModel matchedModel = findWisdomByConditionName(wisdomModels, clickKeys[i]);
            if (matchedModel != null) {
                sceneIds[i] = (int) matchedModel.getWisdom().getWid();
                sceneNames[i] = matchedModel.getWisdom().getWisdomName();
            } else {
                sceneIds[i] = -1;
                sceneNames[i] = "";
            }
            i++;
        }
    }
}
