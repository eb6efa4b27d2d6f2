/*
 * Collects the router SSID and password that a device should join during Wi-Fi setup, then picks
 * the next setup screen. The SSID field is filled from the phone's connected network on resume,
 * every 5 seconds while the screen is visible, and on certain EventBus messages. fillWifiInfo also
 * restores a remembered password when the saved SSID matches. Pressing OK checks Wi-Fi state and
 * band and validates the password in validateAndSave; saveWifiAndGoNext then stores or clears the
 * remembered credentials and routes on the fields of addDeviceParams. Views and click handlers are
 * wired by the ButterKnife binding class, so initData2 must bind before any bound field is
 * touched.
 */
package com.dradafen.iot.view.addDevice.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import androidx.constraintlayout.motion.widget.CommonUtils;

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
import com.dradafen.iot.view.addDevice.ap.AddApDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.ap.ConnectDeviceAPActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.my.WebviewActivity;
import com.dradafen.sdk.SYSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePalApplication;

public class AddWifiDeviceRouterActivity extends BaseAddDeviceActivity {

    /**
     * The package-visible view fields are assigned by the binding class during ButterKnife.bind in
     * initData2, and they are null before that call.
     */
    SuperEditText setWifi;
    SuperEditText setPwd;
    CheckBox cbRememb;
    Button btOk;
    TapGestureListener gestureListener;

    /**
     * Timer and task are recreated on each onResume and cancelled in onStop, so at most one
     * refresh task runs while the screen is visible.
     */
    Timer refreshTimer;
    TimerTask refreshTask;

    /**
     * Reused across calls to showRouterError so that repeated failures refresh one dialog instead
     * of stacking new ones.
     */
    DeleteConfirmDialog errorDialog;
    /**
     * Resolved in initData2; saveWifiAndGoNext uses it to look up the product's connection modes
     * for Bluetooth-only routing.
     */
    String productPid = null;

    /**
     * Reads the connected SSID, strips its quotes and hands it to fillWifiInfo. When the field
     * already shows that SSID (case-insensitive), force is dropped to false so the password is not
     * overwritten; otherwise the caller's flag is kept. Example: the field shows 'Home' and the
     * connected SSID is 'home', which gives fillWifiInfo('home', false). Any exception is printed
     * and swallowed.
     */
    private void initSsid(boolean force) {
        try {
            String currentSSID = WiFiUtil.getInstance(getApplicationContext()).getConnectedSsid();
            currentSSID = trimQuotes(currentSSID);
            String editText = setWifi.getEditText();
            LogUtils.debug(tag, "initSSID() called with: currentSSID = [" + editText + "]  curSSID=" + currentSSID);
            if( editText.equalsIgnoreCase( currentSSID) ) {
                fillWifiInfo(currentSSID, false);
            }else{
                fillWifiInfo(currentSSID, force);
            }
        }catch ( Exception e) { e.printStackTrace(); }

    }

