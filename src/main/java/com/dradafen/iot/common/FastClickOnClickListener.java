package com.dradafen.iot.common;

import android.view.View;

/**
 * Click listener that passes a click on to OnClick only when ButtonFastUtil does not report it
 * as a fast repeat on the same view id.
 */
public abstract class FastClickOnClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (ButtonFastUtil.isFastDoubleClick(v.getId())) {
            return;
        }
        OnClick(v);
    }

    public abstract void OnClick(View v);
}
