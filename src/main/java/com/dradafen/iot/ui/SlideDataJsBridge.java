/*
 * An abstract JavaScript bridge whose getSlideData is callable from WebView scripts and only logs
 * the string it receives.
 */
package com.dradafen.iot.ui;

import android.util.Log;
import android.webkit.JavascriptInterface;

public abstract class SlideDataJsBridge {
    @JavascriptInterface
    public void getSlideData(String callData) {
        Log.d("testJsInterface", "getSlideData() called with: callData = [" + callData + "]");
    }
}
