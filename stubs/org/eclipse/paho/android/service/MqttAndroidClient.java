/*
 * Unlike the library's client, which binds to MqttService and runs the broker connection inside
 * that service, this stub only starts and stops the service, while the connection lives in this
 * object's MqttAsyncClient and so ends with it. Actions and callbacks still arrive on the main
 * thread, as with the library. Each queued callback reads the callback field only when it runs, so
 * anything still queued after unregisterResources is dropped.
 */
package org.eclipse.paho.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * Stand-in for the Paho Android client. It talks to the broker through the plain Paho client
 * (MqttAsyncClient) and, like the Android client, hands every callback to the main thread. While
 * connected it keeps MqttService started.
 */
public class MqttAndroidClient {
    private final Context context;
    private final MqttAsyncClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile MqttCallback callback;

    public MqttAndroidClient(Context context, String serverURI, String clientId) {
        this(context, serverURI, clientId, new MemoryPersistence());
    }

    public MqttAndroidClient(Context context, String serverURI, String clientId, MqttClientPersistence persistence) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        try {
            client = new MqttAsyncClient(serverURI, clientId, persistence);
        } catch (MqttException e) {
            throw new IllegalArgumentException(e);
        }
        client.setCallback(new MainThreadCallback());
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public void setCallback(MqttCallback callback) {
        this.callback = callback;
    }

    public IMqttToken connect(MqttConnectOptions options, Object userContext, IMqttActionListener callback) throws MqttException {
        try {
            context.startService(new Intent(context, MqttService.class));
        } catch (RuntimeException e) {
            // The service only marks the connection as alive; connecting goes on without it.
        }
        return client.connect(options, userContext, onMain(callback));
    }

    public IMqttToken disconnect() throws MqttException {
        return client.disconnect();
    }

    public IMqttToken disconnect(Object userContext, IMqttActionListener callback) throws MqttException {
        return client.disconnect(userContext, onMain(callback));
    }

    public IMqttDeliveryToken publish(String topic, byte[] payload, int qos, boolean retained, Object userContext,
                                      IMqttActionListener callback) throws MqttException {
        return client.publish(topic, payload, qos, retained, userContext, onMain(callback));
    }

    public IMqttToken subscribe(String topic, int qos, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.subscribe(topic, qos, userContext, onMain(callback));
    }

    public IMqttToken subscribe(String[] topics, int[] qos, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.subscribe(topics, qos, userContext, onMain(callback));
    }

    public IMqttToken unsubscribe(String[] topics) throws MqttException {
        return client.unsubscribe(topics);
    }

    public IMqttToken unsubscribe(String topic, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.unsubscribe(topic, userContext, onMain(callback));
    }

    public IMqttToken unsubscribe(String[] topics, Object userContext, IMqttActionListener callback) throws MqttException {
        return client.unsubscribe(topics, userContext, onMain(callback));
    }

    /**
     * Drops the callback and stops the service; the broker connection is left to disconnect/close.
     */
    public void unregisterResources() {
        // The library's unregisterResources unbinds from the service and drops its receiver; here
        // the callback is cleared and the started service is stopped.
        callback = null;
        try {
            context.stopService(new Intent(context, MqttService.class));
        } catch (RuntimeException e) {
            // Nothing was started.
        }
    }

    public void close() {
        try {
            if (client.isConnected()) {
                client.disconnectForcibly(0, 1000);
            }
            client.close();
        } catch (MqttException e) {
            // Closing a client that is still busy fails; it is dropped either way.
        }
    }

    private IMqttActionListener onMain(final IMqttActionListener listener) {
        if (listener == null) return null;
        return new IMqttActionListener() {
            @Override
            public void onSuccess(final IMqttToken asyncActionToken) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSuccess(asyncActionToken);
                    }
                });
            }

            @Override
            public void onFailure(final IMqttToken asyncActionToken, final Throwable exception) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailure(asyncActionToken, exception);
                    }
                });
            }
        };
    }

    private class MainThreadCallback implements MqttCallbackExtended {
        @Override
        public void connectComplete(final boolean reconnect, final String serverURI) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MqttCallback cb = callback;
                    if (cb instanceof MqttCallbackExtended) {
                        ((MqttCallbackExtended) cb).connectComplete(reconnect, serverURI);
                    }
                }
            });
        }

        @Override
        public void connectionLost(final Throwable cause) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MqttCallback cb = callback;
                    if (cb != null) cb.connectionLost(cause);
                }
            });
        }

        @Override
        public void messageArrived(final String topic, final MqttMessage message) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MqttCallback cb = callback;
                    if (cb == null) return;
                    try {
                        cb.messageArrived(topic, message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void deliveryComplete(final IMqttDeliveryToken token) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MqttCallback cb = callback;
                    if (cb != null) cb.deliveryComplete(token);
                }
            });
        }
    }
}
