/*
 * Shows the reset step for a music device before Wi‑Fi setup, choosing what the confirm button
 * does by characters 6–12 of the Wi‑Fi name. initViews derives a product id from the shared
 * addDeviceParams, renders any cached product help at once and then calls fetchProductDetail.
 * onProductLoaded fills the guide text, the first image, the help link and the button label.
 * Confirm either checks the device identifier against the vendor brand codes before opening
 * AddWifiDeviceConfigActivity, or opens the QR scanner. Coming back from the help page with
 * RESULT_OK behaves like pressing confirm.
 */
package com.dradafen.iot.view.addDevice.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.data.resource.VendorManager;
import com.dradafen.iot.view.addDevice.ProductHelpDetailsActivity;
import com.dradafen.iot.view.addDevice.qrcode.ScanQRCodeActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;

public class AddMusicDeviceRecoveryActivity extends BaseAddDeviceActivity {

    TextView mTvGuide;
    TextView mTvShowHelp;
    ImageView mItem1;
    Button mBtOk;
    /**
     * Set in initViews; when it stays null, no cache lookup and no product fetch happen.
     */
    String pid = null;
    /**
     * Becomes true only when characters 6–12 of the Wi‑Fi name equal "0F0001" (ignoring case),
     * e.g. "ABCDEF0F0001" gives "0F0001". If the name is too short it stays false.
     */
    private boolean isSpecialPid;
    private Handler handler = new Handler();

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_wifi_recovery);
        // Binding must follow setContentView because the generated binder looks views up in the
        // inflated layout and throws if a required one is missing.
        ButterKnife.bind(this);
        enableTitleBar();

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The help page is opened with request code 1000, but the request code is not checked, so
        // any RESULT_OK result runs the confirm path.
        if (resultCode == Activity.RESULT_OK) {
            onViewClicked();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:

                break;
            default:
                break;
        }

    }

    public void onViewClicked() {
        // Keyed on the bt_ok id, so this guard also applies when confirm is triggered from
        // onActivityResult.
        if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_ok))
            return;
        if (isSpecialPid) {
            if (TextUtils.isEmpty(addDeviceParams.getWifiPassword())) {
                // An empty password is replaced by the Wi‑Fi name, and that value is the
                // identifier sent to checkDeviceMatch on the next line.
                addDeviceParams.setWifiPassword(addDeviceParams.getWifiName());
            }
            showProgress(R.string.strToastCheckingUpgrade);
            SYSdk.getResourceManager().checkDeviceMatch(addDeviceParams.getWifiPassword(), VendorManager.getInstance().getBrandCodes(), new ResultCallBack() {
                @Override
                public void onError(String code, String message) {
                    dismissProgress();
                    // On error the progress dialog closes and the user stays on this page.
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0131);
                }

                @Override
                public void onSuccess(Object obj) {
                    // The same addDeviceParams object travels to the next screen as the
                    // "AddDeviceParams" extra.
                    Intent intent = new Intent(context2, AddWifiDeviceConfigActivity.class);
                    intent.putExtra("AddDeviceParams", addDeviceParams);
                    startActivity(intent);
                    dismissProgress();
                }
            });
        } else {
            // Any device not classed as special goes to the QR scanner.
            Intent mIntent = new Intent(context2, ScanQRCodeActivity2.class);
            mIntent.putExtra("AddDeviceParams", addDeviceParams);
            startActivity(mIntent);
        }
    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.add_device_page_title));
        hideMenuButtons();
        LogUtils.debug(tag, "initVariables() called pid=" + pid);
        // Config result 1 takes the pid from the scan result, 3 takes it from the QR info, and any
        // other value falls back to the Wi‑Fi name.
        if (addDeviceParams.getConfigResult() == 1 && addDeviceParams.getScanResult() != null) {
            pid = addDeviceParams.getScanResult().getPid();
        } else if (addDeviceParams.getConfigResult() == 3 && addDeviceParams.getQrInfo() != null) {
            pid = addDeviceParams.getQrInfo().getPID();
        } else {
            pid = addDeviceParams.getWifiName();
        }

        try {
            // Throws when the name is null or shorter than 12 characters; the catch leaves
            // isSpecialPid at its current value.
            String sub = addDeviceParams.getWifiName().substring(6, 12);
            if ("0D0001".equalsIgnoreCase(sub) || "0E0001".equalsIgnoreCase(sub)) {
                isSpecialPid = false;
            } else if ("0F0001".equalsIgnoreCase(sub)) {
                isSpecialPid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pid != null) {
            String language = LanguageUtils.getLanguageTag(App.getInstance());
            // The cache key is built from the Wi‑Fi name and the language tag, not from pid.
            String productItemKey = CommonUtil.getProductItemKey(addDeviceParams.getWifiName(), language);
            String questionBank = (String) MMKVUtils.get("question_mmkv_key", productItemKey, "");
            // A cache hit is rendered right away, and fetchProductDetail is still called after it
            // whether or not the cache had data.
            if (!TextUtils.isEmpty(questionBank)) {
                Gson gson = new Gson();
                ProductItemBean product = gson.fromJson(questionBank, ProductItemBean.class);
                onProductLoaded(product);
            }
            fetchProductDetail(pid);
        }
    }

    @Override
    protected void onProductLoaded(ProductItemBean product) {
        if (product == null)
            return;
        String pic = product.getConfigureUrls();
        String configureHelpDetailsUrls = product.getProductConfigureContent();
        String factoryResetContent = product.getFactoryResetContent();
        // Menu buttons are hidden when the factory-reset text is empty after trimming.
        if (TextUtils.isEmpty(trimText(factoryResetContent))) {
            hideMenuButtons();
        }
        Log.i(tag, "product.getConfigureHelpContent():" + product.getConfigureHelpContent());
        String strContent = product.getConfigureHelpContent();
        if (strContent != null && !"".equals(product.getConfigureHelpContent())) {
            // The help link shows only when the trimmed help text has at least 20 characters; a
            // 19-character text hides it, as do null and "".
            if (product.getConfigureHelpContent().trim().length() < 20) {
                mTvShowHelp.setVisibility(View.GONE);
            } else {
                mTvShowHelp.setVisibility(View.VISIBLE);
            }
        } else {
            mTvShowHelp.setVisibility(View.GONE);

        }
        mTvShowHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent mIntent = new Intent(context2, ProductHelpDetailsActivity.class);
                mIntent.putExtra("AddDeviceParams", addDeviceParams);
                // Starts the help page for a result so that onActivityResult can carry on with
                // confirm.
                startActivityForResult(mIntent, 1000);
            }
        });
        // With no server-supplied label, the button text depends on isSpecialPid.
        if (TextUtils.isEmpty(product.getNormalConfirmContent())) {
            try {
                if (isSpecialPid) {
                    mBtOk.setText(getString(R.string.x0164));
                } else {
                    mBtOk.setText(getString(R.string.x0073));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mBtOk.setText(product.getNormalConfirmContent());
        }
        onSetupDone();
        try {

            // pic is a comma-separated list; a null value gives an empty array so the loop below
            // does nothing.
            String[] split = pic == null ? new String[0] : pic.split(",");
            mTvGuide.setText(trimText(configureHelpDetailsUrls));
            if (TextUtils.isEmpty(pic)) {
                mItem1.setVisibility(View.GONE);
            } else {
                mItem1.setVisibility(View.VISIBLE);
            }
            if (TextUtils.isEmpty(trimText(configureHelpDetailsUrls))) ;
            for (int i = 0; i < split.length; i++) {
                // The ".gif" test is done on a lower-cased copy, so "A.GIF" also counts as
                // animated.
                boolean toLowerCase = split[i].toLowerCase().contains(".gif");
                // Only the first URL is loaded, into mItem1; the rest of the list is skipped.
                if (i == 0) {
                    loadImage(toLowerCase, mItem1, split[i]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
