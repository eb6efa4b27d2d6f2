/*
 * Runs an EspTouch SmartConfigTask on an AsyncTask worker thread. doInBackground takes the SSID,
 * BSSID, password and timeout in milliseconds, as strings in that order, and builds the task with
 * broadcast off. It then runs the task's executor, and cancelTask cancels the AsyncTask and
 * interrupts that executor.
 */
package com.dradafen.smart.activate;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.sdk.SmartSdk;

import com.dradafen.smart.common.LogUtil;

import esp.touch.config.task.SmartConfigTask;

public class EsptouchConfigTask extends AsyncTask {

    private SmartConfigTask espTouch;
    private final Object lock = new Object();

    public void cancelTask() {
        cancel(true);
        if (espTouch != null) {
            // espTouch is assigned inside doInBackground, so a cancel before that point only
            // cancels the AsyncTask.
            espTouch.executor.interrupt();
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        Boolean result = (Boolean) o;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The raw Object[] is cast to String[], so execute must receive a String array of four
        // elements.
        return doInBackground((String[]) params);
    }

    protected Boolean doInBackground(String... params) {
        synchronized (lock) {
            String apSsid = params[0];
            String apBssid = params[1];
            String apPassword = params[2];
            String timeOut = params[3];
            if (TextUtils.isEmpty(apBssid)) {
                LogUtil.e("EsptouchAsyncTask", "apBssid ==[" + apBssid + "] apBssid赋值为aa:bb:cc:dd:ee:ff");
                apBssid = "aa:bb:cc:dd:ee:ff";
            }

            // Integer.valueOf throws NumberFormatException for a non-numeric timeout.
            espTouch = new SmartConfigTask(apSsid, apBssid, apPassword, Integer.valueOf(timeOut), SmartSdk.getApplication());
            espTouch.setBroadcast(false);
        }
        // Runs outside the lock on the worker thread; true is returned whatever the outcome.
        espTouch.executor.execute();

        return true;
    }
}
