/*
 * Edits the upload and download rate limits that a router applies to one connected device. The
 * device's current values come from the "ConnectDeviceBean" intent extra. showDeviceInfo copies
 * them into the toggle image, the two fields, deviceMac and rateLimitEnabled. The toggle changes
 * only local state. The save menu item checks both fields, builds a DeviceConfigParams and sends
 * it through RouteCommands.setDeviceConfig with a SpeedLimitCallback for this activity.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.EmojiByteLengthFilter;
import com.dradafen.iot.helper.params.DeviceConfigParams;
import com.dradafen.iot.helper.params.RouteCommands;
import com.dradafen.iot.ui.ClearableEditText;
import com.dradafen.iot.view.device.router.bean.ConnectDeviceBean;
import com.dradafen.smart.manager.model.CountDownModel;

/**
 * 描述：智能路由限速页面
 */

public class RouterSpeedLimitActivity extends BaseRouterActivity {
    ImageView mIvToggleButton;
    ClearableEditText mTvUploadSpeed;
    ClearableEditText mTvDownloadSpeed;

    /**
     * Null when the extra is missing; showDeviceInfo then closes the page.
     */
    ConnectDeviceBean connectDevice;

    /**
     * Copied from the bean in showDeviceInfo and sent as the devMac of every save.
     */
    String deviceMac;
    /**
     * Starts from the bean, where only 1 means enabled. Each toggle tap flips it, and it is sent
     * as "rateLimitEnable" on save.
     */
    boolean rateLimitEnabled = false;

    @Override
    protected void initViews() {
        super.initViews();

        connectDevice = (ConnectDeviceBean) getIntent().getSerializableExtra("ConnectDeviceBean");
        showDeviceInfo();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_router_speed_limit);
        ButterKnife.bind(this);
        enableTitleBar();
        needToRefreshCountDown = false;

        // setFilters replaces any filters already on each field with a single
        // EmojiByteLengthFilter(7).
        mTvUploadSpeed.setFilters(new InputFilter[]{new EmojiByteLengthFilter(7)});
        mTvDownloadSpeed.setFilters(new InputFilter[]{new EmojiByteLengthFilter(7)});
    }

    /**
     * Fills the page from connectDevice. A zero limit leaves its field untouched, so a device with
     * usrateLimit 0 and dsrateLimit 512 shows only "512" in the download field.
     */
    private void showDeviceInfo() {
        if (null == connectDevice) {
            finish();
            return;
        }
        deviceMac = connectDevice.getDevMac();
        // Any value other than exactly 1, such as 0 or 2, counts as disabled.
        rateLimitEnabled = connectDevice.getRateLimitEnable() == 1;
        setTitleWithMenu(connectDevice.getDevName(), getString(R.string.common_btn_save));
        mIvToggleButton.setImageResource(rateLimitEnabled ? R.mipmap.ic_open : R.mipmap.ic_close);
        if (0 != connectDevice.getUsrateLimit()) {
            mTvUploadSpeed.setText(connectDevice.getUsrateLimit() + "");
        }
        if (0 != connectDevice.getDsrateLimit()) {
            mTvDownloadSpeed.setText(connectDevice.getDsrateLimit() + "");
        }
        // The fields can be edited only while the limit is enabled; the toggle changes this state
        // later.
        mTvUploadSpeed.setEnabled(rateLimitEnabled);
        mTvDownloadSpeed.setEnabled(rateLimitEnabled);
    }

    /**
     * Returns -1 for text that is not an int, such as "abc" or "99999999999" (too large). The
     * range check in onViewClicked then rejects -1.
     */
    private int parseSpeed(String speedStr) {
        int uploadSpeed1 = -1;
        try {
            uploadSpeed1 = Integer.parseInt(speedStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return uploadSpeed1;
    }

    @Override
    protected void refreshDeviceState() {
        controlModel.getControlModel();
    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onDeviceOnline() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controlModel.destroy();
    }

    @Override
    protected void refreshGroupState() {
        // An exception from processDeviceStateInform is printed and not passed on.
        try {
            controlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void cancelLoadingDialog() {
        // Reads the intent extra again and redraws, which resets the toggle to the bean's value. A
        // field whose bean limit is 0 keeps whatever the user typed.
        connectDevice = (ConnectDeviceBean) getIntent().getSerializableExtra("ConnectDeviceBean");
        showDeviceInfo();
    }

    @Override
    protected void onCountDownUpdated(CountDownModel countDownModel) {

    }

    @Override
    protected void initListeners() {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle_button:
                // Only local state changes here; nothing reaches the router until save.
                rateLimitEnabled = !rateLimitEnabled;
                mIvToggleButton.setImageResource(rateLimitEnabled ? R.mipmap.ic_open : R.mipmap.ic_close);
                mTvUploadSpeed.setEnabled(rateLimitEnabled);
                mTvDownloadSpeed.setEnabled(rateLimitEnabled);
                break;
            case R.id.tb_menu:
                DeviceConfigParams requst = new DeviceConfigParams();
                String downloadText = mTvDownloadSpeed.getText().toString();
                // An empty field omits "dsrateLimit". Otherwise the value must be 1 to 1000000, or
                // CommonUtils.showToast gets R.string.x0115 and nothing is sent. For example, "0" stops the save,
                // while "512" is sent as 512.
                if (!TextUtils.isEmpty(downloadText)) {
                    int downloadSpeed = parseSpeed(downloadText);
                    if (downloadSpeed < 1 || downloadSpeed > 1000000) {
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0115);
                        return;
                    }
                    requst.putInt("dsrateLimit", Integer.parseInt(downloadText));
                }
                // The upload field follows the same rule as the download field. A failed download
                // check returns before the upload text is read.
                String uploadText = mTvUploadSpeed.getText().toString();
                if (!TextUtils.isEmpty(uploadText)) {
                    int uploadSpeed = parseSpeed(uploadText);
                    if (uploadSpeed < 1 || uploadSpeed > 1000000) {
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0115);
                        return;
                    }
                    requst.putInt("usrateLimit", Integer.parseInt(uploadText));
                }

                // Always sent, even when both fields are empty, so such a save changes only the
                // switch. When the switch is off, text still in the disabled fields is checked and
                // sent too.
                requst.putBoolean("rateLimitEnable", rateLimitEnabled);
                requst.setDevMac(deviceMac);
                // The progress indicator is shown before the call, and SpeedLimitCallback receives
                // this activity.
                showProgress(R.string.global_tip_saving);

                RouteCommands.setDeviceConfig(controlModel.getControlModelId(), requst, new SpeedLimitCallback(this));
                break;
        }
    }

}
