/*
 * Checks the packets SendManager publishes for a light and a strip. A Paho client subscribed to
 * d/5150 on the local broker plays the device and queues each topic and payload it receives. The
 * app's SDK is connected to the same broker. Each control call is then matched to the next queued
 * packet, whose body.parmMaps values are compared as strings.
 */
package com.dradafen.iot.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.mqtt.MQTTManager;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A light's on/off and brightness controls go out as JSON control packets on the device's MQTT
 * topic "d/{did}", with the value under body.parmMaps (a listener on the broker plays the device).
 */
@RunWith(RobolectricTestRunner.class)
public class SendManagerTest {

    @Test
    public void onOffAndBrightnessReachTheDeviceTopic() throws Exception {
        // The device client's callback adds packets to this queue. The test takes them with a 5 s
        // poll, which returns null if nothing came, and parmMaps then fails.
        LinkedBlockingQueue<String[]> received = new LinkedBlockingQueue<>();
        MqttClient device = connectDevice(received);
        try {
            DeviceModel light = new DeviceModel();
            light.setDeviceId(5150);
            light.setDeviceName("Hall light");
            light.setMainDeviceId(0);
            DeviceDataManager.getInstance().addDevice(light);

            SendManager.getInstance().onOff(5150, true, null);
            // Packets are taken in send order, so this poll holds the onoff packet and the next
            // one holds brightness.
            assertEquals("1", parmMaps(received.poll(5, TimeUnit.SECONDS)).getString("onoff"));
            SendManager.getInstance().setLightBrightness(5150, 80, false, null);
            assertEquals("80", parmMaps(received.poll(5, TimeUnit.SECONDS)).getString("set_brightness"));
        } finally {
            device.disconnect();
            device.close();
        }
    }

    @Test
    public void stripColourGoesOutWithDotDecimalsInACommaLocale() throws Exception {
        Locale before = Locale.getDefault();
        LinkedBlockingQueue<String[]> received = new LinkedBlockingQueue<>();
        MqttClient device = connectDevice(received);
        try {
            // The locale is set inside try so that finally always restores it. The German locale
            // writes decimals with a comma, while the packet must read 0.00, not 0,00.
            Locale.setDefault(Locale.GERMANY);
            DeviceModel strip = new DeviceModel();
            strip.setDeviceId(5150);
            strip.setDeviceName("Shelf strip");
            DeviceDataManager.getInstance().addDevice(strip);

            // 0xFFFF0000 is opaque pure red, which in HSV is hue 0, saturation 1 and brightness 1.
            // These are expected here with two decimals each.
            SendManager.getInstance().setLightStripColor(5150, 0xFFFF0000, null);
            JSONObject sent = parmMaps(received.poll(5, TimeUnit.SECONDS));
            assertEquals("0.00", sent.getString("set_hue"));
            assertEquals("1.00", sent.getString("set_saturation"));
            assertEquals("1.00", sent.getString("set_brightness"));
        } finally {
            Locale.setDefault(before);
            device.disconnect();
            device.close();
        }
    }

    /** Plays the device on its topic (what it gets lands in received) and connects the app's MQTT. */
    private static MqttClient connectDevice(LinkedBlockingQueue<String[]> received) throws Exception {
        // A fresh client id per call keeps the two tests from sharing one. Under MQTT, a second
        // connect with the same id makes the broker drop the first.
        MqttClient device = new MqttClient("tcp://127.0.0.1:1883", "device-" + System.nanoTime(), new MemoryPersistence());
        device.connect();
        device.subscribe("d/5150", (topic, message) ->
                received.add(new String[]{topic, new String(message.getPayload(), StandardCharsets.UTF_8)}));
        GoodTimeSmartSDK.getInstance().startWithServerType(System.getProperty("cloud.url"), "tcp://127.0.0.1:1883");
        GoodTimeSmartSDK.getInstance().setToken("token-5150");
        MQTTManager.getInstance().connect();
        // Waits up to 1000 rounds of 50 ms looper time plus a 20 ms sleep for the app's client to
        // report a real connection.
        for (int i = 0; i < 1000 && !MQTTManager.getInstance().isRealConnect(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(MQTTManager.getInstance().isRealConnect());
        return device;
    }

    private static JSONObject parmMaps(String[] message) throws Exception {
        // Checks that the packet went to the device's own topic before its JSON is parsed.
        assertEquals("d/5150", message[0]);
        return new JSONObject(message[1]).getJSONObject("body").getJSONObject("parmMaps");
    }
}
