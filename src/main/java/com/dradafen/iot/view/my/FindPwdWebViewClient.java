/*
 * Keeps navigation in FindPwdActivity's WebView inside that view: each requested URL is logged and
 * loaded into the same WebView, and true is returned so the system does not handle the link
 * itself.
 */
package com.dradafen.iot.view.my;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorretra.applib.utils.LogUtils;

class FindPwdWebViewClient extends WebViewClient {
    final FindPwdActivity activity;

    FindPwdWebViewClient(FindPwdActivity activity) {
        this.activity=activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        LogUtils.debug(activity.tag,"shouldOverrideUrlLoading() called with: view = [" + view + "], url = [" + url + "]");
        view.loadUrl(url);
        return true;
    }
}
