package com.dradafen.iot.view.device.vrv;

import com.meshsmart.iot.R;

/**
 * Shows the room temperature of the first AC entry. It touches a view, so it must run on the main
 * thread, and the AC list must not be empty.
 */
class TemperatureUpdateTask implements Runnable {
    final VrvAcControlActivity.TemperatureHolder holder;
    final VrvAcAttrBean attrBean;

    TemperatureUpdateTask(VrvAcControlActivity.TemperatureHolder holder, VrvAcAttrBean attrBean) {
        this.holder = holder;
        this.attrBean = attrBean;
    }

    @Override
    public void run() {
        holder.activity.mTvTemperatureRoom.setText(holder.activity.getString(R.string.x0057) + ":" + attrBean.getAcList().get(0).getr_temperature() + "℃");
    }
}
