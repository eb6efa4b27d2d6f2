/*
 * A WebView that keeps horizontal scroll at 0 after every scroll change and logs each change.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.lorretra.applib.utils.LogUtils;

public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
    }

    /**
     * Even when the page scrolls sideways, it is brought back to x 0 at the same vertical offset
     * t.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        //横向固定在 0，只保留纵向滚动位置
        scrollTo(0, t);
        LogUtils.debug("CustomWebView", "onScrollChanged() called with: l = [" + l + "], t = [" + t + "], oldl = [" + oldl + "], oldt = [" + oldt + "]");
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
