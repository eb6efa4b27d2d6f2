/*
 * ButterKnife binding for ProductHelpDetailsActivity. The constructor finds the WebView, confirm
 * button and container in the source view, assigns them to the activity's fields, and attaches a
 * debounced click listener to bt_ok that calls onViewClicked. unbind clears those fields and the
 * listener, and it may run only once.
 */
package com.dradafen.iot.view.addDevice;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meshsmart.iot.R;

public class ProductHelpDetailsActivity_ViewBinding implements Unbinder {
    private ProductHelpDetailsActivity target;

    private View btOkView;

    public ProductHelpDetailsActivity_ViewBinding(final ProductHelpDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.mWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebview'", WebView.class);
        // findRequiredView throws if bt_ok is missing from the layout; the message string names
        // the field and method so that error points at them.
        view = Utils.findRequiredView(source, R.id.bt_ok, "field 'mBtOk' and method 'onViewClicked'");
        target.mBtOk = Utils.castView(view, R.id.bt_ok, "field 'mBtOk'", Button.class);
        btOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mRlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'mRlContainer'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ProductHelpDetailsActivity target = this.target;
        // target is nulled below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebview = null;
        target.mBtOk = null;
        target.mRlContainer = null;

        // The button is kept in its own field so its listener can still be removed after the
        // activity's fields are cleared.
        btOkView.setOnClickListener(null);
        btOkView = null;
    }
}
