/*
 * Shows the web page named by the "url" extra, with the "title" extra as the page title, inside
 * the container registered with setLoadSir. initData2 sets the layout and title and shows the
 * loading state. initViews then sizes the title, configures the WebView, starts the load and
 * switches to content. An SSL error cancels the load and switches to the error state.
 */
package com.dradafen.iot.view.my;

import android.annotation.SuppressLint;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;

public class WebviewActivity extends BaseActionActivity {

    TextView mTbTitle;
    WebView mWebview;
    RelativeLayout mRlContainer;

    @Override
    public void onReloadData() {
        showLoading();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void initViews() {
        // Limits the title to 30 ems.
        mTbTitle.setMaxEms(30);
        try {
            // The cast throws if the title's parent is not a RelativeLayout; that is caught and
            // the title keeps its old margins.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTbTitle.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dpToPx(this, 48F);
            layoutParams.rightMargin = DensityUtils.dpToPx(this, 48F);
            mTbTitle.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        WebSettings webSettings = mWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load some http subresources; this setting exists only from API 21
            // on.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // equals is called on this value just below, so the "url" extra must be present.
        String url = getIntent().getStringExtra("url");

        // The LUX page is laid out to fit the screen and can be zoomed
        if (url.equals("https://file.vendor.example/app/LUX.html")) {
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        LogUtils.debug(tag, "initVariables() called url=" + url);
        mWebview.loadUrl(url);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (handler != null) {
                    // Cancelling stops the load instead of proceeding past the certificate error.
                    handler.cancel();
                }
                // Empty strings are passed for both arguments.
                showError("", "");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Keep navigation inside this WebView
                view.loadUrl(url);
                // Returning true tells the WebView the navigation was handled here.
                return true;
            }
        });
        // Called right after loading starts, so the loading state ends before the page has
        // finished.
        showContent();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        setTitle2(getIntent().getStringExtra("title"));
        enableTitleBar();
        setLoadSir(mRlContainer);
        showLoading();
    }

    @Override
    protected void initListeners() {

    }
}
