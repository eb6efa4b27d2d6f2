package com.dradafen.iot.view.device.vrv;

class RefreshListRunnable implements Runnable {
    final VrvAcListActivity.ListHolder owner;

    RefreshListRunnable(VrvAcListActivity.ListHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Reads acAttrBean when it runs, not when it is created, so the latest data is shown.
        owner.activity.updateList(owner.activity.acAttrBean);
    }
}
