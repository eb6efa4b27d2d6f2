/*
 * Runnable that shows the room temperature of the first AC entry in the bean captured at
 * construction, in the control activity's room-temperature view.
 */
package com.dradafen.iot.view.device.vrv;

import com.meshsmart.iot.R;

class TemperatureUpdateTask implements Runnable {
    final VrvAcControlActivity activity;
    final VrvAcAttrBean attrBean;

    TemperatureUpdateTask(VrvAcControlActivity activity, VrvAcAttrBean attrBean) {
        this.activity = activity;
        this.attrBean = attrBean;
    }

    @Override
    public void run() {
        // Needs getAcList() to hold at least one entry. The text is the label string, a colon, the
        // value and ℃.
        activity.mTvTemperatureRoom.setText(activity.getString(R.string.x0057) + ":" + attrBean.getAcList().get(0).getr_temperature() + "℃");
    }
}
