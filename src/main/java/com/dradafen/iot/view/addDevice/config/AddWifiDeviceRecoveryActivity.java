/*
 * Shows a reset or setup guide for a device being added, picks a configuration mode from the
 * product's connection modes, and starts the matching configuration screen when the user confirms.
 * initViews derives productId from addDeviceParams and sets the title and the two mode flags,
 * configMode and waitingForConnection. It then calls loadProductInfo, which shows any cached
 * product and also requests fresh details. Each loaded product passes through onProductLoaded,
 * which picks the factory-reset, Wi-Fi or wired guide from those flags. The confirm button leads
 * to the router screen or to navigateToConfig, and the menu popup can switch the mode and redraw
 * the guide.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.AddDeviceTypePopupWindow;
import com.dradafen.iot.ui.JustifyTextView;
import com.dradafen.iot.ui.dialog.TipDialog;
import com.dradafen.iot.view.addDevice.AddGatewayBleConfigActivity;
import com.dradafen.iot.view.addDevice.ProductHelpDetailsActivity;
import com.dradafen.iot.view.addDevice.ap.ConnectDeviceAPActivity;
import com.dradafen.iot.view.addDevice.mesh.BatchAddGatewayBleConfigActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import androidx.constraintlayout.motion.widget.CommonUtils;

public class AddWifiDeviceRecoveryActivity extends BaseAddDeviceActivity {

    /**
     * These views are assigned by ButterKnife.bind in initData2, so they must not be read before
     * it runs.
     */
    Button mBtOk;
    ImageView mItem1;
    RelativeLayout mRlVewContainer;
    TextView mTbMenu;
    JustifyTextView mTvGuide;
    TextView mTvShowHelp;
    /**
     * Set in initViews from the scan result, the QR info or the Wi-Fi name; it is part of the
     * cache key and is used for every product lookup and fetch.
     */
    String productId = null;
    /**
     * When false, onProductLoaded shows the Wi-Fi guide whatever configMode holds. initViews sets
     * it in the binding-started, cable and Bluetooth branches.
     */
    private boolean waitingForConnection = false;
    /**
     * Drives both the guide and the next screen. Mode 1 leads to the mesh scan or BLE config
     * screen, 2 to the Wi-Fi config screen, 3 to the AP connect screen, and 5 to the Wi-Fi config
     * screen with retryTimes 5. Any other value, including the initial 0, takes the last branch of
     * navigateToConfig.
     */
    private int configMode = 0;
    /**
     * The last product shown; each menu popup item returns early while it is still null.
     */
    private ProductItemBean product;

    /**
     * The cached JSON sits in MMKV under a key built from productId and the current language tag,
     * so each language has its own entry. A hit is rendered and shown at once, and
     * fetchProductDetail is called on a hit as well as on a miss.
     */
    private void loadProductInfo() {
        if (productId != null) {
            String languageTag = LanguageUtils.getLanguageTag(App.getInstance());
            String key = CommonUtil.getProductItemKey(productId, languageTag);
            String cachedProduct = (String) MMKVUtils.get("question_mmkv_key", key, "");
            if (!TextUtils.isEmpty(cachedProduct)) {
                product = new Gson().fromJson(cachedProduct, ProductItemBean.class);
                onProductLoaded(product);
                showContent();
            } else {
                LogUtils.debug(tag, "initVariables() called");
            }
            fetchProductDetail(productId);
        }

        // This listener only logs the guide's size and layout params. The cast requires the
        // guide's parent to be a LinearLayout, otherwise every layout pass throws
        // ClassCastException.
        mTvGuide.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Log.i("DevTag", "控件布局改变啦");
                Log.i("DevTag", "getMeasuredHeight=" + mTvGuide.getMeasuredHeight());
                Log.i("DevTag", "getMeasuredState=" + mTvGuide.getMeasuredState());
                Log.i("DevTag", "getHeight=" + mTvGuide.getHeight());
                Log.i("DevTag", "getWidth=" + mTvGuide.getWidth());
                Log.i("DevTag", "getMeasuredWidth=" + mTvGuide.getMeasuredWidth());
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvGuide.getLayoutParams();
                Log.i("DevTag", "layoutParams.height=" + layoutParams.height + "  layoutParams.width=" + layoutParams.width);
            }
        });
    }

    private void navigateToConfig() {
        Intent intent;
        if (configMode == 1) {
            // Mode 1 goes to the scan screen unless both a scan result and an advertising device
            // are already present, in which case it goes straight to BLE configuration.
            if (addDeviceParams.getScanResult() == null || addDeviceParams.getAdvertisingDevice() == null) {

                intent = AppHelper.createIntent(this, ScanMeshDeviceActivity.class);
            } else {

                intent = AppHelper.createIntent(this, AddDeviceConfigWithBleActivity.class);
            }
            intent.putExtra("AddDeviceParams", addDeviceParams);
            intent.putExtra("isScanBleWifiDevice", true);
            startActivity(intent);
        } else if (configMode == 2) {
            intent = new Intent(context2, AddWifiDeviceConfigActivity.class);
            intent.putExtra("AddDeviceParams", addDeviceParams);
            startActivity(intent);
        } else if (configMode == 3) {//兼容模式

            intent = new Intent(this, ConnectDeviceAPActivity.class);
            intent.putExtra("AddDeviceParams", addDeviceParams);
            startActivity(intent);
        } else if (configMode == 5) {

            // Mode 5 writes its own number into retryTimes before the params are passed on, so the
            // next screen receives 5.
            intent = new Intent(this, AddWifiDeviceConfigActivity.class);
            addDeviceParams.setRetryTimes(configMode);
            intent.putExtra("AddDeviceParams", addDeviceParams);
            startActivity(intent);
        } else {
            //wifi配网

            intent = new Intent(context2, AddWifiDeviceConfigActivity.class);
            // In the default branch, auto-connect params go to the gateway BLE screen instead of
            // the Wi-Fi config screen.
            if (addDeviceParams.isAutoConnect()) {
                intent = new Intent(context2, AddGatewayBleConfigActivity.class);
            }
            intent.putExtra("AddDeviceParams", addDeviceParams);
            startActivity(intent);
        }
    }

    private void showGuide(ProductItemBean product) {
        String image = product.getConfigureUrls();
        String content = product.getProductConfigureContent();
        LogUtils.info(tag, "product.getConfigureHelpContent():" + product.getConfigureHelpContent());
        // The help link appears only when the help text is at least 20 characters after trimming.
        // For example, "  short text  " trims to 10 characters, so the link is hidden.
        if (product.getConfigureHelpContent() == null || "".equals(product.getConfigureHelpContent()) || product.getConfigureHelpContent().trim().length() < 20) {
            mTvShowHelp.setVisibility(View.GONE);
        } else {
            mTvShowHelp.setVisibility(View.VISIBLE);
        }
        // The help page starts with request code 1000; any RESULT_OK coming back makes
        // onActivityResult call navigateToConfig.
        mTvShowHelp.setOnClickListener(v -> {
            if (ButtonFastUtil.isFastDoubleClick2(v.getId())) {
                LogUtils.debug(tag, "onViewClicked() called ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)");
                return;
            }
            Intent intent = new Intent(context2, ProductHelpDetailsActivity.class);
            intent.putExtra("AddDeviceParams", addDeviceParams);
            startActivityForResult(intent, 1000);
        });
        if (TextUtils.isEmpty(product.getNormalConfirmContent())) {
            mBtOk.setText(getString(R.string.common_text_next));
        } else {
            mBtOk.setText(product.getNormalConfirmContent());
        }
        // onSetupDone runs before the image work, so an exception caught below cannot skip it.
        onSetupDone();
        try {
            // For "a.png,b.GIF" the split gives two entries, but only index 0 is loaded: "a.png"
            // with isGif false. An empty image gives no entries and hides mItem1.
            String[] images = TextUtils.isEmpty(image) ? new String[0] : image.split(",");
            mTvGuide.setText(trimText(content));
            if (TextUtils.isEmpty(image)) {
                mItem1.setVisibility(View.GONE);
            } else {
                mItem1.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < images.length; i++) {
                boolean isGif = images[i].toLowerCase().contains(".gif");
                if (i == 0) {
                    loadImage(isGif, mItem1, images[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showTipDialog(String mode) {
        // The tip is the resource text with every "%@" removed, followed by the mode name.
        String tip = getString(R.string.x0651).replace("%@", "") + mode;
        TipDialog dialog = new TipDialog(context2, tip);
        dialog.show();
    }

    @Override
    public void onReloadData() {
        fetchProductDetail(productId);
        showLoading();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_recovery);
        ButterKnife.bind(this);
        enableTitleBar();
        setLoadSir(mRlVewContainer);
        showLoading();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        // Any exception here skips everything after it, including loadProductInfo, and is only
        // printed.
        try {
            // For example, configResult 1 with a scan result uses its pid, 3 with QR info uses its
            // PID, and any other case uses the Wi-Fi name.
            if (addDeviceParams.getConfigResult() == 1 && addDeviceParams.getScanResult() != null) {
                productId = addDeviceParams.getScanResult().getPid();
            } else if (addDeviceParams.getConfigResult() == 3 && addDeviceParams.getQrInfo() != null) {
                productId = addDeviceParams.getQrInfo().getPID();
            } else {
                productId = addDeviceParams.getWifiName();
            }
            if (addDeviceParams.isAutoConnect()) {//网关 & ble 子设备配网
                // The title depends on bit 11 of the cached device attribute and on the manifest's
                // low-power flag. In all three cases configMode stays 0 and waitingForConnection
                // stays false, so the Wi-Fi guide is shown and confirming takes the gateway BLE
                // path.
                int meshBit = LanguageUtils.getBit(SYSdk.getCacheInstance().getDeviceForId(addDeviceParams.getProductType()).getAttribute(), 11);//网关属性第11位
                if (meshBit == 1) {
                    BaseDeviceManifest manifest = AppHelper.getDeviceManifest2(productId);
                    if (manifest != null && manifest.getDeviceConfig().isLowPowerDevice) {
                        setTitle2(getString(R.string.add_device_page_title));
                        hideMenuButtons();
                    } else {
                        setTitleWithMenu(getString(R.string.add_device_page_title), getString(R.string.x0050));
                    }
                } else {
                    setTitle2(getString(R.string.add_device_page_title));
                    hideMenuButtons();
                }
            } else if (addDeviceParams.isBindingStarted()) {
                setTitle2(getString(R.string.x0654));
                hideMenuButtons();
                // The looked-up product is discarded; this branch only fixes mode 2 with
                // waitingForConnection set.
                AppHelper.findProductByPid(productId);
                waitingForConnection = true;
                configMode = 2;
            } else {
                ProductItemBean product = AppHelper.findProductByPid(productId);
                // The checks run in order and the first match wins. If none matches, configMode
                // stays 0 and waitingForConnection stays false.
                if (CommonUtils.isCableApModes(product.getConnectionModes())) {
                    setTitleWithMenu(getString(R.string.x0615), getString(R.string.x0201));
                    waitingForConnection = true;
                    configMode = 5;
                } else if (CommonUtils.isWifiOnlyMode(product.getConnectionModes())) {//只有WiFi配置
                    setTitle2(getString(R.string.x0199));
                    hideMenuButtons();
                    configMode = 2;
                } else if (CommonUtils.isApWifiModes(product.getConnectionModes())) {
                    setTitleWithMenu(getString(R.string.x0199), getString(R.string.x0201));
                    configMode = 2;
                } else if (CommonUtils.isApWifiBluetoothModes(product.getConnectionModes())) {
                    setTitleWithMenu(getString(R.string.x0198), getString(R.string.x0201));
                    waitingForConnection = true;
                    configMode = 1;
                } else if (CommonUtils.isBluetoothOnlyMode(product.getConnectionModes())) {
                    setTitle2(getString(R.string.x0198));
                    hideMenuButtons();
                    waitingForConnection = true;
                    configMode = 1;
                }
            }
            loadProductInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            navigateToConfig();
        }
    }

    @Override
    protected void onProductLoaded(ProductItemBean productItemBean) {
        if (productItemBean == null) {
            return;
        }
        product = productItemBean;
        // Modes 1 and 3 share the factory-reset guide. If waitingForConnection is set while the
        // mode is 0, no guide is drawn.
        if (waitingForConnection) {
            if (configMode == 1) {
                showFactoryResetGuide(productItemBean);
            } else if (configMode == 2) {
                showGuide(productItemBean);
            } else if (configMode == 3) {//如果选择兼容模式，
                showFactoryResetGuide(productItemBean);
            } else if (configMode == 5) {//有线配网，
                showWiredGuide(productItemBean);
            }
        } else {
            showGuide(productItemBean);
        }
    }

    /**
     * Uses the AP image list and the compatible confirm text, and hides the help link. mItem1 is
     * hidden when there is no image but is never made visible here, so it keeps its earlier
     * visibility.
     */
    protected void showFactoryResetGuide(ProductItemBean product) {
        try {
            String content = product.getFactoryResetContent();
            mTvGuide.setText(trimText(content));
            String image = product.getApConfigureUrls();
            String[] images = TextUtils.isEmpty(image) ? new String[0] : image.split(",");
            if (TextUtils.isEmpty(image)) {
                mItem1.setVisibility(View.GONE);
            }
            for (int i = 0; i < images.length; i++) {//只加载第一张
                boolean isGif = images[i].toLowerCase().contains(".gif");
                if (i == 0) {
                    loadImage(isGif, mItem1, images[i]);
                }
            }
            if (TextUtils.isEmpty(product.getCompatibleConfirmContent())) {
                mBtOk.setText(getString(R.string.common_text_next));
            } else {
                mBtOk.setText(product.getCompatibleConfirmContent());
            }
            onSetupDone();
            mTvShowHelp.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_ok)) {
            LogUtils.debug(tag, "onViewClicked() called ButtonFastUtil.isFastDoubleClick(R.id.bt_ok)");
            return;
        }

        // Local params in any mode except cable go to the router screen with configMode copied
        // into retryTimes; for example, mode 2 sends retryTimes 2.
        if (configMode != 5 && addDeviceParams.isLocal()) {//是否需要配网选择 配网模式
            Intent intent = new Intent(context2, AddWifiDeviceRouterActivity.class);
            addDeviceParams.setRetryTimes(configMode);
            intent.putExtra("AddDeviceParams", addDeviceParams);
            startActivity(intent);
        } else {
            navigateToConfig();
        }
    }

    public void onViewClicked(View v) {
        if (v.getId() == R.id.tb_menu) {//切换配网方式
            if (ButtonFastUtil.isFastDoubleClick2(R.id.tb_menu)) {
                return;
            }
            // Auto-connect params open the batch gateway screen directly, without the popup.
            if (addDeviceParams.isAutoConnect()) {
                Intent intent = new Intent(context2, BatchAddGatewayBleConfigActivity.class);
                intent.putExtra("AddDeviceParams", addDeviceParams);
                startActivity(intent);
            } else {
                ProductItemBean productBean = AppHelper.findProductByPid(productId);
                boolean isMutiBluetooth = CommonUtils.isApWifiBluetoothModes(productBean.getConnectionModes());
                boolean isCable = CommonUtils.isCableApModes(productBean.getConnectionModes());
                // The popup offers Bluetooth and cable items according to the product's connection
                // modes. Its callback shows loading, refetches unless an error is shown, then sets
                // the title, mode, guide and tip for the chosen item.
                AddDeviceTypePopupWindow mAddDeviceTypePopupWindow = new AddDeviceTypePopupWindow(this, isMutiBluetooth, isCable, item -> {
                    showLoading();
                    if (!this.errorShown) {
                        fetchProductDetail(productId);
                    }
                    switch (item.getId()) {
                        case R.id.item_ap:
                            if (product == null) {
                                return;
                            }
                            setTitleWithMenu(getString(R.string.config_compatibility_mode), getString(R.string.x0201));
                            configMode = 3;
                            showFactoryResetGuide(product);
                            showTipDialog(getString(R.string.config_compatibility_mode));
                            break;
                        case R.id.item_ble:
                            if (product == null) {
                                return;
                            }
                            setTitleWithMenu(getString(R.string.x0198), getString(R.string.x0201));
                            configMode = 1;
                            showFactoryResetGuide(product);
                            showTipDialog(getString(R.string.x0198));
                            break;
                        case R.id.item_wifi:
                            if (product == null) {
                                return;
                            }
                            setTitleWithMenu(getString(R.string.x0199), getString(R.string.x0201));
                            configMode = 2;
                            showGuide(product);
                            showTipDialog(getString(R.string.x0199));
                            break;
                        case R.id.item_cable:
                            if (product == null) {
                                return;
                            }
                            setTitleWithMenu(getString(R.string.x0615), getString(R.string.x0201));
                            configMode = 5;
                            showWiredGuide(product);
                            showTipDialog(getString(R.string.x0615));
                            break;
                    }
                    // Restores full window opacity and replaces the loading view with the content.
                    setWindowAlpha(1);
                    showContent();
                });
                // The drop-down opens under the menu view, raised by 13 dp converted to pixels.
                mAddDeviceTypePopupWindow.showAsDropDown(mTbMenu, 0, -DensityUtils.dpToPx(this, 13.0F));
            }
        }
    }

    /**
     * The window alpha ranges from 0 (transparent) to 1 (opaque).
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Uses the wired text and images but the compatible confirm text, and hides the help link. An
     * empty image hides mItem1; otherwise only the first comma-separated image is loaded.
     */
    protected void showWiredGuide(ProductItemBean product) {
        try {
            String content = product.getWiredConfigureContent();
            mTvGuide.setText(trimText(content));
            String image = product.getWiredConfigureImage();
            if (TextUtils.isEmpty(image)) {
                mItem1.setVisibility(View.GONE);
            } else {
                String[] images = image.split(",");
                for (int i = 0; i < images.length; i++) {//只加载第一张
                    boolean isGif = images[i].toLowerCase().contains(".gif");
                    if (i == 0) {
                        loadImage(isGif, mItem1, images[i]);
                    }
                }
            }
            if (TextUtils.isEmpty(product.getCompatibleConfirmContent())) {
                mBtOk.setText(getString(R.string.common_text_next));
            } else {
                mBtOk.setText(product.getCompatibleConfirmContent());
            }
            onSetupDone();
            mTvShowHelp.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
