package com.dradafen.iot.view.auto.opertions;

// Syncs the seek bar and its label with the inverted percent value
class PercentSyncRunnable implements Runnable {

    final PercentSelectActivity activity;

    PercentSyncRunnable(PercentSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Percent and seek bar run in opposite directions: percent 30 shows progress 70 and label
        // 70.
        activity.mSeekBar.setProgress(100 - activity.percent);
        activity.updateThumbLabel(activity.mPtvTemp, activity.mSeekBar, 100 - activity.percent);
    }
}
