/*
 * Exposes getSlideData to JavaScript in the verification page. Each call runs the base handler and
 * forwards the data to the wrapped slideListener. Then, 400 ms later, it hides rlParent and
 * reloads the click-verification page.
 */
package com.dradafen.iot.view;

import android.view.View;
import android.webkit.JavascriptInterface;

import app.helper.AppHelper;
import com.dradafen.iot.ui.SlideDataJsBridge;

class SlideVerifyJsBridge extends SlideDataJsBridge {
    final RegisterActivity registerActivity;
    final SlideDataJsBridge slideListener;

    SlideVerifyJsBridge(RegisterActivity registerActivity, SlideDataJsBridge slideListener) {
        this.registerActivity = registerActivity;
        this.slideListener = slideListener;
    }

    @JavascriptInterface
    public void getSlideData(String args) {
        AppHelper.logMessage("getSlideData() called with: callData = [", args, "]", registerActivity.tag);
        super.getSlideData(args);
        // The reload is posted through mItemTitle so it runs on the UI thread after a 400 ms
        // delay, because JavaScript interface calls arrive off the main thread.
        registerActivity.mItemTitle.postDelayed(new Runnable() {
            public void run() {
                registerActivity.rlParent.setVisibility(View.GONE);
                //接入ali 点选验证
                registerActivity.mWebVerify.loadUrl("https://file.vendor.example/app/ali_code.html");
            }
        }, 400);
        slideListener.getSlideData(args);
    }
}
