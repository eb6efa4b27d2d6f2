package com.dradafen.iot.view.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dradafen.iot.ScreenText;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.meshsmart.iot.R;

import cloud.CloudServer;
import cloud.CloudSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.net.URI;
import java.util.concurrent.TimeUnit;

/**
 * With the MQTT broker out of reach (the cloud hands the app a broker address where nothing listens), the home
 * page's network line shows no placeholder on load, and the network check then shows its connection warning.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeNetworkLineBrokerDownTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        int closed;
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        server = new CloudServer("tcp://127.0.0.1:" + closed);
        server.start(URI.create(System.getProperty("cloud.url")).getPort());
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Test
    public void brokerDownHomePageShowsTheConnectionWarning() {
        CloudSession.signInWithHome(server, "network-line-down@example.com", "Flat");
        DeviceHome.reloadHomes();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        // Right after the page loads, before the network check (posted 4 s after resume) has run.
        assertFalse(ScreenText.of(main).toString(), ScreenText.of(main).contains(main.getString(R.string.label_tvhumidity)));

        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(MqttManager.getInstance().isConnected2());
        String warning = main.getString(R.string.global_tip_connect_error);
        DeviceHome.waitFor("the connection warning", () -> ScreenText.of(main).contains(warning));
    }
}
