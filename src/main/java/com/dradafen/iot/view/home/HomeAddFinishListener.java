/*
 * Click handler for the finish button of the add-home dialog: it posts event 10006 on the default
 * EventBus, then closes the add-home activity through the owning callback.
 */
package com.dradafen.iot.view.home;

import android.view.View;

import com.dradafen.iot.common.CommonUtil;

import org.greenrobot.eventbus.EventBus;

class HomeAddFinishListener implements View.OnClickListener {
    final HomeAddCallback owner;

    HomeAddFinishListener(HomeAddCallback homeAddCallback) {
        this.owner = homeAddCallback;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(CommonUtil.createColorHolder(10006));
        owner.activity.finish();
    }
}
