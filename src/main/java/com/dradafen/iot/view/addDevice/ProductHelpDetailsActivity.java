/*
 * Shows a product's configuration help as HTML in a WebView, with a confirm button below it.
 * initData2 inflates the layout, binds the views and shows the loading state. initViews relies on
 * those bound views: it configures the WebView, renders any cached detail from MMKV, then requests
 * fresh detail from the SDK. A successful fetch re-renders the page, rewrites the cache and shows
 * the content; a failed fetch shows the error view only when nothing was rendered from cache. The
 * confirm button either moves on to Wi-Fi configuration or returns RESULT_OK to the caller.
 */
package com.dradafen.iot.view.addDevice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import androidx.constraintlayout.motion.widget.CommonUtils;

public class ProductHelpDetailsActivity extends BaseAddDeviceActivity {

    WebView mWebview;
    Button mBtOk;
    RelativeLayout mRlContainer;
    /**
     * Kept as a field so HelpWebViewClient can re-enable image loading after each page finishes;
     * it is null until initViews runs.
     */
    WebSettings webSettings;
    /**
     * True once a cached detail has been rendered; a failed refresh after that only reports the
     * network error and does not replace the visible page with the error view.
     */
    private boolean fromCache;

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onProductLoaded(ProductItemBean productItem) {
        if (productItem != null) {
            showContent();

            // The help HTML comes straight from the bean's string with no base URL or history URL,
            // so nothing is fetched to get the page body.
            mWebview.loadDataWithBaseURL(null, productItem.getConfigureHelpContent(), "text/html", "utf-8", null);
            // Products in BLE-only or Bluetooth-only mode get the compatible confirm label and all
            // others get the normal one; an empty label leaves the button text unchanged.
            if (CommonUtils.isBleOnlyMode(productItem.getConnectionModes())
                    || CommonUtils.isBluetoothOnlyMode(productItem.getConnectionModes())) {
                if (!TextUtils.isEmpty(productItem.getCompatibleConfirmContent()))
                    mBtOk.setText(productItem.getCompatibleConfirmContent());
            } else {
                if (!TextUtils.isEmpty(productItem.getNormalConfirmContent()))
                    mBtOk.setText(productItem.getNormalConfirmContent());
            }
        }
    }

    // Shows the cached detail first, then refreshes it from the server.
    private void loadCachedDetail() {
        String lang = LanguageUtils.getLanguageTag(App.getInstance());
        // The key joins the wifiName param and the language tag. onSuccess builds its key the same
        // way from the productId it was given, which is this same wifiName, so both read and write
        // one entry per language.
        final String productKey = CommonUtil.getProductItemKey(addDeviceParams.getWifiName(), lang);
        final String productItemDetails = (String) MMKVUtils.get("question_mmkv_key", productKey, "");
        if (!TextUtils.isEmpty(productItemDetails)) {
            onProductLoaded(new Gson().fromJson(productItemDetails, ProductItemBean.class));
            fromCache = true;
        }
        fetchProductDetail(addDeviceParams.getWifiName());
    }

    @Override
    protected void initViews() {
        webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK makes the WebView use cached resources, even expired ones,
        // before it goes to the network.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebview.setWebViewClient(new HelpWebViewClient(this));
        // Runs after the client and settings are set, so cached content renders with JavaScript
        // enabled and with the image fix applied.
        loadCachedDetail();
        mBtOk.setVisibility(View.VISIBLE);
        if (addDeviceParams.isBindingStarted()) {
            setTitle2(getString(R.string.x0654));
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // ButterKnife can bind only after the layout is inflated; setLoadSir then gets a non-null
        // mRlContainer.
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.product_page_help));
        enableTitleBar();
        setLoadSir(mRlContainer);
        showLoading();
    }


    @Override
    public void onReloadData() {
        // fromCache keeps its value across reloads, so after cached content has been shown, a
        // failed reload still goes only to the network-error handler.
        showLoading();
        fetchProductDetail(addDeviceParams.getWifiName());
    }

    @Override
    protected void fetchProductDetail(final String productId) {
        ProductItemBean product = AppHelper.findProductByPid(productId);
        // For an unknown pid no request is made and no callback runs, so the content view replaces
        // the loading view.
        if (null == product) {
            // Without this call the screen would stay on the loading view set in initData2.
            showContent();
            return;
        }
        final String lang = LanguageUtils.getLanguageTag(App.getInstance());
        // The SDK request uses the product's show id, converted to a String, not the pid passed
        // in.
        String productShowId = "" + product.getProductShowId();
        SYSdk.getResourceManager().getProductDetail(productShowId, new ResultCallBack() {
            @Override
            public void onError(String code, String error) {
                // With cached content already on screen, the error goes only to the shared
                // network-error handler and the cached page stays visible.
                if (fromCache) {
                    AppHelper.processNetworkError2(code, error);
                } else {
                    showError(code, error);
                }
            }

            @Override
            public void onSuccess(Object result) {
                ProductItemBean productItemBean = (ProductItemBean) result;
                onProductLoaded(productItemBean);
                String cacheKey = CommonUtil.getProductItemKey(productId, lang);
                LogUtils.debug(tag, "putWithKeyValue  key=" + cacheKey);
                // The bean is cached as JSON, the same form loadCachedDetail parses back with
                // Gson.
                MMKVUtils.put("question_mmkv_key", cacheKey, JsonUtils.toJson(productItemBean));
                showContent();
            }
        });
    }

    public void onViewClicked() {
        // Rapid repeated taps on bt_ok are dropped.
        if (ButtonFastUtil.isFastDoubleClick2(R.id.bt_ok)) {
            return;
        }
        // If binding has started, the same params go on to the Wi-Fi config screen and this screen
        // stays open; otherwise RESULT_OK is returned and the screen closes.
        if (addDeviceParams.isBindingStarted()) {
            Intent intent = new Intent(context2, AddWifiDeviceConfigActivity.class);
            intent.putExtra("AddDeviceParams", addDeviceParams);
            startActivity(intent);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


}
