/*
 * WebView client for the question details page: after each page finishes it turns image
 * auto-loading on if the activity's settings had it off, and it keeps ordinary navigation inside
 * the same WebView.
 */
package com.dradafen.iot.view.my;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class QuestionDetailsWebViewClient extends WebViewClient {
    final QuestionDetailsActivity activity;

    QuestionDetailsWebViewClient(final QuestionDetailsActivity questionDetailsActivity) {
        this.activity = questionDetailsActivity;
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        if (this.activity.webSettings != null) {
            try {
                // Runs only when the activity has set webSettings; a failure here is printed and
                // the page-finished call still reaches the superclass.
                if (!this.activity.webSettings.getLoadsImagesAutomatically()) {
                    this.activity.webSettings.setLoadsImagesAutomatically(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPageFinished(webView, str);
    }

    @Override 
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        // A null URL returns false, leaving the WebView to handle it itself.
        if (str == null) {
            return false;
        }
        try {
            // Links with these schemes, and youku links below, are consumed without loading, so
            // the WebView never tries to open them.
            if (str.startsWith("weixin://") || str.startsWith("alipays://") || str.startsWith("mailto:") || str.startsWith("tel:")) {
                return true;
            }
            if (str.startsWith("youku://")) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        // Any other URL is loaded into this WebView rather than handed elsewhere.
        webView.loadUrl(str);
        return true;
    }
}
