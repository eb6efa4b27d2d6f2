package com.google.zxing.client.android;

import android.app.Activity;

/**
 * Stand-in for the capture library's BeepManager (a customised ZXing Android capture library, not
 * served by any registry), which beeps and vibrates on a scan. Nothing here makes a sound, so there
 * are no settings to read and no player to release.
 */
public final class BeepManager {

    public BeepManager(Activity activity) {
    }

    public synchronized void updatePrefs() {
    }

    public synchronized void close() {
    }
}
