/*
 * Runs an EsptouchTask on the AsyncTask background thread using the SSID, BSSID and password
 * passed to execute, and lets the caller stop it through cancelEsptouch.
 */
package com.dradafen.iot.task;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;

public class EsptouchAsyncTask extends AsyncTask<String, Void, Boolean> {
	private static final String TAG = "EsptouchAsyncTask";

	private final Object mLock = new Object();
	private IEsptouchTask mEsptouchTask;
	/**
	 * Cancels the AsyncTask and, once doInBackground has built the EsptouchTask, also interrupts
	 * that task.
	 */
	public void cancelEsptouch(){
		cancel(true);
		if(mEsptouchTask!=null) {
			mEsptouchTask.interrupt();
		}
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected Boolean doInBackground(String... params) {
		synchronized (mLock) {
			// Expects at least three params in the order SSID, BSSID, password; an empty or null
			// BSSID is swapped for a fixed string before the task is built.
			String apSsid = params[0];
			String apBssid = params[1];
			String apPassword = params[2];
			if (TextUtils.isEmpty(apBssid)) {
				LogUtil.e(TAG, "apBssid ==[" + apBssid + "] apBssid赋值为aa:bb:cc:dd:ee:ff");
				apBssid = "aa:bb:cc:dd:ee:ff";
			}
			mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword , App.getApp());
			mEsptouchTask.setPackageBroadcast(false);
		}
		// Runs outside the lock and blocks until the EsptouchTask finishes; its result is
		// discarded and true is always returned.
		mEsptouchTask.executeForResult();
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
	}
}
