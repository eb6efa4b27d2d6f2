/*
 * Signs a new account into a cloud home and waits until MQTT is connected. It then opens the main
 * screen and checks the screen text twice: right after setup, and again after five seconds of main
 * looper time while the connection still holds. Both checks look for the placeholder string
 * anywhere on screen, and the second also needs the humidity view itself to be hidden.
 */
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
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** With the app on the MQTT broker, the home page's network line never shows its placeholder words, on load or after its check. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeNetworkLineTest {

    private static CloudServer server;

    @BeforeClass
    public static void startCloud() throws Exception {
        server = TestCloud.start();
    }

    @AfterClass
    public static void stopCloud() {
        server.stop();
    }

    @Test
    public void connectedHomePageShowsNoPlaceholderLine() {
        CloudSession.signInWithHome(server, "network-line@example.com", "Flat");
        DeviceHome.reloadHomes();
        // The connection is awaited before the page is built, so the page starts with the broker
        // already connected instead of racing the connect.
        DeviceHome.waitFor("MQTT connected", () -> MqttManager.getInstance().isConnected2());
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        String placeholder = main.getString(R.string.label_tvhumidity);
        // Right after the page loads, before the network check (posted 4 s after resume) has run.
        assertFalse(ScreenText.of(main).toString(), ScreenText.of(main).contains(placeholder));

        // Five seconds of main looper time pass the 4 s delay of the network check, so the checks
        // below see the state after it has run.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The broker must still be connected here, so the absent placeholder is checked against a
        // connected state and not a dropped one.
        assertTrue(MqttManager.getInstance().isConnected2());
        assertFalse(ScreenText.of(main).toString(), ScreenText.of(main).contains(placeholder));
        assertFalse(main.findViewById(R.id.tvHumidity).isShown());
    }
}
