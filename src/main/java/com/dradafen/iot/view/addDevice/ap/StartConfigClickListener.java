/*
 * On click, has APConfigActivity set up its listeners and switches its first config state view to
 * state 1.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.view.View;

class StartConfigClickListener implements View.OnClickListener {
   final APConfigActivity activity;

    StartConfigClickListener(APConfigActivity activity){
       this.activity = activity;
   }

    @Override
    public void onClick(View v) {
        activity.initListeners();
        // State 1 is set right after the listeners are in place.
        activity.mConfigStateView1.setConfigState(1);
    }
}
