/*
 * Logs every broadcast action it receives. Only for com.videogo.action.OAUTH_SUCCESS_ACTION, it
 * refreshes the device list held by CameraManager2 and posts a LoginEvent with code 80001 on
 * EventBus.
 */
package com.dradafen.iot.view.device.camera;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.dradafen.iot.event.LoginEvent;

import org.greenrobot.eventbus.EventBus;

public class OblatixBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Log.i("OblatixBroadcastReceiver", "收到的 ACTION=" + action);
		if(action.equals("com.videogo.action.OAUTH_SUCCESS_ACTION")){
			Log.i("OblatixBroadcastReceiver", "onReceive: OAUTH_SUCCESS_ACTION");
			CameraManager2.getInstance().refreshDeviceList();
			EventBus.getDefault().post(new LoginEvent(80001));
		}
	}
}
