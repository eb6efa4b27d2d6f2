/*
 * Collects the router Wi-Fi password as the step between choosing a router and starting
 * access-point configuration. The device AP name and router SSID arrive as intent extras in
 * initVariables and are kept in the inherited fields. When the menu button is tapped, they are
 * forwarded unchanged, together with the entered password. The button only moves on while the
 * phone's current SSID passes the device-name pattern; otherwise a toast tip is shown and the
 * screen stays open.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.ToastUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;

/**
 * +----------------------------------------------------------------------
 * | Description: 设备配网-输入路由器WIFI密码
 * +----------------------------------------------------------------------
 */
public class InputRouterPasswordActivity extends BaseAddDeviceActivity {

    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tb_menu)
    TextView mTbMenu;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_ap_input_router_password);
        ButterKnife.bind(this);
        // The menu text becomes the confirm button bound as mTbMenu, whose tap runs onViewClicked.
        setTitleAndMenu(getString(R.string.input_router_pwd_page_title), getString(R.string.common_btn_sure));

        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        deviceAPSSID = getIntent().getStringExtra("DEVICE_AP_NAME");
        routerSSID = getIntent().getStringExtra("WIFI_NAME");
        mTvWifiName.setText(String.format(getString(R.string.input_router_pwd_page_guide), routerSSID));

    }

    @Override
    protected void initListener() {
    }

    @OnClick(R.id.tb_menu)
    public void onViewClicked() {
        // the phone must currently be connected to the device's own AP
        if (ScanWifiDeviceTask.match("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}",
                getCurrentSSID())) {
            // The pattern needs seven alphanumeric groups joined by underscores, of 1-6, 2, 4, 2,
            // 4, 6 and 2 characters.
            Intent intent = getConfigIntent(this, APConfigActivity.class);
            intent.putExtra("DEVICE_AP_NAME", deviceAPSSID);
            intent.putExtra("WIFI_NAME", routerSSID);
            // Surrounding spaces are trimmed, and an empty field is forwarded as an empty string
            // rather than blocked.
            intent.putExtra("WIFI_PWD", mEtPassword.getText().toString().trim());
            startActivity(intent);
        } else {
            ToastUtil.showToast(this, getString(R.string.input_router_pwd_page_tip));
        }

    }
}
