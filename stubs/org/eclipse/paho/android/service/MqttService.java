package org.eclipse.paho.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the Paho Android service. The connection itself lives in MqttAndroidClient (on
 * the plain Paho client); this service only runs while a client is open, so the app can see that
 * MQTT is alive.
 */
public class MqttService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }
}
