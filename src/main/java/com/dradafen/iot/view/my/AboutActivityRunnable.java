package com.dradafen.iot.view.my;

class AboutActivityRunnable implements Runnable {
    final AboutActivity.UpdateCallback host;

    AboutActivityRunnable(final AboutActivity.UpdateCallback callback) {
        this.host = callback;
    }

    @Override
    public void run() {
        // The owner's latestUpdate is read when this runs, not when the runnable was created.
        AboutActivity activity = this.host.owner;
        AboutActivity.access$6400(activity, activity.latestUpdate);
    }
}
