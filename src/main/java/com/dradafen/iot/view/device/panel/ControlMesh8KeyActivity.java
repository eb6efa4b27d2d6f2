/*
 * Key panel screen that shows the shared panel layout with four named scene keys in place of the
 * icon, and opens the settings page tagged as an 8-key control. The key names are set here, and
 * checkOnlineState then fills in the key state.
 */
package com.dradafen.iot.view.device.panel;

import android.content.Intent;
import android.view.View;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class ControlMesh8KeyActivity extends BaseControlKeyActivity {

    public void onViewClicked2(View view) {
        if (!ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            if (view.getId() == R.id.tb_setting) {
                Intent intent = new Intent(this, SettingActivity.class);
                // The settings page receives the enum's ordinal, not the enum itself, as the
                // SettingType extra.
                intent.putExtra("SettingType", SettingActivity.SettingType.CONTROL_8_KEY.ordinal());
                intent.putExtra("intentCode", controlModel.getControlModelId());
                this.startActivity(intent);
            }
        } else {
            LogUtils.debug(TAG, "防止同一设备300毫秒内发送指令");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Shows the key panel and hides the device icon.
        clPanel.setVisibility(View.VISIBLE);
        ivIcon.setVisibility(View.GONE);

        switchNames = new String[]{
                getString(R.string.x0731),
                getString(R.string.x0732),
                getString(R.string.x0733),
                getString(R.string.x0734),
        };
        // Requires switchNames to have at least as many entries as sceneKeyItems; there are four
        // names here.
        for (int i = 0; i < sceneKeyItems.length; i++) {
            sceneKeyItems[i].setItemTitle(switchNames[i]);
            sceneKeyItems[i].setVisibility(View.VISIBLE);
        }
        checkOnlineState();
    }
}
