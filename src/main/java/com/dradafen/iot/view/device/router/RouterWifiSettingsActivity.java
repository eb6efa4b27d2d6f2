/*
 * Edits a router's Wi-Fi names, passwords and band switches, then sends them back to the device.
 * initViews loads a cached WifiSettingBean keyed by the device id and draws it with
 * showOfflineDialog. It then asks the router for its current settings through
 * RouteCommands.getWifiSettings, and cancelLoadingDialog repeats that request. The switch clicks
 * flip fields in wifiConfig and redraw, so wifiConfig holds the switch state the screen renders
 * from. The save button checks the visible fields, then showLoadingDialog builds WifiParams, calls
 * sendWifiSettings and closes the screen on success.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.EmojiByteLengthFilter;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.params.RouteCommands;
import com.dradafen.iot.helper.params.WifiParams;
import com.dradafen.iot.ui.ClearableEditText;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.view.device.router.bean.WifiSettingBean;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.CountDownModel;

import androidx.constraintlayout.motion.widget.CommonUtils;

public class RouterWifiSettingsActivity extends BaseRouterActivity {
    /**
     * Whether each password field currently shows plain text. All three start false.
     * onViewClicked2 reads the old value to choose the icon and transformation, then flips it.
     */
    private boolean pwd24Visible, pwd5gVisible, onlyPasswordVisible;

    /**
     * Working copy of the settings that the switches edit in place and showOfflineDialog draws
     * from. initViews replaces it with the cached copy when one is found.
     */
    WifiSettingBean wifiConfig = new WifiSettingBean();

    ClearableEditText mEtName24;
    ClearableEditText mTvPwd24;
    ClearableEditText mEtName5g;
    ClearableEditText mTvPwd5g;
    ImageView mIvToggle24;
    ImageView mIvToggle5g;
    ImageView mIvToggleButton;
    ClearableEditText mEtOnlyWifiName;
    ClearableEditText mEtOnlyWifiPassword;
    RelativeLayout mRlCombine;
    LinearLayout mLlOne;
    LinearLayout mLl24g;
    LinearLayout mLl5g;
    ImageView mSuperHelpOnly;
    ImageView mSuperHelp24g;
    ImageView mSuperHelp5g;

    /**
     * True when attribute 10 of the control model equals 1. Only then can the merge switch and the
     * single-name layout appear; otherwise only the mLl24g section is shown.
     */
    boolean wifiMerged;

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // The cache key joins the class name and the device id, so each router has its own cached
        // settings. A null result is replaced by an empty bean, so the drawing and click code
        // below works on a non-null bean.
        wifiConfig = (WifiSettingBean) CommonUtils.getCache(WifiSettingBean.class.getName() + controlModel.getControlModelId(), WifiSettingBean.class);
        if (wifiConfig == null) {
            wifiConfig = new WifiSettingBean();
        }
        // Draws the cached values at once, before the router answers the request below.
        showOfflineDialog();

        // Asks the router for its current settings; cancelLoadingDialog sends the same request
        // with a new callback.
        RouteCommands.getWifiSettings(controlModel.getControlModelId(), new WifiSettingsCallback(this));
    }


    @Override
    protected void initData2(Bundle extras) {
        setContentView(R.layout.activity_smart_router_wifi_settings);
        ButterKnife.bind(this);
        setTitleWithMenu(getString(R.string.x0081),getString(R.string.common_btn_save));
        enableTitleBar();
        needToRefreshCountDown = false;

        // Name fields get a filter built with 32 and password fields one built with 63, the Wi-Fi
        // maximums for an SSID and a WPA passphrase.
        mEtName24.setFilters(new InputFilter[]{new EmojiByteLengthFilter(32)});
        mTvPwd24.setFilters(new InputFilter[]{new EmojiByteLengthFilter(63)});
        mTvPwd5g.setFilters(new InputFilter[]{new EmojiByteLengthFilter(63)});
        mEtName5g.setFilters(new InputFilter[]{new EmojiByteLengthFilter(32)});
        mEtOnlyWifiName.setFilters(new InputFilter[]{new EmojiByteLengthFilter(32)});
        mEtOnlyWifiPassword.setFilters(new InputFilter[]{new EmojiByteLengthFilter(63)});

        // showOfflineDialog reads this flag, so a redraw picks the merged or split layout
        // correctly only after it has been set here.
        wifiMerged = controlModel.getAttributeByIndex(10) == 1;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controlModel.destroy();
    }

    @Override
    protected void refreshDeviceState() {
        controlModel.getControlModel();
    }

    @Override
    protected void refreshGroupState() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onDeviceOnline() {
        try {
            // Any exception from processing the state report is printed and swallowed, so it does
            // not escape this callback.
            controlModel.processDeviceStateInform();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void cancelLoadingDialog() {
        // Re-requests the Wi-Fi settings from the router, the same request initViews makes.
        RouteCommands.getWifiSettings(controlModel.getControlModelId(), new WifiSettingsCallback(this));
    }

    @Override
    protected void onCountDownUpdated(CountDownModel countDownTimer) {

    }

    /**
     * 将WiFi设置保存到路由器
     */
    private void showLoadingDialog() {

        // The switches come from wifiConfig, but names and passwords are read from the text boxes,
        // so the user's unsaved edits are what get sent.
        WifiParams params = new WifiParams();
        params.putBoolean("mergeWifi", wifiConfig.getMergeWifi() == 1);
        params.putBoolean("r24gEnable", wifiConfig.getR24gEnable() == 1);
        params.putBoolean("r5gEnable", wifiConfig.getR5gEnable() == 1);
        // In merged mode the single name and password go into the r24g slots, and the r5g name and
        // password are not set at all.
        if (params.getBoolean("mergeWifi", false)) {
            params.setR24gSsid(mEtOnlyWifiName.getText().toString());
            params.setR24gPwd(mEtOnlyWifiPassword.getText().toString());
        } else {
            params.setR24gSsid(mEtName24.getText().toString());
            params.setR24gPwd(mTvPwd24.getText().toString());
            params.setR5gSsid(mEtName5g.getText().toString());
            params.setR5gPwd(mTvPwd5g.getText().toString());
        }
        showProgress(R.string.global_tip_saving);

        // On success the saving indicator is dismissed, a toast shows and the screen closes. On
        // error the code and message go to AppHelper.processNetworkError2, and the screen stays
        // open for another try.
        RouteCommands.sendWifiSettings(controlModel.getControlModelId(), params, 15 * 1000, new ResultCallBack() {
            @Override
            public void onSuccess(Object data) {
                dismissProgress();

                CommonUtils.showToast(R.string.global_tip_save_success);
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError2(code, msg);
            }
        });

    }

    /**
     * 根据wifi配置刷新界面
     */
    final void showOfflineDialog() {
        if (wifiConfig == null) {
            return;
        }
        // Example: with wifiMerged true and mergeWifi 1, the combine row and mLlOne show while
        // both band sections hide. With mergeWifi 0, both band sections show and mLlOne hides.
        // With wifiMerged false, only mLl24g shows, whatever mergeWifi holds.
        boolean openBandCombine = wifiConfig.getMergeWifi() == 1;
        if (wifiMerged) {
            mRlCombine.setVisibility(View.VISIBLE);
            mLl5g.setVisibility(openBandCombine ? View.GONE : View.VISIBLE);
            mLl24g.setVisibility(openBandCombine ? View.GONE : View.VISIBLE);
            mLlOne.setVisibility(openBandCombine ? View.VISIBLE : View.GONE);
        }else {
            mRlCombine.setVisibility(View.GONE);
            mLl5g.setVisibility(View.GONE);
            mLl24g.setVisibility(View.VISIBLE);
            mLlOne.setVisibility(View.GONE);
        }

        // The merge switch icon follows mergeWifi even when its row, mRlCombine, is hidden.
        mIvToggleButton.setImageResource(openBandCombine ?R.mipmap.ic_open :  R.mipmap.ic_close);

        // Text is written only into the fields of the layout chosen by mergeWifi, and the other
        // layout's fields keep their old content. In merged mode mIvToggle24 still reflects
        // r24gEnable.
        if (openBandCombine) {
            mEtOnlyWifiName.setText(wifiConfig.getR24gSsid());
            mEtOnlyWifiPassword.setText(wifiConfig.getR24gPwd());
            mIvToggle24.setImageResource(wifiConfig.getR24gEnable() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        }else {
            mEtName24.setText(wifiConfig.getR24gSsid());
            mTvPwd24.setText(wifiConfig.getR24gPwd());
            mEtName5g.setText(wifiConfig.getR5gSsid());
            mTvPwd5g.setText(wifiConfig.getR5gPwd());
            mIvToggle24.setImageResource(wifiConfig.getR24gEnable() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
            mIvToggle5g.setImageResource(wifiConfig.getR5gEnable() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close);
        }
    }

    /**
     * Each switch case flips a 0/1 field of wifiConfig (1 becomes 0, any other value becomes 1)
     * and redraws. The save case checks the fields of the layout chosen by mergeWifi before
     * sending.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_toggle_button:
                if (wifiConfig == null) return;
                wifiConfig.setMergeWifi(wifiConfig.getMergeWifi() == 1 ? 0 : 1);
                showOfflineDialog();
                break;
            case R.id.iv_toggle24:
                if (wifiConfig == null) return;
                wifiConfig.setR24gEnable(wifiConfig.getR24gEnable() == 1 ? 0 : 1);
                showOfflineDialog();
                break;
            case R.id.iv_toggle5g:
                if (wifiConfig == null) return;
                wifiConfig.setR5gEnable(wifiConfig.getR5gEnable() == 1 ? 0 : 1);
                showOfflineDialog();
                break;
            // An empty name stops with a toast. A non-empty password shorter than 8 characters
            // also stops with a toast: "abc12" (5 characters) is rejected, while an empty one
            // passes to the next check. An empty password then opens a confirmation dialog, and
            // only its button sends the settings.
            case R.id.tb_menu: {
                if (wifiConfig == null) return;
                if (wifiConfig.getMergeWifi() == 1) {
                    if (TextUtils.isEmpty(mEtOnlyWifiName.getText().toString())) {
                        CommonUtils.showToast(R.string.x0143);
                        return;
                    }
                    if (!TextUtils.isEmpty(mEtOnlyWifiPassword.getText().toString()) && mEtOnlyWifiPassword.getText().toString().length() < 8) {
                        CommonUtils.showToast(R.string.add_wifi_device2_pwd_less_8);
                        return;
                    }
                    if (TextUtils.isEmpty(mEtOnlyWifiPassword.getText().toString())) {
                        AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(this, getString(R.string.x0148), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showLoadingDialog();
                            }
                        });
                        alertMsgCenterDialog.show();
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(mEtName24.getText().toString())) {
                        CommonUtils.showToast(R.string.x0143);
                        return;
                    }
                    if (!TextUtils.isEmpty(mTvPwd24.getText().toString()) && mTvPwd24.getText().toString().length() < 8) {
                        CommonUtils.showToast(R.string.add_wifi_device2_pwd_less_8);
                        return;
                    }
                    if (TextUtils.isEmpty(mEtName5g.getText().toString())) {
                        CommonUtils.showToast(R.string.x0143);
                        return;
                    }
                    if (!TextUtils.isEmpty(mTvPwd5g.getText().toString()) && mTvPwd5g.getText().toString().length() < 8) {
                        CommonUtils.showToast(R.string.add_wifi_device2_pwd_less_8);
                        return;
                    }
                    // In split mode one confirmation covers both bands. It appears when either
                    // password is empty, after both names and any non-empty passwords have passed
                    // their checks.
                    if (TextUtils.isEmpty(mTvPwd24.getText().toString()) || TextUtils.isEmpty(mTvPwd5g.getText().toString())) {
                        AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(this, getString(R.string.x0148), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showLoadingDialog();
                            }
                        });
                        alertMsgCenterDialog.show();
                        return;
                    }
                }
                // Reached only when every password checked above is non-empty and at least 8
                // characters long.
                showLoadingDialog();
            }
            break;
        }
    }

    /**
     * Shows or hides one password field per eye icon. The flag holds the state before the click:
     * false means hidden, so the field switches to plain text, the icon becomes ic_pwd_visible,
     * and the flag then turns true.
     */
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.super_help24g: {
                mSuperHelp24g.setImageResource(pwd24Visible ? R.mipmap.ic_pwd_hide : R.mipmap.ic_pwd_visible);
                mTvPwd24.setTransformationMethod(pwd24Visible ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                // Changing the transformation method can move the cursor, so it is put back at the
                // end of the text.
                mTvPwd24.setSelection(mTvPwd24.getText().length());
                pwd24Visible = !pwd24Visible;
                break;
            }
            case R.id.super_help5g: {
                mSuperHelp5g.setImageResource(pwd5gVisible ? R.mipmap.ic_pwd_hide : R.mipmap.ic_pwd_visible);
                mTvPwd5g.setTransformationMethod(pwd5gVisible ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                mTvPwd5g.setSelection(mTvPwd5g.getText().length());
                pwd5gVisible = !pwd5gVisible;
                break;
            }
            case R.id.super_help_only: {
                mSuperHelpOnly.setImageResource(onlyPasswordVisible ? R.mipmap.ic_pwd_hide : R.mipmap.ic_pwd_visible);
                mEtOnlyWifiPassword.setTransformationMethod(onlyPasswordVisible ? PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
                mEtOnlyWifiPassword.setSelection(mEtOnlyWifiPassword.getText().length());
                onlyPasswordVisible = !onlyPasswordVisible;
                break;
            }
        }
    }


}
