/*
 * Lets the user view and change a device's alert settings: a notify on/off choice plus bell, bell
 * style, shake and dialog rows. initViews reads the cached property map for the device id taken
 * from the intent and fills the rows. onClick flips toggles, opens a two-item open/close list for
 * notify, or starts the bell style picker, whose answer comes back through onActivityResult under
 * request code 10000. The save menu button sends all five values as strings through
 * updateDeviceAttrs and closes the screen on success. initViews reads the row fields that
 * ButterKnife.bind sets in initData2.
 */
package com.dradafen.iot.view.device.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.auto.opertions.bean.SelectOperateParams;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 警报设置
 */
public class SensorNotifyActivity extends BaseActionActivity {

    /**
     * Rows set by the view binding; notify holds its state as displayed text, the other four as
     * toggle state, and saveSettings reads these back rather than the cache.
     */
    DeviceSettingItem ssiNotify;
    DeviceSettingItem ssiDialog;
    DeviceSettingItem ssiBell;
    DeviceSettingItem ssiBellStyle;
    DeviceSettingItem ssiShake;

    /**
     * Display names for bell styles; an array position is the stored style value minus one, so
     * stored "1" shows the first name and the third name saves as "3".
     */
    String[] bellStyleNames = new String[]{
            App.getInstance().getString(R.string.x0632),
            App.getInstance().getString(R.string.x0633),
            App.getInstance().getString(R.string.x0634),
            App.getInstance().getString(R.string.x0636),
            App.getInstance().getString(R.string.x0637),
            App.getInstance().getString(R.string.x0638),
    };
    /**
     * Set from the intent in initViews; used as the key for every cache read and for the attribute
     * update.
     */
    int deviceId;


    /**
     * Passes the current stored style as a 0-based index, plus the device id and 2, so the picker
     * can preselect it; the choice returns in onActivityResult.
     */
    private void openBellStyleSelector() {
        Map<String, String> devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(deviceId).getDeviceProperty();
        Intent intent = new Intent(context, BellStyleSelectActivity.class);
        // The extra key here must match the one read back in onActivityResult.
        intent.putExtra("SelectOperateParams", new SelectOperateParams(getBellStyleIndex(devicePropertyMap), deviceId, 2));
        startActivityForResult(intent, 10000);
    }

