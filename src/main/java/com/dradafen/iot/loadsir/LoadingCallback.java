/*
 * LoadSir loading page using base_layout_loading; onReloadEvent returns true, which consumes taps
 * on it so the reload listener is not called while loading.
 */
package com.dradafen.iot.loadsir;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.meshsmart.iot.R;

public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.base_layout_loading;
    }

    @Override
    public boolean getSuccessVisible() {
        return super.getSuccessVisible();
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
