/*
 * Settings screen for a light strip where the user picks a strip length (50 or 100), an RGB type
 * from DeviceStateAttrKey.RGBS and an MCU type from names sized by the device's MCU count.
 * initData2 copies the three current values from controlModel's device state into fields and shows
 * them. Tapping a row opens an ActionListDialog, and the choice changes only the local field and
 * that row's text. The title-bar save sends all three values through controlStripLen and writes
 * them back into the device state only on success. Home members are blocked from opening the
 * pickers.
 */
package com.dradafen.iot.view.device.settings;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.ActionListDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.update2.DeviceUpdateManager;
import com.dradafen.iot.view.adpter.AlertActionAdapter;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * desc   : 设置灯带长度
 * </pre>
 */

public class ColorfulLightStripLenSetActivity extends BaseControlActivity {

    /**
     * rgbType and mcuType are indexes into RGBS and mcuNames; the four fields hold the pending,
     * unsaved selection until save succeeds.
     */
    int rgbType;
    int mcuType;
    int mcuCount;
    int stripLen;
    String[] mcuNames;
    DeviceSettingItem mSsiLen;
    DeviceSettingItem mSsiRgb;
    DeviceSettingItem mSsiMcu;

    @Override
    public void onDeviceAuthChanged(boolean isLocalVisible) {
        mSsiLen.setItemNextGone(isLocalVisible);
        mSsiRgb.setItemNextGone(isLocalVisible);
        mSsiMcu.setItemNextGone(isLocalVisible);
    }

    @Override
    protected void refreshGroupState() {
        controlModel.processDeviceStateInform();
    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void initListeners() {
    }

    /**
     * Index 1 opens the length picker, 2 the RGB picker and any other value the MCU picker; the
     * same index later decides which field the selected item updates.
     */
    private void reloadModelDelayed(int index) {
        if (index == 1) {
            controlModel.getCurrentDeviceState().getStripLen();
        } else if (index == 2) {
            controlModel.getCurrentDeviceState().getRgbType();
        } else {
            controlModel.getCurrentDeviceState().getMcuType();
        }
        List<AlertActionAdapter.AlertActionItem> menuList = new ArrayList<>();
        if (index == 1) {
            // Each length option carries its number as a string, parsed back on selection, so
            // choosing the second entry sets stripLen to 100.
            AlertActionAdapter.AlertActionItem A1 = new AlertActionAdapter.AlertActionItem(getString(R.string.x0259), "50", 0, false);
            AlertActionAdapter.AlertActionItem A2 = new AlertActionAdapter.AlertActionItem(getString(R.string.x0260), "100", 1, false);
            menuList.add(A1);
            menuList.add(A2);
        } else if (index == 2) {

            // An item's value is its position as a string, so picking the third RGB entry parses
            // "2" and stores rgbType = 2, ready to index RGBS again.
            for (int i = 0; i < DeviceStateAttrKey.RGBS.length; i++) {
                menuList.add(new AlertActionAdapter.AlertActionItem(DeviceStateAttrKey.RGBS[i], String.valueOf(i), i, false));
            }
        } else {

            for (int i = 0; i < mcuNames.length; i++) {
                menuList.add(new AlertActionAdapter.AlertActionItem(mcuNames[i], String.valueOf(i), i, false));
            }
        }
        final int finalType = index;
        ActionListDialog actionDialog = new ActionListDialog(this, menuList,
                new ActionListDialog.OnActionSelectListener() {

                    @Override
                    public void onActionSelected(ActionListDialog dialog, AlertActionAdapter.AlertActionItem item) {
                        if (finalType == 1) {
                            stripLen = Integer.parseInt((item.getValue()));
                        } else if (finalType == 2) {
                            rgbType = Integer.parseInt(item.getValue());
                        } else {
                            mcuType = Integer.parseInt(item.getValue());
                        }
                        // Refreshes the three row texts from the just-updated fields.
                        cancelLoadingDialog();
                    }
                });
        actionDialog.show();
    }

    public void onViewClicked(View v) {
        // Home members get a no-permission toast and no picker opens.
        if (AppHelper.isHomeMember()) {
            CommonUtils.showToast(R.string.global_tip_no_auth);
            return;
        }
        switch (v.getId()) {
            case R.id.ssi_len:
                reloadModelDelayed(1);
                break;
            case R.id.ssi_rgb:
                reloadModelDelayed(2);
                break;
            case R.id.ssi_mcu:
                reloadModelDelayed(3);
                break;
        }
    }

    /**
     * A stripLen other than 50 shows the 100 label. An out-of-range rgbType or mcuType throws
     * ArrayIndexOutOfBoundsException, which the catch absorbs, so any row after the failing one
     * keeps its old text.
     */
    private void cancelLoadingDialog() {
        try {

            mSsiLen.setItemContent(stripLen == 50 ? R.string.x0259 : R.string.x0260);
            mSsiRgb.setItemContent(DeviceStateAttrKey.RGBS[rgbType]);
            mSsiMcu.setItemContent(mcuNames[mcuType]);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void refreshDeviceState() {

    }

    /**
     * Save handler for the title-bar menu; it always sends the current values of all three fields,
     * whether or not the user changed them.
     */
    public void onViewClicked() {
        showProgress(R.string.global_tip_saving);

        controlModel.controlStripLen(stripLen, rgbType, mcuType, new ResultCallBack() {
            @Override
            public void onError(String errorCode, String msg) {
                // UI work is posted to the main thread because the callback thread is not
                // guaranteed to be the UI thread.
                runOnUiThread(() -> {
                    dismissProgress();
                    AppHelper.processNetworkError2(errorCode, msg);
                });
            }

            @Override
            public void onSuccess(Object object) {
                runOnUiThread(() -> {
                    dismissProgress();
                    // The cached device state changes only on success; after an error it keeps the
                    // old values while the fields keep the user's picks, so a retry resends them.
                    controlModel.getCurrentDeviceState().setStripLen(stripLen);
                    controlModel.getCurrentDeviceState().setStripLenFlag(1);
                    controlModel.getCurrentDeviceState().setRgbType(rgbType);
                    controlModel.getCurrentDeviceState().setMcuType(mcuType);
                    CommonUtils.showToast(R.string.device_page_set_daylight_success);
                });
            }

        });

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        // The content view has to be set before ButterKnife.bind, because binding looks up the row
        // views inside it.
        setContentView(R.layout.activity_colorful_lightstrip_pro_settings);
        ButterKnife.bind(this);

        setTitleWithMenu(getString(R.string.x0310), getString(R.string.common_btn_save));
        enableTitleBar();

        needToRefreshCountDown = false;

        stripLen = controlModel.getCurrentDeviceState().getStripLen();
        rgbType = controlModel.getCurrentDeviceState().getRgbType();
        mcuType = controlModel.getCurrentDeviceState().getMcuType();
        mcuCount = controlModel.getCurrentDeviceState().getMCUCount();

        // The MCU name list is built from the device's MCU count, and its length bounds the valid
        // values of mcuType.
        mcuNames = DeviceUpdateManager.getInstance().getMcuTypes(mcuCount);

        mSsiLen.setItemContentMaxWidth(240);
        mSsiRgb.setItemContentMaxWidth(240);
        mSsiMcu.setItemContentMaxWidth(240);

        // Shows the values just loaded from the device state.
        cancelLoadingDialog();
    }

}