    /**
     * Values come from what the rows show now, so rows hidden by turning notify off still send
     * their last toggle state.
     */
    public void saveSettings() {
        Map<String, String> attrsMap = new HashMap<>();

        // The notify row has no toggle, so its state is found by comparing its text with the
        // cmd_open string.
        attrsMap.put("notifyEnable", ssiNotify.getContent().equals(getString(R.string.cmd_open)) ? "1" : "0");
        attrsMap.put("bellEnable", ssiBell.isToggled() ? "1" : "0");
        // Reverse lookup of the shown name: the third name gives index 2 and sends "3"; a name not
        // in the array falls back to index 0 and sends "1".
        attrsMap.put("bellStyle", "" + (AppHelper.indexOfOrDefault(bellStyleNames, ssiBellStyle.getContent(), 0) + 1));
        attrsMap.put("shakeEnable", ssiShake.isToggled() ? "1" : "0");
        attrsMap.put("dialogEnable", ssiDialog.isToggled() ? "1" : "0");

        // Progress is shown before the request, and both callbacks dismiss it.
        showProgress(App.getInstance().getString(R.string.global_tip_saving));
        SYSdk.getDeviceInstance().updateDeviceAttrs(deviceId, 1, attrsMap, new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError2(code, msg);
            }

            @Override
            public void onSuccess(Object result) {
                // The cache is read again here only for logging before finish closes the screen;
                // an exception is printed and the screen stays open.
                try {
                    dismissProgress();
                    Map<String, String> devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(deviceId).getDeviceProperty();
                    LogUtil.d(tag, "onSuccess() called with: devicePropertyMap = [" + devicePropertyMap + "]");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or other results leave the row as it was; a chosen position only changes the
        // displayed name, and nothing is sent until save.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            SelectOperateParams selectOperateParams = (SelectOperateParams) data.getSerializableExtra("SelectOperateParams");
            if (selectOperateParams != null) {
                ssiBellStyle.setItemContent(bellStyleNames[selectOperateParams.getDevicePosition()]);
            }
        }
    }


    /**
     * Shared click handler for the five rows and the toolbar menu, dispatched by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssi_bell:
                // Toggling only changes local icon state, which saveSettings reads later.
                ssiBell.setToggleIcon(!ssiBell.isToggled());
                break;
            case R.id.ssi_bell_style:
                openBellStyleSelector();
                break;
            case R.id.ssi_dialog:
                ssiDialog.setToggleIcon(!ssiDialog.isToggled());
                break;
            case R.id.ssi_notify:

                List<DialogItem> notifyDialogItemList = new ArrayList<>();
                DialogItem items1 = new DialogItem(R.string.cmd_open);
                DialogItem items2 = new DialogItem(R.string.cmd_close);

                notifyDialogItemList.add(items1);
                notifyDialogItemList.add(items2);

                // Index 0 (open) shows the four sub-rows and index 1 (close) hides them, matching
                // how initViews lays them out for notifyEnable.
                BottomListDialog modeListDialog = new BottomListDialog(context, notifyDialogItemList, (dialog1, selectedIndex, content) -> {
                    if (selectedIndex == 0) {
                        ssiNotify.setItemContent(R.string.cmd_open);
                        ssiBell.setVisibility(View.VISIBLE);
                        ssiBellStyle.setVisibility(View.VISIBLE);
                        ssiShake.setVisibility(View.VISIBLE);
                        ssiDialog.setVisibility(View.VISIBLE);
                    } else if (selectedIndex == 1) {
                        ssiNotify.setItemContent(R.string.cmd_close);
                        ssiBell.setVisibility(View.GONE);
                        ssiBellStyle.setVisibility(View.GONE);
                        ssiShake.setVisibility(View.GONE);
                        ssiDialog.setVisibility(View.GONE);
                    }
                });
                modeListDialog.show();

                break;
            case R.id.ssi_shake:
                ssiShake.setToggleIcon(!ssiShake.isToggled());
                break;
            // The menu button is the save label set by setTitleWithMenu in initData2.
            case R.id.tb_menu:
                saveSettings();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    protected void initViews() {
        deviceId = getIntentCode();
        Map<String, String> devicePropertyMap = SYSdk.getCacheInstance().getDeviceForId(deviceId).getDeviceProperty();

        // A null or empty property map counts the same as notifyEnable "0". In that case the
        // sub-rows are hidden; with a null or empty map they keep their layout defaults.
        if (devicePropertyMap == null || devicePropertyMap.size() == 0 || AppHelper.getMapValue(devicePropertyMap, "notifyEnable").equals("0")) {
            ssiNotify.setItemContent(R.string.cmd_close);
            ssiBell.setVisibility(View.GONE);
            ssiBellStyle.setVisibility(View.GONE);
            ssiShake.setVisibility(View.GONE);
            ssiDialog.setVisibility(View.GONE);
        } else {
            ssiNotify.setItemContent(R.string.cmd_open);
        }
        // Rows are filled from the map only when it has entries; otherwise they keep their layout
        // state.
        if (devicePropertyMap != null && devicePropertyMap.size() != 0) {
            // A stored bellStyle of "4" gives index 3 and shows the fourth name; an empty value
            // shows the first.
            ssiBellStyle.setItemContent(bellStyleNames[getBellStyleIndex(devicePropertyMap)]);
            // A row shows on only when its property is exactly "1"; any other value shows off.
            ssiBell.setToggleIcon(AppHelper.getMapValue(devicePropertyMap, "bellEnable").equals("1"));
            ssiShake.setToggleIcon(AppHelper.getMapValue(devicePropertyMap, "shakeEnable").equals("1"));
            ssiDialog.setToggleIcon(AppHelper.getMapValue(devicePropertyMap, "dialogEnable").equals("1"));
        }

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        // The layout must be set before binding so the bound ids can be found.
        setContentView(R.layout.activity_sensor_notify);
        ButterKnife.bind(this);
        setTitleWithMenu(getString(R.string.x0628), getString(R.string.common_btn_save));
        registerEventBus();


    }


    /**
     * Converts the stored 1-based style to an array index, e.g. "2" gives 1; an empty or missing
     * value gives 0, and Integer.parseInt throws NumberFormatException on non-numeric text.
     */
    private int getBellStyleIndex(Map<String, String> devicePropertyMap) {
        return !TextUtils.isEmpty(AppHelper.getMapValue(devicePropertyMap, "bellStyle")) ? Integer.parseInt(AppHelper.getMapValue(devicePropertyMap, "bellStyle")) - 1 : 0;
    }

    @Override
    protected void initListeners() {
    }


}