    /**
     * Shows the 'connect to router first' error with a button that opens Wi-Fi settings. The first
     * call builds and shows the dialog. Later calls reset its title and click action and show it
     * again only if it is not already on screen.
     */
    public void showRouterError() {
        String msg = getString(R.string.nearby_device_page_error1);
        if (errorDialog == null) {
            errorDialog = new DeleteConfirmDialog(context2, msg, view -> WifiScanner.openWifiSettings((Activity) context2));
            errorDialog.show();
        } else if (!errorDialog.isShowing()) {
            errorDialog.getTitleView().setText(msg);
            errorDialog.setOnClickListener(view -> WifiScanner.openWifiSettings((Activity) context2));
            errorDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Subscribed through registerEventBus. EventBus messages with code 100 or 105 re-read the SSID
     * with force=true; every other code is ignored. It runs on the main thread because it updates
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.what == 100 || event.what == 105) {
            LogUtils.debug(tag, "onEventMainThread() called with: event = [" + event + "]");
            initSsid(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // force=true lets a returning user get the remembered password refilled. The timer below
        // passes false, so periodic refreshes leave the password field alone whenever a usable
        // SSID is found.
        initSsid( true);
        // refresh the SSID field every 5 seconds while visible
        if(refreshTimer != null)refreshTimer.cancel();
        // Cancelling before recreating keeps repeated onResume calls from leaving several timers
        // polling at once.
        if(refreshTask != null)   refreshTask.cancel();
        // A fresh Timer is needed because a cancelled java.util.Timer cannot schedule new tasks.
        refreshTimer = new Timer();
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's background thread, so the view update is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initSsid(false);
                    }
                });
            }
        };
        // With zero delay the first refresh runs immediately, then one runs every 5000 ms until
        // onStop cancels it.
        refreshTimer.schedule(refreshTask,0,5000);
    }

    /**
     * Opens a 2.4 GHz help page in WebviewActivity, with the page language chosen from the SDK's
     * current country code and the device locale. The Chinese page is used only when the code is
     * one of the four listed values and the language is 'zh'; otherwise the English page is used.
     * Example: code '86' with language 'en' gives the English page. Taps are debounced on the
     * R.id.bt_ok key.
     */
    public void onRouterClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_ok)) return;
        Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
        intent.putExtra("title", context2.getString(R.string.x0657));
        String url = "";
        String localCC = SYSdk.getResourceManager().getCurrentCountryCode();
        String language = getResources().getConfiguration().locale.getLanguage();
        boolean cnHkMo = (localCC.equals("86") || localCC.equals("852") || localCC.equals("853") || localCC.equals("886")) && language.equals("zh");
        if (!cnHkMo) {
            url = "http://docs.example/doc/en-us/wifi_2.4G/index.html";
        } else {
            url = "http://docs.example/doc/zh-cn/wifi_2.4G/index.html";
        }
        intent.putExtra("url", url);
        LogUtils.debug(tag, "onViewClicked() called with: url = [" + url + "]");
        context2.startActivity(intent);
        openPage(WebviewActivity.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops SSID polling whenever the screen is hidden; onResume restarts it.
        if(refreshTimer != null)refreshTimer.cancel();
        if(refreshTask != null)   refreshTask.cancel();
    }

    /**
     * Handler for the OK button. It captures the SSID and the trimmed password first, so later
     * dialogs act on the values from tap time. With Wi-Fi off it shows the router error and stops.
     * On a 5 GHz connection a warning dialog offers one button that continues to validateAndSave
     * and another that opens Wi-Fi settings. Otherwise validation runs at once.
     */
    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_ok)) return;

        final String ssid = setWifi.getEditText();
        final String pwd = setPwd.getEditText().trim();
        final boolean remember = cbRememb.isChecked();

        if( !WiFiUtil.getInstance(getApplicationContext()).isWifiEnabled() ){
            showRouterError();
            return;
        }

        if( WiFiUtil.getInstance(getApplicationContext()).is5GHz() ) {
            new DeleteConfirmDialog(this,
                    "",
                    R.string.add_wifi_device2_5g_tip,
                    R.string.ap_config_dialog_ok_text,
                    R.string.add_wifi_continue,
                    view -> validateAndSave(ssid, pwd, remember),
                    view -> openWifiSettings()
            ).show();
        }else{
            validateAndSave(ssid, pwd, remember);
        }
    }

    /**
     * Opens a help page on telling Wi-Fi bands apart, debounced on the hint view's own id.
     */
    public void onViewClicked2() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.tv_wifi_distinguish_hint)) return;
        Intent intent = new Intent(LitePalApplication.getContext(), WebviewActivity.class);
        intent.putExtra("title", getString(R.string.add_wifi_how_to_distinguish_wifi));
        intent.putExtra("url", "https://docs.example/app/judgment_wifi_frequency.html");
        startActivity(intent);
    }

    /**
     * Hides the soft keyboard on a confirmed single tap.
     */
    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            CommonUtils.hideSoftKeyboard(AddWifiDeviceRouterActivity.this);
            return true;
        }

    }

    @Override
    protected void initListeners() {
        gestureListener = new TapGestureListener();
        // Taps on the background, the scroll view or the attention block hide the keyboard. The
        // scroll view and attention views may be absent from the layout, hence the null checks.
        findViewById(R.id.rl_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.hideSoftKeyboard(AddWifiDeviceRouterActivity.this);
            }
        });
        if (findViewById(R.id.scrollView) != null) {
            findViewById(R.id.scrollView).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    CommonUtils.hideSoftKeyboard(AddWifiDeviceRouterActivity.this);
                    // Returning true consumes every touch the scroll view receives.
                    return true;
                }
            });
        }
        if (findViewById(R.id.ll_attention) != null) {
            findViewById(R.id.ll_attention).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommonUtils.hideSoftKeyboard(AddWifiDeviceRouterActivity.this);
                }
            });
        }

        // The overlay on the SSID field opens system Wi-Fi settings, since the field is disabled
        // once the connected SSID is filled in. A failure to start settings is printed and
        // ignored.
        findViewById(R.id.set_wifi_shadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivity(intent);
                }catch ( Exception e) { e.printStackTrace(); }
            }
        });

    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.add_device_input_wifi_title));
        registerEventBus();

        // Prompts the user to open location settings when location is off and the API level is
        // above 27.
        if (!WifiScanner.isGpsEnabled(this) && Build.VERSION.SDK_INT > 27) {
            new DeleteConfirmDialog(this, getString(R.string.dialog_msg_open_gps), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WifiScanner.openLocationSettings(AddWifiDeviceRouterActivity.this);
                }
            }).show();
        }
    }

    /**
     * Stores or clears the remembered SSID and password, then picks the next activity from
     * addDeviceParams. When the params exist and the account id is empty: a local setup writes the
     * credentials to the params and opens the config screen at retry count 2 or the device-AP
     * screen at 3, then returns (other counts open nothing). A non-local setup goes to AP recovery
     * when configResult is 4, to BLE config or BLE scan for Bluetooth-only products, and to Wi-Fi
     * recovery otherwise. In all other cases, timeout 2 selects camera config and anything else
     * selects the camera prompt.
     */
    private void saveWifiAndGoNext(String ssid, String pwd, boolean remember) {
        Intent intent;
        try{
            if (remember) {
                SPUtil.put(getApplicationContext(), "data_save_wifi_ssid", ssid);
                SPUtil.put(getApplicationContext(), "data_save_wifi_pwd", pwd);
            } else {
                // Clearing both keys when 'remember' is off stops fillWifiInfo from refilling a
                // stale password later.
                SPUtil.remove3(getApplicationContext(), "data_save_wifi_ssid");
                SPUtil.remove3(getApplicationContext(), "data_save_wifi_pwd");
            }

            if (addDeviceParams != null && TextUtils.isEmpty(addDeviceParams.getAccountId())) {
                if (addDeviceParams.isLocal()) {
                    addDeviceParams.setDeviceName(ssid);
                    addDeviceParams.setDeviceKey(pwd);

                    if (addDeviceParams.getRetryTimes()  == 2) {
                        Intent configIntent = new Intent(context2, AddWifiDeviceConfigActivity.class);
                        configIntent.putExtra("AddDeviceParams", addDeviceParams);
                        startActivity(configIntent);
                    } else if (addDeviceParams.getRetryTimes()  == 3) {
                        intent = new Intent(this, ConnectDeviceAPActivity.class);
                        intent.putExtra("AddDeviceParams", addDeviceParams);
                        startActivity(intent);
                    }
                    return;
                } else {
                    if (addDeviceParams.getConfigResult()  == 4) {
                        intent = new Intent(context2, AddApDeviceRecoveryActivity.class);
                    } else if (CommonUtils.isBluetoothOnlyMode(AppHelper.findProductByPid(productPid).getConnectionModes())) {
                        // BLE config is chosen only when both the scan result and the advertising
                        // device are known; otherwise a BLE scan screen is opened with
                        // isScanBleWifiDevice set.
                        if (addDeviceParams.getScanResult() != null && addDeviceParams.getAdvertisingDevice() != null) {
                            intent = new Intent(this, AddDeviceConfigWithBleActivity.class);
                        } else {
                            intent = new Intent(this, ScanMeshDeviceActivity.class);
                            intent.putExtra("isScanBleWifiDevice", true);
                        }
                    } else {
                        intent = new Intent(context2, AddWifiDeviceRecoveryActivity.class);
                    }
                }
            } else {
                if (addDeviceParams.getTimeout() == 2) {
                    intent = new Intent(context2, AddCameraDeviceConfigActivity.class);
                } else {
                    intent = new Intent(context2, AddCameraDevicePromptActivity.class);
                }
            }

            if(addDeviceParams == null){
                addDeviceParams = new AddDeviceParams();
            }
            // The final SSID and password are written onto the params so the next screen receives
            // them in the 'AddDeviceParams' extra.
            addDeviceParams.setDeviceName(ssid);
            addDeviceParams.setDeviceKey(pwd);

            intent.putExtra("AddDeviceParams", addDeviceParams);
            startActivity(intent);

        }catch (Exception inner) {
            inner.printStackTrace();
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Inflate and bind before anything else, because the bound fields are used right below.
        setContentView(R.layout.activity_edit_wifi);
        ButterKnife.bind(this);

        // For this brand it enables the title bar, sets the field margins, and keeps the password
        // cursor hidden until the field is tapped.
        if(AppHelper.isSykjBrand()) {
            enableTitleBar();

            setWifi.setEditTextMarginStartPx( (int)getResources().getDimension(R.dimen.text_start_margin) );
            setPwd.setEditTextMarginStartPx( (int)getResources().getDimension(R.dimen.text_start_margin) );
            setPwd.getEdContent().clearFocus();
            setPwd.getEdContent().setCursorVisible(false);
            setPwd.getEdContent().setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    setPwd.getEdContent().setCursorVisible(true);
                }});
        }

        // EmojiByteLengthFilter(63) caps password input at the top, and validateAndSave enforces
        // the minimum of 8 for a non-empty password.
        setPwd.setInputFilter( new EmojiByteLengthFilter(63) );

        hideMenuButtons();

        List<PermissionItem> permissionItems = new ArrayList<>();
        permissionItems.add(new PermissionItem("android.permission.ACCESS_FINE_LOCATION", getString(R.string.welcome_page_auth_position), R.drawable.permission_ic_location));

        HiPermission builder = new HiPermission(context2);
        builder.permissions(permissionItems);
        builder.style(R.style.PermissionDefaultGreenStyle);
        // When permissions end up denied, permissionCallback shows a dialog leading to permission
        // settings.
        builder.checkMutiPermission(permissionCallback);

        // Requires addDeviceParams to be non-null. productPid comes from the scan result when
        // configResult is 1, from the QR info when it is 3, and from the params' wifi name
        // otherwise.
        if (addDeviceParams.getConfigResult() == 1 && addDeviceParams.getScanResult() != null) {
            productPid = addDeviceParams.getScanResult().getPid();
        } else if (addDeviceParams.getConfigResult()  == 3 && addDeviceParams.getQrInfo() != null) {
            productPid = addDeviceParams.getQrInfo().getPID();
        } else {
            productPid = addDeviceParams.getWifiName();
        }
    }

    /**
     * Updates the SSID and password fields. With Wi-Fi off it clears the SSID and shows a 'connect
     * first' hint. Otherwise a non-empty SSID is shown and the field locked. The stored password
     * is read only when the saved SSID equals the current one, and it is written only when force
     * is true, which also ticks 'remember' for a non-empty value. Example: saved 'Home'/'secret'
     * and connected 'Home' with force true gives password 'secret' with remember ticked; connected
     * 'Office' clears the password and unticks remember.
     */
    private void fillWifiInfo(String ssid, boolean force) {
        try{
            boolean wifiEnable = WiFiUtil.getInstance(getApplicationContext()).isWifiEnabled();
            if( !wifiEnable ){
                setWifi.setEditTextHint( getString(R.string.add_device_first_connect_router) );
                setWifi.setEditText("");
                return;
            }

            if (ssid != null) {
                // Matches the platform's '<unknown ssid>' placeholder, which is reported when the
                // SSID cannot be read; both fields are cleared in that case.
                if (ssid.contains("unknown ssid")) {
                    setWifi.setEditTextHint( getString(R.string.add_device_first_connect_router) );
                    setWifi.setEditText("");
                    setPwd.setEditText("");
                    return;
                }

                ssid = trimQuotes(ssid);
                String storedPwd = "";
                String savedSsid = (String) SPUtil.get(context2, "data_save_wifi_ssid", "");
                if( ssid != null && savedSsid != null && savedSsid.equals(ssid)){
                    storedPwd = (String) SPUtil.get(context2, "data_save_wifi_pwd", "");
                }

                if (ssid != null && !ssid.isEmpty()) {
                    setWifi.setEditText(ssid);
                    setWifi.setEnable(false);
                }

                if(force && storedPwd != null) {
                    setPwd.setEditText(storedPwd);
                    setPwd.focusEditText();
                    cbRememb.setChecked(!storedPwd.isEmpty());
                }

            }
        }catch ( Exception e){ e.printStackTrace(); }
    }

    /**
     * Rejects an empty SSID, and any non-empty password shorter than 8 characters, with a toast.
     * An empty password must be confirmed in a dialog before saving. Examples: '1234567' shows a
     * toast, '' opens the confirmation dialog, and '12345678' is saved at once.
     */
    private void validateAndSave(String wifiName, String wifiPwd, boolean isSavePwd) {
        if ( wifiName.isEmpty() ) {
            CommonUtils.showToast(getString(R.string.add_device_first_connect_router));
            return;
        }
        if ( !wifiPwd.isEmpty()) {
            if ( wifiPwd.length() < 8) {
                CommonUtils.showToast(getString(R.string.add_wifi_device2_pwd_less_8));
                return;
            }
        }
        if ( wifiPwd.isEmpty()) {
            new DeleteConfirmDialog(AddWifiDeviceRouterActivity.this, getString(R.string.add_wifi_device2_router_no_pwd), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveWifiAndGoNext(wifiName, wifiPwd, isSavePwd);
                }
            }).show();
        } else {
            saveWifiAndGoNext(wifiName, wifiPwd, isSavePwd);
        }
    }

    /**
     * Only the final-denial callback acts, by opening the permission-settings dialog; the other
     * callbacks do nothing.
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
        public void onFinishDenyPermissions(List<PermissionItem> deniedPermissions) {
            CommonUtil.showPermissionSettingDialog(deniedPermissions,AddWifiDeviceRouterActivity.this);
        }
    };
}
