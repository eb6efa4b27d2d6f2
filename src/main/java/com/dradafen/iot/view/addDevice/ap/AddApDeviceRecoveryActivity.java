/*
 * Shows the factory-reset guide for AP compatibility mode. initViews loads product details cached
 * in MMKV, keyed by Wi-Fi name and language, renders them at once if present, and then calls
 * fetchProductDetail. onProductLoaded fills in the guide text, the first image and the button
 * label, then calls onSetupDone. The button opens ConnectDeviceAPActivity with the current
 * addDeviceParams.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.smart.bean.ProductItemBean;

/**
 * AP模式找回模式
 */
public class AddApDeviceRecoveryActivity extends BaseAddDeviceActivity {
    TextView mTvGuide;
    ImageView mItem1;
    Button mBtOk;
    RelativeLayout mRlVewContainer;


    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_ap_recovery);
        ButterKnife.bind(this);
        enableTitleBar();
        // The container is registered for loading states, and loading shows until a cache hit or a
        // fetch result replaces it.
        setLoadSir(mRlVewContainer);
        showLoading();
    }


    @Override
    protected void initViews() {
        setTitle2(getString(R.string.config_compatibility_mode));
        // With no Wi-Fi name, no cache lookup or fetch is done, and the loading state stays.
        if (addDeviceParams.getWifiName() != null) {
            String languageTag = LanguageUtils.getLanguageTag(App.getInstance());
            String key = CommonUtil.getProductItemKey(addDeviceParams.getWifiName(), languageTag);
            LogUtils.debug(tag, "getValue  key=" + key);
            // An absent key returns the default "", which skips the cache branch.
            String cache = (String) MMKVUtils.getValue("question_mmkv_key", key, "");
            if (!TextUtils.isEmpty(cache)) {
                //有缓存先加载缓存
                Gson gson = new Gson();
                ProductItemBean itemBean = gson.fromJson(cache, ProductItemBean.class);
                onProductLoaded(itemBean);
                showContent();
            }
            // Called even after a cache hit, so a fetched result can replace the cached one.
            fetchProductDetail(addDeviceParams.getWifiName());
        }

    }

    @Override
    protected void initListeners() {

    }

    public void onViewClicked() {
        Intent intent = new Intent(this, ConnectDeviceAPActivity.class);
        // Passes the same parameters on, so the next screen continues with this setup.
        intent.putExtra("AddDeviceParams", addDeviceParams);
        startActivity(intent);
    }

    @Override
    public void onReloadData() {
        fetchProductDetail(addDeviceParams.getWifiName());
        showLoading();
    }

    @Override
    protected void onProductLoaded(ProductItemBean bean) {
        try {
            String guide = bean.getFactoryResetContent();
            mTvGuide.setText(trimText(guide));
            String urls = bean.getApConfigureUrls();
            // A null or empty URL string hides the image.
            String[] split = urls == null ? new String[0] : urls.split(",");
            // Only the first URL is loaded into mItem1; any further entries are ignored, and a
            // ".gif" anywhere in the URL, in any case, marks it as animated.
            if (TextUtils.isEmpty(urls)) {
                mItem1.setVisibility(View.GONE);
            }
            for (int i = 0; i < split.length; i++) {
                boolean isGif = split[i].toLowerCase().contains(".gif");
                if (i == 0) {
                    loadImage(isGif, mItem1, split[i]);
                }
            }
            // An empty confirm text falls back to the generic "next" label.
            if (TextUtils.isEmpty(bean.getCompatibleConfirmContent())) {
                mBtOk.setText(getString(R.string.common_text_next));
            } else {
                mBtOk.setText(bean.getCompatibleConfirmContent());
            }
            onSetupDone();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
