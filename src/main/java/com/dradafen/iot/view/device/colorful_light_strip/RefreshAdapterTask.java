/*
 * Runs on the UI thread to give the mix editor's adapter the item list that MixDIYLoadCallback
 * built beforehand.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

class RefreshAdapterTask implements Runnable {
    final MixDIYLoadCallback owner;

    RefreshAdapterTask(MixDIYLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.showAdapter.setNewData(owner.activity.itemBeans);
    }
}
