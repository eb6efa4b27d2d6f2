/*
 * Keeps navigation inside the register screen's web view: every requested URL is logged and loaded
 * into the same view, and returning true tells WebView the load was handled here.
 */
package com.dradafen.iot.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorretra.applib.utils.LogUtils;

class RegisterWebViewClient extends WebViewClient {
    final RegisterActivity registerActivity;

    RegisterWebViewClient(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        LogUtils.debug(registerActivity.tag, "shouldOverrideUrlLoading() called with: view = [" + webView + "], url = [" + url + "]");
        webView.loadUrl(url);
        return true;
    }
}
