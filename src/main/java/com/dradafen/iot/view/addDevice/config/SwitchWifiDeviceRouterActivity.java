/*
 * Shows the router Wi-Fi step of adding a device: the user confirms the phone's current SSID,
 * enters its password and moves on to the product help screen. The SSID comes from the connected
 * network and is read again on resume, every 5 seconds while visible, and on event codes 100 or
 * 105. A remembered password is filled in only when the saved SSID matches. On submit, the code
 * checks in order that Wi-Fi is on, warns about 5 GHz, validates the password length and confirms
 * an empty password. It then saves or clears the remembered credentials and starts the next screen
 * with an AddDeviceParams. View fields are set by ButterKnife.bind in initData2, so everything
 * touching them must run after it.
 */
package com.dradafen.iot.view.addDevice.config;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EmojiByteLengthFilter;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.WifiScanner;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.addDevice.ProductHelpDetailsActivity;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.my.WebviewActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePalApplication;

public class SwitchWifiDeviceRouterActivity extends BaseAddDeviceActivity {

    Button        btOk;
    CheckBox      cbRememb;
    SuperEditText setPwd;
    SuperEditText setWifi;
    SingleTapListener gestureListener;
    /**
     * Read from the intent at the end of initData2 and used in saveWifiAndNext to look up the
     * cached DeviceModel.
     */
    int deviceId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Recreated on each onResume and cancelled in onStop, so at most one 5-second SSID poll runs
     * while the screen is visible.
     */
    Timer     pollTimer;
    TimerTask wifiPollTask;

