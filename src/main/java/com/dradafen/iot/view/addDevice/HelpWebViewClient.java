/*
 * WebView client for the product help screen that keeps each link navigation inside the same
 * WebView. After each page finishes, it turns automatic image loading on in the activity's
 * settings if it is off.
 */
package com.dradafen.iot.view.addDevice;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient extends WebViewClient {
    final ProductHelpDetailsActivity activity;
    HelpWebViewClient(ProductHelpDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Loading the URL into the same view and returning true means the client handles the
        // navigation itself, so no outside app is asked to open it.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // webSettings stays null until the activity's initViews has run, so the check skips the
        // image setting on any page that finishes earlier.
        if (activity.webSettings != null) {
            try {
                if (!activity.webSettings.getLoadsImagesAutomatically()) {
                    activity.webSettings.setLoadsImagesAutomatically(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPageFinished(view, url);
    }
}
