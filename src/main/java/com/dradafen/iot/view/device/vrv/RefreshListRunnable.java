/*
 * Runnable that refreshes the list activity from its acAttrBean field, which is read when the task
 * runs rather than when it is created.
 */
package com.dradafen.iot.view.device.vrv;

class RefreshListRunnable implements Runnable {
    final VrvAcListActivity activity;

    RefreshListRunnable(VrvAcListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateList(activity.acAttrBean);
    }
}
