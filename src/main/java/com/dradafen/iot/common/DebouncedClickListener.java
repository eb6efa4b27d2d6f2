/*
 * Base click listener that drops a click when ButtonFastUtil.isFastDoubleClick2 returns true for
 * the clicked view's id, and otherwise forwards the click to onSafeClick, which subclasses
 * implement.
 */
package com.dradafen.iot.common;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        if (ButtonFastUtil.isFastDoubleClick2(view.getId())) {
            return;
        }
        onSafeClick(view);
    }

    public abstract void onSafeClick(View view);
}
