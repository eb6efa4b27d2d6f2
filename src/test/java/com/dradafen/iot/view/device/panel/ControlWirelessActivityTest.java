/*
 * Binds a mesh lamp to the wireless key panel's first key through the whole chain of screens: the
 * panel screen, the key's binding screen with its name dialog, and the device picker. Each started
 * screen is built by hand from the intent its caller fired. tap idles the main looper for 100 ms
 * after each click. The test then waits for the lamp node's panelKeys to hold exactly the panel's
 * key, for the binding screen to finish, and for a reopened panel screen to show the name Hall.
 */
package com.dradafen.iot.view.device.panel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dradafen.iot.view.device.DeviceHome;
import com.dradafen.iot.view.device.MeshHome;
import com.dradafen.iot.view.device.ble_light.cwrgb.BleCWRGBLightActivity2;
import com.dradafen.iot.view.device.settings.selectDevice.SelectDataActivity;
import com.dradafen.sdk.SYSdk;
import com.meshsmart.iot.R;
import com.telink.sig.mesh.light.MeshNodes;

import cloud.CloudServer;
import cloud.TestCloud;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The mesh wireless key panel: a lamp bound to its first key through the key's binding screen
 * takes the binding over the mesh; the bind is saved at the cloud and the panel's screen opened
 * again reads it back by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class ControlWirelessActivityTest {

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
    public void lampBoundToTheFirstKey() {
        // Both nodes are looked up by MAC; their did, mac, bleAttribute and panelKeys are read
        // later in the test.
        MeshNodes.Node panel = MeshNodes.byMac("A4:C1:38:5A:84:01");
        MeshNodes.Node lamp = MeshNodes.byMac("A4:C1:38:5A:82:01");
        MeshHome.addNodes(server, "wirelesskey@example.com", new MeshNodes.Node[]{panel, lamp},
                new String[]{"Mesh key panel", "Mesh bulb"});
        // The lamp's screen, which the mesh add opens at its end, reads the lamp's attributes.
        DeviceHome.open(BleCWRGBLightActivity2.class, lamp.did);
        // The test goes on only once the cached lamp carries the node's bleAttribute.
        DeviceHome.waitFor("the lamp's attributes are read",
                () -> SYSdk.getCacheInstance().getDeviceForId(lamp.did).getBleAttribute() == lamp.bleAttribute);

        ControlWirelessActivity screen = DeviceHome.open(ControlWirelessActivity.class, panel.did);
        tap(screen.findViewById(R.id.ssi_a));
        // setup() takes the screen through create, start and resume, so its views are live before
        // the taps.
        DeviceRelationActivity binding = Robolectric.buildActivity(DeviceRelationActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        tap(binding.findViewById(R.id.rl_name));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.et_name)).setText("Hall");
        tap(name.findViewById(R.id.alert_ok));
        tap(binding.findViewById(R.id.rl_add));
        Intent next = shadowOf(binding).getNextStartedActivity();
        assertEquals(SelectDataActivity.class.getName(), next.getComponent().getClassName());
        SelectDataActivity picker = Robolectric.buildActivity(SelectDataActivity.class, next).setup().get();
        // Gives the picker's list time to load before its first item is tapped.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        tap(picker.findViewById(R.id.item_select));
        tap(picker.findViewById(R.id.tb_menu));
        // The binding screen is still open, so its adapter is read directly to see the lamp handed
        // back.
        DeviceHome.waitFor("the lamp is chosen", () -> binding.adapter.getData().contains(lamp.did));
        tap(binding.findViewById(R.id.tb_menu));

        // Example: A4:C1:38:5A:84:01 without colons is A4C1385A8401; characters 6 to 11 give
        // 5A8401, so the expected key is 5A8401/1.
        String key = panel.mac.replace(":", "").substring(6, 12) + "/1";
        // Singleton equality means the lamp follows this key and no other.
        DeviceHome.waitFor("the lamp follows the first key", () -> Collections.singleton(key).equals(lamp.panelKeys));
        DeviceHome.waitFor("the saved binding screen closes", binding::isFinishing);

        // A new screen instance has to read the bind back, so this check does not rest on the
        // first screen's state.
        ControlWirelessActivity again = DeviceHome.open(ControlWirelessActivity.class, panel.did);
        DeviceHome.waitFor("the first key shows its bind", () -> "Hall".equals(again.ssiA.getContent()));
    }

    /**
     * Clicks, then runs main-looper work for up to 100 ms, so dialogs and started intents are in
     * place before the next step.
     */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
