/*
 * Copies the state of activity.acBean into the VrvAcActionActivity views: the power toggle, the
 * temperature, the mode and speed icons and text, and the seek bar. A status of 1 counts as on,
 * which shows the temperature controls and hides mIvAirControl; any other status reverses that.
 */
package com.dradafen.iot.view.auto.opertions;

import android.view.View;

// Refreshes the air conditioner views from the current state bean
class VrvAcStateRefresher implements Runnable {

    final VrvAcActionActivity activity;

    VrvAcStateRefresher(VrvAcActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no state bean yet, the views keep their current contents.
        if (activity.acBean == null) {
            return;
        }

        VrvAcActionActivity a = activity;
        a.mImpOnoff.setState(a.acBean.getStatus() == 1 ? 1 : 0);
        a.mItemCurrentTemp.setText(a.acBean.getTemperature() +"");

        a.mViewMode.getItemIcon().setImageResource(a.acBean.getModeIcon());
        a.mViewMode.getItemTextView().setText(a.acBean.getModeString());

        a.mViewSpeed.getItemIcon().setImageResource(a.acBean.getSpeedIcon());
        a.mViewSpeed.getItemTextView().setText(a.acBean.getSpeedString());

        // Each degree above minTemp is two seek bar steps. For example, with minTemp 16 and
        // temperature 20, progress is (20 - 16) * 2 = 8.
        a.mSbLight.setProgress((a.acBean.getTemperature() - a.minTemp) * 2);

        a.mIvAirControl.setVisibility(a.acBean.getStatus() == 1 ? View.GONE : View.VISIBLE);
        a.mItemCurrentTemp.setVisibility(a.acBean.getStatus() == 1 ? View.VISIBLE : View.GONE);

        // The room temperature text is hidden whatever the status.
        a.mTvTemperatureRoom.setVisibility(View.GONE);
        a.mItemUnit.setVisibility(a.acBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
        a.mRlTemperature.setVisibility(a.acBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
        a.mLlViewState.setVisibility(a.acBean.getStatus() == 1 ? View.VISIBLE : View.GONE);
    }
}
