package com.dradafen.iot.view.auto.opertions;

class VrvOpRefreshRunnable implements Runnable {

    final VRVOpSelectActivity.ActivityRefresher host;

    VrvOpRefreshRunnable(VRVOpSelectActivity.ActivityRefresher host) {
        this.host = host;
    }

    @Override
    public void run() {
        VRVOpSelectActivity activity = host.activity;
        // The activity and acAttr are read when this runs, not when it is created, so the latest
        // values are used.
        VRVOpSelectActivity.access$5400(activity, activity.acAttr);
    }
}
