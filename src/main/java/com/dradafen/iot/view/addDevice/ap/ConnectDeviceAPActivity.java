/*
 * Guides the user to join the device's own Wi-Fi access point by hand, then checks the phone's
 * current SSID and moves on to AP configuration when it matches. initData2 sets the layout, binds
 * views and registers for EventBus, and initViews shows a cached product item before fetching
 * fresh details. onProductLoaded sets the displayed AP name and apPrefix, which the SSID check
 * then uses. The check runs on every onResume, again four seconds later once the activity has been
 * stopped, and on an EventMessage with what 100.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.resource.VendorManager;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.WifiScanner;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.device.pid.BrandType;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件描述：手动连接设备打开的AP
 */
public class ConnectDeviceAPActivity extends BaseAddDeviceActivity {


    Button mBtConnectAp;
    TextView mTvApName;
    TextView mTvNotConnect;
    TextView tvGuide;
    /**
     * First segment of the expected SSID, set by onProductLoaded or filled in lazily by
     * checkCurrentConnection when still empty.
     */
    private String apPrefix;

    /**
     * Holds the delayed re-check; replaced on each onResume and cancelled in onStop, so at most
     * one is pending.
     */
    Timer connectTimer;
    /**
     * True only during the first onResume's check; it picks the plain prompt over the reconnect
     * text.
     */
    boolean isFirstEntry = true;

    /**
     * Set in onStop; the timer task posts a re-check only when it is true.
     */
    boolean isStopped = false;

    @Override
    protected void initListeners() {

    }

    /**
     * 检测当前是否已连接到设备AP
     */
    final synchronized void checkCurrentConnection() {
        // Synchronized because it is reached both from the main thread and via postCheckConnection
        // from the timer thread.
        try {
            String ssid = getCurrentSsid();
            // Fallback when no product name has supplied a prefix: the brand name for the code
            // prefix of the wifiName value, which serves as the product id.
            if (TextUtils.isEmpty(apPrefix)) {
                apPrefix = VendorManager.getInstance()
                        .getBrandNameByCode(VendorManager.getInstance().getCodePrefix(addDeviceParams.getWifiName()));
            }
            LogUtils.info("ConnectDeviceAPActivity", "checkIsCurrentConnectToDeviceAp ssid:" + ssid + "  apSuffix=" + apPrefix + "pid=" + addDeviceParams.getWifiName());
            // Builds an anchored pattern of prefix, product type, sub type and four alphanumeric
            // groups of 2, 4, 6 and 2 characters, e.g. prefix P, type T, sub type S gives
            // ^P_T_S_xx_xxxx_xxxxxx_xx; Locale.ENGLISH keeps the formatting independent of the
            // device language.
            if (WifiScanner.matches2(AppHelper.formatLocale(Locale.ENGLISH,"^%s_%s_%s_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}",
                    apPrefix,
                    SYSdk.getResourceManager().getProductTypeStringNo0x(addDeviceParams.getWifiName()),
                    SYSdk.getResourceManager().getSubTypeStringNo0x(addDeviceParams.getWifiName())), ssid)){
                gotoApConfig();
            } else {
                // Not connected: the first check only sets the prompt, later checks switch to the
                // reconnect text and show the not-connected hint.
                if (isFirstEntry) {
                    mBtConnectAp.setText(getString(R.string.connect_to_device_ap));
                } else {
                    mBtConnectAp.setText(getString(R.string.connect_ap_reconnect));
                    mTvNotConnect.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any failure in the lookups or matching is only printed and leaves the screen as it
            // was.
            e.printStackTrace();
        }
    }


    private void gotoApConfig() {
        String ssid = getCurrentSsid();
        LogUtils.info("TAG", "ssid:" + ssid);
        // Second, looser check: any 1 to 6 character prefix followed by groups of 2, 4, 2, 4, 6
        // and 2 characters; otherwise a toast asks the user to join the AP first.
        if (WifiScanner.matches2("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) {
            Intent intent = new Intent(context2, APConfigActivity.class);
            // The SSID is stored as device model before the params go into the intent, so
            // APConfigActivity receives it.
            addDeviceParams.setDeviceModel(ssid);
            intent.putExtra("AddDeviceParams", addDeviceParams);
            startActivity(intent);
        } else
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.global_tip_first_connect_ap));
    }


    private void postCheckConnection() {
        // Lets the timer thread run the check on the UI thread, where the views may be touched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkCurrentConnection();
            }
        });
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_connect_ap);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);
        setTitle2(getString(R.string.ap_config_page_title));
        enableTitleBar();
        registerEventBus();
    }

    @Override
    protected void initViews() {
        if (addDeviceParams.getWifiName() != null) {
            String local = LanguageUtils.getLanguageTag(App.getInstance());
            String itemKey = CommonUtil.getProductItemKey(addDeviceParams.getWifiName(), local);
            // Cached JSON keyed by product id and language tag; the empty default means no cache
            // and skips the early display.
            String savePItemStr = (String) MMKVUtils.get("question_mmkv_key", itemKey,"");
            if (!TextUtils.isEmpty(savePItemStr)) {
                ProductItemBean productItemBean = new Gson().fromJson(savePItemStr, ProductItemBean.class);
                onProductLoaded(productItemBean);
            }
            // Details are fetched whether or not a cached item was shown.
            fetchProductDetail(addDeviceParams.getWifiName());
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_connect_ap:
                // The button only opens the system Wi-Fi settings; the result is seen by the check
                // on the next onResume.
                openWifiSettings();
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage action) {
        // Only code 100 triggers a check; other messages are ignored.
        if (action.what == 100){
            checkCurrentConnection();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on the main thread, so this check runs at once, before isFirstEntry is
        // cleared below.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                checkCurrentConnection();
            }
        });
        isFirstEntry = false;
        if (connectTimer != null)
            connectTimer.cancel();
        connectTimer = new Timer();
        // 从后台返回后延时再检测一次连接状况
        connectTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                LogUtils.debug(tag, "ConnectDeviceAPActivity run() called");
                // Runs on the timer thread four seconds after onResume and re-checks only after an
                // earlier onStop.
                if (isStopped) {
                    postCheckConnection();
                }
            }
        }, 4000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStopped = true;
        // Drops the pending re-check while the activity is not visible.
        if (connectTimer != null)
            connectTimer.cancel();

    }

    @Override
    protected void onProductLoaded(ProductItemBean productItemBean) {
        String apName;
        try {
            // The passed item is not used; the name comes from a product lookup by id, and any
            // exception there, such as a null product, yields an empty name.
            apName = AppHelper.findProductByPid(addDeviceParams.getWifiName()).getApName();
        } catch (Exception e) {
            e.printStackTrace();
            apName = "";

        }
        LogUtils.debug(tag, "updateUi() called with: product apName = [" + apName + "]");
        if (TextUtils.isEmpty(apName)) {
            // No name: shows the brand of type 2 with an _xxxx placeholder and uses that brand
            // name as prefix.
            apName = BrandType.getType(2).getName() + "_xxxx";
            apPrefix = BrandType.getType(2).getName();
        } else {
            // Names longer than 11 characters keep all but their last 10 characters and get ...
            // appended. ABCD_1234567890 (15 characters) becomes ABCD_... and gives prefix ABCD.
            // The prefix is taken from the full name, before shortening.
            apPrefix = apName.split("_")[0];
            if (apName.length() > 11)
                apName = apName.substring(0, apName.length() - 10) + "...";
        }
        mTvApName.setText(apName);
    }

}
