/*
 * Shows which of eight keys the device's plus and minus buttons are bound to, and opens
 * PanelLightSettingsActivity to change either one. refreshGroupState reads plus_index and
 * minus_index from the device state, maps each to a key name, and caches both indexes.
 * reloadModelDelayed passes these indexes on so the next screen can preselect the current key and
 * reject a clash with the other button. keyNames must be built in initData2 before
 * refreshGroupState indexes into it.
 */
package com.dradafen.iot.view.device.settings.panel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;

public class PanelLightSelectActivity extends BaseControlActivity {


    DeviceSettingItem mSsiPlus;
    DeviceSettingItem mSsiMinus;

    /**
     * Eight labels in index order: switch keys 1 to 4 at indexes 0 to 3, and scene keys 1 to 4 at
     * indexes 4 to 7. The device's indexes point into this array.
     */
    private String[] keyNames;

    /**
     * 0xff is outside 0..7, so until the first refresh both buttons count as unset, both here and
     * in the next screen.
     */
    private int plusIndex = 0xff;
    private int minusIndex = 0xff;

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    /**
     * type 0 edits the plus button and 1 edits the minus button. It picks the title, and
     * PanelLightSettingsActivity reads it back along with both cached indexes.
     */
    private void reloadModelDelayed(int type) {
        Intent mIntent = new Intent(context, PanelLightSettingsActivity.class);
        mIntent.putExtra("intentCode", controlModel.getControlModelId());
        mIntent.putExtra("CONTROL_TYPE", 2);
        mIntent.putExtra("title", this.getString(type == 0 ? R.string.x_panel_settings_light_plus : R.string.x_panel_settings_light_minus));
        mIntent.putExtra("type", type);
        mIntent.putExtra("plusIndex", plusIndex);
        mIntent.putExtra("minusIndex", minusIndex);
        startActivity(mIntent);

    }

    @Override
    protected void refreshGroupState() {
        controlModel.processDeviceStateInform();
        String notSet = this.getString(R.string.common_clock_page_un_set);
        plusIndex = controlModel.getCurrentDeviceState().getPlus_index();
        minusIndex = controlModel.getCurrentDeviceState().getMinus_index();
        // Only 0..7 map to a key, matching the eight keyNames entries. For example, plus_index 5
        // shows the second scene key, while 0xff or a negative value shows the "not set" text.
        if (plusIndex >= 0 && plusIndex <= 0x07) {
            mSsiPlus.setItemContent(keyNames[plusIndex]);
        } else {
            mSsiPlus.setItemContent(notSet);
        }

        if (minusIndex >= 0 && minusIndex <= 0x07) {
            mSsiMinus.setItemContent(keyNames[minusIndex]);
        } else {
            mSsiMinus.setItemContent(notSet);
        }

        // The admin flag is passed straight through, the same way onDeviceAuthChanged passes it
        // when rights change.
        mSsiPlus.setItemNextGone(AppHelper.isCurrentHomeAdmin());
        mSsiMinus.setItemNextGone(AppHelper.isCurrentHomeAdmin());
    }

    @Override
    protected void refreshDeviceState() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_panel_light_select);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x_panel_light_setting));
        enableTitleBar();

        needToRefreshCountDown = false;

        keyNames = new String[]{
                getString(R.string.x_cmd_switch_key1), getString(R.string.x_cmd_switch_key2),
                getString(R.string.x_cmd_switch_key3), getString(R.string.x_cmd_switch_key4),
                getString(R.string.x_scene_key1), getString(R.string.x_scene_key2),
                getString(R.string.x_scene_key3), getString(R.string.x_scene_key4)};
    }

    @Override
    public void onDeviceAuthChanged(boolean isAdmin) {
        mSsiPlus.setItemNextGone(isAdmin);
        mSsiMinus.setItemNextGone(isAdmin);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_plus:
                // Home members get a toast and stay here. No online check is made at this point;
                // PanelLightSettingsActivity checks online status when saving.
                if (AppHelper.isHomeMember()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }
                reloadModelDelayed(0);
                break;
            case R.id.ssi_minus:
                if (AppHelper.isHomeMember()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }
                reloadModelDelayed(1);
                break;
        }
    }
}
