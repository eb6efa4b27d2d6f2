/*
 * WebView client for third-service details that re-enables image auto-loading after each page
 * finishes and loads every requested URL inside the same WebView.
 */
package com.dradafen.iot.view.my;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ThirdServiceDetailsWebViewClient extends WebViewClient {
    final ThirdServiceDetailsActivity activity;

    ThirdServiceDetailsWebViewClient(final ThirdServiceDetailsActivity thirdServiceDetailsActivity) {
        this.activity = thirdServiceDetailsActivity;
    }

    @Override
    public void onPageFinished(final WebView webView, final String s) {
        try {
            if (this.activity.webSettings != null && !this.activity.webSettings.getLoadsImagesAutomatically()) {
                this.activity.webSettings.setLoadsImagesAutomatically(true);
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onPageFinished(webView, s);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView webView, final String s) {
        // Unlike the question details client, no scheme is filtered and a null URL is passed
        // straight to loadUrl.
        webView.loadUrl(s);
        return true;
    }
}
