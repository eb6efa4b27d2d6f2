/*
 * Click handler for the register screen: it hides rlParent and loads the click-verification web
 * page into the activity's mWebVerify view.
 */
package com.dradafen.iot.view;

import android.view.View;

class AliCodeClickListener implements View.OnClickListener {
    final RegisterActivity registerActivity;

    AliCodeClickListener(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    public void onClick(View view) {
        registerActivity.rlParent.setVisibility(View.GONE);
        //接入ali 点选验证
        registerActivity.mWebVerify.loadUrl("https://file.vendor.example/app/ali_code.html");
    }
}
