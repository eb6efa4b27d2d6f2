/*
 * Re-enables the item_bt button found under the given view; AutoMyFragment posts it 1000 ms after
 * disabling that button.
 */
package com.dradafen.iot.view.auto.my;

import android.view.View;

import com.meshsmart.iot.R;

class ButtonEnableTask implements Runnable {
    final View view;

    ButtonEnableTask(AutoMyFragment fragment, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        View btuttonView = view.findViewById(R.id.item_bt);
        btuttonView.setEnabled(true);
    }
}
