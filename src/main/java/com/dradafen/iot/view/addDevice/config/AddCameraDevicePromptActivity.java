/*
 * Shows the pre-setup guide for a camera and controls the move to the setup page. During initViews
 * it derives a product id from the scan result, the QR info or the Wi-Fi name. It shows any cached
 * product data from MMKV through onProductLoaded, which does nothing here, and then requests fresh
 * product details. The no-argument onViewClicked, which also reruns when a started activity
 * returns RESULT_OK, opens AddCameraDeviceConfigActivity with the current params only when media
 * volume is at its maximum.
 */
package com.dradafen.iot.view.addDevice.config;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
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
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.smart.bean.ProductItemBean;

import androidx.constraintlayout.motion.widget.CommonUtils;

public class AddCameraDevicePromptActivity extends BaseAddDeviceActivity {

    TextView mTvGuide;
    Button mBtOk;
    TextView mTvShowHelp;
    /**
     * Product id chosen in initViews; it stays null when the Wi-Fi name fallback is null, and then
     * the product lookups are skipped.
     */
    String pid = null;

    Handler handler = new Handler();

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_camera_prompt);
        ButterKnife.bind(this);
        enableTitleBar();
    }

    @Override
    protected void onProductLoaded(ProductItemBean productItem) {

    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.add_device_page_title));
        hideMenuButtons();

        LogUtils.debug(tag, "initVariables() called pid=" + pid);
        // Example: config result 1 with a scan result uses the scan's pid, and 3 with QR info uses
        // the QR pid; anything else, including 1 without a scan result, falls back to the Wi-Fi
        // name.
        if (addDeviceParams.getConfigResult() == 1 && addDeviceParams.getScanResult() != null) {
            pid = addDeviceParams.getScanResult().getPid();
        } else if (addDeviceParams.getConfigResult() == 3 && addDeviceParams.getQrInfo() != null) {
            pid = addDeviceParams.getQrInfo().getPID();
        } else {
            pid = addDeviceParams.getWifiName();
        }
        if (pid != null) {
            String language = LanguageUtils.getLanguageTag(App.getInstance());
            // The cache key is built from the Wi-Fi name and the app's language tag; cached JSON
            // is shown first, and fetchProductDetail runs whether or not a cache entry existed.
            String productItemKey = CommonUtil.getProductItemKey(addDeviceParams.getWifiName(), language);
            String string = (String) MMKVUtils.get("question_mmkv_key", productItemKey, "");
            if (!TextUtils.isEmpty(string)) {
                ProductItemBean sProductItemBean = new Gson().fromJson(string, ProductItemBean.class);
                onProductLoaded(sProductItemBean);
            }
            fetchProductDetail(pid);
        }
    }

    @Override
    protected void initListeners() {
    }

    /**
     * True only when the media stream is at its highest level, e.g. a volume of 12 out of a
     * maximum of 15 gives false.
     */
    private boolean isVolumeMax() {
        AudioManager am = ((AudioManager) context2.getSystemService(Context.AUDIO_SERVICE));
        int systemMusicMaxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        LogUtils.debug(tag, "max volume is " + systemMusicMaxVolume);

        int systemMusicVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        LogUtils.debug(tag, "current volume is " + systemMusicVolume);
        return (systemMusicVolume == systemMusicMaxVolume);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; a RESULT_OK return retries the same checked move to setup.
        if (resultCode == RESULT_OK) {
            onViewClicked();
        }
    }

    public void onViewClicked() {
        if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_ok)) {
            return;
        }

        // Media volume must be at maximum before setup; otherwise a message is shown and the page
        // stays.
        if (!isVolumeMax()) {
            CommonUtils.showToast(getString(R.string.camera_0155));
            return;
        }

        Intent intent = new Intent(context2, AddCameraDeviceConfigActivity.class);
        // Params are handed over under the AddDeviceParams key; this page is not finished, so back
        // from setup returns here.
        intent.putExtra("AddDeviceParams", addDeviceParams);
        startActivity(intent);
    }

    public void onViewClicked(View view) {
        view.getId();
    }

}
