/*
 * Drives a lamp from its own screen to a binding on a mesh remote in one test. The lamp's screen
 * is opened so its BLE attributes get read, then the cached value is wiped and the home reloaded
 * to show the cloud returns it. The remote's screen, its add dialog, the device picker and the
 * wake confirmation are then walked in that order until the simulated remote reports the lamp
 * bound. The static server is started once and shared by the class.
 */
package com.dradafen.iot.view.device.remote_control;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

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
 * A lamp added through the mesh add: its screen, which the add opens at its end, reads the lamp's
 * BLE attributes and the cloud keeps them; the remote control's device picker then offers the
 * lamp, and choosing it binds it on the remote.
 */
@RunWith(RobolectricTestRunner.class)
public class BleRemotePickerTest {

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
    public void pickerOffersAndBindsTheAddedLamp() {
        // Both nodes are looked up by MAC in the simulated mesh; the remote's remoteBinds list is
        // what the final wait reads.
        MeshNodes.Node remote = MeshNodes.byMac("A4:C1:38:5A:81:01");
        MeshNodes.Node lamp = MeshNodes.byMac("A4:C1:38:5A:82:01");
        MeshHome.addNodes(server, "remotepicker@example.com", new MeshNodes.Node[]{remote, lamp},
                new String[]{"Mesh remote control", "Mesh bulb"});
        DeviceHome.open(BleCWRGBLightActivity2.class, lamp.did);
        DeviceHome.waitFor("the lamp's attributes are read",
                () -> SYSdk.getCacheInstance().getDeviceForId(lamp.did).getBleAttribute() == lamp.bleAttribute);
        // What the cloud keeps comes back with the home's devices.
        SYSdk.getCacheInstance().getDeviceForId(lamp.did).setBleAttribute(0);
        // Because the cached attribute was zeroed just before, a matching value after this reload
        // can only have come back from the cloud.
        DeviceHome.reloadHomes();
        assertEquals(lamp.bleAttribute, SYSdk.getCacheInstance().getDeviceForId(lamp.did).getBleAttribute());

        BleRemoteControlActivity screen = DeviceHome.open(BleRemoteControlActivity.class, remote.did);
        screen.findViewById(R.id.tv_add).performClick();
        RecyclerView choices = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_list);
        // Idling the main looper lets the dialog's list lay out, so a view holder exists for
        // position 0 before it is clicked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        choices.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click only queues the start; the shadow hands back that intent, and the picker is
        // built from it so it sees the same extras.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectDataActivity.class.getName(), next.getComponent().getClassName());
        SelectDataActivity picker = Robolectric.buildActivity(SelectDataActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // findViewById returns the first item_select in the picker, so this picks the first listed
        // device, which the test relies on being the lamp.
        picker.findViewById(R.id.item_select).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        picker.findViewById(R.id.tb_menu).performClick();
        // The user confirms the remote is woken.
        Dialog woken = ShadowDialog.getLatestDialog();
        ((CheckBox) woken.findViewById(R.id.cb_active)).setChecked(true);
        woken.findViewById(R.id.alert_ok).performClick();

        DeviceHome.waitFor("the remote binds the lamp", () -> Collections.singletonList(lamp.address).equals(remote.remoteBinds));
    }
}