    /**
     * Re-reads the connected SSID and refreshes the fields. When the SSID is unchanged, reqPwd is
     * forced to false so the password the user has typed is not overwritten. Example: the field
     * shows "Home" and the connected value after trimQuotes is "home"; equalsIgnoreCase matches,
     * so the password is kept. Any exception, such as fields not yet bound, is printed and
     * ignored.
     */
    private void initSSID(boolean reqPwd) {
        try {
            // 获取wifi名字
            String curSSID = WiFiUtil.getInstance(getApplicationContext()).getConnectedSsid();
            curSSID = trimQuotes(curSSID);
            String currentSSID = setWifi.getEditText();
            LogUtils.debug(tag, "initSSID() called with: currentSSID = [" + currentSSID + "]  curSSID="
                    + curSSID);
            if (currentSSID.equalsIgnoreCase(curSSID)) {
                fillCurrentSSIDInfo(curSSID, false);
            }
            else {
                fillCurrentSSIDInfo(curSSID, reqPwd);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    DeleteConfirmDialog errorDialog;

    /**
     * The dialog is created once and reused. If it is already on screen nothing happens, so
     * repeated taps never stack dialogs. Its button opens the system Wi-Fi settings.
     */
    public void showWifiErrorDialog() {
        String string = getString(R.string.nearby_device_page_error1);
        if (errorDialog == null) {
            errorDialog = new DeleteConfirmDialog(context2, string,
                                                  v -> WifiScanner.openWifiSettings((Activity) context2));
            errorDialog.show();
        }
        else if (!errorDialog.isShowing()) {
            errorDialog.getTitleView().setText(string);
            errorDialog.setOnClickListener(v -> WifiScanner.openWifiSettings((Activity) context2));
            errorDialog.show();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Only codes 100 and 105 trigger a refresh, with reqPwd true so a remembered password may
        // be loaded for a new SSID. All other events are ignored.
        if (event.what == 100 || event.what == 105) {
            LogUtils.debug(tag, "onEventMainThread() called with: event = [" + event + "]");
            initSSID(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        initSSID(true);
        if (pollTimer != null) {
            // Cancels any timer left from an earlier resume before replacing it, so two polls
            // never run at once.
            pollTimer.cancel();
        }
        pollTimer = new Timer();
        wifiPollTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's background thread, and views may only be touched
                // on the UI thread, hence runOnUiThread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        initSSID(false);
                    }
                });
            }
        };
        // A delay of 0 makes the first poll run at once, right after the initSSID(true) above. The
        // polls pass false, so they refresh the SSID without reloading the password.
        pollTimer.schedule(wifiPollTask, 0L, 5000L);
    }


    /**
     * Opens the 2.4 GHz router help page in WebviewActivity. The Chinese page is chosen only when
     * the country code is 86, 852, 853 or 886 and the UI language is "zh". Example: code "852"
     * with an English locale gets the English page.
     */
    public void onRouterClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_ok)) {
            return;
        }
        Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
        intent.putExtra("title", context2.getString(R.string.x0657));
        String countryCodeStr = SYSdk.getResourceManager().getCurrentCountryCode();
        boolean isChina = countryCodeStr.equals("86") || countryCodeStr.equals("852") || countryCodeStr.equals(
                "853") || countryCodeStr.equals("886");
        boolean isZhCn = getResources().getConfiguration().locale.getLanguage().equals("zh");
        String url;
        if (isChina && isZhCn) {
            url = "http://file.vendor.example/doc/zh-cn/wifi_2.4G/index.html";
        } else {
            // 国际版
            url = "http://file.vendor.example/doc/en-us/wifi_2.4G/index.html";
        }
        intent.putExtra("url", url);
        app.helper.AppHelper.logMessage("onViewClicked() called with: url = [", url, "]", tag);
        context2.startActivity(intent);
    }


    @Override
    protected void onStop() {
        // Stopping both the timer and its task ends SSID polling while the activity is not
        // visible; onResume starts it again.
        super.onStop();
        if (pollTimer != null) {
            pollTimer.cancel();
        }
        if (wifiPollTask != null) {
            wifiPollTask.cancel();
        }
    }


    /**
     * Bound to bt_ok. Wi-Fi must be enabled before anything else, otherwise the error dialog is
     * shown.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_ok)) {
            return;
        }

        // The SSID is used as shown, but the password is trimmed. These values are captured now,
        // so the dialog lambdas below submit what was on screen at tap time.
        String ssid = setWifi.getEditText();
        String pwd = setPwd.getEditText().trim();
        boolean rembWifi = cbRememb.isChecked();
        if (!WiFiUtil.getInstance(getApplicationContext()).isWifiEnabled()) {
            showWifiErrorDialog();
            return;
        }

            // On a 5 GHz connection a dialog lets the user either continue anyway through
            // submitWifi or open Wi-Fi settings. Otherwise submission goes ahead directly.
            if (WiFiUtil.getInstance(getApplicationContext()).is5GHz()) {
                new  DeleteConfirmDialog(this, "", R.string.add_wifi_device2_5g_tip,
                                         R.string.ap_config_dialog_ok_text, R.string.add_wifi_continue,
                                         v -> submitWifi(ssid, pwd, rembWifi),
                                         (v) -> openWifiSettings()
                ).show();
            } else {
                submitWifi(ssid, pwd, rembWifi);
            }


    }


    /**
     * Bound to tv_wifi_distinguish_hint. Opens a fixed web page, titled with the
     * how-to-distinguish string, that explains how to tell Wi-Fi bands apart.
     */
    public void onViewClicked2() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tv_wifi_distinguish_hint)) {
            return;
        }
        Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
        intent.putExtra("title", getString(R.string.add_wifi_how_to_distinguish_wifi));
        intent.putExtra("url", "https://file.vendor.example/app/judgment_wifi_frequency.html");
        startActivity(intent);
    }


    /**
     * Hides the soft keyboard on a confirmed single tap.
     */
    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            androidx.constraintlayout.motion.widget.CommonUtils.hideSoftKeyboard(SwitchWifiDeviceRouterActivity.this);
            return true;
        }
    }

    @Override
    protected void initListeners() {
        // Taps on the background, touches on the scroll view and taps on the attention area all
        // hide the keyboard. scrollView and ll_attention are null-checked because the layout may
        // not contain them.
        gestureListener = new SingleTapListener();
        findViewById(R.id.rl_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                androidx.constraintlayout.motion.widget.CommonUtils.hideSoftKeyboard(SwitchWifiDeviceRouterActivity.this);
            }
        });
        if (findViewById(R.id.scrollView) != null) {
            findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    androidx.constraintlayout.motion.widget.CommonUtils.hideSoftKeyboard(SwitchWifiDeviceRouterActivity.this);
                    // Returning true consumes the touch event, so the scroll view does not handle
                    // it further.
                    return true;
                }
            });
        }
        if (findViewById(R.id.ll_attention) != null) {
            findViewById(R.id.ll_attention).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    androidx.constraintlayout.motion.widget.CommonUtils.hideSoftKeyboard(SwitchWifiDeviceRouterActivity.this);
                }
            });
        }
        findViewById(R.id.set_wifi_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the system Wi-Fi settings is wrapped in try/catch, so a device with no
                // handler for ACTION_WIFI_SETTINGS only logs the error.
                try {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    SwitchWifiDeviceRouterActivity.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.x0654));
        // Registration is needed for onEventMainThread to receive events.
        registerEventBus();
        // On API levels above 27, the connected SSID is hidden while location services are off
        // (reported as "unknown ssid", handled in fillCurrentSSIDInfo), so the user is asked to
        // enable them.
        if (!WifiScanner.isGpsEnabled(this) && Build.VERSION.SDK_INT > 27) {
            new DeleteConfirmDialog(this, getString(R.string.dialog_msg_open_gps),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            WifiScanner.openLocationSettings(SwitchWifiDeviceRouterActivity.this);
                                        }
                                    }
            ).show();
        }
    }

    /**
     * Only onFinishDenyPermissions acts: it passes the denied list to a dialog that leads to the
     * app's permission settings. All other callbacks do nothing.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onDeny(String permission, int position) {
        }

        @Override
        public void onGuarantee(String permission, int position) {
        }

        @Override
        public void onFinishDenyPermissions(List<PermissionItem> deniedList) {
            CommonUtil.showPermissionSettingDialog(deniedList, SwitchWifiDeviceRouterActivity.this);
        }
    };

    /**
     * Persists the SSID and password when "remember" is checked and deletes both keys otherwise,
     * so a stale password is never kept after unchecking. It then builds AddDeviceParams with the
     * SSID, the password and the device's product id, and starts ProductHelpDetailsActivity. Any
     * exception is printed and the next screen is not started.
     */
    private void saveWifiAndNext(String ssid, String pwd, boolean rembWifi) {
        try {
            if (rembWifi) {
                SPUtil.put(getApplicationContext(), "data_save_wifi_ssid", ssid);
                SPUtil.put(getApplicationContext(), "data_save_wifi_pwd", pwd);
            }
            else {
                SPUtil.remove(getApplicationContext(), "data_save_wifi_ssid");
                SPUtil.remove(getApplicationContext(), "data_save_wifi_pwd");
            }

            DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);

            Intent intent = new Intent(context2, ProductHelpDetailsActivity.class);
            // Replaces the inherited addDeviceParams field, so later reads in this activity see
            // these values.
            addDeviceParams = new AddDeviceParams();
            addDeviceParams.setDeviceName(ssid);
            addDeviceParams.setDeviceKey(pwd);
            addDeviceParams.setWifiName(deviceModel.getProductId());
            addDeviceParams.setBindingStarted(true);
            addDeviceParams.setConfigResult(2);
            addDeviceParams.setRetryTimes(2);
            intent.putExtra("AddDeviceParams", addDeviceParams);

            startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because the binding looks up views by id
        // and fails on any that are missing.
        setContentView(R.layout.activity_edit_wifi);
        ButterKnife.bind(this);
        if (AppHelper.isSykjBrand()) {
            enableTitleBar();
            setWifi.setEditTextMarginStartPx((int) getResources().getDimension(R.dimen.text_start_margin));
            setPwd.setEditTextMarginStartPx((int) getResources().getDimension(R.dimen.text_start_margin));
            // 光标在点击输入框后才显示
            setPwd.getEdContent().clearFocus();
            setPwd.getEdContent().setCursorVisible(false);
            setPwd.getEdContent().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setPwd.getEdContent().setCursorVisible(true);
                }
            });
        }
        // Caps password input at 63, the maximum WPA passphrase length, through
        // EmojiByteLengthFilter.
        setPwd.setInputFilter(new EmojiByteLengthFilter(63));

        hideMenuButtons();
        // Requests fine location through HiPermission. Denials end in
        // permissionCallback.onFinishDenyPermissions.
        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION,
                getString(R.string.welcome_page_auth_position),
                R.drawable.permission_ic_location));
        me.weyye.hipermission.HiPermission builder = new me.weyye.hipermission.HiPermission(this.context2);
        builder.permissions(permissionItems);
        builder.style(R.style.PermissionDefaultGreenStyle);
        builder.checkMutiPermission(permissionCallback);

        deviceId = getIntentCode();
    }

    /**
     * With Wi-Fi off, or with an SSID containing "unknown ssid", the fields are cleared and a hint
     * prompts the user to connect to a router; the second case also clears the password. A null
     * SSID with Wi-Fi on leaves the fields untouched.
     */
    private void fillCurrentSSIDInfo(String ssidName, boolean reqPwd) {
        try {
            boolean wifi = WiFiUtil.getInstance(getApplicationContext()).isWifiEnabled();
            if (!wifi) {
                setWifi.setEditTextHint(getString(R.string.add_device_first_connect_router));
                setWifi.setEditText("");
            }
            else {
                if (ssidName != null) {
                    if (ssidName.contains("unknown ssid")) {
                        setWifi.setEditTextHint(getString(R.string.add_device_first_connect_router));
                        setWifi.setEditText("");
                        setPwd.setEditText("");
                        return;
                    }

                    ssidName = trimQuotes(ssidName);
                    String remSSID = (String) SPUtil.get(context2, "data_save_wifi_ssid", "");
                    String remPwd = "";

                    // The remembered password is used only when the saved SSID equals the current
                    // one exactly, which is case-sensitive unlike initSSID. Example: saved
                    // "Lab"/"secret123" and current "Lab" fills the password; current "Guest"
                    // yields "".
                    if (ssidName != null && remSSID != null) {
                        if (remSSID.equals(ssidName)) {
                            remPwd = (String) SPUtil.get(context2, "data_save_wifi_pwd", "");
                        }
                    }


                    if (ssidName != null && !ssidName.isEmpty()) {
                        setWifi.setEditText(ssidName);
                        // Disabling the field means the SSID can only change by joining a
                        // different network.
                        setWifi.setEnable(false);
                    }


                    // When a password is requested, the field is always overwritten, possibly with
                    // "". The remember box is ticked only if a saved password was found.
                    if (reqPwd) {
                        if (remPwd != null) {
                            setPwd.setEditText(remPwd);
                            setPwd.focusEditText();
                            cbRememb.setChecked(!remPwd.isEmpty());
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks, in order: the SSID is non-empty, then the password is empty or at least 8
     * characters. Example: "abc" is rejected with a toast, "abcdefgh" goes ahead, and "" is
     * allowed only after the user confirms the no-password dialog.
     */
    private void submitWifi(String ssid, String pwd, boolean rembWifi) {
        if (ssid.isEmpty()) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.add_device_first_connect_router));
            return;
        }

        if (!pwd.isEmpty() && pwd.length() < 8) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.add_wifi_device2_pwd_less_8));
            return;
        }


        if (pwd.isEmpty()) {
            new DeleteConfirmDialog(this, getString(R.string.add_wifi_device2_router_no_pwd),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            saveWifiAndNext(ssid, pwd, rembWifi);
                                        }
                                    }
            ).show();
        }
        else {
            saveWifiAndNext(ssid, pwd, rembWifi);
        }

    }


}
