/*
 * Exposes getSlideData to the verification page's JavaScript. Each call logs, runs the parent
 * handling, and forwards the same data at once to the wrapped delegate, such as
 * SendCodeSlideListener. 400 ms later it hides rlParent and reloads the verification page.
 */
package com.dradafen.iot.view.my;

import android.view.View;
import android.webkit.JavascriptInterface;

import app.helper.AppHelper;

import com.dradafen.iot.ui.SlideDataJsBridge;

class SlideVerifyJsBridge extends SlideDataJsBridge {
    final FindPwdActivity activity;
    final SlideDataJsBridge delegate;

    SlideVerifyJsBridge(FindPwdActivity activity, SlideDataJsBridge outerJSListener) {
        this.activity=activity;
        delegate = outerJSListener;
    }

    @JavascriptInterface
    @Override
    public void getSlideData(String callData) {
        AppHelper.logMessage("getSlideData() called with: callData = [", callData, "]", activity.tag);
        super.getSlideData(callData);
        // Posting through a view runs the reset on the UI thread, because JavaScript interface
        // calls arrive on another thread.
        activity.mItemTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.rlParent.setVisibility(View.GONE);
                activity.mWebVerify.loadUrl("https://cdn.example/app/ali_code.html");
            }

        },400);
        delegate.getSlideData(callData);
    }
}
