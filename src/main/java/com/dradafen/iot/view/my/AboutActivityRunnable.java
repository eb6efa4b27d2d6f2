/*
 * Runnable that, when run, refreshes the about screen's update hint from the activity's stored
 * latestUpdate value.
 */
package com.dradafen.iot.view.my;

class AboutActivityRunnable implements Runnable {
    final AboutActivity activity;

    AboutActivityRunnable(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AboutActivity.refreshUpdateHint(activity, activity.latestUpdate);
    }
}
