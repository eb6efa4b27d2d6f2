/*
 * Runnable that, when run, enables the item_bt button inside the view given to its constructor.
 */
package com.dradafen.iot.view.auto.recommend;

import android.view.View;

import com.meshsmart.iot.R;

class ItemButtonEnabler implements Runnable {
    final View view;

    ItemButtonEnabler(final LDWSAutoRecommendFragment fragment, final View view) {
        this.view = view;
    }
    
    @Override
    public void run() {
        this.view.findViewById(R.id.item_bt).setEnabled(true);
    }
}
